package com.jaldeza.ota.core.database;

import android.content.Context;

/**
 * Process-wide holder of the OTA database. init must run first; until then both presenters are
 * null.
 */
public class DatabaseManager {

    private static volatile DatabaseManager instance = null;
    private Database mDatabase = null;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (mDatabase == null) {
            // Assigned before init runs, because the APK scan inside init reads the presenters
            // back through this manager.
            mDatabase = new Database(context);
            mDatabase.init();
        }
    }

    public OTADBTablePresenter getOTADBPresenter() {
        return mDatabase == null ? null : mDatabase.getOTADBPresenter();
    }

    public ApkDBTablePresenter getApkDBPresenter() {
        return mDatabase == null ? null : mDatabase.getApkDBPresenter();
    }
}
