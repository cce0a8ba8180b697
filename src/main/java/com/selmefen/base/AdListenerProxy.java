package com.selmefen.base;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands for the app's {@link AdListener} during one ad request: forwards each callback (an app
 * may give no listener) and carries the request id under which {@link DeviceInfo} keeps it for
 * {@link AdActivity}.
 */
final class AdListenerProxy implements AdListener {

    private static final AtomicInteger LAST_REQUEST = new AtomicInteger();

    private final AdListener listener;

    private final String requestId;

    AdListenerProxy(AdListener listener) {
        this.listener = listener;
        this.requestId = String.valueOf(LAST_REQUEST.incrementAndGet());
    }

    String getRequestId() {
        return requestId;
    }

    /**
     * The ad server refused the request: its status and message reach the app as an error.
     */
    void reportError(int status, String message) {
        onError(ErrorType.INTERNAL, status + " " + message);
    }

    @Override
    public void onAdLoading() {
        if (listener != null) {
            listener.onAdLoading();
        }
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onError(ErrorType errorType, String message) {
        Log2.logError(errorType + " " + message);
        if (listener != null) {
            listener.onError(errorType, message);
        }
    }
}
