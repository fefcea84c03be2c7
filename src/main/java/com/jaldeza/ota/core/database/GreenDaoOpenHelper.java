package com.jaldeza.ota.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Open helper for ota.db; the tables come from DaoMaster.OpenHelper.
 */
public class GreenDaoOpenHelper extends DaoMaster.OpenHelper {
    public GreenDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
