package com.selmefen.base;

import android.util.Log;

/**
 * The SDK's logger: every message goes to the Android log under one tag.
 */
final class Log2 {

    private static final String TAG = "AdSdk";

    private Log2() {
    }

    static void logInfo(String message) {
        Log.i(TAG, message);
    }

    static void logWarning(String message) {
        Log.w(TAG, message);
    }

    static void logWarningWithCause(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }

    static void logError(String message) {
        Log.e(TAG, message);
    }

    static void logErrorWithCause(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    static void error(String message, Throwable cause) {
        logErrorWithCause(message, cause);
    }

    /**
     * For failures the SDK expects and recovers from: debug level, the cause's text without its
     * stack trace.
     */
    static void logSilently(String message, Throwable cause) {
        Log.d(TAG, message + ": " + cause);
    }

    /**
     * Called where the SDK builds a debug line and drops it. Debug lines are not written, so
     * there is nothing to write or clear here.
     */
    static void reset() {
    }
}
