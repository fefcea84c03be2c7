/*
 * Runs the update check end to end through the bound manager. Each test either serves catalog
 * entries from a local server or points the host at REFUSED, then binds a listener and waits for
 * message codes. A good check is followed by 307 and 306. A failed one sends 305 with a reason
 * code in msg. Results are read back through IParse, the broadcast log and the server's request
 * list.
 */
package com.jaldeza.ota;

import static com.jaldeza.ota.TestHost.MODEL;
import static com.jaldeza.ota.TestHost.REFUSED;
import static com.jaldeza.ota.TestHost.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldeza.ota.api.IParse;
import com.jaldeza.ota.core.database.DatabaseManager;
import com.jaldeza.ota.core.parse.data.DownloadState;
import com.jaldeza.ota.core.parse.data.OTABean;
import com.jaldeza.ota.core.parse.data.PushAction;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Jobs 4 and 5: checking for updates, the rules that keep an entry, and the push choice. */
public class CheckForUpdatesTest extends HostTest {

    @Test
    public void aNewerFirmwareOfThisBoardIsReportedAndKept() throws Exception {
        // One entry for this board's model with build 2000. The asserts below read its type 1 back
        // as both the update type and the file type.
        start(entry("fw.zip", MODEL, 1, 2000, "0", "0"));

        // 307 carries the entry's type in msg and the model as its text, and it comes before 306.
        TestHost.Message found = listener.await(307);
        assertEquals(1, found.msg);
        assertEquals(MODEL, found.text);
        listener.await(306);
        IParse parse = manager.getParse(0);
        assertTrue(parse.hasNewVersion(MODEL));
        assertEquals("firmware 2000", parse.getDescribe(MODEL));
        assertEquals(1, parse.getUpdateType(MODEL));
        assertEquals(1, parse.getFileType(MODEL));
        // A model with no kept entry answers -1 instead of throwing.
        assertEquals(-1, parse.getUpdateType("OTHER_MODEL"));
    }

    @Test
    public void otherModelsMacsOutsideTheRangeAndOlderBuildsAreDropped() throws Exception {
        // A file server only: the query path gets 404, so the check falls back to the json file.
        server = TestHost.server(new File(app.getCacheDir(), "server"), false,
                entry("other.zip", "OTHER_MODEL", 1, 3000, "0", "0"),
                entry("mac.zip", MODEL, 1, 4000, "00:00:00:00:00:01", "00:00:00:00:00:02"),
                entry("old.zip", MODEL, 1, 500, "0", "0"),
                entry("fw.zip", MODEL, 1, 2000, "0", "0"));
        // The first address refuses connections, so only the server built above can answer.
        TestHost.restart(app, REFUSED, server.baseUrl());
        manager = TestHost.bind(listener);

        listener.await(307);
        listener.await(306);
        IParse parse = manager.getParse(0);
        // Only fw.zip is kept. The other model, the MAC-limited entry and build 500 are all
        // dropped, even though two of them have higher builds than 2000.
        assertEquals("firmware 2000", parse.getDescribe(MODEL));
        assertFalse(parse.hasNewVersion("OTHER_MODEL"));
        List<String> requests = server.requests;
        // The order matters: the query under /ota is tried first, and version_info_v4 is fetched
        // only after it, with no request in between.
        assertTrue(requests.get(0), requests.get(0).startsWith("GET /ota"));
        assertEquals("GET /version_info_v4", requests.get(1));
    }

    @Test
    public void failureIsReportedWhenNoServerAnswers() throws Exception {
        // Both addresses refuse connections, so no check can succeed.
        TestHost.restart(app, REFUSED, REFUSED);
        manager = TestHost.bind(listener);

        TestHost.Message failed = listener.await(305);
        // Reason 0 comes from no server answering, while a server that answers with nothing newer
        // gives 2, as the next test shows.
        assertEquals(0, failed.msg);
        assertFalse(manager.getParse(0).hasNewVersion(MODEL));
    }

