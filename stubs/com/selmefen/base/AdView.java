/*
 * Stand-in for the ad network's ad view (not served by any package registry): only its list of
 * video ad listeners, which the network's video views join. No such view exists here.
 */
package com.selmefen.base;

import java.util.ArrayList;
import java.util.List;

final class AdView {

    private static final List<IVast.VideoAdListener> VIDEO_AD_LISTENERS = new ArrayList<IVast.VideoAdListener>();

    private AdView() {
    }

    static List<IVast.VideoAdListener> getVideoAdListeners() {
        return VIDEO_AD_LISTENERS;
    }
}
