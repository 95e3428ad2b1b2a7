/* Stand-in for the Facebook Audience Network ad SDK, which cannot be had here: it serves no ad. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner view that never fills: loadAd reports an error, as with no network. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public void destroy() {
    }
}
