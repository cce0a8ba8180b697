package com.ixnotra.callback;

/**
 * Called once a page of online images has been added to the loader's list.
 */
public interface DataLoadingCallback {
    void onComplete();
}
