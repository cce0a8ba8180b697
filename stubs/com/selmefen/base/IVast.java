/*
 * Stand-in for the ad network's VAST interfaces (not served by any package registry): what a video
 * ad hears of AdActivity's start and end.
 */
package com.selmefen.base;

interface IVast {

    interface VideoAdListener {
        void onAdActivityStart(int count);

        void onAdActivityDestroy(int count);
    }
}
