/*
 * Sets up process-wide state at app start: it registers the application with Base, publishes
 * itself through a static instance, installs a StrictMode VM policy and builds the MyPref helper
 * on the package-named preference file. getDaoSession opens the greenDAO database on first use and
 * returns that same session to every later caller.
 */
package com.ixnotra;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import com.ixnotra.model.DaoMaster;
import com.ixnotra.model.DaoSession;
import com.ixnotra.utils.MyPref;
import com.thefinestartist.Base;

public class Global extends MultiDexApplication {
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    private final Object mDaoLock = new Object();
    public static Global instance;
    private  DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        Base.initialize(this);
        // Set only after Base.initialize, so getInstance returns null to anything that runs before
        // onCreate reaches this point.
        instance = this;

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        MyPref.Builder myPrefBuilder = new MyPref.Builder();
        myPrefBuilder.setContext(this).setMode(Context.MODE_PRIVATE).setPrefsName(getPackageName()).setUseDefaultSharedPreference(true).build();


    }


    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }



    public static Global getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        // The lock keeps two threads that arrive together on first use from opening the database
        // twice and creating two sessions.
        synchronized (mDaoLock) {
            if (daoSession == null) {
                DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, Constants.DB_NAME, null);
                SQLiteDatabase db = devOpenHelper.getWritableDatabase();
                DaoMaster daoMaster = new DaoMaster(db);
                daoSession = daoMaster.newSession();
            }
            return daoSession;
        }
    }
}
