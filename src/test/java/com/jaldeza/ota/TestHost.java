package com.jaldeza.ota;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jaldeza.ota.api.IOTAManager;
import com.jaldeza.ota.api.LParams;
import com.jaldeza.ota.api.OTAListener;
import com.jaldeza.ota.core.OTAService;
import com.jaldeza.ota.platform.H600.Service;
import com.jaldeza.ota.ui.MainTestActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import updateserver.UpdateServer;

/**
 * Does the host's part for the tests: board properties, a fresh start of the app, the bound
 * service, network broadcasts, a stand-in update server, and a listener that records messages.
 */
public final class TestHost {
    public static final String MODEL = "DEMO_MODEL_V100_1024M_4G_55_001";
    public static final long BOARD_BUILD_DATE = 1000;
    /** Nothing listens on port 1 of this machine, so connections to it are refused. */
    public static final String REFUSED = "http://127.0.0.1:1/";

    private static final String[] SINGLETONS = {
            "com.jaldeza.ota.platform.PlatformManager", "com.jaldeza.ota.core.OTAManager",
            "com.jaldeza.ota.core.parse.ParseManager", "com.jaldeza.ota.core.download.DownloadManager",
            "com.jaldeza.ota.core.check.CheckManager", "com.jaldeza.ota.core.update.UpdateManager",
            "com.jaldeza.ota.core.common.CommonManager", "com.jaldeza.ota.core.otaserver.OtaServerManager",
            "com.jaldeza.ota.core.database.DatabaseManager"};

    private TestHost() {
    }

    /** Restarts the app with the update server URLs unset. */
    public static void restart(OTAApplication app) {
        restart(app, REFUSED, REFUSED);
    }

    /**
     * Sets the board's properties, drops the process-wide managers a previous test left, and runs
     * the application's onCreate again, as a new process would.
     */
    public static void restart(OTAApplication app, String firstBaseUrl, String secondBaseUrl) {
        SystemProperties.set("ro.product.customer.model", MODEL);
        SystemProperties.set("ro.build.date.ver", String.valueOf(BOARD_BUILD_DATE));
        SystemProperties.set(Service.PRO_OTA_SERVER_INTERNAL, firstBaseUrl);
        SystemProperties.set(Service.PRO_OTA_SERVER, secondBaseUrl);
        try {
            for (String name : SINGLETONS) {
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
            Field checkTimes = Class.forName("com.jaldeza.ota.core.OTAManager").getDeclaredField("CHECK_TIMES");
            checkTimes.setAccessible(true);
            checkTimes.set(null, 3);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        app.onCreate();
    }

    /** Binds the OTA service as the host would and registers the listener on its binder. */
    public static IOTAManager bind(Recorder listener) throws Exception {
        return IOTAManager.Stub.asInterface(serviceBinder(listener));
    }

    private static Intent serviceIntent() {
        return new Intent("com.action.jaldeza.ota.service").setPackage("com.jaldeza.ota");
    }

    /** Creates the OTA service, binds it and registers the listener on the binder it returns. */
    private static IBinder serviceBinder(OTAListener listener) throws Exception {
        Intent intent = serviceIntent();
        OTAService service = Robolectric.buildService(OTAService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        IOTAManager.Stub.asInterface(binder).registerOTAListener(listener);
        return binder;
    }

    /**
     * Opens the test screen and does the host's part of its bindService: the OTA service is
     * created, the listener registered on its binder, and the binder handed to the screen's
     * connection.
     */
    public static MainTestActivity openScreen(OTAApplication app, OTAListener listener) throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent(),
                new ComponentName(app, OTAService.class), serviceBinder(listener));
        return Robolectric.buildActivity(MainTestActivity.class).setup().get();
    }

    /** Presses the screen's button with this text. */
    public static void press(MainTestActivity screen, String text) {
        ViewGroup root = (ViewGroup) screen.findViewById(R.id.tv_msg).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The box's Ethernet driver reporting a state: 14 connected, 12 disconnected. */
    public static void ethernet(OTAApplication app, int state) {
        app.sendBroadcast(new Intent("android.net.ethernet.ETHERNET_STATE_CHANGE").putExtra("ethernet_state", state));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 20 s for the condition, idling the main looper meanwhile. */
    public static void eventually(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s");
            }
            idle();
            Thread.sleep(20);
        }
    }

    /** Lets main-looper time pass, for the app's delayed messages. */
    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * A folder with one update file per entry and a catalog.json that describes them, served by
     * a stand-in update server.
     */
    public static UpdateServer server(File folder, boolean webApi, String... entries) throws Exception {
        folder.mkdirs();
        StringBuilder catalog = new StringBuilder("[");
        for (String entry : entries) {
            String file = entry.replaceAll(".*\"file\":\"([^\"]+)\".*", "$1");
            byte[] bytes = new byte[300 * 1024];
            new java.util.Random(file.hashCode()).nextBytes(bytes);
            Files.write(new File(folder, file).toPath(), bytes);
            catalog.append(catalog.length() > 1 ? "," : "").append(entry);
        }
        Files.write(new File(folder, "catalog.json").toPath(), catalog.append("]").toString().getBytes(StandardCharsets.UTF_8));
        return new UpdateServer(folder, 0, webApi);
    }

    /** A catalog entry; mac "0" means every device. */
    public static String entry(String file, String model, int updateType, long buildDate, String macBegin, String macEnd) {
        return "{\"file\":\"" + file + "\",\"modelName\":\"" + model + "\",\"fileType\":1,\"updateType\":" + updateType
                + ",\"buildDate\":" + buildDate + ",\"versionName\":\"v" + buildDate + "\",\"describe\":\"firmware " + buildDate
                + "\",\"wipeData\":false,\"wipeMedia\":false,\"macBegin\":\"" + macBegin + "\",\"macEnd\":\"" + macEnd + "\"}";
    }

    /** Records every OTAListener message as {what, msg} with its text. */
    public static class Recorder extends OTAListener.Stub {
        public final List<String> all = new ArrayList<>();
        private final LinkedBlockingQueue<Message> queue = new LinkedBlockingQueue<>();

        @Override
        public void notifyMessage(int what, int msg, String msgStr, LParams lParams) {
            Message m = new Message(what, msg, msgStr, lParams);
            synchronized (all) {
                all.add(what + ":" + msg + ":" + msgStr);
            }
            queue.add(m);
        }

        /** Waits for message what, idling the main looper meanwhile; fails after 20 s. */
        public Message await(int what) throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                idle();
                Message m = queue.poll(20, TimeUnit.MILLISECONDS);
                if (m != null && m.what == what) {
                    return m;
                }
            }
            throw new AssertionError("no message " + what + "; got " + all);
        }
    }

    public static class Message {
        public final int what;
        public final int msg;
        public final String text;
        public final LParams params;

        Message(int what, int msg, String text, LParams params) {
            this.what = what;
            this.msg = msg;
            this.text = text;
            this.params = params;
        }
    }
}
