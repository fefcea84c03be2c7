package com.jaldeza.ota;

import static com.jaldeza.ota.TestHost.MODEL;
import static com.jaldeza.ota.TestHost.entry;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Job 11: the network watch. */
public class NetworkWatchTest extends HostTest {

    @Test
    public void ethernetUpWithoutDataChecksAgainAndDownReportsTheLoss() throws Exception {
        start(entry("fw.zip", MODEL, 1, 500, "0", "0"));
        listener.await(305);
        File newer = new File(app.getCacheDir(), "newer");
        TestHost.server(newer, true, entry("fw.zip", MODEL, 1, 2000, "0", "0")).stop();
        Files.copy(new File(newer, "catalog.json").toPath(), new File(app.getCacheDir(), "server/catalog.json").toPath(),
                StandardCopyOption.REPLACE_EXISTING);

        TestHost.ethernet(app, 14);
        listener.await(402);
        assertEquals(1, listener.await(307).msg);
        assertEquals(true, manager.getCommon(0).isConnectInternet());

        TestHost.ethernet(app, 12);
        listener.await(401);
        assertEquals(false, manager.getCommon(0).isConnectInternet());
    }
}
