/*
 * Every static getter and putter goes through mPrefs, which only Builder.build sets, so any call
 * before build throws NullPointerException. Putters use apply, so a value reads back at once while
 * it reaches disk later.
 */
package com.ixnotra.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to one SharedPreferences file, chosen once by the Builder that Global builds.
 */
public class MyPref {

    /**
     * Each build replaces this, so later reads and writes go to the newly chosen file.
     */
    private static SharedPreferences mPrefs;

    public static int getInt(String key, int defValue) {
        // defValue comes back only when the key is absent; a value of another type under that key
        // makes SharedPreferences throw ClassCastException.
        return mPrefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public static class Builder {
        private Context mContext;
        private String mPrefsName;
        private int mMode = Context.MODE_PRIVATE;
        private boolean mUseDefault;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            mPrefsName = prefsName;
            return this;
        }

        public Builder setMode(int mode) {
            mMode = mode;
            return this;
        }

        /**
         * When true, the app's default preferences are used and the name and mode are ignored.
         */
        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            mUseDefault = useDefault;
            return this;
        }

        public void build() {
            // setContext must come first, since a null mContext throws here on either branch.
            mPrefs = mUseDefault
                    ? PreferenceManager.getDefaultSharedPreferences(mContext)
                    : mContext.getSharedPreferences(mPrefsName, mMode);
        }
    }
}
