/*
 * Stand-in for the ad network's request task (not served by any package registry): only its
 * network check, read from the system's connectivity service.
 */
package com.selmefen.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class HttpPostTask {

    private HttpPostTask() {
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
