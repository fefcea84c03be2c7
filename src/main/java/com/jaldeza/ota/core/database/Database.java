/*
 * Opens the OTA database once and exposes two table presenters that share one DaoSession, along
 * with a local APK scanner. init must run before the getters, which return null until then.
 */
package com.jaldeza.ota.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jaldeza.ota.core.apk.LocalApkScan;

import java.io.File;

public class Database {
    public static final String DB_NAME = "ota.db";
    private OTADBTablePresenter otadbTablePresenter;
    private DaoSession daoSession;
    private LocalApkScan localApkScan;

    private Context mContext;

    /**
     * Guards initDatabase, so repeated init calls keep the first session instead of opening the
     * database again.
     */
    private boolean hadInitDatabase = false;

    public Database(Context context){
        mContext = context;
    }

    public void init(){
        // The database is opened before the scanner is created.
        initDatabase();
        initAppList();
    }

    private void initAppList(){
        if(localApkScan == null){
            localApkScan = new LocalApkScan(mContext);
        }
    }

    public ApkDBTablePresenter getApkDBPresenter() {
        return apkDBTablePresenter;
    }

    private ApkDBTablePresenter apkDBTablePresenter;

    public OTADBTablePresenter getOTADBPresenter() {
        return otadbTablePresenter;
    }

    private void initDatabase(){
        if (hadInitDatabase) {
            Log.d("OTAService-Init", "Don't init database again.");
            return;
        }
        // The flag is set before the database is opened, so a second call returns early even if
        // this one throws later.
        hadInitDatabase = true;
        GreenDaoOpenHelper helper = new GreenDaoOpenHelper(new GreenDaoContext(mContext, getDBPath()), DB_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // Both presenters get this one session, so they share its identity-scope cache.
        daoSession = daoMaster.newSession();
        try{
            apkDBTablePresenter = new ApkDBTablePresenter(daoSession);
            otadbTablePresenter = new OTADBTablePresenter(daoSession);
            Log.d("OTAService-Init", "init database");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getDBPath(){
        // For a files directory of /data/files, this gives /data/files/database, and the method
        // returns /data/files/database/ota.db.
        String dbPath = mContext.getFilesDir() + File.separator + "database";
        File dbFile = new File(dbPath);
        // mkdir creates only this last directory and relies on the files directory already
        // existing.
        if(!dbFile.exists()){
            dbFile.mkdir();
        }
        return dbPath + File.separator + DB_NAME;
    }
}
