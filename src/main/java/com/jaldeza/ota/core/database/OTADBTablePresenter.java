/*
 * Converts OTA update records between the OTABean form used by callers and the OTADataEntity rows
 * of a greenDAO table, and runs inserts, updates, deletes and lookups on that table through a
 * DaoSession given at construction. Writes copy every bean field into a fresh entity and turn the
 * enum fields into ordinals. Reads do the reverse with values()[ordinal], working either from
 * loaded entities or column by column from a cursor. The model name serves as the lookup key:
 * isExist and getId find the row for a name, and delete, updateOrInsert and updateBatch rely on
 * getId to target that row's autoincrement id.
 */
package com.jaldeza.ota.core.database;

import android.database.Cursor;
import android.util.Log;

import com.jaldeza.ota.core.parse.data.DownloadState;
import com.jaldeza.ota.core.parse.data.OTABean;
import com.jaldeza.ota.core.parse.data.PushAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The software for the class greenDao operation.
 */
public class OTADBTablePresenter {
    /**
     * Log tag shared by every debug message in this class.
     */
    private static final String TAG = "OTAService-DB";

    /**
     * Session supplied by the caller; every method reaches the table through it, and this class
     * neither opens nor closes it.
     */
    private DaoSession mDaoSession;

    /**
     * OTADBTablePresenter构造函数
     * @param daoSession
     */
    public OTADBTablePresenter(DaoSession daoSession){
        mDaoSession = daoSession;
    }

    /**
     * 插入单条数据
     * @param data
     */
    public void insert(OTABean data) throws Exception{
        String modelName = data.getModelName();
        long buildDate = data.getBuildDate();
        String versionName = data.getVersionName();
        String downloadUrl = data.getDownloadUrl();
        String downloadFilePath = data.getDownloadFilePath();
        long fileTotalSize = data.getFileTotalSize();
        long fileDownloadSize = data.getFileDownloadSize();
        // Enums are stored as their ordinal, so reordering or inserting constants in DownloadState
        // or PushAction changes what existing rows decode to on read.
        int downloadState = data.getDownloadState().ordinal();
        int fileType = data.getFileType();
        int updateType = data.getUpdateType();
        boolean wipeData = data.isWipeData();
        boolean wipeMedia = data.isWipeMedia();
        String md5 = data.getMd5();
        String packageName = data.getPackageName();
        int pushAction = data.getPushAction().ordinal();
        boolean needDelete = data.isNeedDelete();
        boolean needUpdate = data.isNeedUpdate();
        // The null id leaves the key to the autoincrement column, so each call produces a row with
        // a newly assigned id.
        OTADataEntity entity = new OTADataEntity(null, modelName, buildDate, versionName, downloadUrl, downloadFilePath,fileTotalSize,fileDownloadSize,
                downloadState,fileType,updateType,wipeData,wipeMedia,md5,packageName,pushAction,needDelete,needUpdate);
        // With no key set, insertOrReplace adds a new row. The entity declares no unique
        // constraint on the model name, so inserting one model twice leaves two rows, and lookups
        // by name then act on the first exact match the cursor returns.
        mDaoSession.getOTADataEntityDao().insertOrReplace(entity) ;
    }

    /**
     * 批量插入数据
     * @param datas
     */
    public void insertBatch(List<OTABean> datas) throws Exception{
        List<OTADataEntity> entityList = null;
        // A null or empty list leaves entityList null, which the check below turns into an early
        // return with no database call.
        if(datas != null && datas.size() > 0){
            entityList = new ArrayList<>();
            for(OTABean data :datas){
                String modelName = data.getModelName();
                long buildDate = data.getBuildDate();
                String versionName = data.getVersionName();
                String downloadUrl = data.getDownloadUrl();
                String downloadFilePath = data.getDownloadFilePath();
                long fileTotalSize = data.getFileTotalSize();
                long fileDownloadSize = data.getFileDownloadSize();
                int downloadState = data.getDownloadState().ordinal();
                int fileType = data.getFileType();
                int updateType = data.getUpdateType();
                boolean wipeData = data.isWipeData();
                boolean wipeMedia = data.isWipeMedia();
                String md5 = data.getMd5();
                String packageName = data.getPackageName();
                int pushAction = data.getPushAction().ordinal();
                boolean needDelete = data.isNeedDelete();
                boolean needUpdate = data.isNeedUpdate();
                OTADataEntity entity = new OTADataEntity(null, modelName, buildDate, versionName, downloadUrl, downloadFilePath,fileTotalSize,fileDownloadSize,
                        downloadState,fileType,updateType,wipeData,wipeMedia,md5,packageName,pushAction,needDelete,needUpdate);
                entityList.add(entity);
            }
        }

        if(null == entityList){
            return;
        }
        // All rows are written inside one transaction, so an exception part way through leaves
        // none of the batch stored.
        mDaoSession.getOTADataEntityDao().insertInTx(entityList);

    }

