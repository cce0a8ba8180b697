/*
 * Stand-in for the Google Mobile Ads banner AdView (the Mobile Ads SDK is not served by a package
 * registry). It is a real, empty FrameLayout so layouts can hold it; no banner is ever served, so
 * it stays empty and a wrap_content AdView takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * There is no ad network to ask, so the request ends here and the view stays empty.
     */
    public void loadAd(AdRequest request) {
    }
}
