// Stand-in for the Facebook Audience Network SDK, which this build cannot have: only the members the app calls.
// No network and no ad content: a load with a placement id succeeds at once, one without fails.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = placementId != null && !placementId.isEmpty();
        if (loaded)
            listener.onAdLoaded(this);
        else
            listener.onError(this, new AdError("No placement id"));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Displays the loaded ad; an ad that is not loaded, or was destroyed, is not shown. */
    public void show() {
        if (loaded)
            listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
