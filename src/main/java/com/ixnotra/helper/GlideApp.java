package com.ixnotra.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point of the app's Glide API, as Glide's annotation processor would write it. Glide builds
 * its request managers through com.bumptech.glide.GeneratedAppGlideModuleImpl, so each one is a
 * GlideRequests.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
