/*
 * Maps Notification_LoveImage to the NOTIFICATION__LOVE_IMAGE table for greenDAO. The static
 * methods create and drop the table for DaoMaster. bindValues writes an entity's fields to
 * statement slots 1 to 3, and readKey and the readEntity methods read the same three columns back
 * from a cursor at a given offset. After an insert, the row id is written into the entity, and
 * that id also serves as its key.
 */
package com.ixnotra.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the NOTIFICATION__LOVE_IMAGE table.
 */
public class Notification_LoveImageDao extends AbstractDao<Notification_LoveImage, Long> {

    public static final String TABLENAME = "NOTIFICATION__LOVE_IMAGE";

    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets in
         * readEntity; reordering one means reordering all of them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Noti_imageUrl = new Property(1, String.class, "noti_imageUrl", false, "NOTI_IMAGE_URL");
        public final static Property Noti_little_thinks_Url = new Property(2, String.class, "noti_little_thinks_Url", false, "NOTI_LITTLE_THINKS__URL");
    }

    public Notification_LoveImageDao(DaoConfig config) {
        super(config);
    }

    public Notification_LoveImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS "NOTIFICATION__LOVE_IMAGE"
        // (...); AUTOINCREMENT on _id keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NOTI_IMAGE_URL\" TEXT," +
                "\"NOTI_LITTLE_THINKS__URL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification_LoveImage entity) {
        // The statement is reused and a null field skips its bind, so without this clear the slot
        // would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String imageUrl = entity.getNoti_imageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
        String littleThingsUrl = entity.getNoti_little_thinks_Url();
        if (littleThingsUrl != null) {
            stmt.bindString(3, littleThingsUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification_LoveImage entity) {
        // Wrapping the raw SQLiteStatement lets both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Notification_LoveImage readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 4, for example,
        // _id is column 4 and the two addresses are columns 5 and 6.
        return new Notification_LoveImage(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, Notification_LoveImage entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setNoti_imageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNoti_little_thinks_Url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Notification_LoveImage entity, long rowId) {
        // rowId is the value SQLite gave _id, so the entity can later be updated or deleted by its
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notification_LoveImage entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Notification_LoveImage entity) {
        // Unlike getKey, this reads the entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
