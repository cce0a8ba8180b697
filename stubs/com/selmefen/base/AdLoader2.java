/*
 * Stand-in for the ad network's ad loader (not served by any package registry): it holds the
 * response of the ad being shown. No ad server is reachable here, so no response ever arrives.
 */
package com.selmefen.base;

final class AdLoader2 {

    /** An ad server's answer: how the ad wants to be shown. */
    static final class Response {

        private int fullScreen;

        private int orientation;

        int getFullScreen() {
            return fullScreen;
        }

        int getOrientation() {
            return orientation;
        }
    }

    private static Response current;

    private AdLoader2() {
    }

    /** The response of the ad being shown, or null. */
    static Response getCurrentResponse() {
        return current;
    }

    /** Drops the given response once its ad is gone; null drops whichever is current. */
    static void clearCurrentResponse(Response response) {
        if (response == null || response == current) {
            current = null;
        }
    }
}
