/*
 * Calls getOTAServerList on the interface at index 5, with the server-list property pointing at
 * paths on the local server, which serves an empty catalog. A reachable list comes back as 501
 * with its text; a missing file comes back as 502 with the reason.
 */
package com.jaldeza.ota;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;

import com.jaldeza.ota.core.otaserver.OtaServerManager;

import org.junit.Test;

/** Job 13: the OTA server list. */
public class OtaServerListTest extends HostTest {

    @Test
    public void theListTextComesBackAs501() throws Exception {
        start();
        // The property is set after start, so its value is read when the list is requested.
        SystemProperties.set(OtaServerManager.PERSIST_OTA_SERVER, server.baseUrl() + "serverlist");
        manager.getOTAServer(5).getOTAServerList();

        assertEquals(server.baseUrl(), listener.await(501).text);
    }

    @Test
    public void aServerErrorComesBackAs502() throws Exception {
        start();
        SystemProperties.set(OtaServerManager.PERSIST_OTA_SERVER, server.baseUrl() + "files/missing");
        manager.getOTAServer(5).getOTAServerList();

        assertEquals("response code isn't 200", listener.await(502).text);
    }
}
