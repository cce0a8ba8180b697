package com.ixnotra.helper;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type GlideRequests stores, as Glide's annotation processor would name it. The app
 * adds no options of its own, so it is plain RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
}
