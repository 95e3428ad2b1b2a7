/* Stand-in for the Facebook Audience Network ad SDK, which cannot be had here: it serves no ad. */
package com.facebook.ads;

public class InterstitialAd {
    public void destroy() {
    }
}