    @Test
    public void answersWithoutANewerBuildFailWithCode2() throws Exception {
        // Build 500 is dropped as older, so the answer holds no newer build.
        server = TestHost.server(new File(app.getCacheDir(), "server"), true, entry("fw.zip", MODEL, 1, 500, "0", "0"));
        TestHost.restart(app, server.baseUrl(), server.baseUrl());
        manager = TestHost.bind(listener);

        assertEquals(2, listener.await(305).msg);
    }

    @Test
    public void aNewCheckAfterTheNewerBuildIsWithdrawnFindsNothing() throws Exception {
        File folder = new File(app.getCacheDir(), "server");
        server = TestHost.server(folder, true, entry("fw.zip", MODEL, 1, 2000, "0", "0"));
        TestHost.restart(app, server.baseUrl(), server.baseUrl());
        manager = TestHost.bind(listener);
        listener.await(306);

        // Rewrites the served catalog in place so that the next check sees only build 500, while
        // the same bound manager is reused.
        Files.write(new File(folder, "catalog.json").toPath(),
                ("[" + entry("fw.zip", MODEL, 1, 500, "0", "0") + "]").getBytes(StandardCharsets.UTF_8));
        // A check started by hand must not keep the earlier result, so it fails with 2.
        manager.getParse(0).startParse(true);
        assertEquals(2, listener.await(305).msg);
    }

    @Test
    public void aPushEntryIsAnnouncedOnFirstBootAndItsIgnoreChoiceSurvivesANewCheck() throws Exception {
        // A type 2 entry, which the 307 below carries as its msg.
        start(entry("fw.zip", MODEL, 2, 2000, "0", "0"));
        assertEquals(2, listener.await(307).msg);
        listener.await(306);
        // shadowOf keeps every broadcast the app sent, and the push broadcast is matched by its
        // action and the modelname extra.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "android.ota.push.update".equals(i.getAction())
                && MODEL.equals(i.getStringExtra("modelname"))));

        IParse parse = manager.getParse(0);
        // Choice 1 is stored before the recheck and must read back unchanged after 308.
        parse.setPushSelectAction(MODEL, 1);
        assertEquals(1, parse.getPushSelectAction(MODEL));
        parse.startParse(true);

        assertEquals(2, listener.await(308).msg);
        assertEquals(1, parse.getPushSelectAction(MODEL));
    }

    @Test
    public void anIgnoreChoiceSavedForAnotherModelIsNotTakenForThisOne() throws Exception {
        serve(entry("fw.zip", MODEL, 2, 2000, "0", "0"));
        OTABean other = new OTABean();
        // This name differs from MODEL only in its separators, so the test shows that a saved
        // choice must match the exact model name.
        other.setModelName(MODEL.replace('_', '-'));
        other.setBuildDate(2000);
        other.setDownloadState(DownloadState.INITIAL);
        other.setPushAction(PushAction.IGNORE);
        // Saved straight into the database before the bind, so it already exists when the first
        // check runs.
        DatabaseManager.getInstance().getOTADBPresenter().updateOrInsert(other);
        manager = TestHost.bind(listener);

        assertEquals(2, listener.await(307).msg);
        // INVALID means no saved choice is applied to MODEL.
        assertEquals(PushAction.INVALID.ordinal(), manager.getParse(0).getPushSelectAction(MODEL));
    }

    @Test
    public void aPushChoiceIsDroppedWhenTheBuildDateChanges() throws Exception {
        start(entry("fw.zip", MODEL, 2, 2000, "0", "0"));
        listener.await(306);
        manager.getParse(0).setPushSelectAction(MODEL, 1);

        // A new server serves build 3000 from a separate folder.
        server.stop();
        server = TestHost.server(new File(app.getCacheDir(), "server2"), true, entry("fw3.zip", MODEL, 2, 3000, "0", "0"));
        // The second address now refuses connections, so the new check depends on the first.
        TestHost.restart(app, server.baseUrl(), REFUSED);
        manager = TestHost.bind(listener);

        assertEquals(2, listener.await(307).msg);
        // The choice 1 saved for build 2000 does not carry over to build 3000, which reads 3
        // instead.
        assertEquals(3, manager.getParse(0).getPushSelectAction(MODEL));
    }
}
