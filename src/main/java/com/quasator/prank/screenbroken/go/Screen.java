package com.quasator.prank.screenbroken.go;

import com.quasator.prank.screenbroken.go.util.SoundPlayer;

/**
 * A weapon of the tap screens: the image placed at a touch, its animation (an animation-list
 * drawable) and its sound.
 */
public class Screen {
	public final int mImgResId;
	public final int mIconResId;
	public final int mAinId;
	public final int mSoundResId;
	private SoundPlayer mSoundPlayer;

	public Screen(int imgResId, int iconResId, int ainId, int soundResId) {
		mImgResId = imgResId;
		mIconResId = iconResId;
		mAinId = ainId;
		mSoundResId = soundResId;
	}

	public void setSoundPlayer(SoundPlayer soundPlayer) {
		mSoundPlayer = soundPlayer;
	}

	public void playFightSound() {
		mSoundPlayer.play(mSoundResId);
	}
}
