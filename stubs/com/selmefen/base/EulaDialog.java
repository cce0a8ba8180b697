/*
 * Stand-in for the ad network's EULA dialog (not served by any package registry): asks whether
 * the app may show ads. Yes stores the opt-in through BaseAdCache and enables the SDK; no
 * disables it. Either way the activity closes.
 */
package com.selmefen.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

class EulaDialog extends AlertDialog {

    EulaDialog(final Activity activity) {
        super(activity);
        setMessage("Allow this app to show ads?");
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getText(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseAdCache.setOptinDialogPref(activity);
                BaseAdCache.enableSDK(activity, true);
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getText(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseAdCache.enableSDK(activity, false);
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BaseAdCache.setEulaShowing(true);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BaseAdCache.setEulaShowing(false);
                activity.finish();
            }
        });
    }
}
