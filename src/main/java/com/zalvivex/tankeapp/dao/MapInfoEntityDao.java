package com.zalvivex.tankeapp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "MAP_INFO_ENTITY".
*/
public class MapInfoEntityDao extends AbstractDao<MapInfoEntity, Long> {

    /**
     * Must match the table name quoted in createTable, dropTable and the ALTER TABLE statements in
     * the mId query method.
     */
    public static final String TABLENAME = "MAP_INFO_ENTITY";

    /**
     * Properties of entity MapInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal is the 0-based cursor position used by readEntity. Id is the only property
         * flagged as primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, Long.class, "Cid", false, "CID");
        /**
         * Its column name is the mixed-case "mId", unlike the upper-case names around it, and must
         * match the quoted "mId" in createTable; the list query filters on this property.
         */
        public final static Property MId = new Property(2, Long.class, "mId", false, "mId");
        public final static Property Industry = new Property(3, String.class, "industry", false, "INDUSTRY");
        public final static Property EntType = new Property(4, String.class, "entType", false, "ENT_TYPE");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property EntName = new Property(6, String.class, "entName", false, "ENT_NAME");
        public final static Property RegAddr = new Property(7, String.class, "regAddr", false, "REG_ADDR");
        public final static Property Scope = new Property(8, String.class, "scope", false, "SCOPE");
        public final static Property DistrictCode = new Property(9, String.class, "districtCode", false, "DISTRICT_CODE");
        public final static Property RegCapital = new Property(10, String.class, "regCapital", false, "REG_CAPITAL");
        public final static Property LegalPerson = new Property(11, String.class, "legalPerson", false, "LEGAL_PERSON");
        public final static Property StartDate = new Property(12, String.class, "startDate", false, "START_DATE");
        public final static Property Telephone = new Property(13, String.class, "telephone", false, "TELEPHONE");
        public final static Property Email = new Property(14, String.class, "email", false, "EMAIL");
        public final static Property OpenStatus = new Property(15, String.class, "openStatus", false, "OPEN_STATUS");
        public final static Property CompanyImage = new Property(16, String.class, "company_image", false, "COMPANY_IMAGE");
        /**
         * From MapType onward the types are primitives, so createTable declares these columns NOT
         * NULL and the bind and read code handles them without null checks.
         */
        public final static Property MapType = new Property(17, int.class, "mapType", false, "MAP_TYPE");
        public final static Property Latitude = new Property(18, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(19, double.class, "longitude", false, "LONGITUDE");
        /**
         * The seven boolean properties from IsCheck to ISNAV are stored as INTEGER 0 or 1.
         */
        public final static Property IsCheck = new Property(20, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property IsCalled = new Property(21, boolean.class, "isCalled", false, "IS_CALLED");
        public final static Property IsExport = new Property(22, boolean.class, "isExport", false, "IS_EXPORT");
        public final static Property IsSentMsg = new Property(23, boolean.class, "isSentMsg", false, "IS_SENT_MSG");
        public final static Property ISWECHAT = new Property(24, boolean.class, "isWECHAT", false, "IS_WECHAT");
        public final static Property ISCRM = new Property(25, boolean.class, "isCRM", false, "IS_CRM");
        public final static Property ISNAV = new Property(26, boolean.class, "isNAV", false, "IS_NAV");
    }



    public MapInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MapInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS
        // \"MAP_INFO_ENTITY\" (...", so running it against a database that already has the table
        // does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Boxed fields (id, Cid, mId and all strings) get nullable columns and primitive fields
        // get NOT NULL; _id as INTEGER PRIMARY KEY AUTOINCREMENT is SQLite's rowid alias, which is
        // what updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"MAP_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER," + // 1: Cid
                "\"mId\" INTEGER," + // 2: mId
                "\"INDUSTRY\" TEXT," + // 3: industry
                "\"ENT_TYPE\" TEXT," + // 4: entType
                "\"PHONE\" TEXT," + // 5: phone
                "\"ENT_NAME\" TEXT," + // 6: entName
                "\"REG_ADDR\" TEXT," + // 7: regAddr
                "\"SCOPE\" TEXT," + // 8: scope
                "\"DISTRICT_CODE\" TEXT," + // 9: districtCode
                "\"REG_CAPITAL\" TEXT," + // 10: regCapital
                "\"LEGAL_PERSON\" TEXT," + // 11: legalPerson
                "\"START_DATE\" TEXT," + // 12: startDate
                "\"TELEPHONE\" TEXT," + // 13: telephone
                "\"EMAIL\" TEXT," + // 14: email
                "\"OPEN_STATUS\" TEXT," + // 15: openStatus
                "\"COMPANY_IMAGE\" TEXT," + // 16: company_image
                "\"MAP_TYPE\" INTEGER NOT NULL ," + // 17: mapType
                "\"LATITUDE\" REAL NOT NULL ," + // 18: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 19: longitude
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 20: isCheck
                "\"IS_CALLED\" INTEGER NOT NULL ," + // 21: isCalled
                "\"IS_EXPORT\" INTEGER NOT NULL ," + // 22: isExport
                "\"IS_SENT_MSG\" INTEGER NOT NULL ," + // 23: isSentMsg
                "\"IS_WECHAT\" INTEGER NOT NULL ," + // 24: isWECHAT
                "\"IS_CRM\" INTEGER NOT NULL ," + // 25: isCRM
                "\"IS_NAV\" INTEGER NOT NULL );"); // 26: isNAV
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false a missing table makes SQLite raise an error; with true the statement
        // does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into the insert or update statement. The parameter index is the property
     * ordinal plus one because SQLite parameters are 1-based, e.g. Latitude (ordinal 18) is bound
     * to parameter 19.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, MapInfoEntity entity) {
        // The statement is reused across entities, so clearing first resets every parameter to
        // NULL; a null field skipped below then stores NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id stays NULL, which lets the AUTOINCREMENT key assign a fresh row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long Cid = entity.getCid();
        if (Cid != null) {
            stmt.bindLong(2, Cid);
        }
 
        Long mId = entity.getMId();
        if (mId != null) {
            stmt.bindLong(3, mId);
        }
 
        String industry = entity.getIndustry();
        if (industry != null) {
            stmt.bindString(4, industry);
        }
 
        String entType = entity.getEntType();
        if (entType != null) {
            stmt.bindString(5, entType);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String entName = entity.getEntName();
        if (entName != null) {
            stmt.bindString(7, entName);
        }
 
        String regAddr = entity.getRegAddr();
        if (regAddr != null) {
            stmt.bindString(8, regAddr);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(9, scope);
        }
 
        String districtCode = entity.getDistrictCode();
        if (districtCode != null) {
            stmt.bindString(10, districtCode);
        }
 
        String regCapital = entity.getRegCapital();
        if (regCapital != null) {
            stmt.bindString(11, regCapital);
        }
 
        String legalPerson = entity.getLegalPerson();
        if (legalPerson != null) {
            stmt.bindString(12, legalPerson);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(13, startDate);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(14, telephone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }
 
        String openStatus = entity.getOpenStatus();
        if (openStatus != null) {
            stmt.bindString(16, openStatus);
        }
 
        String company_image = entity.getCompanyImage();
        if (company_image != null) {
            stmt.bindString(17, company_image);
        }
        // Primitive fields are always bound; a map type of 2, for example, is bound as 2L.
        stmt.bindLong(18, entity.getMapType());
        stmt.bindDouble(19, entity.getLatitude());
        stmt.bindDouble(20, entity.getLongitude());
        // Each flag becomes 1 for true and 0 for false, which the getShort(...) != 0 test in
        // readEntity turns back into the same boolean.
        stmt.bindLong(21, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsCalled() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsExport() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsSentMsg() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsWechat() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsCRM() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsNav() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload but on a raw Android SQLiteStatement; both
     * overloads must keep identical indices and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MapInfoEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long Cid = entity.getCid();
        if (Cid != null) {
            stmt.bindLong(2, Cid);
        }
 
        Long mId = entity.getMId();
        if (mId != null) {
            stmt.bindLong(3, mId);
        }
 
        String industry = entity.getIndustry();
        if (industry != null) {
            stmt.bindString(4, industry);
        }
 
        String entType = entity.getEntType();
        if (entType != null) {
            stmt.bindString(5, entType);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String entName = entity.getEntName();
        if (entName != null) {
            stmt.bindString(7, entName);
        }
 
        String regAddr = entity.getRegAddr();
        if (regAddr != null) {
            stmt.bindString(8, regAddr);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(9, scope);
        }
 
        String districtCode = entity.getDistrictCode();
        if (districtCode != null) {
            stmt.bindString(10, districtCode);
        }
 
        String regCapital = entity.getRegCapital();
        if (regCapital != null) {
            stmt.bindString(11, regCapital);
        }
 
        String legalPerson = entity.getLegalPerson();
        if (legalPerson != null) {
            stmt.bindString(12, legalPerson);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(13, startDate);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(14, telephone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }
 
        String openStatus = entity.getOpenStatus();
        if (openStatus != null) {
            stmt.bindString(16, openStatus);
        }
 
        String company_image = entity.getCompanyImage();
        if (company_image != null) {
            stmt.bindString(17, company_image);
        }
        stmt.bindLong(18, entity.getMapType());
        stmt.bindDouble(19, entity.getLatitude());
        stmt.bindDouble(20, entity.getLongitude());
        stmt.bindLong(21, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsCalled() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsExport() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsSentMsg() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsWechat() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsCRM() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsNav() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block; isNull is checked first because
        // getLong returns a primitive and cannot express a missing id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MapInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, which is nonzero when this
        // entity's columns follow another table's in a joined row, e.g. offset 5 reads id from
        // column 5 and longitude from column 24. Arguments go in constructor order, which matches
        // the property ordinals. Only the boxed columns are guarded with isNull; primitive and
        // boolean columns are read directly.
        MapInfoEntity entity = new MapInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Cid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // mId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // industry
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // entType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // entName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // regAddr
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // scope
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // districtCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // regCapital
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // legalPerson
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // startDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // telephone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // email
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // openStatus
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // company_image
            cursor.getInt(offset + 17), // mapType
            cursor.getDouble(offset + 18), // latitude
            cursor.getDouble(offset + 19), // longitude
            cursor.getShort(offset + 20) != 0, // isCheck
            cursor.getShort(offset + 21) != 0, // isCalled
            cursor.getShort(offset + 22) != 0, // isExport
            cursor.getShort(offset + 23) != 0, // isSentMsg
            cursor.getShort(offset + 24) != 0, // isWECHAT
            cursor.getShort(offset + 25) != 0, // isCRM
            cursor.getShort(offset + 26) != 0 // isNAV
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MapInfoEntity entity, int offset) {
        // Refills an existing entity in place, such as when the base class refreshes it. Only the
        // three Long fields are guarded with isNull; strings are passed straight from getString.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIndustry(cursor.getString(offset + 3));
        entity.setEntType(cursor.getString(offset + 4));
        entity.setScope(cursor.getString(offset + 8));
        entity.setDistrictCode(cursor.getString(offset + 9));
        entity.setRegCapital(cursor.getString(offset + 10));
        entity.setLegalPerson(cursor.getString(offset + 11));
        entity.setStartDate(cursor.getString(offset + 12));
        entity.setTelephone(cursor.getString(offset + 13));
        entity.setEmail(cursor.getString(offset + 14));
        entity.setOpenStatus(cursor.getString(offset + 15));
        entity.setCompanyImage(cursor.getString(offset + 16));
        // The phone, entName and regAddr setters run after the later string columns; this order
        // has no effect because each setter reads the offset of its own property, e.g. phone from
        // offset+5.
        entity.setPhone(cursor.getString(offset + 5));
        entity.setEntName(cursor.getString(offset + 6));
        entity.setRegAddr(cursor.getString(offset + 7));
        entity.setMapType(cursor.getInt(offset + 17));
        entity.setLatitude(cursor.getDouble(offset + 18));
        entity.setLongitude(cursor.getDouble(offset + 19));
        // Any non-zero stored value reads as true, so a 1 written by bindValues comes back as true
        // and a 0 as false.
        entity.setIsCheck(cursor.getShort(offset + 20) != 0);
        entity.setIsCalled(cursor.getShort(offset + 21) != 0);
        entity.setIsExport(cursor.getShort(offset + 22) != 0);
        entity.setIsSentMsg(cursor.getShort(offset + 23) != 0);
        entity.setIsWechat(cursor.getShort(offset + 24) != 0);
        entity.setIsCRM(cursor.getShort(offset + 25) != 0);
        entity.setIsNav(cursor.getShort(offset + 26) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MapInfoEntity entity, long rowId) {
        // rowId is the new row's SQLite rowid, which the INTEGER PRIMARY KEY _id column aliases,
        // so storing it as the id lets later updates and deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MapInfoEntity entity) {
        // A null entity yields a null key instead of throwing; hasKey below has no such guard and
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class's update operations proceed for this entity type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(MapInfoEntity entity) {
        // An entity whose id is still null is treated as not yet stored.
        return entity.getId() != null;
    }

    /** Queries the entities with the given mId, adding any missing columns to the table first. */
    public List<MapInfoEntity> _queryMapDataEntity_MapInfo(Long mId) {
        // The lock ensures only one thread builds the cached query and runs the column additions;
        // every later call skips straight to the per-thread copy below.
        synchronized (this) {
            // The field stays null until the first successful build, so the column probes and
            // ALTER statements run once per DAO instance, not on every call.
            if (mapDataEntity_MapInfoQuery == null) {
                QueryBuilder<MapInfoEntity> queryBuilder = queryBuilder();

                boolean ISWECHAT = doesColumnExist(db,"MAP_INFO_ENTITY","IS_WECHAT");
                boolean CID = doesColumnExist(db,"MAP_INFO_ENTITY","CID");
                boolean EMAIL = doesColumnExist(db,"MAP_INFO_ENTITY","EMAIL");
                boolean ISNAV = doesColumnExist(db,"MAP_INFO_ENTITY","IS_NAV");
                //没有以下字段
                if(!CID){
                    //新增下列字段
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  CID INTEGER");
                    // Together with CID just above, twelve VARCHAR columns are added under the
                    // single CID check, so a table missing CID gets all thirteen; VARCHAR gets
                    // text affinity in SQLite, the same as the TEXT used by createTable.
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  ENT_TYPE VARCHAR");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  ENT_NAME VARCHAR");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  REG_ADDR VARCHAR");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  SCOPE VARCHAR");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  DISTRICT_CODE VARCHAR");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  REG_CAPITAL VARCHAR");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  LEGAL_PERSON VARCHAR");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  START_DATE VARCHAR");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  TELEPHONE VARCHAR");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  OPEN_STATUS VARCHAR");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  COMPANY_IMAGE VARCHAR");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  INDUSTRY VARCHAR");
                }
                // IS_WECHAT and IS_CRM are added as a pair, decided by the IS_WECHAT probe alone.
                if (!ISWECHAT) {
                    //新增下列字段
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  IS_WECHAT INTEGER");
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  IS_CRM INTEGER");

                }
                // EMAIL and IS_NAV each have their own probe, so a table that already has CID and
                // IS_WECHAT but lacks EMAIL gets only the EMAIL column here.
                if (!EMAIL){
                    //新增下列字段
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  EMAIL VARCHAR");

                }
                if (!ISNAV) {
                    //新增下列字段
                    db.execSQL("ALTER TABLE MAP_INFO_ENTITY ADD COLUMN  IS_NAV INTEGER");

                }

                // eq(null) leaves a placeholder as parameter 0 of the compiled query, filled per
                // call by setParameter.
                queryBuilder.where(Properties.MId.eq(null));
                mapDataEntity_MapInfoQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands back a copy owned by the calling thread, so setting its parameter
        // cannot disturb the same query running on another thread.
        Query<MapInfoEntity> query = mapDataEntity_MapInfoQuery.forCurrentThread();
        // Index 0 is the single placeholder from the mId condition; a value of 7, for example,
        // selects every row whose mId column is 7.
        query.setParameter(0, mId);
        // Loads all matching rows at once, each one built through readEntity.
        return query.list();
    }

    public boolean doesColumnExist(Database db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean exists = false;

        try {
            String sql = "PRAGMA table_info(" + tableName + ")";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                // Scans the rows in order and stops at the first match; if no row matches, exists
                // keeps its initial false.
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (columnName.equals(name)) {
                        exists = true;
                        break;
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor whether the scan returns normally or throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * Cached compiled query built on the first call to the mId query method and guarded there by
     * synchronized(this); null means it has not been built yet.
     */
    private Query<MapInfoEntity> mapDataEntity_MapInfoQuery;

}
