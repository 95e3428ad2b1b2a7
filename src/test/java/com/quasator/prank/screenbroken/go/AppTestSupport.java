/*
 * Gives each test a fresh app with fake sounds and an accelerometer, plus helpers to drive them.
 * Media players are recorded as they are created, and played() reports which ones were started.
 * Sensor readings go to every registered listener, and idleFor moves the main looper's clock
 * forward. Because setUpHost runs before each test, a ShakeListener built in that test can find
 * the accelerometer.
 */
package com.quasator.prank.screenbroken.go;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the job tests share: the app, its preferences, sounds, sensor and clicks. */
abstract class AppTestSupport {
	Application app;
	final List<ShadowMediaPlayer> players = new ArrayList<>();
	private Sensor accelerometer;

	@Before
	public void setUpHost() {
		app = RuntimeEnvironment.getApplication();
		// Every source reports a 200 ms length with no preparation delay, so MediaPlayer.create
		// succeeds for any raw id.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Without this sensor, getDefaultSensor would find no accelerometer for ShakeListener to
		// register with.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
	}

	SharedPreferences prefs() {
		return app.getSharedPreferences("guanka", 0);
	}

	/** Raw resources whose players were started. */
	List<Integer> played() {
		List<Integer> started = new ArrayList<>();
		for (ShadowMediaPlayer player : players) {
			// Only players that were started count. A player that was created but never started
			// does not.
			if (player.getState() == ShadowMediaPlayer.State.STARTED) {
				started.add(player.getSourceResId());
			}
		}
		return started;
	}

	Main launchMain() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Picks a row of the latest dialog's list or grid. */
	static void pick(int listId, int position) {
		AdapterView<?> list = ShadowDialog.getLatestDialog().findViewById(listId);
		// Clicks the row with a null view, using the position as the row id.
		list.performItemClick(null, position, position);
	}

	Intent nextActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	void accelerate(float force) {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// A reading of (0, 0, force) has a length equal to force. For example, 30 is above twice
		// Earth gravity (about 19.6), while GRAVITY_EARTH is below it.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {0, 0, force}).build());
	}

	/** Strong movements, each after a calm reading. */
	void shake(int moves) {
		for (int i = 0; i < moves; i++) {
			accelerate(30);
			// The calm reading after each strong one lets the next strong reading count as a new
			// movement.
			accelerate(SensorManager.GRAVITY_EARTH);
		}
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
