/*
 * Stand-in for the ad service's full-screen ad (see MobileAds): a load completes at once, and a
 * shown ad closes as soon as the main looper runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id; the stand-in serves every unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // Never calls onAdLoaded, which the real ad calls when a load succeeds.
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Whether an ad has loaded and is not shown yet. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; the listener set by then hears that it closed. */
    public void show() {
        if (loaded) {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
    }
}
