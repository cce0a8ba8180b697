package com.selmefen.base;

import android.app.Activity;
import android.content.Context;

import com.selmefen.base.AdConfig.AdType;

/**
 * The SDK's ad cache, made from {@link BaseAdCache}; the last one made is {@link #main}, which
 * {@link AdActivity} reaches. No ad network is reachable here, so an ad request is answered with
 * a network error and nothing is shown.
 */
public class Main extends BaseAdCache {

    static Main main;

    public Main(Context context) {
        super(context);
        DeviceInfo.load(context);
        main = this;
    }

    /** {@link BaseAdCache}'s rule, with the device read from this context. */
    protected static boolean canShowEula(Context context) {
        DeviceInfo.load(context);
        return BaseAdCache.canShowEula(context);
    }

    private static void noAdNetwork(Object ad, AdListener listener) {
        new AdListenerProxy(listener).onError(AdListener.ErrorType.NETWORK, "No ad network for " + ad);
    }

    /** Building an ad takes the ad network's parts; the JSON stays in the cache. */
    @Override
    protected void parseAdJson(String json) {
        Log2.logWarning("No ad network to build an ad from its JSON");
    }

    @Override
    public void startInterstitialAd(AdType adType, AdListener listener) {
        noAdNetwork(adType, listener);
    }

    @Override
    public void showCachedAd(AdType adType, AdListener listener) throws Exception {
        noAdNetwork(adType, listener);
    }

    @Override
    public void startPushAd() {
        Log2.logWarning("No ad network for push ads");
    }

    @Override
    public void start360BannerAd(Activity activity, AdListener listener) {
        noAdNetwork("360 banner", listener);
    }

    @Override
    public void startIconAd() {
        Log2.logWarning("No ad network for icon ads");
    }

    /** No banner is ever shown, so there is none to remove. */
    @Override
    public void remove360BannerAd(Activity activity, AdListener listener) {
    }
}
