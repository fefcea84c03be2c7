/*
 * Tests the check interface at index 2 on a package downloaded through the real path. An untouched
 * file passes with 103 and stays in place. A changed or deleted file fails with 102, whose text
 * gives the reason. On either failure the model's database row is removed.
 */
package com.jaldeza.ota;

import static com.jaldeza.ota.TestHost.MODEL;
import static com.jaldeza.ota.TestHost.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldeza.ota.api.ICheck;
import com.jaldeza.ota.core.database.DatabaseManager;

import org.junit.Test;

import java.io.RandomAccessFile;

/** Job 7: the MD5 check of a downloaded package. */
public class Md5CheckTest extends HostTest {

    /**
     * Shared setup for every test: start, wait for 306, request the download, wait for 7, then
     * return the check interface.
     */
    private ICheck downloaded() throws Exception {
        start(entry("fw.zip", MODEL, 1, 2000, "0", "0"));
        listener.await(306);
        manager.getDownload(1).startDownload(MODEL);
        listener.await(7);
        return manager.getCheck(2);
    }

    @Test
    public void theDownloadedFilePasses() throws Exception {
        downloaded().startCheck(MODEL);

        listener.await(103);
        assertTrue(downloaded("fw.zip").exists());
    }

    @Test
    public void aChangedFileFailsAndIsRemovedWithItsRow() throws Exception {
        ICheck check = downloaded();
        try (RandomAccessFile file = new RandomAccessFile(downloaded("fw.zip"), "rw")) {
            // read() moves the pointer from 10 to 11, so byte 10's value with all bits flipped is
            // written at offset 11.
            file.seek(10);
            file.write(file.read() ^ 0xff);
        }
        check.startCheck(MODEL);

        assertEquals("MD5 does not match!", listener.await(102).text);
        // The file and the row are removed off the test thread, so the test polls for both.
        TestHost.eventually(() -> !downloaded("fw.zip").exists()
                && !DatabaseManager.getInstance().getOTADBPresenter().isExist(MODEL));
    }

    @Test
    public void aMissingFileFails() throws Exception {
        ICheck check = downloaded();
        // The file is deleted after the download has finished but before the check runs.
        downloaded("fw.zip").delete();
        check.startCheck(MODEL);

        assertEquals("OTA file does not exist!", listener.await(102).text);
        // Only the row is checked here, since the test deleted the file itself.
        TestHost.eventually(() -> !DatabaseManager.getInstance().getOTADBPresenter().isExist(MODEL));
    }
}
