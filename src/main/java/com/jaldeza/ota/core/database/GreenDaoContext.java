package com.jaldeza.ota.core.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Context that places the database at the path Database chose instead of the app's databases
 * folder.
 */
public class GreenDaoContext extends ContextWrapper {
    private final String mDbPath;

    public GreenDaoContext(Context base, String dbPath) {
        super(base);
        mDbPath = dbPath;
    }

    @Override
    public File getDatabasePath(String name) {
        return new File(mDbPath);
    }

    /**
     * Older SQLiteOpenHelper versions open through the context instead of getDatabasePath.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
