/*
 * Wraps a greenDAO session with convenience reads and writes for the APK table. Every call goes
 * through the session's ApkDataEntityDao or the session-level load methods, and exceptions from
 * the DAO pass straight to the caller. The presenter keeps no state besides the session, so what
 * it returns can come from that session's identity-scope cache.
 */
package com.jaldeza.ota.core.database;

import android.database.Cursor;

import java.util.List;

public class ApkDBTablePresenter {

    /**
     * Database builds the other presenter over this same session.
     */
    private DaoSession mDaoSession;

    public ApkDBTablePresenter(DaoSession mDaoSession) {
        this.mDaoSession = mDaoSession;
    }

    public void insert(Long id, int fileType, String modelName, String versionName,
                       long buildDate, String filePath, long fileSize) throws Exception {
        // The id argument plays no part here: the entity gets a null id, so bindValues leaves the
        // key unbound and SQLite assigns it. INSERT OR REPLACE means an existing row with the same
        // MODEL_NAME (a UNIQUE column) is removed and replaced by a row with a new id.
        ApkDataEntity entity = new ApkDataEntity(null,
                fileType,

                modelName,

                versionName,

                buildDate,

                filePath,

                fileSize);

        mDaoSession.getApkDataEntityDao().insertOrReplace(entity);
    }

    public void insertBatch(List<ApkDataEntity> entities) throws Exception {
        // The whole list is written in one transaction, so a failure such as a repeated model name
        // rolls the batch back instead of leaving part of it stored.
        mDaoSession.getApkDataEntityDao().insertInTx(entities);
    }

    public void delete(Long id, int fileType, String modelName, String versionName,
                       long buildDate, String filePath, long fileSize) throws Exception {
        // greenDAO deletes by the entity's key, so only id decides which row goes; the other
        // arguments just fill the constructor.
        ApkDataEntity entity = new ApkDataEntity(id,
                fileType,

                modelName,

                versionName,

                buildDate,

                filePath,

                fileSize);

        mDaoSession.getApkDataEntityDao().delete(entity);
    }

    public void deleteByKey(Long key) throws Exception {
        mDaoSession.getApkDataEntityDao().deleteByKey(key);
    }

    public void deleteBatchByKey(List<Long> key) throws Exception {
        mDaoSession.getApkDataEntityDao().deleteByKeyInTx(key);
    }

    public void deleteAll() throws Exception {
        mDaoSession.getApkDataEntityDao().deleteAll();
    }

    public void update(Long id, int fileType, String modelName, String versionName,
                       long buildDate, String filePath, long fileSize) throws Exception {
        // The row is matched by id and every other column is overwritten with these arguments;
        // versionName and filePath must not be null because their columns are NOT NULL.
        ApkDataEntity entity = new ApkDataEntity(id,
                fileType,

                modelName,

                versionName,

                buildDate,

                filePath,

                fileSize);

        mDaoSession.getApkDataEntityDao().update(entity);
    }

    public void updateBatch(List<ApkDataEntity> entities) throws Exception {
        mDaoSession.getApkDataEntityDao().updateInTx(entities);
    }

    public ApkDataEntity query(long pk) throws Exception {
        // The session routes this to ApkDataEntityDao through the class registered in DaoSession,
        // and it returns null when no row has that key.
        return mDaoSession.load(ApkDataEntity.class, pk);
    }

    public List<ApkDataEntity> queryByGreendaoModelName() throws Exception {
        // LIKE with no wildcard matches MODEL_NAME equal to greendao, ignoring ASCII case in
        // SQLite.
        return mDaoSession.getApkDataEntityDao().queryBuilder()
                .where(ApkDataEntityDao.Properties.ModelName.like("greendao")).build().list();
    }

    /**
     * 总数
     */
    public long countByGreendaoModelName(long pk) throws Exception {
        // Counts in SQL the same rows that queryByGreendaoModelName lists, without loading any
        // entities.
        return mDaoSession.getApkDataEntityDao().queryBuilder()
                .where(ApkDataEntityDao.Properties.ModelName.like("greendao")).buildCount().count();
    }

    /**
     * Returns the version name of the first entry whose model name matches, or null.
     */
    public String queryVersionNameByModelName(String model) throws Exception {
        Cursor cursor = null;
        String version = null;
        try {
            // model is used as a LIKE pattern, so % and _ inside it act as wildcards and matching
            // ignores ASCII case.
            cursor = mDaoSession.getApkDataEntityDao().queryBuilder()
                    .where(ApkDataEntityDao.Properties.ModelName.like(model)).buildCursor().query();
            // The break makes the loop read only the first row; with no rows, version stays null.
            while (cursor.moveToNext()) {
                version = cursor.getString(cursor.getColumnIndex(ApkDataEntityDao.Properties.VersionName.columnName));
                break;
            }
            return version;
        } finally {
            // Closing in finally releases the cursor even when the query or the column lookup
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void queryAll() {
        List<ApkDataEntity> collections = mDaoSession.loadAll(ApkDataEntity.class);

        collections = mDaoSession.queryBuilder(ApkDataEntity.class).build().list();

        collections = mDaoSession.getApkDataEntityDao().queryBuilder().build().list();

        collections = mDaoSession.getApkDataEntityDao().loadAll();
    }
}
