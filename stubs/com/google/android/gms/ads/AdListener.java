// Stand-in for the Google Mobile Ads SDK (AdMob), which this build cannot have: only the members the app calls.
package com.google.android.gms.ads;

/**
 * Callbacks of an interstitial; each does nothing until overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
