/*
 * Drives Main through its buttons, dialogs and the back key, and checks what it stores in
 * "guanka", what it shows and which intents it starts. Most tests set LOGIN_TIME to 1 before
 * launching, so no promo dialog pops up on its own and hides the dialog under test.
 */
package com.quasator.prank.screenbroken.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.util.Map;

/** The jobs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestSupport {

	@Test
	public void firstLaunchSeedsTogglesAndShowsDefaults() {
		Main main = launchMain();
		// With nothing stored, the first launch is expected to write 1 to both toggles and to
		// LOGIN_TIME.
		assertEquals(1, prefs().getInt("VIB_STATE", 0));
		assertEquals(1, prefs().getInt("SOD_STATE", 0));
		assertEquals(1, prefs().getInt("LOGIN_TIME", 0));
		assertEquals(R.drawable.bicon0, backgroundOf(main.findViewById(R.id.img1)));
		assertEquals(R.drawable.vib_on, backgroundOf(main.findViewById(R.id.vib)));
		assertEquals(R.drawable.sound_on, backgroundOf(main.findViewById(R.id.sound)));
		Typeface font = ((TextView) main.findViewById(R.id.txtimage)).getTypeface();
		// The typeface shadow keeps the asset path it was loaded from as its family name.
		assertEquals("fonts/DroidSans-Bold.ttf",
				((ShadowLegacyTypeface) shadowOf(font)).getFontDescription().getFamilyName());
		assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void laterLaunchShowsStoredStateAndTogglesFlip() {
		prefs().edit().putInt("LOGIN_TIME", 1).putInt("VIB_STATE", 0).putInt("SOD_STATE", 1)
				.putInt("IMAGE_POSITION", 4).commit();
		Main main = launchMain();
		// Each launch is expected to raise LOGIN_TIME by one, here from 1 to 2.
		assertEquals(2, prefs().getInt("LOGIN_TIME", 0));
		assertEquals(R.drawable.bicon4, backgroundOf(main.findViewById(R.id.img1)));
		assertEquals(R.drawable.vib_off, backgroundOf(main.findViewById(R.id.vib)));
		assertEquals(R.drawable.sound_on, backgroundOf(main.findViewById(R.id.sound)));

		click(main, R.id.vib);
		click(main, R.id.sound);
		assertEquals(R.drawable.vib_on, backgroundOf(main.findViewById(R.id.vib)));
		assertEquals(R.drawable.sound_off, backgroundOf(main.findViewById(R.id.sound)));
		// Each read uses the opposite value as its default, so a missing key cannot pass.
		// VIB_STATE uses 0 and SOD_STATE uses 1.
		assertEquals(1, prefs().getInt("VIB_STATE", 0));
		assertEquals(0, prefs().getInt("SOD_STATE", 1));
	}

	@Test
	public void howToDialogOpens() {
		Main main = launchMain();
		click(main, R.id.howto);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.title), shadowOf(dialog).getTitle().toString());
		assertEquals(main.getString(R.string.howto), shadowOf(dialog).getMessage().toString());
		assertEquals(main.getString(R.string.iknow), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
	}

	@Test
	public void pickingACrackImageStoresItAndGoesOnIntoTheMode() {
		// With TRIGGLE_MODE already at 3, picking an image is expected to go straight on to the
		// boxing screen and finish Main.
		prefs().edit().putInt("LOGIN_TIME", 1).putInt("TRIGGLE_MODE", 3).commit();
		Main main = launchMain();
		click(main, R.id.img1);
		assertEquals(16, ((GridView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.list_broken_grid)).getAdapter().getCount());
		pick(R.id.list_broken_grid, 9);
		assertEquals(9, prefs().getInt("IMAGE_POSITION", 0));
		assertEquals(R.drawable.bicon9, backgroundOf(main.findViewById(R.id.img1)));
		assertEquals(QuasaTor_Boxing.class.getName(), nextActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void pickingASoundStoresItAndPlaysItOnlyWhenSoundIsOn() {
		prefs().edit().putInt("LOGIN_TIME", 1).putInt("SOD_STATE", 1).putInt("SOUND_POSITION", 2).commit();
		Main main = launchMain();
		click(main, R.id.img2);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_sound_grid);
		assertEquals(10, list.getCount());
		// Only the stored SOUND_POSITION row carries check_on.
		assertEquals(R.drawable.check_on, ((Map<?, ?>) list.getItemAtPosition(2)).get("ItemImage"));
		assertEquals(R.drawable.check_off, ((Map<?, ?>) list.getItemAtPosition(3)).get("ItemImage"));
		pick(R.id.list_sound_grid, 4);
		assertEquals(4, prefs().getInt("SOUND_POSITION", 0));
		// played() counts started players only, so this passes only if the pick really started the
		// sound.
		assertTrue(played().contains(R.raw.broken1));

		// Turns sound off (SOD_STATE was 1). The next pick must still store its row but start no
		// player.
		click(main, R.id.sound);
		click(main, R.id.img2);
		pick(R.id.list_sound_grid, 5);
		assertEquals(5, prefs().getInt("SOUND_POSITION", 0));
		assertFalse(played().contains(R.raw.broken2));
	}

	@Test
	public void shareAndRateOpenTheStoreLinks() {
		prefs().edit().putInt("LOGIN_TIME", 1).commit();
		Main main = launchMain();
		click(main, R.id.share);
		Intent share = nextActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));

		click(main, R.id.rate);
		assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), nextActivity().getData());

		// With no store app, the same page opens on the web.
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName()));
		// With checkActivities on, an intent that resolves to no activity fails to start. Only the
		// web intent is registered here, so rate must fall back to it.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		shadowOf(app).checkActivities(true);
		click(main, R.id.rate);
		assertEquals(web.getData(), nextActivity().getData());
	}

	@Test
	public void promoShowsOnEveryThirdLaunchAndFromMore() {
		// Launches 0 to 3. The promo is expected on 0 and 3, because LOGIN_TIME is read before the
		// launch raises it and login % 3 is 0 for both.
		for (int login = 0; login < 4; login++) {
			// Clears the latest dialog so one left from an earlier launch cannot count.
			ShadowDialog.reset();
			prefs().edit().putInt("LOGIN_TIME", login).commit();
			Main main = launchMain();
			assertEquals("launch " + login, login % 3 == 0, ShadowDialog.getLatestDialog() != null);
			if (login == 1) {
				// Launch 1 shows no promo of its own, so the dialog opened by More is the latest.
				click(main, R.id.more);
				Dialog promo = ShadowDialog.getLatestDialog();
				assertEquals(MoreappData.mores[0].mDis, ((TextView) promo.findViewById(R.id.ti)).getText().toString());
				promo.findViewById(R.id.OK).performClick();
				assertEquals(Uri.parse("market://details?id=" + MoreappData.mores[0].mUri), nextActivity().getData());
				assertFalse(promo.isShowing());
			}
		}
	}

	@Test
	public void backOpensTheExitDialog() {
		prefs().edit().putInt("LOGIN_TIME", 1).commit();
		Main main = launchMain();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Dialog button clicks are handled through the main looper, so their results appear only
		// after it runs.
		idleFor(0);
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back key cases: the neutral button opens the rate page, the negative button keeps Main
		// open, and the positive button finishes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idleFor(0);
		assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), nextActivity().getData());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(0);
		assertTrue(main.isFinishing());
	}
}
