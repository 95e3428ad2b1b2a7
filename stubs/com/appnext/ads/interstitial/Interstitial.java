/* Stand-in for the Appnext ad SDK, which cannot be had here: the app only declares fields of this type. */
package com.appnext.ads.interstitial;

public class Interstitial {
}
