/*
 * Stand-in for the ad network's MRAID ad view (not served by any package registry): a WebView for
 * the response's ad. No ad is served, so it shows nothing; a tap closes the ad through
 * AdActivity's handler (message -3), as there is no click-through address to open.
 */
package com.selmefen.base;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

class MraidView extends WebView {

    private final Handler handler;

    MraidView(Context context, AdLoader2.Response response, Handler handler, AdListenerProxy listener) {
        super(context);
        this.handler = handler;
        setOnClickListener(new MraidViewClickListener(this));
    }

    void handleClick() {
        handler.sendEmptyMessage(-3);
    }
}