    /**
     *  根据modelName删除数据.
     * @throws Exception
     */
    public void delete(String modelName) throws Exception{
        // Looks up the row key by exact model name. If no row matches, nothing is deleted.
        Long id = getId(modelName);
        Log.d(TAG, "delete "+modelName);
        if (id != null) {
            mDaoSession.getOTADataEntityDao().deleteByKey(id);
        }
    }

    /**
     * row删除数据.
     * @throws Exception
     */
    public void deleteByKey(Long id) throws Exception{
        // Deletes by autoincrement key directly, without any name lookup; a key that matches no
        // row deletes nothing.
        mDaoSession.getOTADataEntityDao().deleteByKey(id);
    }

    /**
     * 批量row删除数据.
     * @throws Exception
     */
    public void deleteBatchByKey(List<Long> dataList) throws Exception{
        // All listed keys are removed inside a single transaction.
        mDaoSession.getOTADataEntityDao().deleteByKeyInTx(dataList);
    }

    /**
     * 全表删除数据.
     * @throws Exception
     */
    public void deleteAll() throws Exception{
        // Removes every row in the table, whatever its model name or flags.
        mDaoSession.getOTADataEntityDao().deleteAll();
    }

    /**
     * 更新或插入单条数据
     * @param data
     */
    public void updateOrInsert(OTABean data) throws Exception{

        String modelName = data.getModelName();
        long buildDate = data.getBuildDate();
        String versionName = data.getVersionName();
        String downloadUrl = data.getDownloadUrl();
        String downloadFilePath = data.getDownloadFilePath();
        long fileTotalSize = data.getFileTotalSize();
        long fileDownloadSize = data.getFileDownloadSize();
        int downloadState = data.getDownloadState().ordinal();
        int fileType = data.getFileType();
        int updateType = data.getUpdateType();
        boolean wipeData = data.isWipeData();
        boolean wipeMedia = data.isWipeMedia();
        String md5 = data.getMd5();
        String packageName = data.getPackageName();
        // Unlike the other writers, this one defaults a missing push action to the ordinal of
        // PushAction.INVALID, so a bean without one can still be stored.
        int pushAction = PushAction.INVALID.ordinal();
        if(data.getPushAction() != null){
            pushAction =  data.getPushAction().ordinal();
        }
        boolean needDelete = data.isNeedDelete();
        boolean needUpdate = data.isNeedUpdate();
        OTADataEntity entity = new OTADataEntity(null, modelName, buildDate, versionName, downloadUrl, downloadFilePath,fileTotalSize,fileDownloadSize,
                downloadState,fileType,updateType,wipeData,wipeMedia,md5,packageName,pushAction,needDelete,needUpdate);

        // The existence check and getId each run their own query on the name. Copying the found id
        // into the entity makes update overwrite every data column of that row; for example,
        // stored row 7 for model "X" gets all 17 data columns replaced by the bean's values.
        if(isExist(modelName)){
            Log.d(TAG,"updateOrInsert update");
            entity.setId(getId(modelName));
            mDaoSession.getOTADataEntityDao().update(entity);
        }else{
            Log.d(TAG,"updateOrInsert insertOrReplace");
            // No row carries this exact name, so the null id makes this add a new row.
            mDaoSession.getOTADataEntityDao().insertOrReplace(entity);
        }
    }

