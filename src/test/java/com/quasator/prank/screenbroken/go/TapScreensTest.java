/*
 * Starts each tap screen the way Main does and checks where taps place images, how the phone
 * vibrates, which sounds play and how long images stay. startFromMain clicks a start button,
 * checks the stored TRIGGLE_MODE and the started intent, then builds the target activity with that
 * intent.
 */
package com.quasator.prank.screenbroken.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The boxing and fire screens, reached from Main's start buttons. */
@RunWith(RobolectricTestRunner.class)
public class TapScreensTest extends AppTestSupport {

	private <T extends Activity> T startFromMain(int button, int mode, Class<T> screen) {
		prefs().edit().putInt("LOGIN_TIME", 1).commit();
		Main main = launchMain();
		click(main, button);
		// The default of -1 makes the check fail if the mode key is missing.
		assertEquals(mode, prefs().getInt("TRIGGLE_MODE", -1));
		Intent next = nextActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
		// The screen is built with Main's own intent, so any extras Main added reach it.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private long vibrated() {
		// The shadow reports the length of the latest vibration, not a running total.
		return shadowOf((Vibrator) app.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds();
	}

	private static void assertAnimationAt(RelativeLayout layout, int child, int left, int top) {
		ImageView image = (ImageView) layout.getChildAt(child);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
		assertEquals(left, params.leftMargin);
		assertEquals(top, params.topMargin);
		assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());
	}

	private void assertBackOpensMain(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Main.class.getName(), nextActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void boxingTapsLeavePunchesThatStay() {
		QuasaTor_Boxing boxing = startFromMain(R.id.start_boxing, 3, QuasaTor_Boxing.class);
		RelativeLayout layout = boxing.findViewById(R.id.fireimage);
		// Taps at (400,500) and (350,320) are expected to give margins of (100,200) and (50,20).
		// Each punch's top-left corner therefore sits 300 px left of and above the touch.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 500, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 350, 320, 0));
		// Two taps, and 200 ms is the length of one vibration, not a sum.
		assertEquals(200, vibrated());
		assertEquals(2, played().size());
		assertTrue(played().contains(R.raw.punch));
		// After five seconds both punches remain, which shows that boxing images are never
		// removed.
		idleFor(5000);
		assertEquals(2, layout.getChildCount());
		assertAnimationAt(layout, 0, 100, 200);
		assertAnimationAt(layout, 1, 50, 20);
		assertBackOpensMain(boxing);
	}

	@Test
	public void fireTouchesAndMovesBurnUntilTheirAnimationEnds() {
		QuasaTor_Fire fire = startFromMain(R.id.start_fire, 4, QuasaTor_Fire.class);
		RelativeLayout layout = fire.findViewById(R.id.fireimage);
		fire.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 500, 0));
		fire.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 420, 500, 0));
		assertEquals(100, vibrated());
		assertEquals(2, played().size());
		assertTrue(played().contains(R.raw.burn));
		assertEquals(2, layout.getChildCount());
		// A touch at (400,500) gives margins of (340,440), and a move to (420,500) gives
		// (360,440). Each flame's corner sits 60 px left of and above the touch.
		assertAnimationAt(layout, 0, 340, 440);
		assertAnimationAt(layout, 1, 360, 440);
		// fire_anim has three frames of 100 ms.
		idleFor(299);
		assertEquals(2, layout.getChildCount());
		idleFor(1);
		assertEquals(0, layout.getChildCount());
		assertBackOpensMain(fire);
	}

	@Test
	public void fireKeepsBurningAfterALongDrag() {
		QuasaTor_Fire fire = startFromMain(R.id.start_fire, 4, QuasaTor_Fire.class);
		RelativeLayout layout = fire.findViewById(R.id.fireimage);
		// Five thousand moves at the same point, 1 ms apart, so any limit or cleanup that empties
		// the layout during a long drag would be caught.
		for (int move = 0; move < 5000; move++) {
			fire.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400, 500, 0));
			idleFor(1);
		}
		assertTrue(layout.getChildCount() > 0);
	}
}
