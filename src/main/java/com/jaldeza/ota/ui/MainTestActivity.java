/*
 * Test screen that binds to the OTA service and then runs a timed script of download and check
 * calls. Binding starts from a button press, one second later, through mHandler. Once connected,
 * the activity registers its listener, fetches the download, check and update interfaces, and
 * starts the script. Each Handler step makes one remote call and posts the next step after a
 * delay. Service callbacks arrive on a binder thread and are moved to the UI thread to update the
 * progress bar and text. onDestroy unregisters the listener and unbinds.
 */
package com.jaldeza.ota.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldeza.ota.R;
import com.jaldeza.ota.api.ICheck;
import com.jaldeza.ota.api.IDownload;
import com.jaldeza.ota.api.IOTAManager;
import com.jaldeza.ota.api.IUpdate;
import com.jaldeza.ota.api.LParams;
import com.jaldeza.ota.api.OTAListener;

public class MainTestActivity extends AppCompatActivity {

    private static final String TAG= "OTA-Test";
    /**
     * Message codes for mHandler. Each handled step posts the next code with a delay, so one start
     * message drives the whole chain.
     */
    private static final int H_BIND_SERVICE = 0x01;
    private static final int H_UNBIND_SERVICE = 0x02;
    private static final int H_START_DOWNLOAD = 0x03;

    private static final int H_PAUSE_DOWNLOAD = 0x04;
    private static final int H_RESUME_DOWNLOAD = 0x05;
    private static final int H_STOP_DOWNLOAD = 0x06;
    private static final int H_START_CHECK = 0x07;
    private static final int H_PAUSE_CHECK = 0x08;
    private static final int H_RESUME_CHECK = 0x09;
    private static final int H_STOP_CHECK = 0x0A;

    private static final int H_START_UPDATE = 0x0B;
    private static final int H_PAUSE_UPDATE = 0x0C;
    private static final int H_RESUME_UPDATE = 0x0D;
    private static final int H_STOP_UPDATE = 0x0E;
    /**
     * Delays in milliseconds, used with sendEmptyMessageDelayed.
     */
    private static final int DELAY_1s = 1000;
    private static final int DELAY_2s = 2000;
    private static final int DELAY_3s = 3000;
    /**
     * These stay null until onServiceConnected fills them, and every caller checks for null first.
     * Button presses before the service connects therefore do nothing.
     */
    IDownload downloadManager = null;
    ICheck checkManager = null;
    IUpdate updateManager = null;
    private TextView tv_msg;
    private ProgressBar pb_process;

    /**
     * Passed as the name argument to every download, check and update call.
     */
    private String srcName = "DEMO_MODEL_V100_1024M_4G_55_001";
    private IOTAManager mOTAManager = null;
    /**
     * Set true on connect and cleared on disconnect, unbind or destroy. It stops a second bind,
     * and it makes unbind and unregister run only while a binding exists.
     */
    private boolean mBound = false;