    /**
     * 批量更新数据
     * @param datas
     */
    public void updateBatch(List<OTABean> datas) throws Exception{

        List<OTADataEntity> entityList = null;
        // As in insertBatch, null or empty input returns before any database call.
        if(datas != null && datas.size() > 0){
            entityList = new ArrayList<>();
            for(OTABean data :datas){
                String modelName = data.getModelName();
                long buildDate = data.getBuildDate();
                String versionName = data.getVersionName();
                String downloadUrl = data.getDownloadUrl();
                String downloadFilePath = data.getDownloadFilePath();
                long fileTotalSize = data.getFileTotalSize();
                long fileDownloadSize = data.getFileDownloadSize();
                int downloadState = data.getDownloadState().ordinal();
                int fileType = data.getFileType();
                int updateType = data.getUpdateType();
                boolean wipeData = data.isWipeData();
                boolean wipeMedia = data.isWipeMedia();
                String md5 = data.getMd5();
                String packageName = data.getPackageName();
                int pushAction = data.getPushAction().ordinal();
                boolean needDelete = data.isNeedDelete();
                boolean needUpdate = data.isNeedUpdate();
                OTADataEntity entity = new OTADataEntity(null, modelName, buildDate, versionName, downloadUrl, downloadFilePath,fileTotalSize,fileDownloadSize,
                        downloadState,fileType,updateType,wipeData,wipeMedia,md5,packageName,pushAction,needDelete,needUpdate);
                // As in updateOrInsert, the existing row's id makes the update overwrite that row.
                entity.setId(getId(modelName));
                entityList.add(entity);
            }
        }

        if(null == entityList){
            return;
        }
        // Each entity is written to the row its id names, all inside one transaction.
        mDaoSession.getOTADataEntityDao().updateInTx(entityList);

    }

    /**
     * 根据rowId查询数据
     * @param rowId
     * @return
     */
    public OTABean query(long rowId) throws Exception{

        // load looks the row up by primary key and gives null when none matches, in which case
        // this method returns null.
        OTADataEntity data = mDaoSession.load(OTADataEntity.class, rowId);
        OTABean bean = null;
        if(data != null) {
            bean = new OTABean();
            bean.setModelName(data.getModelName());
            bean.setBuildDate(data.getBuildDate());
            bean.setVersionName(data.getVersionName());
            bean.setDownloadUrl(data.getDownloadUrl());
            bean.setDownloadFilePath(data.getDownloadFilePath());
            bean.setFileTotalSize(data.getFileTotalSize());
            bean.setFileDownloadSize(data.getFileDownloadSize());
            // Ordinals index straight into values(), so a stored value outside the enum's range
            // throws ArrayIndexOutOfBoundsException instead of yielding a bean.
            bean.setDownloadState(DownloadState.values()[data.getDownloadState()]);
            bean.setFileType(data.getFileType());
            bean.setUpdateType(data.getUpdateType());
            bean.setWipeData(data.getWipeData());
            bean.setWipeMedia(data.getWipeMedia());
            bean.setMd5(data.getMd5());
            bean.setPackageName(data.getPackageName());
            bean.setPushAction(PushAction.values()[data.getPushAction()]);
            bean.setNeedDelete(data.getNeedDelete());
            bean.setNeedUpdate(data.getNeedUpdate());
        }

        return bean;
    }

    /**
     * 查询数据表中所有数据
     * @return
     */
    public List<OTABean> queryAllData() throws Exception{
        // Every row is read in one pass, and each is mapped to a new bean field by field.
        List<OTADataEntity> datas = mDaoSession.getOTADataEntityDao().loadAll();
        List<OTABean> dataList = null;
        // An empty table yields null rather than an empty list, so callers must check for null
        // before iterating.
        if(datas != null && datas.size() > 0){
            dataList = new ArrayList<>();

            for(OTADataEntity data: datas) {
                OTABean bean = new OTABean();
                bean.setModelName(data.getModelName());
                bean.setBuildDate(data.getBuildDate());
                bean.setVersionName(data.getVersionName());
                bean.setDownloadUrl(data.getDownloadUrl());
                bean.setDownloadFilePath(data.getDownloadFilePath());
                bean.setFileTotalSize(data.getFileTotalSize());
                bean.setFileDownloadSize(data.getFileDownloadSize());
                bean.setDownloadState(DownloadState.values()[data.getDownloadState()]);
                bean.setFileType(data.getFileType());
                bean.setUpdateType(data.getUpdateType());
                bean.setWipeData(data.getWipeData());
                bean.setWipeMedia(data.getWipeMedia());
                bean.setMd5(data.getMd5());
                bean.setPackageName(data.getPackageName());
                bean.setPushAction(PushAction.values()[data.getPushAction()]);
                bean.setNeedDelete(data.getNeedDelete());
                bean.setNeedUpdate(data.getNeedUpdate());
                dataList.add(bean);
            }
        }

        return dataList;
    }

