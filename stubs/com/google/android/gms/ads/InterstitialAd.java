/*
 * Stand-in for the Google Mobile Ads InterstitialAd (the Mobile Ads SDK is not served by a package
 * registry). It never serves an ad: a load reports ERROR_CODE_NO_FILL on the main looper to the
 * listener that was set when the load was asked for, isLoaded() stays false and show() does
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    /**
     * No load ever succeeds, so no ad is ever ready.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Showing needs a loaded ad, and there never is one.
     */
    public void show() {
    }
}
