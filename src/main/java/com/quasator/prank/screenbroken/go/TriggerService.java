/*
 * Reads the trigger mode from the "guanka" preferences, arms that trigger, and when it fires opens
 * Crash and stops itself. Mode 0 builds a ShakeListener that needs three strong movements. Mode 1
 * adds a transparent window over the whole screen, and its first touch fires the trigger. Any
 * other value posts a delayed run after TIMING_INTERVAL seconds. Every path ends in startCrash.
 */
package com.quasator.prank.screenbroken.go;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Waits for the trigger chosen on Main (TRIGGLE_MODE in "guanka": 0 shake, 1 touch, 2 timing
 * after TIMING_INTERVAL seconds), then opens Crash and stops.
 */
public class TriggerService extends Service {
	/**
	 * Posts the timing-mode run; a Handler built with no looper uses the looper of the thread that
	 * creates the service.
	 */
	private final Handler handler = new Handler();
	private ShakeListener mShaker;
	private View mTouchView;
	private WindowManager wm;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences sp = getSharedPreferences("guanka", MODE_PRIVATE);
		int triggle_mode = sp.getInt("TRIGGLE_MODE", 0);
		if (triggle_mode == 0) {
			// Three strong movements fire the trigger, each one no more than half a second after
			// the one before.
			mShaker = new ShakeListener(this, 3);
			mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
				@Override
				public void onShake() {
					// The ShakeListener stays registered with the sensor service, so its callback
					// is cleared first and later shakes do nothing.
					mShaker.setOnShakeListener(null);
					startCrash();
				}
			});
		} else if (triggle_mode == 1) {
			// A transparent window over the whole screen catches the first touch.
			wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			mTouchView = new View(this);
			mTouchView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Once the view is removed its parent is null, so a second touch that is
					// already queued cannot open Crash again.
					if (mTouchView.getParent() != null) {
						wm.removeView(mTouchView);
						startCrash();
					}
					return true;
				}
			});
			// FLAG_NOT_FOCUSABLE keeps key focus away from this window, yet touches inside its
			// full-screen bounds still reach mTouchView.
			wm.addView(mTouchView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
		} else {
			// The delay is the stored seconds times 1000L, computed as a long. For example, 5
			// gives 5000 ms, and a missing key gives 0, so the run happens on the next loop turn.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startCrash();
				}
			}, sp.getInt("TIMING_INTERVAL", 0) * 1000L);
		}
		// If the process is killed, the service is not restarted and the trigger is lost.
		return START_NOT_STICKY;
	}

	private void startCrash() {
		Intent crash = new Intent(this, Crash.class);
		// A service has no task of its own, so an activity started from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		crash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(crash);
		stopSelf();
	}
}
