/*
 * Checks the whole trigger path. Choosing a trigger on Main stores its mode and starts
 * TriggerService, which the test runs by hand; when the trigger fires, Crash starts in a new task.
 * The Crash tests check the cover window over the screen, its vibration and sound, and that it
 * goes away on a shake or on destroy. overlay finds the app's windows by their type.
 */
package com.quasator.prank.screenbroken.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The shake, touch and timing triggers and the crack screen they open. */
@RunWith(RobolectricTestRunner.class)
public class TriggerTest extends AppTestSupport {

	/** Chooses the trigger on Main and a row of the dialog that follows, then runs the service. */
	private void startTrigger(int button, int mode, int list, int row) {
		prefs().edit().putInt("LOGIN_TIME", 1).commit();
		Main main = launchMain();
		click(main, button);
		// The row is the crack image for shake and touch, and the interval row for timing.
		pick(list, row);
		assertEquals(mode, prefs().getInt("TRIGGLE_MODE", -1));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(TriggerService.class.getName(), service.getComponent().getClassName());
		assertTrue(main.isFinishing());
		// Robolectric records the start request without running the service, so it is built and
		// started here with flags 0 and start id 1.
		Robolectric.buildService(TriggerService.class, service).create().startCommand(0, 1);
	}

	private void assertCrashStarted() {
		Intent crash = nextActivity();
		assertEquals(Crash.class.getName(), crash.getComponent().getClassName());
		assertTrue((crash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	/** The window of the given type that the app added through WindowManager, if any. */
	private View overlay(int type) {
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews()) {
			// The touch catcher is a TYPE_PHONE window and the Crash cover is a
			// TYPE_SYSTEM_OVERLAY window.
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type == type) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void shakeModeCracksOnARealShakeOnly() {
		startTrigger(R.id.start_shake, 0, R.id.list_broken_grid, 2);
		assertEquals(2, prefs().getInt("IMAGE_POSITION", 0));
		for (int i = 0; i < 10; i++) {
			// Readings of 13 and 9 stay below twice Earth gravity, so none of them counts as a
			// movement.
			accelerate(i % 2 == 0 ? 13 : 9);
		}
		// Two movements are one short of the three the service asks for.
		shake(2);
		assertNull(nextActivity());
		shake(1);
		assertCrashStarted();
	}

	@Test
	public void touchModeCracksOnTheFirstTouch() {
		startTrigger(R.id.start_touch, 1, R.id.list_broken_grid, 0);
		View catcher = overlay(WindowManager.LayoutParams.TYPE_PHONE);
		assertNull(nextActivity());
		catcher.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertCrashStarted();
		assertNull(overlay(WindowManager.LayoutParams.TYPE_PHONE));
	}

	@Test
	public void timingModeCracksAfterTheChosenInterval() {
		startTrigger(R.id.start_timing, 2, R.id.list_sound_grid, 1);
		// Row 1 is expected to store 5 seconds, so nothing starts at 4999 ms and Crash starts at
		// 5000 ms.
		assertEquals(5, prefs().getInt("TIMING_INTERVAL", 0));
		idleFor(4999);
		assertNull(nextActivity());
		idleFor(1);
		assertCrashStarted();
	}

	@Test
	public void crashCoversTheScreenUntilAShake() {
		prefs().edit().putInt("IMAGE_POSITION", 7).putInt("VIB_STATE", 1).putInt("SOD_STATE", 1).commit();
		Crash crash = Robolectric.buildActivity(Crash.class).setup().get();
		View cover = overlay(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
		BitmapDrawable crack = (BitmapDrawable) cover.getBackground();
		// IMAGE_POSITION 7 is expected to choose the crack7 bitmap as the cover's background.
		assertEquals(R.drawable.crack7, shadowOf(crack.getBitmap()).getCreatedFromResId());
		assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(1, played().size());

		// Three strong movements remove the cover, finish Crash and reopen Main, while the stored
		// choices stay in place.
		shake(3);
		assertNull(overlay(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY));
		assertTrue(crash.isFinishing());
		assertEquals(Main.class.getName(), nextActivity().getComponent().getClassName());
		assertEquals(7, prefs().getInt("IMAGE_POSITION", 0));
		assertTrue(prefs().contains("SOUND_POSITION"));
	}

	@Test
	public void crashTakesItsCoverAlongWhenDestroyedWithoutAShake() {
		// Destroying Crash without a shake must still remove its cover.
		Robolectric.buildActivity(Crash.class).setup().pause().stop().destroy();
		assertNull(overlay(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY));
	}

	@Test
	public void crashStaysSilentAndStillWhenBothAreOff() {
		prefs().edit().putInt("VIB_STATE", 0).putInt("SOD_STATE", 0).commit();
		Robolectric.buildActivity(Crash.class).setup();
		// With both toggles at 0, no vibration is recorded and no player is started.
		assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(played().isEmpty());
	}
}
