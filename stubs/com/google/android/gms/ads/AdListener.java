/*
 * Stand-in for the Google Mobile Ads AdListener (the Mobile Ads SDK is not served by a package
 * registry). The stand-in never serves an ad, so of its callbacks only onAdFailedToLoad is ever
 * called; each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
