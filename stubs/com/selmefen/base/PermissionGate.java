/*
 * Stand-in for the ad network's permission gate (not served by any package registry): a served ad
 * would name the permissions it needs. None is served, so it asks for none and closes the
 * activity; a permission result with a refusal reaches the listener as an error.
 */
package com.selmefen.base;

import android.content.pm.PackageManager;

class PermissionGate {

    PermissionGate(AdActivity activity) {
        activity.finish();
    }

    void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults, AdListenerProxy listener) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && listener != null) {
                listener.onError(AdListener.ErrorType.INTERNAL, "Permission refused: " + permissions[i]);
                return;
            }
        }
    }
}
