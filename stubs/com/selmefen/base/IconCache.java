/*
 * Stand-in for the ad network's overlay (icon) ad (not served by any package registry): a dialog
 * that would show the served icon ad and then tell AdActivity's handler it is ready (5777). No ad
 * is served, so it reports a load error (-4) at once.
 */
package com.selmefen.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

class IconCache extends Dialog {

    IconCache(Context context, int theme, AdListenerProxy listener, Handler handler) {
        super(context, theme);
        handler.sendEmptyMessage(-4);
    }

    /** The orientation the served overlay asks for; 0 (a dialog) while there is none. */
    static int getOrientation() {
        AdLoader2.Response response = AdLoader2.getCurrentResponse();
        return response == null ? 0 : response.getOrientation();
    }
}
