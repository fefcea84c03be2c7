/*
 * Binds to the manager through ICommon and checks that the common flags land in system properties
 * and that model names depend on the key type.
 */
package com.jaldeza.ota;

import static com.jaldeza.ota.TestHost.MODEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import com.jaldeza.ota.api.ICommon;

import org.junit.Test;

/** Job 12: the common flags. */
public class CommonFlagsTest extends HostTest {

    @Test
    public void flagsLandInTheSystemProperties() throws Exception {
        TestHost.restart(app);
        ICommon common = TestHost.bind(listener).getCommon(0);

        // A freshly restarted host reports the first-boot flag as true before anything sets it.
        assertTrue(common.getOTABootFirstFlag());
        common.setOTABootFirstFlag(false);
        assertEquals("false", SystemProperties.get("sys.ota.boot.first"));
        assertFalse(common.getOTABootFirstFlag());

        // One call sets three separate properties. Turning the flag off is checked only on
        // sys.key.lock.mode.
        common.setLimitAllEventFlag(true);
        assertEquals("true", SystemProperties.get("persist.sys.power.event"));
        assertEquals("true", SystemProperties.get("sys.hotkey.intercept"));
        assertEquals("true", SystemProperties.get("sys.key.lock.mode"));
        common.setLimitAllEventFlag(false);
        assertEquals("false", SystemProperties.get("sys.key.lock.mode"));
    }

    @Test
    public void modelNamesByKeyType() throws Exception {
        TestHost.restart(app);
        ICommon common = TestHost.bind(listener).getCommon(0);

        // Key type 1 returns the board model whatever the key is, and type 2 maps the given
        // package name to a model name of its own.
        assertEquals(MODEL, common.getModelNameByKey(1, "ignored"));
        assertEquals("player_DEMO_1024M", common.getModelNameByKey(2, "com.example.Player"));
    }
}
