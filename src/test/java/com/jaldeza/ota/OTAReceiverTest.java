/*
 * Checks the boot receivers: both boot actions start a catalog check against the served entries.
 * The standard action also registers a time-tick receiver and removes packages left by an earlier
 * install, together with their rows.
 */
package com.jaldeza.ota;

import static com.jaldeza.ota.TestHost.MODEL;
import static com.jaldeza.ota.TestHost.entry;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldeza.ota.core.database.DatabaseManager;
import com.jaldeza.ota.core.database.OTADBTablePresenter;
import com.jaldeza.ota.core.parse.data.DownloadState;
import com.jaldeza.ota.core.parse.data.OTABean;

import org.junit.Test;

import java.io.File;

/** Job 2: boot start. */
public class OTAReceiverTest extends HostTest {

    @Test
    public void bootRegistersTheTimerRemovesInstalledFilesAndChecks() throws Exception {
        serve(entry("fw.zip", MODEL, 1, 2000, "0", "0"));
        File old = downloaded("old.zip");
        File updateZip = downloaded("update.zip");
        old.createNewFile();
        updateZip.createNewFile();
        // A COMPLETE row flagged need-delete, pointing at old.zip, stands for an installed
        // package.
        OTABean installed = new OTABean();
        installed.setModelName("OLD_MODEL");
        installed.setDownloadFilePath(old.getPath());
        installed.setDownloadState(DownloadState.COMPLETE);
        installed.setNeedDelete(true);
        OTADBTablePresenter table = DatabaseManager.getInstance().getOTADBPresenter();
        table.updateOrInsert(installed);

        // After one idle, the boot broadcast must have registered the tick receiver and deleted
        // old.zip, update.zip and the OLD_MODEL row.
        app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
        TestHost.idle();

        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(Intent.ACTION_TIME_TICK)));
        assertFalse(old.exists());
        assertFalse(updateZip.exists());
        assertFalse(table.isExist("OLD_MODEL"));
        // The check runs off the main thread, so the test polls until the server has seen exactly
        // one GET /ota.
        TestHost.eventually(() -> requests("GET /ota") == 1);
    }

    @Test
    public void theVendorBootActionStartsToo() throws Exception {
        serve(entry("fw.zip", MODEL, 1, 2000, "0", "0"));
        // The second boot action alone also leads to one GET /ota.
        app.sendBroadcast(new Intent("com.xbh.android.BOOT_COMPLETED"));
        TestHost.idle();

        TestHost.eventually(() -> requests("GET /ota") == 1);
    }
}
