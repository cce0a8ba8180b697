/*
 * Stand-in for FinestWebView (com.thefinestartist, not served by a package registry): the
 * builder opens the given address in FinestWebViewActivity, an in-app WebView over the caller.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FinestWebView {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Starts the web view screen on the address; a context that is not an activity starts it
         * in a new task.
         */
        public void show(String url) {
            Intent intent = new Intent(context, FinestWebViewActivity.class);
            intent.putExtra(FinestWebViewActivity.EXTRA_URL, url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