    /*
    * 通过modelName查询数据
    * @param modelName
    * @return
     */
    public OTABean queryDataByModelName(String modelName) throws Exception{

        Cursor cursor = null;
        OTABean bean = null;
        // The try/finally closes the cursor whether the read succeeds or throws.
        try {
           //对其中的一个列，进行查询，即像modeName查询
            cursor = mDaoSession.getOTADataEntityDao().queryBuilder()
                        .where(OTADataEntityDao.Properties.ModelName.eq(modelName)).buildCursor().query();
            // Only the first matching row is read; further rows with the same name are ignored,
            // and no match gives a null result.
            if(cursor.moveToNext()){
                bean = new OTABean();
                // Column positions are resolved through the DAO's column names rather than fixed
                // indexes, so they follow the generated schema.
                long buildDate = cursor.getLong(cursor.getColumnIndex(OTADataEntityDao.Properties.BuildDate.columnName));
                String versionName = cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.VersionName.columnName));
                String downloadUrl = cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.DownloadUrl.columnName));
                String downloadFilePath = cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.DownloadFilePath.columnName));
                long fileTotalSize = cursor.getLong(cursor.getColumnIndex(OTADataEntityDao.Properties.FileTotalSize.columnName));
                long fileDownloadSize = cursor.getLong(cursor.getColumnIndex(OTADataEntityDao.Properties.FileDownloadSize.columnName));
                int downloadState = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.DownloadState.columnName));
                int fileType = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.FileType.columnName));
                int updateType = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.UpdateType.columnName));
                int wipeData = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.WipeData.columnName));
                int wipeMedia = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.WipeMedia.columnName));
                String md5 = cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.Md5.columnName));
                String packageName = cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.PackageName.columnName));
                int pushAction = cursor .getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.PushAction.columnName));
                int needDelete = cursor .getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.NeedDelete.columnName));
                int needUpdate = cursor .getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.NeedUpdate.columnName));

                // The query matches the model name exactly, so the caller's argument is the stored
                // name.
                bean.setModelName(modelName);
                bean.setBuildDate(buildDate);
                bean.setVersionName(versionName);
                bean.setDownloadUrl(downloadUrl);
                bean.setDownloadFilePath(downloadFilePath);
                bean.setFileTotalSize(fileTotalSize);
                bean.setFileDownloadSize(fileDownloadSize);
                bean.setDownloadState(DownloadState.values()[downloadState]);
                bean.setFileType(fileType);
                bean.setUpdateType(updateType);
                // Boolean columns come back from the cursor as integers, and only 1 reads as true.
                bean.setWipeData(wipeData == 1);
                bean.setWipeMedia(wipeMedia == 1);
                bean.setMd5(md5);
                bean.setPackageName(packageName);
                // A stored ordinal of 2, for instance, maps back to the third PushAction constant;
                // the same indexing applies to DownloadState above.
                bean.setPushAction(PushAction.values()[pushAction]);
                bean.setNeedDelete(needDelete == 1);
                bean.setNeedUpdate(needUpdate == 1);

                Log.d(TAG,"queryDataByModelName find data "+bean.getModelName());
            }else{
                Log.d(TAG,"queryDataByModelName haven't find any data ,return null.");
            }

        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bean;

    }

    /*
   * 判断modelName对应的数据是否存在
   * @param modelName
   * @return
    */
    public boolean isExist(String modelName) throws Exception{

        Cursor cursor = null;
        boolean isExist = false;
        String tempModelName = null;
        try {
            // LIKE can match more than the exact name, because SQLite's LIKE ignores ASCII case
            // and treats % and _ as wildcards. For example, "ab_c" also matches a stored "abXc",
            // and "ABC" matches "abc", so the loop below confirms a case-sensitive exact match
            // before reporting true.
            cursor = mDaoSession.getOTADataEntityDao().queryBuilder()
                    .where(OTADataEntityDao.Properties.ModelName.like(modelName)).buildCursor().query();
            while(cursor.moveToNext()){
                tempModelName = cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.ModelName.columnName));
                // Rows whose name is null or empty are skipped, and the first exact match ends the
                // loop early.
                if(tempModelName != null && !tempModelName.equals("") && tempModelName.equals(modelName)){
                    isExist = true;
                    break;
                }

            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // False when no row's name equals modelName exactly, including when the LIKE query returns
        // no rows at all.
        return isExist;

    }

    /**
     *  通过根据modelName查询row ID.
     * @throws Exception
     */
    public Long getId(String modelName) throws Exception{
        Long id = null;
        Cursor cursor = null;
        String tempModelName = null;
        try {
            // Uses the same LIKE-then-exact filtering as isExist, so both agree on which names
            // count as present and updateOrInsert finds an id whenever isExist said true.
            cursor = mDaoSession.getOTADataEntityDao().queryBuilder()
                    .where(OTADataEntityDao.Properties.ModelName.like(modelName)).buildCursor().query();
            while(cursor.moveToNext()){
                tempModelName = cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.ModelName.columnName));

                if(tempModelName != null && !tempModelName.equals("") && tempModelName.equals(modelName)){
                    // The id of the first exact match is returned. With no match the result stays
                    // null, which delete treats as nothing to remove.
                    id = cursor.getLong(cursor.getColumnIndex(OTADataEntityDao.Properties.Id.columnName));
                    break;
                }

            }

        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return id;
    }

    /**
     * 查找所有 table style is needDelete = true
     * @return
     * @throws Exception
     */
    public List<OTABean> queryDataByNeedDelete() throws Exception{
        Cursor cursor = null;
        OTABean bean = null;
        List<OTABean> dataList = null;
        try {
            // needDelete is stored as an integer, so eq(1) selects the rows whose flag is true.
            cursor = mDaoSession.getOTADataEntityDao().queryBuilder()
                    .where(OTADataEntityDao.Properties.NeedDelete.eq(1)).buildCursor().query();
            while(cursor.moveToNext()) {
                // The list is created only once a row is found, so a table with no flagged rows
                // yields null, not an empty list.
                if(dataList == null){
                    dataList = new ArrayList<>();
                }
                bean = new OTABean();
                // Unlike queryDataByModelName, the model name is read from the row here, because
                // the query did not filter on it.
                String modelName = cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.ModelName.columnName));
                long buildDate = cursor.getLong(cursor.getColumnIndex(OTADataEntityDao.Properties.BuildDate.columnName));
                String versionName =
                        cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.VersionName.columnName));
                String downloadUrl =
                        cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.DownloadUrl.columnName));
                String downloadFilePath =
                        cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.DownloadFilePath.columnName));
                long fileTotalSize = cursor.getLong(cursor.getColumnIndex(OTADataEntityDao.Properties.FileTotalSize.columnName));
                long fileDownloadSize = cursor.getLong(cursor.getColumnIndex(OTADataEntityDao.Properties.FileDownloadSize.columnName));
                int downloadState = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.DownloadState.columnName));
                int fileType = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.FileType.columnName));
                int updateType = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.UpdateType.columnName));
                int wipeData = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.WipeData.columnName));
                int wipeMedia = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.WipeMedia.columnName));
                String md5 = cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.Md5.columnName));
                String packageName =
                        cursor.getString(cursor.getColumnIndex(OTADataEntityDao.Properties.PackageName.columnName));
                int pushAction = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.PushAction.columnName));
                int needDelete = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.NeedDelete.columnName));
                int needUpdate = cursor.getInt(cursor.getColumnIndex(OTADataEntityDao.Properties.NeedUpdate.columnName));

                bean.setModelName(modelName);
                bean.setBuildDate(buildDate);
                bean.setVersionName(versionName);
                bean.setDownloadUrl(downloadUrl);
                bean.setDownloadFilePath(downloadFilePath);
                bean.setFileTotalSize(fileTotalSize);
                bean.setFileDownloadSize(fileDownloadSize);
                bean.setDownloadState(DownloadState.values()[downloadState]);
                bean.setFileType(fileType);
                bean.setUpdateType(updateType);
                bean.setWipeData(wipeData == 1);
                bean.setWipeMedia(wipeMedia == 1);
                bean.setMd5(md5);
                bean.setPackageName(packageName);
                bean.setPushAction(PushAction.values()[pushAction]);
                bean.setNeedDelete(needDelete == 1);
                bean.setNeedUpdate(needUpdate == 1);
                // Each flagged row becomes one bean, added in the order the cursor returns them.
                dataList.add(bean);
            }

        } finally {
            if (cursor != null) {
                // Closing in finally releases the cursor even when decoding a row throws part way
                // through the loop.
                cursor.close();
            }
        }

        return dataList;
    }
}
