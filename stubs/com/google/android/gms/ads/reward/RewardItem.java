/*
 * Stand-in for the Google Mobile Ads RewardItem (the Mobile Ads SDK is not served by a package
 * registry). No rewarded ad is ever served, so no reward is ever given.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
