// Stand-in for the Google Mobile Ads SDK (AdMob), which this build cannot have: only the members the app calls.
// No network and no ad content: a load with an ad unit id succeeds at once, one without fails.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** Error code given to onAdFailedToLoad when the ad unit id is empty. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
        if (loaded)
            listener.onAdLoaded();
        else
            listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Opens the loaded ad; an ad that is not loaded is not shown. */
    public void show() {
        if (loaded)
            listener.onAdOpened();
    }
}
