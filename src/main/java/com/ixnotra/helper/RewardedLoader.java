/*
 * Loads a rewarded video ad into a static ad object and reloads it by constructing another loader
 * when an ad starts playing, is closed or fails to load. Closing an ad also starts MainActivity.
 * Reloads and that activity start use the static mContext, which only getInstance sets, so
 * getInstance has to be the first entry point.
 */
package com.ixnotra.helper;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ixnotra.Constants;
import com.ixnotra.activity.MainActivity;
import com.thefinestartist.utils.content.ContextUtil;

public class RewardedLoader {

    /**
     * Set only on the first getInstance call. Loaders built by the listener reuse it and never
     * change it.
     */
    public static Context mContext;

    private static RewardedLoader instance;

    public RewardedLoader(final Context context) {

        // Every loader reassigns the shared static ad object, so the most recent construction
        // decides which listener it holds.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);

        mRewardedVideoAd.setRewardedVideoAdListener(mRewardedVideoAd.getRewardedVideoAdListener());

        mRewardedVideoAd.loadAd(Constants.getRewarded_AdId(), new AdRequest.Builder().build());

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

                // Starting playback already requests the next ad. The new loader is not stored in
                // instance.
                new RewardedLoader(mContext);

            }

            @Override
            public void onRewardedVideoAdClosed() {

                // Closing the ad, watched to the end or not, starts MainActivity from mContext.
                new RewardedLoader(mContext);

                ContextUtil.startActivity(new Intent(mContext, MainActivity.class));


            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

                // Each load failure starts another load at once, with no delay or retry count.
                new RewardedLoader(mContext);

            }

            @Override
            public void onRewardedVideoCompleted() {
                // onRewardedVideoAdClosed follows when the ad is closed, and it loads the next ad
                // and starts MainActivity once.
            }
        });


    }

    /**
     * One ad object shared by all loaders and read by callers through this field.
     */
    public static RewardedVideoAd mRewardedVideoAd;


    /**
     * Only the first call's context is kept. Later calls return the same loader and ignore their
     * argument.
     */
    public static RewardedLoader getInstance(Context context) {

        if (instance == null) {

            instance = new RewardedLoader(context);

            mContext = context;
        }
        return instance;


    }

}
