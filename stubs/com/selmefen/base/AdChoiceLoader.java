/*
 * Stand-in for the ad network's AdChoices loader (not served by any package registry): the icon's
 * details come with a served ad, so it is enabled and ready only while an ad response is current.
 */
package com.selmefen.base;

import android.content.Context;

final class AdChoiceLoader {

    private AdChoiceLoader() {
    }

    static AdChoiceLoader getInstance(Context context, AdChoice.InfoListener listener) {
        return new AdChoiceLoader();
    }

    static AdChoiceLoader load(Context context, AdChoice.Listener listener) {
        return new AdChoiceLoader();
    }

    boolean isEnabled() {
        return AdLoader2.getCurrentResponse() != null;
    }

    boolean isReady() {
        return isEnabled();
    }
}
