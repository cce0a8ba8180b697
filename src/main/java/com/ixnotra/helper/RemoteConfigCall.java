/*
 * Sets up Firebase Remote Config with XML defaults and developer mode, then starts an asynchronous
 * fetch. One second later it copies the current values into static Constants fields and notifies
 * the caller. The copy waits on the clock, not on the fetch. Values the fetch has not activated
 * within that second are read from defaults or from earlier activated values.
 */
package com.ixnotra.helper;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ixnotra.Constants;
import com.ixnotra.R;
import com.ixnotra.callback.RemoteConfigCallback;

public class RemoteConfigCall {

    /**
     * Keeps its default of 0, so every fetch asks for values no older than zero seconds.
     */
    private static long cacheExpiration;


    public static void fetch(final FirebaseRemoteConfig firebaseRemoteConfig) {
        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Fetched values stay invisible to getString and getBoolean until this
                            // activation runs. Only a successful fetch activates; a failed one
                            // leaves earlier values in place.
                            firebaseRemoteConfig.activateFetched();

                        }
                    }
                });
    }

    /**
     * The callback runs from the delayed task, not from fetch completion, and only if every copy
     * before it succeeds.
     */
    public static void initialisefirebaseConfig(final RemoteConfigCallback callback) {
        try {

            final FirebaseRemoteConfig mFirebaseRemoteConfig;
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(true)
                    .build();
            // The defaults must be in place before the first read, because the delayed read can
            // run before any fetch is activated.
            mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
            mFirebaseRemoteConfig.setConfigSettings(firebaseRemoteConfigSettings);
            fetch(mFirebaseRemoteConfig);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The try block around this method has already returned when this runs. A
                    // value that is not a number makes parseInt throw out of the runnable, and
                    // onRemoteDataSuccess is not reached.
                    Constants.NOTIFICATIONCOUNT = Integer.parseInt(mFirebaseRemoteConfig.getString("inbuilt_notification_day_count"));
                    Constants.PLAYSTORE_VERSION_CODE = Integer.parseInt(FirebaseRemoteConfig.getInstance().getString("android_latest_version_code"));
                    Constants.UPDATE_APP_DESCRIPTION = FirebaseRemoteConfig.getInstance().getString("update_app_description");
                    Constants.IN_APP_OWN_AD_PACKAGE_NAME = FirebaseRemoteConfig.getInstance().getString("in_app_own_ad_package_name");
                    Constants.IN_APP_OWN_AD_APP_NAME = FirebaseRemoteConfig.getInstance().getString("in_app_ad_app_name");
                    Constants.IN_APP_OWN_AD_APP_DESCRIPTION = FirebaseRemoteConfig.getInstance().getString("in_app_ad_app_description");
                    Constants.IN_APP_OWN_AD_APP_ICON = FirebaseRemoteConfig.getInstance().getString("in_app_ad_app_icon");
                    Constants.IN_APP_OWN_AD_SHOW = FirebaseRemoteConfig.getInstance().getBoolean("show_in_app_add");
                    Constants.ACTIVE_KEY = FirebaseRemoteConfig.getInstance().getString("active_key");
                    Constants.CLIENT_ID_PIXABAY = FirebaseRemoteConfig.getInstance().getString("pixabay_key");
                    Constants.CLIENT_ID_UNSPLASH = FirebaseRemoteConfig.getInstance().getString("unsplash_key");
                    // The callback fires before the logging below; the API keys it depends on were
                    // already set on the preceding lines.
                    callback.onRemoteDataSuccess();
                    Log.d("TestFirebase", String.valueOf(Constants.NOTIFICATIONCOUNT));
                    Log.d("TestFirebase", String.valueOf(Constants.PLAYSTORE_VERSION_CODE));
                    Log.d("TestFirebase", String.valueOf(Constants.UPDATE_APP_DESCRIPTION));
                    Log.d("TestFirebase", String.valueOf(Constants.IN_APP_OWN_AD_PACKAGE_NAME));
                    Log.d("TestFirebase", String.valueOf(Constants.IN_APP_OWN_AD_APP_NAME));
                    Log.d("TestFirebase", String.valueOf(Constants.IN_APP_OWN_AD_APP_DESCRIPTION));
                }
            }, 1000);


        } catch (Exception e) {
            // Catches only errors raised during setup and scheduling.
            e.printStackTrace();
        }

    }
}
