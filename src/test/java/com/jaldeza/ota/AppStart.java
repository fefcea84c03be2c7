package com.jaldeza.ota;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.jaldeza.ota.api.LParams;
import com.jaldeza.ota.core.OTAManager;
import com.jaldeza.ota.ui.MainTestActivity;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

import updateserver.UpdateServer;

/**
 * The README's start: runs the app in Robolectric, its host, against the stand-in update server
 * serving stubs/updates. The host's part: the application from the manifest, the boot broadcast,
 * the box's "Ethernet connected" broadcast, the test screen opened and its request button
 * pressed. Prints each OTAListener message and the files left in the download folder.
 * Not a test (surefire does not pick it up by name): mvn -q test -Dtest=AppStart
 */
public class AppStart extends HostTest {

    @Test
    public void run() throws Exception {
        server = new UpdateServer(new File("stubs/updates"), 0, true);
        print("stand-in update server on " + server.baseUrl() + " serving stubs/updates");
        TestHost.restart(app, server.baseUrl(), server.baseUrl());
        app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
        TestHost.ethernet(app, 14);
        TestHost.eventually(() -> OTAManager.getInstance().getParseManager().hasEffectOTAData());

        MainTestActivity screen = TestHost.openScreen(app, new TestHost.Recorder() {
            @Override
            public void notifyMessage(int what, int msg, String msgStr, LParams lParams) {
                print("OTAListener message " + what + " arg " + msg + " text " + msgStr);
            }
        });
        TestHost.press(screen, "Request update");
        TextView text = screen.findViewById(R.id.tv_msg);
        for (int i = 0; i < 120; i++) {
            TestHost.idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        print("screen shows: " + text.getText());
        for (File file : Environment.getExternalStorageDirectory().listFiles()) {
            print("download folder: " + file.getName() + " (" + file.length() + " bytes)");
        }
        for (String request : server.requests) {
            print("server got: " + request);
        }
    }

    private static void print(String line) {
        System.out.println("[start] " + line);
    }
}
