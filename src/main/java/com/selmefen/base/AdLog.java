package com.selmefen.base;

/**
 * The logger the app wall uses; it writes through {@link Log2}.
 */
final class AdLog {

    private AdLog() {
    }

    static void logInfo(String message) {
        Log2.logInfo(message);
    }

    static void logWarning(String message) {
        Log2.logWarning(message);
    }

    static void logWarningWithCause(String message, Throwable cause) {
        Log2.logWarningWithCause(message, cause);
    }

    static void logError(String message) {
        Log2.logError(message);
    }

    static void logErrorWithCause(String message, Throwable cause) {
        Log2.logErrorWithCause(message, cause);
    }

    /**
     * Called where the app wall builds a debug line and drops it; like {@link Log2#reset()} it
     * writes nothing.
     */
    static void logDebug() {
        Log2.reset();
    }
}
