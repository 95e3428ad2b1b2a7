/* Stand-in for the Facebook Audience Network ad SDK, which cannot be had here: it serves no ad. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
