/*
 * Tests downloading through IDownload after a good check. Each test starts from one served
 * firmware entry, sends the Ethernet broadcast, then starts, pauses or resumes the download and
 * waits for listener codes. The bytes on disk are compared with the file the server holds. The
 * server's request list shows whether the file was fetched and how. Failures are told apart by the
 * text of message 6.
 */
package com.jaldeza.ota;

import static com.jaldeza.ota.TestHost.MODEL;
import static com.jaldeza.ota.TestHost.entry;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jaldeza.ota.api.IDownload;
import com.jaldeza.ota.core.download.ThreadPoolManager;
import com.jaldeza.ota.core.parse.data.DownloadState;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/** Job 6: downloading the package. */
public class DownloadTest extends HostTest {

    /**
     * Shared setup: a check that ends in 306, then the Ethernet broadcast, after which
     * getDownload(1) is handed back.
     */
    private IDownload ready() throws Exception {
        start(entry("fw.zip", MODEL, 1, 2000, "0", "0"));
        listener.await(306);
        TestHost.ethernet(app, 14);
        return manager.getDownload(1);
    }

    private byte[] served() throws Exception {
        return Files.readAllBytes(new File(app.getCacheDir(), "server/fw.zip").toPath());
    }

    @Test
    public void aDownloadChecksSpaceReportsProgressAndEndsWithTheServedFile() throws Exception {
        IDownload download = ready();
        download.startDownload(MODEL);

        // A full download sends 9, then 2, then 7, in that order.
        listener.await(9);
        listener.await(2);
        listener.await(7);
        assertArrayEquals(served(), Files.readAllBytes(downloaded("fw.zip").toPath()));
        assertEquals(DownloadState.COMPLETE.ordinal(), download.getDownloadState(MODEL));
        assertTrue(download.isDownloadComplete(MODEL));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "android.ota.download.complete".equals(i.getAction())));

        // Counting file fetches around a second start shows that a completed download reports 7
        // without fetching again.
        long fileRequests = requests("GET /files/");
        download.startDownload(MODEL);
        listener.await(7);
        assertEquals(fileRequests, requests("GET /files/"));
    }

    @Test
    public void aPausedDownloadResumesFromTheBytesOnDiskWithARangeRequest() throws Exception {
        IDownload download = ready();
        byte[] served = served();
        // Places the first 1000 served bytes on disk as a partial file.
        Files.write(downloaded("fw.zip").toPath(), Arrays.copyOf(served, 1000));
        CountDownLatch hold = new CountDownLatch(1);
        // Tasks that block on the latch are queued ahead of the download so that it has not run
        // when pauseDownload is called. countDown then frees them.
        for (int i = 0; i < 3; i++) {
            ThreadPoolManager.getInstance().execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }

        download.startDownload(MODEL);
        download.pauseDownload(MODEL);
        hold.countDown();
        listener.await(3);
        assertEquals(DownloadState.PAUSE.ordinal(), download.getDownloadState(MODEL));
        // The pause leaves the partial file untouched at 1000 bytes.
        assertEquals(1000, downloaded("fw.zip").length());

        download.resumeDownload(MODEL);
        listener.await(4);
        listener.await(7);
        // The resume asks only for the rest of the file, from byte 1000 on, and the joined file
        // equals the served one.
        assertTrue(server.requests.contains("GET /files/fw.zip Range: bytes=1000-"));
        assertArrayEquals(served, Files.readAllBytes(downloaded("fw.zip").toPath()));
    }

    @Test
    public void aDownloadThatCannotBeWrittenGivesUpAndCanBeResumedOnceFixed() throws Exception {
        IDownload download = ready();
        // A directory at the target path keeps the file from being written.
        downloaded("fw.zip").mkdirs();
        download.startDownload(MODEL);

        assertEquals("HttpTimeException", listener.await(6).text);
        // The two pause reports that end the failure: the retry decision's and the subscriber's.
        listener.await(3);
        listener.await(3);
        // Removing the directory lets the resume write the file.
        downloaded("fw.zip").delete();
        download.resumeDownload(MODEL);
        listener.await(7);
        assertArrayEquals(served(), Files.readAllBytes(downloaded("fw.zip").toPath()));
    }

    @Test
    public void tooLittleSpaceStopsTheDownload() throws Exception {
        IDownload download = ready();
        // Leaves 100 KiB free, which is too little, so the download stops with 10 and no file is
        // made.
        freeSpace(100 * 1024);
        download.startDownload(MODEL);

        listener.await(10);
        assertFalse(download.hasEnoughSpace());
        assertFalse(downloaded("fw.zip").exists());
    }

    @Test
    public void aDownloadBeforeAnyCheckFails() throws Exception {
        TestHost.restart(app);
        manager = TestHost.bind(listener);
        // No server is set up, so the check fails and there is no entry to download.
        listener.await(305);
        manager.getDownload(1).startDownload(MODEL);

        assertEquals("DownloadBeanEmptyException", listener.await(6).text);
    }

    @Test
    public void aResumeWithoutNetworkFails() throws Exception {
        start(entry("fw.zip", MODEL, 1, 2000, "0", "0"));
        listener.await(306);
        // Unlike ready(), this test sends no Ethernet broadcast, and the failure text is
        // SocketConnectException.
        manager.getDownload(1).resumeDownload(MODEL);

        assertEquals("SocketConnectException", listener.await(6).text);
    }

    @Test
    public void aVanishedFileFailsWithTheServersReason() throws Exception {
        IDownload download = ready();
        // Deleting the served file makes the server answer 404, and a 3 arrives before the failure
        // message.
        new File(app.getCacheDir(), "server/fw.zip").delete();
        download.startDownload(MODEL);

        listener.await(3);
        assertEquals("Http404NotFoundException", listener.await(6).text);
    }
}
