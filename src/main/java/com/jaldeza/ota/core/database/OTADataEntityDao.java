/*
 * Stores OTADataEntity objects as rows of the OTADATA_ENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. Properties gives each column's ordinal, Java type and column
 * name. createTable and dropTable issue the table's DDL, and bindValues writes an entity into a
 * prepared insert or update statement. readKey and readEntity rebuild an entity from a cursor row.
 * Four orderings must stay in step: the CREATE column list, the Property ordinals, the 1-based
 * bind index (ordinal + 1) and the cursor index (offset + ordinal); after an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.jaldeza.ota.core.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OTADATA_ENTITY".
*/
public class OTADataEntityDao extends AbstractDao<OTADataEntity, Long> {

    /**
     * The name is also written out literally inside createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "OTADATA_ENTITY";

    /**
     * Properties of entity OTADataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key; ordinal 0 matches the offset + 0 read in
         * readKey and bind index 1 in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column is NOT NULL UNIQUE, so inserting a second row with the same model name fails
         * with an SQLite constraint error rather than adding a duplicate.
         */
        public final static Property ModelName = new Property(1, String.class, "modelName", false, "MODEL_NAME");
        public final static Property BuildDate = new Property(2, long.class, "buildDate", false, "BUILD_DATE");
        public final static Property VersionName = new Property(3, String.class, "versionName", false, "VERSION_NAME");
        public final static Property DownloadUrl = new Property(4, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property DownloadFilePath = new Property(5, String.class, "downloadFilePath", false, "DOWNLOAD_FILE_PATH");
        public final static Property FileTotalSize = new Property(6, long.class, "fileTotalSize", false, "FILE_TOTAL_SIZE");
        public final static Property FileDownloadSize = new Property(7, long.class, "fileDownloadSize", false, "FILE_DOWNLOAD_SIZE");
        public final static Property DownloadState = new Property(8, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property FileType = new Property(9, int.class, "fileType", false, "FILE_TYPE");
        public final static Property UpdateType = new Property(10, int.class, "updateType", false, "UPDATE_TYPE");
        /**
         * Booleans have no SQLite type of their own; this and the other boolean columns hold
         * INTEGER 1 or 0, written by bindValues and read back with getShort.
         */
        public final static Property WipeData = new Property(11, boolean.class, "wipeData", false, "WIPE_DATA");
        public final static Property WipeMedia = new Property(12, boolean.class, "wipeMedia", false, "WIPE_MEDIA");
        public final static Property Md5 = new Property(13, String.class, "md5", false, "MD5");
        public final static Property PackageName = new Property(14, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property PushAction = new Property(15, int.class, "pushAction", false, "PUSH_ACTION");
        public final static Property NeedDelete = new Property(16, boolean.class, "needDelete", false, "NEED_DELETE");
        public final static Property NeedUpdate = new Property(17, boolean.class, "needUpdate", false, "NEED_UPDATE");
    }


    public OTADataEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OTADataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed when joined, giving CREATE TABLE IF NOT
        // EXISTS "OTADATA_ENTITY" when true and plain CREATE TABLE when false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are NOT NULL because a primitive cannot carry null;
        // the String columns other than MODEL_NAME accept NULL. AUTOINCREMENT makes SQLite hand
        // out ids that always increase.
        db.execSQL("CREATE TABLE " + constraint + "\"OTADATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MODEL_NAME\" TEXT NOT NULL UNIQUE ," + // 1: modelName
                "\"BUILD_DATE\" INTEGER NOT NULL ," + // 2: buildDate
                "\"VERSION_NAME\" TEXT," + // 3: versionName
                "\"DOWNLOAD_URL\" TEXT," + // 4: downloadUrl
                "\"DOWNLOAD_FILE_PATH\" TEXT," + // 5: downloadFilePath
                "\"FILE_TOTAL_SIZE\" INTEGER NOT NULL ," + // 6: fileTotalSize
                "\"FILE_DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 7: fileDownloadSize
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 8: downloadState
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 9: fileType
                "\"UPDATE_TYPE\" INTEGER NOT NULL ," + // 10: updateType
                "\"WIPE_DATA\" INTEGER NOT NULL ," + // 11: wipeData
                "\"WIPE_MEDIA\" INTEGER NOT NULL ," + // 12: wipeMedia
                "\"MD5\" TEXT," + // 13: md5
                "\"PACKAGE_NAME\" TEXT," + // 14: packageName
                "\"PUSH_ACTION\" INTEGER NOT NULL ," + // 15: pushAction
                "\"NEED_DELETE\" INTEGER NOT NULL ," + // 16: needDelete
                "\"NEED_UPDATE\" INTEGER NOT NULL );"); // 17: needUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTADATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OTADataEntity entity) {
        // The statement is reused across entities, so clearing first resets every parameter to
        // NULL; without it a null field would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the next _id for the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Unlike the other strings, modelName is bound without a null check, in line with its NOT
        // NULL column.
        stmt.bindString(2, entity.getModelName());
        stmt.bindLong(3, entity.getBuildDate());
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(4, versionName);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }
 
        String downloadFilePath = entity.getDownloadFilePath();
        if (downloadFilePath != null) {
            stmt.bindString(6, downloadFilePath);
        }
        stmt.bindLong(7, entity.getFileTotalSize());
        stmt.bindLong(8, entity.getFileDownloadSize());
        stmt.bindLong(9, entity.getDownloadState());
        stmt.bindLong(10, entity.getFileType());
        stmt.bindLong(11, entity.getUpdateType());
        // true binds 1 and false binds 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(12, entity.getWipeData() ? 1L: 0L);
        stmt.bindLong(13, entity.getWipeMedia() ? 1L: 0L);
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(14, md5);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(15, packageName);
        }
        stmt.bindLong(16, entity.getPushAction());
        stmt.bindLong(17, entity.getNeedDelete() ? 1L: 0L);
        stmt.bindLong(18, entity.getNeedUpdate() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement; any
     * change to column order must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OTADataEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getModelName());
        stmt.bindLong(3, entity.getBuildDate());
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(4, versionName);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(5, downloadUrl);
        }
 
        String downloadFilePath = entity.getDownloadFilePath();
        if (downloadFilePath != null) {
            stmt.bindString(6, downloadFilePath);
        }
        stmt.bindLong(7, entity.getFileTotalSize());
        stmt.bindLong(8, entity.getFileDownloadSize());
        stmt.bindLong(9, entity.getDownloadState());
        stmt.bindLong(10, entity.getFileType());
        stmt.bindLong(11, entity.getUpdateType());
        stmt.bindLong(12, entity.getWipeData() ? 1L: 0L);
        stmt.bindLong(13, entity.getWipeMedia() ? 1L: 0L);
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(14, md5);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(15, packageName);
        }
        stmt.bindLong(16, entity.getPushAction());
        stmt.bindLong(17, entity.getNeedDelete() ? 1L: 0L);
        stmt.bindLong(18, entity.getNeedUpdate() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, so callers can tell an absent key from a real
        // id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OTADataEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the same code can read
        // rows whose entity columns do not begin at column 0. The argument order must match the
        // OTADataEntity constructor parameter for parameter.
        OTADataEntity entity = new OTADataEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // modelName
            cursor.getLong(offset + 2), // buildDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // versionName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloadUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downloadFilePath
            cursor.getLong(offset + 6), // fileTotalSize
            cursor.getLong(offset + 7), // fileDownloadSize
            cursor.getInt(offset + 8), // downloadState
            cursor.getInt(offset + 9), // fileType
            cursor.getInt(offset + 10), // updateType
            cursor.getShort(offset + 11) != 0, // wipeData
            cursor.getShort(offset + 12) != 0, // wipeMedia
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // md5
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // packageName
            cursor.getInt(offset + 15), // pushAction
            cursor.getShort(offset + 16) != 0, // needDelete
            cursor.getShort(offset + 17) != 0 // needUpdate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OTADataEntity entity, int offset) {
        // Refreshes an existing object in place with the same column mapping as the constructor
        // form, instead of creating a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModelName(cursor.getString(offset + 1));
        entity.setBuildDate(cursor.getLong(offset + 2));
        entity.setVersionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileTotalSize(cursor.getLong(offset + 6));
        entity.setFileDownloadSize(cursor.getLong(offset + 7));
        entity.setDownloadState(cursor.getInt(offset + 8));
        entity.setFileType(cursor.getInt(offset + 9));
        entity.setUpdateType(cursor.getInt(offset + 10));
        entity.setWipeData(cursor.getShort(offset + 11) != 0);
        entity.setWipeMedia(cursor.getShort(offset + 12) != 0);
        entity.setMd5(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPackageName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPushAction(cursor.getInt(offset + 15));
        entity.setNeedDelete(cursor.getShort(offset + 16) != 0);
        entity.setNeedUpdate(cursor.getShort(offset + 17) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OTADataEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid is the _id value, so the entity takes
        // the database-assigned id after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OTADataEntity entity) {
        if(entity != null) {
            // A null entity yields a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OTADataEntity entity) {
        // True once the entity holds an id, either set by the caller, copied in after insert, or
        // read from a row.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
    
}
