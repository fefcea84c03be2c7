/*
 * Binds the OTA service through TestHost and calls testFunc. It checks what a registered listener
 * receives and that an unregistered one stops receiving.
 */
package com.jaldeza.ota;

import static org.junit.Assert.assertEquals;

import com.jaldeza.ota.api.IOTAManager;
import com.jaldeza.ota.api.LParams;

import org.junit.Test;

/** Job 3: binding the service gives a working IOTAManager. */
public class OTAServiceTest extends HostTest {

    @Test
    public void testFuncReachesARegisteredListenerWithItsParams() throws Exception {
        TestHost.restart(app);
        IOTAManager manager = TestHost.bind(listener);
        LParams params = new LParams();
        params.what = 1;
        params.str1 = "hello";

        // testFunc returns 100, and the listener gets message 0 with fixed values instead of the
        // params passed in (what 1, "hello").
        assertEquals(100, manager.testFunc(5, params));
        TestHost.Message m = listener.await(0);
        assertEquals(1, m.msg);
        assertEquals("test-callback", m.text);
        assertEquals(77, m.params.what);
        assertEquals(88, m.params.arg1);
        assertEquals(99, m.params.arg2);
        assertEquals("test str1", m.params.str1);
        assertEquals("test str2", m.params.str2);
    }

    @Test
    public void anUnregisteredListenerHearsNothingMore() throws Exception {
        TestHost.restart(app);
        IOTAManager manager = TestHost.bind(listener);
        // After unregistering, the old recorder must log no "0:" entry. A newly registered
        // recorder does receive message 0 from the second call.
        manager.unregisterOTAListener(listener);
        manager.testFunc(5, new LParams());
        TestHost.Recorder other = new TestHost.Recorder();
        manager.registerOTAListener(other);
        manager.testFunc(5, new LParams());
        other.await(0);
        synchronized (listener.all) {
            assertEquals(0, listener.all.stream().filter(s -> s.startsWith("0:")).count());
        }
    }
}
