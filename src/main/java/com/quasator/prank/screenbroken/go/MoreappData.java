package com.quasator.prank.screenbroken.go;

/**
 * The apps that the promo dialog offers, in order; the first one not installed is shown.
 */
public class MoreappData {
	public static final More[] mores = {
			new More("com.example.prank.bubblewrap", "Pop a sheet of bubble wrap on your screen!", R.drawable.more0),
			new More("com.example.prank.spider", "Let a spider walk across your screen!", R.drawable.more1),
	};
}
