package com.selmefen.base;

/**
 * The SDK's settings: the kinds of ad it knows, and how it treats them.
 */
public final class AdConfig {

    /**
     * Kinds of ad. {@link BaseAdCache} stores each kind's JSON under the constant's name.
     */
    public enum AdType {
        interstitial, appwall, landing_page, video, overlay, smartwall
    }

    /** Ads are kept in {@link BaseAdCache} for two hours after they arrive. */
    private static final boolean CACHING_ENABLED = true;

    /** Not a test build: impression and click addresses are called for real. */
    private static final boolean TEST_MODE = false;

    private AdConfig() {
    }

    static boolean isCachingEnabled() {
        return CACHING_ENABLED;
    }

    static boolean isTestMode() {
        return TEST_MODE;
    }
}
