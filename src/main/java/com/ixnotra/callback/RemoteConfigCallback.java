package com.ixnotra.callback;

/**
 * Called once the remote config values have been copied into Constants.
 */
public interface RemoteConfigCallback {
    void onRemoteDataSuccess();
}
