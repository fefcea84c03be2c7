/*
 * Restarts the app without the HostTest base, then opens its SQLite file read-only. It checks that
 * both tables exist and that the APK table holds one row built from the board model.
 */
package com.jaldeza.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Job 1: the app starts from its manifest. */
@RunWith(RobolectricTestRunner.class)
public class OTAApplicationTest {

    @Test
    public void startOpensTheDatabaseAndWritesWhitelistedAppsToTheApkTable() {
        OTAApplication app = (OTAApplication) RuntimeEnvironment.getApplication();
        TestHost.restart(app);

        // The database file lives in the app's files directory under database/ota.db.
        File db = new File(app.getFilesDir(), "database/ota.db");
        assertTrue(db.isFile());
        SQLiteDatabase sqlite = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor tables = sqlite.rawQuery("SELECT name FROM sqlite_master WHERE name IN (?, ?)",
                new String[]{"APK_DATA_ENTITY", "OTADATA_ENTITY"});
             Cursor apk = sqlite.rawQuery("SELECT MODEL_NAME, VERSION_NAME FROM APK_DATA_ENTITY", null)) {
            assertEquals(2, tables.getCount());
            assertTrue(apk.moveToFirst());
            assertEquals(1, apk.getCount());
            // The expected name joins the model's first and fourth underscore-separated parts: for
            // DEMO_MODEL_V100_1024M_4G_55_001 it is "ota_DEMO_1024M".
            assertEquals("ota_" + TestHost.MODEL.split("_")[0] + "_" + TestHost.MODEL.split("_")[3], apk.getString(0));
            assertEquals("1.0", apk.getString(1));
        } finally {
            // The cursors are closed by try-with-resources before the database is closed here.
            sqlite.close();
        }
    }
}
