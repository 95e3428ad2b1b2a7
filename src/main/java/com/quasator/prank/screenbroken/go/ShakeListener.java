package com.quasator.prank.screenbroken.go;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from its creation and reports a shake: as many strong movements
 * as the count it is built with, each at most MAX_GAP_NS after the one before.
 */
public class ShakeListener implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	/** Total acceleration, gravity included, above which a movement counts as strong. */
	private static final float STRONG_FORCE = 2 * SensorManager.GRAVITY_EARTH;
	private static final long MAX_GAP_NS = 500000000L;

	private final int shakeCount;
	private OnShakeListener listener;
	private int moves;
	private boolean strong;
	private long lastMoveTime;

	public ShakeListener(Context context, int shakeCount) {
		this.shakeCount = shakeCount;
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		boolean nowStrong = Math.sqrt(x * x + y * y + z * z) > STRONG_FORCE;
		// A movement counts once, when the force first rises past the threshold; a phone held
		// still or moved gently never gets there.
		if (nowStrong && !strong) {
			if (event.timestamp - lastMoveTime > MAX_GAP_NS) {
				moves = 0;
			}
			lastMoveTime = event.timestamp;
			moves++;
			if (moves >= shakeCount) {
				moves = 0;
				if (listener != null) {
					listener.onShake();
				}
			}
		}
		strong = nowStrong;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
