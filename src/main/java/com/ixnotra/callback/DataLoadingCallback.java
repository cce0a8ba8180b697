package com.ixnotra.callback;

/**
 * Called once a request for a page of online images ends, after its images (if any) have been
 * added to the loader's list.
 */
public interface DataLoadingCallback {
    void onComplete();
}
