/*
 * Stand-in for the FinestWebView context helper (not served by a package registry): reaches the
 * application context that Base holds.
 */
package com.thefinestartist.utils.content;

import android.content.Context;
import android.content.Intent;

import com.thefinestartist.Base;

public class ContextUtil {

    public static Context getApplicationContext() {
        return Base.getContext().getApplicationContext();
    }

    /**
     * Starts an activity from the application context, which needs a new task.
     */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Base.getContext().startActivity(intent);
    }
}
