/*
 * Runs the test screen end to end. A boot broadcast and Ethernet up make the app fetch the
 * catalog. Then the screen's "Request update" button drives a download, and the test checks the
 * status text and the progress bar.
 */
package com.jaldeza.ota;

import static com.jaldeza.ota.TestHost.MODEL;
import static com.jaldeza.ota.TestHost.entry;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldeza.ota.core.OTAManager;
import com.jaldeza.ota.ui.MainTestActivity;

import org.junit.Test;

import java.time.Duration;

/** Job 14: the test screen binds the service and shows what its listener receives. */
public class MainTestActivityTest extends HostTest {

    @Test
    public void theRequestButtonBindsDownloadsAndShowsProgressAndNews() throws Exception {
        serve(entry("fw.zip", MODEL, 1, 2000, "0", "0"));
        app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
        TestHost.ethernet(app, 14);
        // The screen is opened only after the catalog has been parsed, so the press has an entry
        // to download.
        TestHost.eventually(() -> OTAManager.getInstance().getParseManager().hasEffectOTAData());

        MainTestActivity screen = TestHost.openScreen(app, listener);
        TextView text = screen.findViewById(R.id.tv_msg);
        ProgressBar progress = screen.findViewById(R.id.pb_process);
        TestHost.press(screen, "Request update");
        // The press sets the status text at once, before any looper time passes.
        assertEquals("连接中", text.getText().toString());
        // idleFor moves main-looper time forward, so the screen's delayed messages run.
        TestHost.idleFor(Duration.ofSeconds(1));

        TestHost.eventually(() -> "下载完成".contentEquals(text.getText()));
        assertEquals(100, progress.getProgress());
        // After another five seconds of looper time, the status moves from the download-finished
        // text to the next expected text.
        TestHost.idleFor(Duration.ofSeconds(5));
        TestHost.eventually(() -> "发现新版本".contentEquals(text.getText()));
    }
}
