/*
 * Moves the default time zone so the local clock reads a chosen time, then sends time-tick
 * broadcasts. It counts GET /ota requests on the server, or 305 messages, to see which ticks start
 * a check. The original zone is restored after each test.
 */
package com.jaldeza.ota;

import static com.jaldeza.ota.TestHost.MODEL;
import static com.jaldeza.ota.TestHost.entry;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jaldeza.ota.core.OTAService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Job 10: the nightly check on the time tick. */
public class NightlyCheckTest extends HostTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A zone in which it is now hour:minute, thirty seconds in. */
    private static void localTimeNow(int hour, int minute) {
        long day = 24 * 3600 * 1000L;
        // Target time of day minus the current UTC time of day. For example, 02:01:30 is 7,290,000
        // ms; at 23:00 UTC (82,800,000 ms) the result is -75,510,000. Java's % keeps the sign.
        long offset = ((hour * 60 + minute) * 60000L + 30000 - System.currentTimeMillis() % day) % day;
        // The offset is folded into half a day either way, so -75,510,000 becomes 10,890,000 (+3 h
        // 01 m 30 s).
        if (offset > day / 2) {
            offset -= day;
        } else if (offset < -day / 2) {
            offset += day;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    private void tick() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        TestHost.idle();
    }

    /** A tick that should start nothing: waits long enough for a check it might start. */
    private void quietTick() throws InterruptedException {
        tick();
        // The check runs on another thread, so real time passes before the looper is idled again
        // to deliver what it posted.
        Thread.sleep(500);
        TestHost.idle();
    }

    /** Checked once, with data, and online. */
    private void startOnline() throws Exception {
        // Leaves one GET /ota, from the startup check.
        start(entry("fw.zip", MODEL, 1, 2000, "0", "0"));
        listener.await(306);
        TestHost.ethernet(app, 14);
    }

    @Test
    public void aTickJustAfterTwoChecksOnceANight() throws Exception {
        // At 2:01 the first tick checks, bringing the count to 2. A second tick in the same night
        // does not check, so the count stays at 2.
        localTimeNow(2, 1);
        startOnline();

        tick();
        listener.await(306);
        quietTick();
        assertEquals(2, requests("GET /ota"));
    }

    @Test
    public void aServiceCreatedAgainAfterItsDestroyStillChecksAtNight() throws Exception {
        localTimeNow(2, 1);
        startOnline();
        // A separate service instance is created and destroyed; after rebinding, a tick still
        // reaches the server.
        Robolectric.buildService(OTAService.class).create().destroy();
        manager = TestHost.bind(listener);

        tick();
        TestHost.eventually(() -> requests("GET /ota") == 2);
    }

    @Test
    public void aTickOutsideTheWindowDoesNotCheck() throws Exception {
        // At 5:00 a tick makes no request beyond the startup one.
        localTimeNow(5, 0);
        startOnline();

        quietTick();
        assertEquals(1, requests("GET /ota"));
    }

    @Test
    public void withoutDataTicksRetryThreeTimes() throws Exception {
        // With both server URLs refused, every check fails with 305: once at start, once on
        // Ethernet up, then once for each of the three ticks. The fourth tick is quiet, because
        // restart sets CHECK_TIMES to 3, so five are counted in all.
        localTimeNow(5, 0);
        TestHost.restart(app);
        manager = TestHost.bind(listener);
        listener.await(305);
        // The parser clears its busy flag just after it reports the failure.
        Thread.sleep(300);
        TestHost.ethernet(app, 14);
        listener.await(305);

        for (int i = 0; i < 3; i++) {
            // Each pause gives the parser time to clear its busy flag before the next tick.
            Thread.sleep(300);
            tick();
            listener.await(305);
        }
        Thread.sleep(300);
        quietTick();
        synchronized (listener.all) {
            assertEquals(5, listener.all.stream().filter(s -> s.startsWith("305:")).count());
        }
    }
}
