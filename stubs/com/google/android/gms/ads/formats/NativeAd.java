/*
 * Stand-in for the Google Mobile Ads NativeAd (the Mobile Ads SDK is not served by a package
 * registry). The stand-in never serves a native ad, so no instance of it is ever made.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /**
     * One image asset of a native ad.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
