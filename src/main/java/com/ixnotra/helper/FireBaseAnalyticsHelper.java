/*
 * Sends a Firebase select-content analytics event carrying an item id, name and content type, but
 * only while Connectivity reports the device as connected. Callers reach it through one lazily
 * created shared instance.
 */
package com.ixnotra.helper;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.thefinestartist.Base;

public class FireBaseAnalyticsHelper {

    private   static FireBaseAnalyticsHelper instance;
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static FireBaseAnalyticsHelper getInstance(){
        if (instance==null){
            instance=new FireBaseAnalyticsHelper();
        }
        return instance;
    }

    public boolean logEvent(String item_id,String item_name,String content_type){
       if( Connectivity.isConnected(Base.getContext())){
           // The Firebase instance is looked up again on every connected call and stored in the
           // static field.
           mFirebaseAnalytics = FirebaseAnalytics.getInstance(Base.getContext());
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item_name);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content_type);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
         // True is returned whether or not an event was logged, so a caller cannot tell an offline
         // skip from a send.
         return true;
    }

}
