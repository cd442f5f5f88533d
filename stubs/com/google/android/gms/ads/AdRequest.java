// Stand-in for the Google Mobile Ads SDK (AdMob), which this build cannot have: only the members the app calls.
package com.google.android.gms.ads;

/**
 * A request for an ad; the stand-in carries no targeting.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
