package com.quasator.prank.screenbroken.go.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays short raw sounds. Each request gets a player of its own, released when it finishes, so
 * quick taps overlap instead of cutting each other off.
 */
public class SoundPlayer {
	private final Context mContext;

	public SoundPlayer(Context context) {
		mContext = context;
	}

	public void play(int rawResId) {
		MediaPlayer player = MediaPlayer.create(mContext, rawResId);
		// create gives null when the sound can't be opened; the tap then stays silent.
		if (player == null) {
			return;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
