/*
 * Drives the app's reaction to Ethernet broadcasts: 14 means connected and 12 disconnected. One
 * test shows that a reconnect with no usable data starts a new catalog check and that a disconnect
 * clears isConnectInternet. The other shows that a download which gave up is run again after the
 * network returns.
 */
package com.jaldeza.ota;

import static com.jaldeza.ota.TestHost.MODEL;
import static com.jaldeza.ota.TestHost.entry;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/** Job 11: the network watch. */
public class NetworkWatchTest extends HostTest {

    @Test
    public void ethernetUpWithoutDataChecksAgainAndDownReportsTheLoss() throws Exception {
        // A build date of 500 is below the board's 1000, and the first check reports 305.
        start(entry("fw.zip", MODEL, 1, 500, "0", "0"));
        listener.await(305);
        File newer = new File(app.getCacheDir(), "newer");
        // A throwaway server writes a catalog for build 2000 into a scratch folder and is stopped
        // at once; only its catalog.json replaces the served one. The served fw.zip keeps the same
        // bytes, because the content is seeded from the file name's hash.
        TestHost.server(newer, true, entry("fw.zip", MODEL, 1, 2000, "0", "0")).stop();
        Files.copy(new File(newer, "catalog.json").toPath(), new File(app.getCacheDir(), "server/catalog.json").toPath(),
                StandardCopyOption.REPLACE_EXISTING);

        // Ethernet up gives 402 and a new check, which now finds the newer entry and reports 307
        // with type 1.
        TestHost.ethernet(app, 14);
        listener.await(402);
        assertEquals(1, listener.await(307).msg);
        assertEquals(true, manager.getCommon(0).isConnectInternet());

        TestHost.ethernet(app, 12);
        listener.await(401);
        assertEquals(false, manager.getCommon(0).isConnectInternet());
    }

    @Test
    public void aDownloadThatGaveUpIsRestartedWhenTheNetworkComesBack() throws Exception {
        start(entry("fw.zip", MODEL, 1, 2000, "0", "0"));
        listener.await(306);
        TestHost.ethernet(app, 14);
        File target = downloaded("fw.zip");
        // A directory at the download path makes the write fail: the download reports 6 with
        // "HttpTimeException", then 3 twice.
        target.mkdirs();
        manager.getDownload(1).startDownload(MODEL);
        assertEquals("HttpTimeException", listener.await(6).text);
        listener.await(3);
        listener.await(3);
        // Removing the directory lets the later retry write the file.
        target.delete();

        TestHost.ethernet(app, 12);
        listener.await(401);
        TestHost.ethernet(app, 14);
        listener.await(402);
        // Seven seconds of looper time let the delayed download restart after 402 run.
        TestHost.idleFor(Duration.ofSeconds(7));
        listener.await(7);
        assertArrayEquals(Files.readAllBytes(new File(app.getCacheDir(), "server/fw.zip").toPath()), Files.readAllBytes(target.toPath()));
    }
}
