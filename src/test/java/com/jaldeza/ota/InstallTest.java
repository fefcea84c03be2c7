/*
 * Checks the manual install step through the update interface at index 3. A type-1 entry is
 * downloaded on request, then handed to the shadow recovery under a fixed name. A model with no
 * entry, or with no downloaded file, is refused with 205.
 */
package com.jaldeza.ota;

import static com.jaldeza.ota.TestHost.MODEL;
import static com.jaldeza.ota.TestHost.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldeza.ota.api.IUpdate;
import com.jaldeza.ota.core.database.DatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Job 8: handing the package to the box to install. */
public class InstallTest extends HostTest {

    @Test
    public void aDownloadedPackageGoesThroughTheBoxInstallPathAsUpdateZip() throws Exception {
        start(entry("fw.zip", MODEL, 1, 2000, "0", "0"));
        listener.await(306);
        manager.getDownload(1).startDownload(MODEL);
        listener.await(7);
        // The install is started only after message 7 has been awaited.
        manager.getUpdate(3).startUpdate(MODEL);

        listener.await(206);
        listener.await(207);
        TestHost.eventually(() -> ShadowRecoverySystem.installed != null);
        assertTrue(logged("CAUpdateFile Check Success!"));
        // Recovery receives update.zip in external storage rather than the served name. After the
        // install, fw.zip is gone and the row is marked need-delete, the flag OTAReceiverTest
        // shows being cleared at boot.
        assertEquals(downloaded("update.zip"), ShadowRecoverySystem.installed);
        assertTrue(downloaded("update.zip").exists());
        assertFalse(downloaded("fw.zip").exists());
        assertTrue(DatabaseManager.getInstance().getOTADBPresenter().queryDataByModelName(MODEL).isNeedDelete());
    }

    @Test
    public void aModelWithoutEntryOrFileIsRefused() throws Exception {
        IUpdate update = start(entry("fw.zip", MODEL, 1, 2000, "0", "0")).getUpdate(3);
        listener.await(306);

        update.startUpdate("OTHER_MODEL");
        listener.await(205);
        // The catalog's own model is refused too, because only 306 was awaited and nothing was
        // downloaded.
        update.startUpdate(MODEL);
        listener.await(205);
    }

    /**
     * Scans the log lines Robolectric captured; lines with a null message are skipped.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }
}
