package com.jaldeza.ota;

import android.os.Environment;

import com.jaldeza.ota.api.IOTAManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import updateserver.UpdateServer;

/**
 * A freshly started app, a stand-in update server, the bound service and a recording listener.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected OTAApplication app;
    protected TestHost.Recorder listener = new TestHost.Recorder();
    protected UpdateServer server;
    protected IOTAManager manager;

    @Before
    public void setUpApp() {
        app = (OTAApplication) RuntimeEnvironment.getApplication();
        ShadowRecoverySystem.reset();
        freeSpace(1L << 32);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Serves the entries from the web API and starts the app against it. */
    protected void serve(String... entries) throws Exception {
        server = TestHost.server(new File(app.getCacheDir(), "server"), true, entries);
        TestHost.restart(app, server.baseUrl(), TestHost.REFUSED);
    }

    /** Serves the entries, starts the app against them and binds the service. */
    protected IOTAManager start(String... entries) throws Exception {
        serve(entries);
        manager = TestHost.bind(listener);
        return manager;
    }

    /** The external storage's free space, as StatFs reports it to the app. */
    protected static void freeSpace(long bytes) {
        long blocks = bytes / 4096;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) Math.min(blocks, Integer.MAX_VALUE),
                (int) Math.min(blocks, Integer.MAX_VALUE), (int) Math.min(blocks, Integer.MAX_VALUE));
    }

    /** Where the app downloads a served file to. */
    protected static File downloaded(String file) {
        return new File(Environment.getExternalStorageDirectory(), file);
    }

    protected long requests(String prefix) {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.startsWith(prefix)).count();
        }
    }
}
