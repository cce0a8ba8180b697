/*
 * Stand-in for the ad network's landing-page ad (not served by any package registry): a dialog
 * for the served page. No ad is served, so it reports a load error to AdActivity's handler (-4)
 * at once.
 */
package com.selmefen.base;

import android.app.Dialog;
import android.app.ProgressDialog;

class LandingPageHandler extends Dialog {

    LandingPageHandler(AdActivity activity, ProgressDialog progressDialog, AdListenerProxy listener) {
        super(activity);
        activity.handler.sendEmptyMessage(-4);
    }
}
