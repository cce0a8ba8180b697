/*
 * Stand-in for the Google Mobile Ads VideoController (the Mobile Ads SDK is not served by a
 * package registry). The stand-in plays no video, so there is never video content and the
 * lifecycle callbacks are only kept.
 */
package com.google.android.gms.ads;

public final class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
