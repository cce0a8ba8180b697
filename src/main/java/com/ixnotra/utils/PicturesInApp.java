package com.ixnotra.utils;

import com.ixnotra.R;

/**
 * The images bundled with the app, shown by the grids when there is no connection.
 */
public class PicturesInApp {

    public static final int[] love = {
            R.drawable.love_1, R.drawable.love_2, R.drawable.love_3, R.drawable.love_4
    };

    public static final int[] teddy = {
            R.drawable.teddy_1, R.drawable.teddy_2, R.drawable.teddy_3, R.drawable.teddy_4
    };

    /**
     * Smileys, raw GIF files opened with openRawResource.
     */
    public static final int[] smiley = {
            R.raw.smiley_1, R.raw.smiley_2, R.raw.smiley_3, R.raw.smiley_4
    };

    private static final String DRAWABLE = "android.resource://com.ixnotra/drawable/";

    /**
     * Addresses of the bundled images MainActivity puts in onlineImageList, which the offline
     * grids and LatestFullImagesPager page over.
     */
    public static final String[] allImages1 = {
            DRAWABLE + "all_images_1", DRAWABLE + "all_images_2", DRAWABLE + "all_images_3",
            DRAWABLE + "all_images_4", DRAWABLE + "all_images_5", DRAWABLE + "all_images_6"
    };
}
