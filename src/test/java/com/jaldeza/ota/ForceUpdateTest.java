/*
 * Drives catalog entries of update type 3 and 4 through the real app against a local update
 * server. Each test then checks the listener messages, the force-update state on the common
 * interface, the stored row and what recovery was handed. Every test begins with HostTest's start,
 * which serves the entries, restarts the app and binds the service with the recording listener.
 * Each await throws away any message with another code, so the awaited codes must arrive in the
 * order they are awaited.
 */
package com.jaldeza.ota;

import static com.jaldeza.ota.TestHost.MODEL;
import static com.jaldeza.ota.TestHost.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jaldeza.ota.api.ICommon;
import com.jaldeza.ota.core.database.DatabaseManager;

import org.junit.Test;

/** Job 9: forced and auto-subscribe updates. */
public class ForceUpdateTest extends HostTest {

    @Test
    public void anAutoSubscribeEntryIsDownloadedCheckedAndInstalledUnasked() throws Exception {
        // The build date 2000 is above the board's 1000 that TestHost.restart sets, and the MAC
        // range "0" to "0" covers every device.
        start(entry("fw.zip", MODEL, 3, 2000, "0", "0"));

        // Message 307 carries the entry's update type in msg; NetworkWatchTest sees 1 there for a
        // type-1 entry.
        assertEquals(3, listener.await(307).msg);
        // The test makes no download, check or install call, so 9, 7, 103 and 206 must all come
        // from the app in this order.
        listener.await(9);
        listener.await(7);
        listener.await(103);
        listener.await(206);
        // Robolectric's shadow application keeps every broadcast sent, so this finds the
        // force-update action among them.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "android.ota.forceupdate.start".equals(i.getAction())));
        ICommon common = manager.getCommon(0);
        assertEquals(MODEL, common.getForceUpdateModelName());
        // After 206, the force-update state reads 5; the third test expects the same value at the
        // same point.
        assertEquals(5, common.getForceUpdateState());
    }

    @Test
    public void aForcedEntryWaitsForTheNextStartThenChecksAndInstalls() throws Exception {
        start(entry("fw.zip", MODEL, 4, 2000, "0", "0"));
        ICommon common = manager.getCommon(0);
        // Both values are written off the test thread, so the test polls until the state is 3 and
        // the stored row is flagged need-update.
        TestHost.eventually(() -> common.getForceUpdateState() == 3
                && DatabaseManager.getInstance().getOTADBPresenter().queryDataByModelName(MODEL).isNeedUpdate());
        // notifyMessage appends to the list from binder calls, so it is read under the same lock;
        // no 103 or 206 may have arrived yet.
        synchronized (listener.all) {
            assertTrue(listener.all.toString(), listener.all.stream().noneMatch(s -> s.startsWith("103:") || s.startsWith("206:")));
        }

        // Acts as a new process: the singletons are dropped and onCreate runs again against the
        // same server. A fresh recorder keeps earlier messages from satisfying the await.
        TestHost.restart(app, server.baseUrl(), TestHost.REFUSED);
        TestHost.Recorder next = new TestHost.Recorder();
        manager = TestHost.bind(next);
        next.await(206);
        assertEquals(5, manager.getCommon(0).getForceUpdateState());
    }

    @Test
    public void anInstallStartThatFailsAfterAForcedInstallStopsTheForcedUpdate() throws Exception {
        start(entry("fw.zip", MODEL, 3, 2000, "0", "0"));
        listener.await(206);
        ICommon common = manager.getCommon(0);
        assertEquals(5, common.getForceUpdateState());
        // Waits until the shadow recovery has been handed a package, so the forced install is done
        // before the manual start below.
        TestHost.eventually(() -> ShadowRecoverySystem.installed != null);

        // A manual start on the update interface after the forced install gets 205. The state then
        // moves to 6 and the row loses its need-update flag.
        manager.getUpdate(3).startUpdate(MODEL);
        listener.await(205);
        TestHost.eventually(() -> common.getForceUpdateState() == 6);
        assertFalse(DatabaseManager.getInstance().getOTADBPresenter().queryDataByModelName(MODEL).isNeedUpdate());
    }
}
