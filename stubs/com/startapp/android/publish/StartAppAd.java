/* Stand-in for the StartApp ad SDK, which cannot be had here: it serves no ad. */
package com.startapp.android.publish;

import android.content.Context;

/** Shows nothing; showAd with a listener reports adNotDisplayed, as with no network. */
public class StartAppAd implements Ad {
    public StartAppAd(Context context) {
    }

    public void showAd() {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
    }

    public void loadAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
