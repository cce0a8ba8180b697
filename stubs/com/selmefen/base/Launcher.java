/*
 * Stand-in for the ad network's link launcher (not served by any package registry): opens a web
 * address in BrowserActivity and any other address (a store link, say) in the app the system
 * picks.
 */
package com.selmefen.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class Launcher {

    private Launcher() {
    }

    static void launch(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())
                ? new Intent(context, BrowserActivity.class).setData(uri)
                : new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log2.logWarningWithCause("Nothing opens " + url, e);
        }
    }
}
