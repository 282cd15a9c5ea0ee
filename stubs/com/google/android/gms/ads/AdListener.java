/* Stand-in for the ad service's callbacks (see MobileAds): empty unless overridden. */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The shown ad was closed. */
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
