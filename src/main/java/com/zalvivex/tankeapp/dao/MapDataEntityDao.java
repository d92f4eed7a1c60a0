/*
 * Maps MapDataEntity to the MAP_DATA_ENTITY table for greenDAO. Properties gives each field's
 * index and column name, and createTable builds the columns in that order. bindValues writes
 * fields into statements at index + 1, while readKey and readEntity read cursor columns at offset
 * + index. The index is the same in all of these (title 0, _id 1, …, call_status 10), so adding or
 * moving a column means changing each of them together.
 */
package com.zalvivex.tankeapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAP_DATA_ENTITY".
 */
public class MapDataEntityDao extends AbstractDao<MapDataEntity, Long> {

    public static final String TABLENAME = "MAP_DATA_ENTITY";

    /**
     * Properties of entity MapDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        /**
         * The primary key sits at index 1, not 0, so readKey reads offset + 1.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Area = new Property(4, String.class, "area", false, "AREA");
        /**
         * The only non-nullable property; it maps to INTEGER NOT NULL.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Source = new Property(6, String.class, "source", false, "SOURCE");
        public final static Property Mark_name = new Property(7, String.class, "mark_name", false, "MARK_NAME");
        public final static Property Phone_status = new Property(8, String.class, "phone_status", false, "PHONE_STATUS");
        public final static Property Export_status = new Property(9, String.class, "export_status", false, "EXPORT_STATUS");
        public final static Property Call_status = new Property(10, String.class, "call_status", false, "CALL_STATUS");
    }

    private DaoSession daoSession;

    public MapDataEntityDao(DaoConfig config) {
        super(config);
    }

    public MapDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign a new _id when the bound id is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MAP_DATA_ENTITY\" (" + //
                "\"TITLE\" TEXT," + // 0: title
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: id
                "\"USER_ID\" TEXT," + // 2: userId
                "\"DATE\" TEXT," + // 3: date
                "\"AREA\" TEXT," + // 4: area
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"SOURCE\" TEXT," + // 6: source
                "\"MARK_NAME\" TEXT," + // 7: mark_name
                "\"PHONE_STATUS\" TEXT," + // 8: phone_status
                "\"EXPORT_STATUS\" TEXT," + // 9: export_status
                "\"CALL_STATUS\" TEXT);"); // 10: call_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MapDataEntity entity) {
        // Clearing first means a reused statement never keeps the previous entity's values; each
        // field skipped below is bound as NULL.
        stmt.clearBindings();

        String title = entity.getTitle();
        if (title != null) {
            // Statement parameters are 1-based, one past the property index: title is property 0,
            // parameter 1.
            stmt.bindString(1, title);
        }

        Long id = entity.getId();
        if (id != null) {
            // A null id on insert is left as NULL, so the database assigns the key.
            stmt.bindLong(2, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(5, area);
        }
        // type is always bound, since the column is NOT NULL.
        stmt.bindLong(6, entity.getType());

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(7, source);
        }

        String mark_name = entity.getMark_name();
        if (mark_name != null) {
            stmt.bindString(8, mark_name);
        }

        String phone_status = entity.getPhone_status();
        if (phone_status != null) {
            stmt.bindString(9, phone_status);
        }

        String export_status = entity.getExport_status();
        if (export_status != null) {
            stmt.bindString(10, export_status);
        }

        String call_status = entity.getCall_status();
        if (call_status != null) {
            stmt.bindString(11, call_status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MapDataEntity entity) {
        // Wraps the platform statement and writes through the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(MapDataEntity entity) {
        super.attachEntity(entity);
        // Gives each loaded entity the session that getMapInfo needs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; the key is the second of
        // them.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    public MapDataEntity readEntity(Cursor cursor, int offset) {
        // A null column becomes a null field, except type, which getInt reads as a number.
        MapDataEntity entity = new MapDataEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // area
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // source
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mark_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phone_status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // export_status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // call_status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MapDataEntity entity, int offset) {
        // Fills an existing entity in place from the same columns, used when greenDAO refreshes or
        // reuses an object.
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArea(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setSource(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMark_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhone_status(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExport_status(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCall_status(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(MapDataEntity entity, long rowId) {
        // After an insert, the new row id becomes the entity's id and the DAO's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MapDataEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MapDataEntity entity) {
        // Only entities with an id count as stored rows for update and delete.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows can be updated in place by key.
        return true;
    }
}
