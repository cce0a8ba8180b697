/*
 * Stand-in for the Google Mobile Ads RewardedVideoAd (the Mobile Ads SDK is not served by a package
 * registry). It never serves an ad: a load reports ERROR_CODE_NO_FILL on the main looper to the
 * listener that was set when the load was asked for.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final RewardedVideoAdListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    current.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }
    }
}
