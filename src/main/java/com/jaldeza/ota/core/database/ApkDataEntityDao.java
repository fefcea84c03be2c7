/*
 * Maps ApkDataEntity objects to and from the APK_DATA_ENTITY table for greenDAO. Properties fixes
 * each field's ordinal and column name. createTable lays the columns out in that order, bindValues
 * fills statement parameters 1 to 7 by it, and readEntity reads cursor columns offset+0 to
 * offset+6 by it, so all four must change together. Keys are Long row ids that SQLite assigns on
 * insert and updateKeyAfterInsert writes back.
 */
package com.jaldeza.ota.core.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APK_DATA_ENTITY".
 */
public class ApkDataEntityDao extends AbstractDao<ApkDataEntity, Long> {

    public static final String TABLENAME = "APK_DATA_ENTITY";

    /**
     * Properties of entity ApkDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, whether it is the primary key, and
         * column name; for example Id is ordinal 0, the key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileType = new Property(1, int.class, "fileType", false, "FILE_TYPE");
        public final static Property ModelName = new Property(2, String.class, "modelName", false, "MODEL_NAME");
        public final static Property VersionName = new Property(3, String.class, "versionName", false, "VERSION_NAME");
        public final static Property BuildDate = new Property(4, long.class, "buildDate", false, "BUILD_DATE");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
    }


    public ApkDataEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ApkDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can run on every open; without it a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APK_DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 1: fileType
                "\"MODEL_NAME\" TEXT UNIQUE ," + // 2: modelName
                "\"VERSION_NAME\" TEXT NOT NULL ," + // 3: versionName
                "\"BUILD_DATE\" INTEGER NOT NULL ," + // 4: buildDate
                "\"FILE_PATH\" TEXT NOT NULL ," + // 5: filePath
                "\"FILE_SIZE\" INTEGER NOT NULL );"); // 6: fileSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APK_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApkDataEntity entity) {
        // Clearing first matters when a compiled statement is reused: a null id or modelName is
        // then left unbound, which SQLite reads as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays NULL, so the AUTOINCREMENT key is assigned by SQLite on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileType());
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(3, modelName);
        }
        // versionName and filePath are bound without a null check, matching their NOT NULL
        // columns.
        stmt.bindString(4, entity.getVersionName());
        stmt.bindLong(5, entity.getBuildDate());
        stmt.bindString(6, entity.getFilePath());
        stmt.bindLong(7, entity.getFileSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApkDataEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileType());
 
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(3, modelName);
        }
        stmt.bindString(4, entity.getVersionName());
        stmt.bindLong(5, entity.getBuildDate());
        stmt.bindString(6, entity.getFilePath());
        stmt.bindLong(7, entity.getFileSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so rows that carry other
        // columns first can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ApkDataEntity readEntity(Cursor cursor, int offset) {
        // Only id and modelName are checked for NULL because the other columns are NOT NULL; a row
        // with no model name gives an entity whose modelName is null.
        ApkDataEntity entity = new ApkDataEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // fileType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modelName
            cursor.getString(offset + 3), // versionName
            cursor.getLong(offset + 4), // buildDate
            cursor.getString(offset + 5), // filePath
            cursor.getLong(offset + 6) // fileSize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ApkDataEntity entity, int offset) {
        // Refills an entity that already exists in place instead of creating a new one, with the
        // same column order and NULL handling as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileType(cursor.getInt(offset + 1));
        entity.setModelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersionName(cursor.getString(offset + 3));
        entity.setBuildDate(cursor.getLong(offset + 4));
        entity.setFilePath(cursor.getString(offset + 5));
        entity.setFileSize(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ApkDataEntity entity, long rowId) {
        // The SQLite row id is the _id value because _id is INTEGER PRIMARY KEY, so the inserted
        // object now carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ApkDataEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApkDataEntity entity) {
        // Unlike getKey this does not accept a null entity; an entity without an id counts as not
        // yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on this table, which ApkDBTablePresenter.update
        // and updateBatch depend on.
        return true;
    }
    
}
