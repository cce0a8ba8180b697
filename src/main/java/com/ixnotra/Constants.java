/*
 * Holds app-wide settings in static fields: the local database file name, base URLs and keys for
 * two image search services, the name of the service in use, and mutable flags and counters that
 * screens share through this class. The four ad getters read unit ids from string resources
 * through Base, so they depend on the context that Global.onCreate registers with Base.initialize.
 */
package com.ixnotra;

import com.thefinestartist.Base;

public class Constants {

    /**
     * File name that Global.getDaoSession opens for the greenDAO SQLite database.
     */
    public static final String DB_NAME = "loveImages.db";

    public static final int AD_REPEATITION = 8;
    public static  int PLAYSTORE_VERSION_CODE;
    public static final String FIREBASE_TOKEN = "firebase_token";
    public static final String UNSPLASH = "unsplash";

    public static final String PIXABAY = "pixabay";

    public static String BASE_URL_PIXABAY = "https://pixabay.com/api/";
    public static String BASE_URL_UNSPLASH = "https://api.unsplash.com/";

    public static String CLIENT_ID_PIXABAY = "YOUR_PIXABAY_API_KEY";
    public static String CLIENT_ID_UNSPLASH = "YOUR_UNSPLASH_CLIENT_ID";

    /**
     * LatestCollectionActivity compares this with PIXABAY and UNSPLASH at every load; any other
     * value takes the Unsplash branch.
     */
    public static String ACTIVE_KEY = "";
    public static String UPDATE_APP_DESCRIPTION;
    public static boolean NATIVE_ADVANCED_AD_DISPLAYED  = false;


    public static final String FRAGMENT_SEARCH_TERM = "lady";

    public static int NOTIFICATIONCOUNT = 0;

    public static final String SHOW_RATING_DIALOG = "show_rating_count";
    public static final String RATING_OPEN_COUNT = "rating_open_count";
    /**
     * MainActivity offers the rating dialog once this many app opens have been counted.
     */
    public static final int RATING_DIALOG_OPEN_COUNT = 5;
    public static boolean ON_BACK_FROM_ALL_IMAGES_FULLSCREEN = false;
    public static int TO_SHOW_INTERSTITIAL_AD_BACK_COUNT = 0;

    public static boolean IN_APP_OWN_AD_SHOW;
    public static  String IN_APP_OWN_AD_APP_NAME;
    public static  String IN_APP_OWN_AD_APP_DESCRIPTION;
    public static  String IN_APP_OWN_AD_PACKAGE_NAME;
    public static  String IN_APP_OWN_AD_APP_ICON;

    /**
     * Each getter looks the id up again on every call rather than caching it.
     */
    public static String getNativeadvance_AdId() {
        return Base.getContext().getString(R.string.native_ad_unit_id);
    }

    public static String getInterstitial_AdId() {
        return Base.getContext().getString(R.string.interstitial_ad_unit_id);
    }

    public static String getRewarded_AdId() {
        return Base.getContext().getString(R.string.rewarded_ad_unit_id);
    }

    public static String getBanner_AdId() {
        return Base.getContext().getString(R.string.banner_ad_unit_id);
    }


}
