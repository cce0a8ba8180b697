/*
 * Ties the greenDAO schema, version 1 with a single notification-image table, to a SQLite
 * database. The constructors register Notification_LoveImageDao so that newSession can pass its
 * config to each DaoSession. createAllTables and dropAllTables forward to that DAO's static table
 * methods. OpenHelper creates the tables when the database file is first made, and DevOpenHelper
 * adds an upgrade that discards all data.
 */
package com.ixnotra.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the database schema: creates the tables and hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Used both by the master and by OpenHelper; raising it makes SQLite call onUpgrade on
     * existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        Notification_LoveImageDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        Notification_LoveImageDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // The raw SQLiteDatabase is wrapped so everything else works through greenDAO's Database
        // interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering puts the DAO's config into daoConfigMap, which every DaoSession copies from.
        registerDaoClass(Notification_LoveImageDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session keeps a session identity scope, so loading the same row twice in one
        // session can yield the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means no IF NOT EXISTS; onCreate runs only for a newly made database, where
            // the table cannot exist yet.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on upgrade: for development schemas whose data may be lost.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when the table is missing; onCreate then
            // rebuilds an empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
