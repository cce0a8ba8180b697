package com.ixnotra.helper;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixnotra.Constants;

/**
 * Holds the app's one interstitial ad on the interstitial unit id. The first getInstance call
 * creates it and asks for an ad; screens read mInterstitialAd to load, test and show it.
 */
public class InterstitialLoader {

    public static InterstitialAd mInterstitialAd;

    private static InterstitialLoader instance;

    private InterstitialLoader(Context context) {
        mInterstitialAd = new InterstitialAd(context.getApplicationContext());
        mInterstitialAd.setAdUnitId(Constants.getInterstitial_AdId());
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The context is used only on the first call; later calls return the same loader.
     */
    public static InterstitialLoader getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialLoader(context);
        }
        return instance;
    }
}
