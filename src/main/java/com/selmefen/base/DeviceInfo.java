package com.selmefen.base;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

/**
 * What the SDK knows of this device: its activation code (made once and kept until the stored
 * one is gone), whether it is enabled, the ad server's activation answer, the app's package, and
 * the listeners of ad requests in flight, kept by request id for {@link AdActivity}.
 */
final class DeviceInfo {

    static final String PREFS = "sdk_device";
    static final String KEY_CODE = "activation_code";
    static final String KEY_ENABLED = "enabled";
    static final String KEY_ACTIVATION = "activation";

    private static final HashMap<String, AdListenerProxy> LISTENERS = new HashMap<String, AdListenerProxy>();

    private static Context appContext;

    private static String cachedPackage;

    private DeviceInfo() {
    }

    /** Reads the device from this app's context from now on. */
    static void load(Context context) {
        appContext = context.getApplicationContext();
        cachedPackage = appContext.getPackageName();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The device's activation code, made on first use; null before {@link #load}. */
    static synchronized String getActivationCode() {
        if (appContext == null) {
            return null;
        }
        SharedPreferences prefs = prefs(appContext);
        String code = prefs.getString(KEY_CODE, null);
        if (code == null) {
            code = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CODE, code).commit();
        }
        return code;
    }

    /** The device's stored enabled state; false when none is stored. */
    static boolean isEnabled() {
        return appContext != null && prefs(appContext).getBoolean(KEY_ENABLED, false);
    }

    /** The ad server's last activation answer, or null when it never gave one. */
    static Boolean checkActivation(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.contains(KEY_ACTIVATION) ? prefs.getBoolean(KEY_ACTIVATION, false) : null;
    }

    static void saveActivation(Context context, boolean activation) {
        prefs(context).edit().putBoolean(KEY_ACTIVATION, activation).commit();
    }

    static synchronized void putCacheItem(String requestId, AdListenerProxy listener) {
        LISTENERS.put(requestId, listener);
    }

    /** The listener kept under this request id, or null. */
    static synchronized AdListenerProxy getCacheItem(String requestId) {
        return LISTENERS.get(requestId);
    }

    /** The app's package, known once {@link #load} ran. */
    static String getCachedPackage() {
        return cachedPackage;
    }

    /** The strings of the JSON array under key, or null when the key is absent or null. */
    static String[] getJsonStringArray(String key, JSONObject json) throws JSONException {
        if (json.isNull(key)) {
            return null;
        }
        JSONArray array = json.getJSONArray(key);
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.getString(i);
        }
        return strings;
    }
}
