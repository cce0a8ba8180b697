/*
 * Stand-in for Firebase Analytics (Firebase is not served by a package registry). Nothing is sent
 * anywhere: each logged event is written to the Android log under the tag "FirebaseAnalytics",
 * as "logEvent <name> {key=value, ...}" with the parameters sorted by key.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public class FirebaseAnalytics {

    public static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    /** Parameter names the app puts in an event's bundle. */
    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    /** Event names the app logs. */
    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    private FirebaseAnalytics() {
    }

    /**
     * One instance for the process; the context is not needed to write to the log.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        Log.i(TAG, "logEvent " + name + " " + values);
    }
}
