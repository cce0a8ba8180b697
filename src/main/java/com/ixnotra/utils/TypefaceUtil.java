/*
 * Loads typefaces from the fonts folder of the app assets through Base.getAssets(), one static
 * method per font file. Each path is built by joining "fonts/" with a file name, and every call
 * creates a new Typeface without caching. getGothamLight and getGothamRounded load the same file.
 */
package com.ixnotra.utils;

import android.graphics.Typeface;

import com.thefinestartist.Base;

public class TypefaceUtil {

    public static Typeface getGothamLight() {
        return Typeface.createFromAsset(Base.getAssets(), new StringBuilder()
                .append("fonts/").append("GothamRounded-Book.otf").toString());
    }

    public static Typeface getGothamMedium() {
        return Typeface.createFromAsset(Base.getAssets(), new StringBuilder()
                .append("fonts/").append("GothamRounded-Medium.otf").toString());
    }

    public static Typeface get_MuseoSans_700() {
        return Typeface.createFromAsset(Base.getAssets(), new StringBuilder()
                .append("fonts/").append("museo-sans-700.otf").toString());
    }

    public static Typeface get_MuseoSans_900() {
        return Typeface.createFromAsset(Base.getAssets(), new StringBuilder()
                .append("fonts/").append("museo-sans-900.otf").toString());
    }

    public static Typeface getGothamRounded() {
        return Typeface.createFromAsset(Base.getAssets(), new StringBuilder()
                .append("fonts/").append("GothamRounded-Book.otf").toString());
    }
}
