/*
 * Stand-in for the Google Mobile Ads AdRequest (the Mobile Ads SDK is not served by a package
 * registry). A request carries nothing: the stand-in never serves an ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    /**
     * Error code a load reports when no ad is available for it, which is always here.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
