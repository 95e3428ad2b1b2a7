package com.quasator.prank.screenbroken.go;

/**
 * The weapons of the tap screens: slot 0 boxing, slot 1 fire.
 */
public class ScreenData {
	public static final Screen[] weapons = {
			new Screen(R.drawable.boxing1, R.drawable.boxing1, R.drawable.boxing_anim, R.raw.punch),
			new Screen(R.drawable.fire1, R.drawable.fire1, R.drawable.fire_anim, R.raw.burn),
	};
}