    /**
     * The framework calls these methods on the main thread after bindService, so they run apart
     * from the button handlers.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.e(TAG, "service connected");
            // asInterface wraps the raw binder in the AIDL proxy, or returns the local object when
            // the service runs in this process.
            mOTAManager = IOTAManager.Stub.asInterface(iBinder);
            mBound = true;

            if(mOTAManager != null) {
                // register callback event
                try {
                    // The listener is registered before the first download call is queued, so the
                    // service's progress messages from that call can reach this activity.
                    mOTAManager.registerOTAListener(mOTAListener);
                    downloadManager = mOTAManager.getDownload(1);
                    checkManager = mOTAManager.getCheck(2);
                    updateManager = mOTAManager.getUpdate(3);
                    // Starts the scripted chain at once. If any remote call above throws, this
                    // line is skipped and the chain never starts.
                    mHandler.sendEmptyMessage(H_START_DOWNLOAD);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, "service disconnected");
            // Only the flag is cleared. The manager references are kept, so later null checks
            // still pass and the remote calls go through their RemoteException handlers.
            mBound = false;
        }
    };

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the activity,
     * the main thread. handleMessage and its remote calls therefore run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case H_BIND_SERVICE:
                    // Pressing the button again after connecting does not bind a second time.
                    if (!mBound) {
                        attemptToBindService();
                    }
                    break;
                case H_UNBIND_SERVICE:
                    if (mBound) {
                        unbindService(mServiceConnection);
                        mBound = false;
                    }
                    break;
                case H_START_DOWNLOAD:
                    if (downloadManager != null) {
                        try {
                            downloadManager.startDownload(srcName);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    // The next step is posted even when downloadManager is null, so the timing
                    // does not depend on the call. The sequence is start at 0 s, pause at 3 s,
                    // resume at 5 s, stop at 7 s and check at 9 s.
                    mHandler.sendEmptyMessageDelayed(H_PAUSE_DOWNLOAD, DELAY_3s);
                    break;
                case H_PAUSE_DOWNLOAD:
                    if (downloadManager != null) {
                        try {
                            downloadManager.pauseDownload(srcName);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(H_RESUME_DOWNLOAD, DELAY_2s);
                    break;
                case H_RESUME_DOWNLOAD:
                    if (downloadManager != null) {
                        try {
                            downloadManager.resumeDownload(srcName);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(H_STOP_DOWNLOAD, DELAY_2s);
                    break;
                case H_STOP_DOWNLOAD:
                    if (downloadManager != null) {
                        try {
                            downloadManager.stopDownload(srcName);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    // After stopping, the script moves on from download to check.
                    mHandler.sendEmptyMessageDelayed(H_START_CHECK, DELAY_2s);
                    break;
                case H_START_CHECK:
                    if (checkManager != null) {
                        try {
                            checkManager.startCheck(srcName);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(H_PAUSE_CHECK, DELAY_2s);
                    break;
                case H_START_UPDATE:
                    if (updateManager != null) {
                        try {
                            updateManager.startUpdate(srcName);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(H_PAUSE_UPDATE, DELAY_2s);
                    break;
                case H_PAUSE_UPDATE:
                    break;
                case H_RESUME_UPDATE:
                    break;
                case H_STOP_UPDATE:
                    break;
            }
        }
    };

    /**
     * Callbacks run on a binder thread, not the UI thread, so every view change is posted with
     * runOnUiThread. The params are final so the anonymous Runnables can capture them.
     */
    private OTAListener mOTAListener = new OTAListener.Stub() {
        @Override
        public void notifyMessage(int msgType, final int param1, final String param2, LParams lParams) throws RemoteException {
            // Every message is logged, including types that the switch below ignores.
            Log.d(TAG, "messageID:" + msgType + "|param1:" + param1 + "|param2:" + param2);
            switch (msgType) {
                case 2: // download progress
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // param1 is read as a percentage against a max of 100, so 45 shows a
                            // 45/100 bar and "45%". At 100 the text is replaced with the
                            // completion message and a toast is shown.
                            pb_process.setProgress(param1);
                            pb_process.setMax(100);
                            tv_msg.setText(param1 + "%");
                            if (param1 == 100) {
                                tv_msg.setText("下载完成");
                                ToastUtil.showToast(getApplicationContext(), "下载完成", false);
                            }
                        }
                    });
                    break;
                case 6: // download failed
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_msg.setText("下载失败");
                            // For failures, param2 carries the text shown in the toast.
                            ToastUtil.showToast(getApplicationContext(), param2, false);
                        }
                    });
                    break;
                case 8: // file already exists
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_msg.setText("文件已存在");
                            ToastUtil.showToast(getApplicationContext(), "文件已存在", false);
                        }
                    });
                    break;
                case 305: // server request error
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_msg.setText("服务器链接异常");
                            // As with download failures, the service supplies the message in
                            // param2.
                            ToastUtil.showToast(getApplicationContext(), param2, false);
                        }
                    });
                    break;
                case 307: // new version found
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_msg.setText("发现新版本");
                        }
                    });
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold tv_msg and pb_process, which initView looks up and the listener
        // callbacks write to.
        setContentView(R.layout.activity_main);
        // init views
        initView();
    }

    private void initView() {
        tv_msg = findViewById(R.id.tv_msg);
        pb_process = findViewById(R.id.pb_process);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before unbinding, because after unbindService the proxy can
        // no longer be relied on to reach the service.
        super.onDestroy();
        // Releases what the request button's bind set up.
        if (mBound) {
            try {
                mOTAManager.unregisterOTAListener(mOTAListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            unbindService(mServiceConnection);
            mBound = false;
        }
    }

    /**
     * Setting the package makes the intent explicit. Android 5.0 and later throw an exception when
     * bindService gets an implicit intent.
     */
    private void attemptToBindService() {
        Log.d(TAG, "attemptToBindService");
        Intent intent = new Intent();
        intent.setAction("com.action.jaldeza.ota.service");
        intent.setPackage("com.jaldeza.ota");
        // BIND_AUTO_CREATE starts the service if it is not running. The result arrives later in
        // onServiceConnected, not here.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Button handler with the View-parameter signature used by layout onClick. It only queues the
     * bind, one second later, so the screen shows the connecting text first.
     */
    public void requestUpdate(View view) {
        tv_msg.setText("连接中");
        mHandler.sendEmptyMessageDelayed(H_BIND_SERVICE, DELAY_1s);
    }

    /**
     * The pause, start and stop buttons call the download interface directly, alongside the timed
     * script, and do nothing before connecting.
     */
    public void pause(View view) {
        if (downloadManager == null) {
            return;
        }
        try {
            downloadManager.pauseDownload(srcName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void start(View view) {
        Log.d(TAG, "start download");
        if (downloadManager == null) {
            return;
        }
        try {
            downloadManager.startDownload(srcName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stop(View view) {
        if (downloadManager == null) {
            return;
        }
        try {
            downloadManager.stopDownload(srcName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
