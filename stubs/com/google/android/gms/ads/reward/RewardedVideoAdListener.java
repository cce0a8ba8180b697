/*
 * Stand-in for the Google Mobile Ads RewardedVideoAdListener (the Mobile Ads SDK is not served by a
 * package registry). The stand-in never serves an ad, so only onRewardedVideoAdFailedToLoad is
 * ever called.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
