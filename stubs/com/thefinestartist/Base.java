/*
 * Stand-in for the FinestWebView "Base" helper (not served by a package registry): holds the
 * application context that the app's code reads through static calls.
 */
package com.thefinestartist;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

public class Base {

    private static Context context;

    public static void initialize(Context context) {
        Base.context = context instanceof Application ? context : context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static AssetManager getAssets() {
        return context.getAssets();
    }
}
