package com.selmefen.base;

/**
 * What an app hears about one ad: loading, loaded, closed, or an error.
 */
public interface AdListener {

    /** Where an error came from. */
    enum ErrorType {
        NETWORK, INTERNAL
    }

    void onAdLoading();

    void onAdLoaded();

    void onAdClosed();

    void onError(ErrorType errorType, String message);
}
