/*
 * Runs the on-device OTA update flow as a process-wide singleton: onCreate wires the parse,
 * download, MD5-check, update, common and server-list managers to listener objects held here, and
 * then starts a parse. Each listener turns manager callbacks into numeric event codes for the
 * bound OTAManagerRemote and, for force-type packages, into calls on a lazily created
 * ForceUpdateManager. Some steps also send system broadcasts. A receiver on the per-minute time
 * tick starts a new parse once in the window after 02:00, and re-parses up to three times while no
 * usable OTA data exists. The shared state is the static context, the remote set by onBind, and
 * the timer flags read by the parse callback.
 */
package com.jaldeza.ota.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.jaldeza.ota.core.check.CheckManager;
import com.jaldeza.ota.core.check.ICheckMD5Listener;
import com.jaldeza.ota.core.common.CommonManager;
import com.jaldeza.ota.core.common.ICommonListener;
import com.jaldeza.ota.core.download.DownloadManager;
import com.jaldeza.ota.core.download.IDownloadListener;
import com.jaldeza.ota.core.otaserver.IOtaServerListener;
import com.jaldeza.ota.core.otaserver.OtaServerManager;
import com.jaldeza.ota.core.parse.IParseListener;
import com.jaldeza.ota.core.parse.ParseConstant;
import com.jaldeza.ota.core.parse.ParseManager;
import com.jaldeza.ota.core.parse.data.OTABean;
import com.jaldeza.ota.core.parse.data.PushAction;
import com.jaldeza.ota.core.update.IUpdateListener;
import com.jaldeza.ota.core.update.UpdateManager;
import com.jaldeza.ota.platform.PlatformManager;
import com.jaldeza.ota.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * OTAService manager class
 */
public class OTAManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to an OTAManager that is not fully built.
     */
    private static volatile OTAManager instance = null;
    /**
     * Static and assigned only on the full path of onCreate; broadcasts, receiver registration and
     * the top-app check all depend on it, so none of them may run before that first onCreate.
     */
    private static Context mContext = null;

    private DownloadManager mDownloadManager = null;//下载管理
    private ParseManager mParseManager = null;//解析serverlist
    private CheckManager mCheckManager = null;//MD5检查
    private UpdateManager mUpdateManager = null;//升级管理
    private CommonManager mCommonManager = null;//公共业务管理
    private OtaServerManager mOtaServerManager = null;//OTA服务地址管理
    private OTAManagerRemote mOTAManagerRemote = null;//远程服务管理
    /**
     * Stays null until onParseSuccess meets a back-force or front-force bean; every forwarding
     * call in the listeners checks for null, so non-force flows work without it.
     */
    private ForceUpdateManager mForceUpdateManager = null;//自动更新管理

    /**
     * Set only at the end of a non-FATT first setup, so in FATT mode every later onCreate runs the
     * full initialisation again.
     */
    private boolean hadCreated = false;//OTA Service 不需要每次bind都手动初始化所有Manager，只需要初始化一次即可。
    /**
     * Written on every qualifying time tick by checkTimeIsUp and read by onParseSuccess, which
     * sends a push broadcast when it is true; it is cleared once that broadcast goes out.
     */
    private boolean isOtaTimerUp = false;
    /**
     * Reset to 3 only on the full path of onCreate, so the three retries are shared across the
     * whole life of the process after setup, not granted once per day.
     */
    private int TRY_AGAIN_TIMES = 3;//定时时间到但没有检查到数据则再次尝试三次
    /**
     * Width in minutes of the daily check window and also a one-shot latch: the receiver sets it
     * to 0 after a hit, and checkTimeIsUp restores it to 3 once the hour is no longer CHECK_HOUR.
     */
    private static int CHECK_TIMES = 3; //误差

    private OTAManager() {
        Log.d("OTAService", "OTAManager CREATE");
    }

    /**
     * The first null test skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from building two managers.
     */
    public static OTAManager getInstance() {
        if (instance == null) {
            synchronized (OTAManager.class) {
                if (instance == null) {
                    instance = new OTAManager();
                }
            }
        }
        return instance;
    }


    /**
     * These getters return null until onCreate has run its full path once.
     */
    public DownloadManager getDownloadManager() {
        return mDownloadManager;
    }

    public ParseManager getParseManager() {
        return mParseManager;
    }

    public CheckManager getCheckManager() {
        return mCheckManager;
    }

    public UpdateManager getUpdateManager() {
        return mUpdateManager;
    }

    public CommonManager getCommonManager() {
        return mCommonManager;
    }

    /**
     * Returns null until a force-type bean has been parsed, so callers must check the result.
     */
    public ForceUpdateManager getForceUpdateManager() {
        return mForceUpdateManager;
    }

    public OtaServerManager getOtaServerManager() {
        return mOtaServerManager;
    }

    /**
     * On the first call, stores the context, takes each manager singleton, calls init on each,
     * attaches the listeners below, registers the tick receiver, cleans up files and starts a
     * parse unless the platform reports FATT mode.
     */
    public void onCreate(Context context) {
        // Later calls only register the tick receiver again if onDestroy removed it, and schedule
        // a fresh parse 5 seconds out on the main looper. Managers and listeners are left as the
        // first call set them up.
        if (hadCreated) {
            Log.d("OTAService", ">>>Don't create OTA manager again, start parse<<<");
            registerTimerCheckBroadcast();
            if (mParseManager != null) {
                // A new Handler is made on each call; the 5000 ms delay puts the parse on the main
                // looper instead of running it inside onCreate.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mParseManager.startParse(false);
                    }
                }, 5000);
            }
            return;
        }
        // The retry budget is restored here so a full re-initialisation, such as a repeat run in
        // FATT mode, starts again with three retries.
        TRY_AGAIN_TIMES = 3;
        // Must be assigned before registerTimerCheckBroadcast, which registers the receiver
        // through this context.
        mContext = context;
        if (mDownloadManager == null) {
            mDownloadManager = DownloadManager.getInstance();
        }
        if (mParseManager == null) {
            mParseManager = ParseManager.getInstance();
        }
        if (mCheckManager == null) {
            mCheckManager = CheckManager.getInstance();
        }
        if (mUpdateManager == null) {
            mUpdateManager = UpdateManager.getInstance();
        }
        if (mCommonManager == null) {
            mCommonManager = CommonManager.getInstance();
        }
        if (mOtaServerManager == null) {
            mOtaServerManager = OtaServerManager.getInstance();
        }


        // All managers are initialised before any listener is attached or parse started, so no
        // callback can arrive at a manager that is still uninitialised.
        mParseManager.init();
        mDownloadManager.init();
        mCheckManager.init();
        mUpdateManager.init();
        mCommonManager.init();
        mOtaServerManager.init();

        // Listeners are attached before startParse below, so the result of the first parse reaches
        // iParseListener and, through it, the remote.
        mParseManager.setParseListener(iParseListener);
        mDownloadManager.setDownloadListener(iDownloadListener);
        mCheckManager.setCheckListener(iCheckMD5Listener);
        mUpdateManager.setUpdateListener(iUpdateListener);
        mCommonManager.setCommonListener(iCommonListener);
        mOtaServerManager.setOtaServerListener(iOtaServerListener);

        // Registered before the FATT check, so the tick receiver runs even in FATT mode; it still
        // returns early if the platform says OTA is disabled.
        registerTimerCheckBroadcast();

        //首先清空无用文件
        mCommonManager.cleanUselessFiles();
        //检查是否是FATT模式
        if (PlatformManager.getInstance().getSystemManager().isFATTMode()) {
            Log.d("OTAService-Parse", ">>>>>----------------------<<<<<");
            Log.d("OTAService-Parse", ">>>>>It's FATT Mode, return<<<<<");
            Log.d("OTAService-Parse", ">>>>>----------------------<<<<<");
            // Returning here skips both the parse and setting hadCreated.
            return;
        } else {
            //在这里启动Parse线程
            mParseManager.startParse(false);
        }
        // Reached only after a non-FATT setup, which sends later onCreate calls down the short
        // path at the top.
        hadCreated = true;
    }

    /**
     * Removes only the tick receiver; managers, listeners and hadCreated remain, and the next
     * onCreate registers the receiver again.
     */
    public void onDestroy() {
        unregisterTimerCheckBroadcast();
    }

    /**
     * Until this is called the remote is null, and every callback in this class then skips its
     * event code but still does its other work.
     */
    public void onBind(OTAManagerRemote remote) {
        mOTAManagerRemote = remote;
    }

    /**
     * Parse回调监听
     */
    IParseListener iParseListener = new IParseListener() {

        // Reads the parsed list and routes each bean by update type, then starts the force manager
        // and sends code 306 once the loop ends; in FATT mode, or while the setup wizard is on
        // top, nothing is routed at all.
        @Override
        public void onParseSuccess() {
            Log.d("OTAService-Parse", "onParseSuccess");
            //当FATT模式不起作用
            if (PlatformManager.getInstance().getSystemManager().isFATTMode()) {
                Log.d("OTAService-Parse", "========================================================");
                Log.d("OTAService-Parse", "=============It's FATT Mode, stop OTA server============");
                Log.d("OTAService-Parse", "========================================================");
            } else {
                List<OTABean> otaBeans = mParseManager.getOTADataList();
                // Compared with a fixed package name below; while that package is in the
                // foreground, no forced, push or manual handling happens for this parse.
                String topAppName = CommonUtil.getTopAppName(mContext);
                //Setupwizard运行中不启动强制升级
                if ("com.xbh.setupwizard".equals(topAppName)) {
                    Log.d("OTAService-Parse", "========================================================");
                    Log.d("OTAService-Parse", "======Setupwizard has not complete, stop OTA server=====");
                    Log.d("OTAService-Parse", "========================================================");
                } else {
                    // An empty list skips the loop, but code 306 is still sent, and a
                    // ForceUpdateManager left from an earlier parse is still started.
                    for (OTABean bean : otaBeans) {
                        int type = bean.getUpdateType();
                        Log.d("OTAService-Parse", "onParseSuccess-updateType[" + type + "]");
                        if (type == ParseConstant.UPDATE_TYPE_BACK_FORCE) {//强制升级
                            if (mForceUpdateManager == null) {
                                // Built once and reused, so beans from every later parse are added
                                // to the same instance.
                                mForceUpdateManager = new ForceUpdateManager(mParseManager, mDownloadManager, mCheckManager, mUpdateManager);
                            }
                            mForceUpdateManager.addOTAData(bean);
                        } else if (type == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {//自动订阅升级
                            if (mForceUpdateManager == null) {
                                mForceUpdateManager = new ForceUpdateManager(mParseManager, mDownloadManager, mCheckManager, mUpdateManager);
                            }
                            //添加自动订阅升级数据
                            mForceUpdateManager.addOTAData(bean);
                            if (mOTAManagerRemote != null) {
                                // Front-force beans are queued like back-force beans but also
                                // announced with code 307 and the model name; back-force beans
                                // give the remote no notice at this stage.
                                mOTAManagerRemote.callOTAListener(307, ParseConstant.UPDATE_TYPE_FRONT_FORCE, bean.getModelName(), null);
                            }
                        } else if (type == ParseConstant.UPDATE_TYPE_PUSH) {//更新推送
                            //判断版本推送模式是否忽略
                            if (bean.getPushAction() != PushAction.IGNORE) {
                                Log.d("OTAService", "It's update push mode.");
                                if (mOTAManagerRemote != null) {
                                    mOTAManagerRemote.callOTAListener(307, ParseConstant.UPDATE_TYPE_PUSH, bean.getModelName(), null);
                                }
                                //仅在开机首次或定时时间到时发送推送广播
                                if (mCommonManager.getOTABootFirstFlag() || isOtaTimerUp) {
                                    // Cleared before sending, so if several push beans arrive in
                                    // one parse, only the first sends a broadcast unless the
                                    // boot-first flag is still set.
                                    isOtaTimerUp = false;
                                    Log.d("OTAService", "send ACTION_PUSH_UPDATE broadcast.");
                                    Intent intent = new Intent("android.ota.push.update");
                                    intent.putExtra("modelname", bean.getModelName());
                                    //8.0 非前台广播需要加上这个flag
                                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                                        intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
                                    }
                                    mContext.sendBroadcast(intent);
                                    //如果是开机后的推送数据，则再切换更新flag
                                    mCommonManager.setOTABootFirstFlag(false);
                                }
                            } else {
                                Log.d("OTAService", "It's update push mode, but ignore.[" + bean.getModelName() + "]");
                                if (mOTAManagerRemote != null) {
                                    // Ignored pushes are reported with code 308 and the model
                                    // name, but no broadcast is sent.
                                    mOTAManagerRemote.callOTAListener(308, ParseConstant.UPDATE_TYPE_PUSH, bean.getModelName(), null);
                                }
                            }
                        } else if (type == ParseConstant.UPDATE_TYPE_MANUAL) {//非订阅推送升级
                            if (mOTAManagerRemote != null) {
                                mOTAManagerRemote.callOTAListener(307, ParseConstant.UPDATE_TYPE_MANUAL, bean.getModelName(), null);
                            }
                        }
                    }
                    // Called after the loop so the force manager receives every queued bean of
                    // this parse before it starts.
                    if (mForceUpdateManager != null) {
                        mForceUpdateManager.start();
                    }
                    if (mOTAManagerRemote != null) {
                        // Sent after the force manager has started, so a remote that reacts to 306
                        // sees a flow that is already in progress.
                        mOTAManagerRemote.callOTAListener(306, 0, null, null);
                    }
                }
            }
        }

        @Override
        public void onParseFailed(int result, String errorMessage) {
            // Failures go only to the remote as code 305, with the result code and message; no
            // retry is scheduled here, and the tick receiver handles retries.
            Log.d("OTAService-Parse", "onParseFailed result[" + result + "] error[" + errorMessage + "]");
            if (mOTAManagerRemote != null) {
                mOTAManagerRemote.callOTAListener(305, result, errorMessage, null);
            }

        }
    };

    /**
     * Download回调监听
     */
    IDownloadListener iDownloadListener = new IDownloadListener() {

        @Override
        public void onDownloadStart(String modelName) {
            // The update type is looked up by model name for each callback. Back-force and
            // front-force share one branch: the remote gets the code only for front-force, and the
            // force manager always gets the call. Any other type gets the code directly.
            int updateType = mParseManager.getUpdateType(modelName);
            //判断升级类型，分发升级状态
            if (updateType == ParseConstant.UPDATE_TYPE_BACK_FORCE || updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                if (mOTAManagerRemote != null && updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                    mOTAManagerRemote.callOTAListener(1, 0, null, null);
                }
                if (mForceUpdateManager != null) {
                    mForceUpdateManager.onDownloadStart(modelName);
                }
            } else {
                // Codes sent by this listener: 1 start, 2 progress, 3 paused, 4 resumed, 6 failed,
                // 7 success, 8 file already present, 9 space available, 10 space missing.
                if (mOTAManagerRemote != null) {
                    mOTAManagerRemote.callOTAListener(1, 0, null, null);
                }
            }
        }

        @Override
        public void onSpaceChecked(String modelName, boolean result) {
            int updateType = mParseManager.getUpdateType(modelName);
            //判断升级类型，分发升级状态
            if (updateType == ParseConstant.UPDATE_TYPE_BACK_FORCE || updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                // Only front-force packages get the forced-update start broadcast, and only after
                // the space check passes; back-force packages skip both the code and the
                // broadcast.
                if (updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                    if (result) {
                        if (mOTAManagerRemote != null) {
                            mOTAManagerRemote.callOTAListener(9, 0, null, null);
                        }
                        Log.d("OTAService", "send ACTION_FORCEUPDATE_START broadcast.");
                        Intent intent = new Intent("android.ota.forceupdate.start");
                        intent.putExtra("modelname", modelName);
                        //8.0 非前台广播需要加上这个flag
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                            intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
                        }
                        // The broadcast is sent before the force manager is told the space result
                        // below, so receivers see the start even if the force manager then stops.
                        mContext.sendBroadcast(intent);
                    } else {
                        if (mOTAManagerRemote != null) {
                            mOTAManagerRemote.callOTAListener(10, 0, null, null);
                        }
                    }
                }
                // Called for both force types and both results, so the force manager decides what
                // follows a failed space check.
                if (mForceUpdateManager != null) {
                    mForceUpdateManager.onSpaceChecked(modelName, result);
                }
            } else {
                // Non-force packages report the space result only to the remote; nothing is
                // broadcast.
                if (result) {
                    if (mOTAManagerRemote != null) {
                        mOTAManagerRemote.callOTAListener(9, 0, null, null);
                    }
                } else {
                    if (mOTAManagerRemote != null) {
                        mOTAManagerRemote.callOTAListener(10, 0, null, null);
                    }
                }
            }
        }

        @Override
        public void onDownloadPaused(String modelName) {
            // Same dispatch rule as onDownloadStart, with code 3.
            int updateType = mParseManager.getUpdateType(modelName);
            //判断升级类型，分发升级状态
            if (updateType == ParseConstant.UPDATE_TYPE_BACK_FORCE || updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                if (mOTAManagerRemote != null && updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                    mOTAManagerRemote.callOTAListener(3, 0, null, null);
                }
                if (mForceUpdateManager != null) {
                    mForceUpdateManager.onDownloadPaused(modelName);
                }
            } else {
                if (mOTAManagerRemote != null) {
                    mOTAManagerRemote.callOTAListener(3, 0, null, null);
                }
            }
        }

        @Override
        public void onDownloadResumed(String modelName) {
            // Same dispatch rule as onDownloadStart, with code 4.
            int updateType = mParseManager.getUpdateType(modelName);
            //判断升级类型，分发升级状态
            if (updateType == ParseConstant.UPDATE_TYPE_BACK_FORCE || updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                if (mOTAManagerRemote != null && updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                    mOTAManagerRemote.callOTAListener(4, 0, null, null);
                }
                if (mForceUpdateManager != null) {
                    mForceUpdateManager.onDownloadResumed(modelName);
                }
            } else {
                if (mOTAManagerRemote != null) {
                    mOTAManagerRemote.callOTAListener(4, 0, null, null);
                }
            }
        }

        @Override
        public void onDownloadSuccess(String modelName) {
            // Same dispatch rule with code 7; only non-force packages also get the
            // download-complete broadcast, and it is sent before the remote is told.
            int updateType = mParseManager.getUpdateType(modelName);
            //判断升级类型，分发升级状态
            if (updateType == ParseConstant.UPDATE_TYPE_BACK_FORCE || updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                if (mOTAManagerRemote != null && updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                    mOTAManagerRemote.callOTAListener(7, 0, null, null);
                }
                if (mForceUpdateManager != null) {
                    mForceUpdateManager.onDownloadSuccess(modelName);
                }
            } else {
                // The model name goes into the intent so receivers can tell which package
                // finished.
                Intent intent = new Intent("android.ota.download.complete");
                intent.putExtra("modelname", modelName);
                //8.0 非前台广播需要加上这个flag
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
                }
                mContext.sendBroadcast(intent);
                Log.d("OTAService-Download", "Send ACTION_DOWNLOAD_COMPLETE broadcast");
                if (mOTAManagerRemote != null) {
                    mOTAManagerRemote.callOTAListener(7, 0, null, null);
                }
            }
        }

        @Override
        public void onDownloadFailed(String modelName, String errorMessage) {
            // The error message is passed to the remote as the string argument with code 6; the
            // force manager gets it through its own call.
            int updateType = mParseManager.getUpdateType(modelName);
            //判断升级类型，分发升级状态
            if (updateType == ParseConstant.UPDATE_TYPE_BACK_FORCE || updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                if (mOTAManagerRemote != null && updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                    mOTAManagerRemote.callOTAListener(6, 0, errorMessage, null);
                }
                if (mForceUpdateManager != null) {
                    mForceUpdateManager.onDownloadFailed(modelName, errorMessage);
                }
            } else {
                if (mOTAManagerRemote != null) {
                    mOTAManagerRemote.callOTAListener(6, 0, errorMessage, null);
                }
            }
        }

        @Override
        public void onProgressUpdate(String modelName, int pecent) {
            Log.d("OTAService-Download", "download progress <-- " + pecent + " -->");
            // The percent value is passed unchanged as the integer argument of code 2, for example
            // a progress of 45 becomes callOTAListener(2, 45, null, null).
            int updateType = mParseManager.getUpdateType(modelName);
            //判断升级类型，分发升级状态
            if (updateType == ParseConstant.UPDATE_TYPE_BACK_FORCE || updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                if (mOTAManagerRemote != null && updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                    mOTAManagerRemote.callOTAListener(2, pecent, null, null);
                }
                if (mForceUpdateManager != null) {
                    mForceUpdateManager.onProgressUpdate(modelName, pecent);
                }
            } else {
                if (mOTAManagerRemote != null) {
                    mOTAManagerRemote.callOTAListener(2, pecent, null, null);
                }
            }
        }

        @Override
        public void onFileHasExist(String modelName) {
            // Same dispatch rule with code 8, sent when the download manager finds the file
            // already present instead of downloading it.
            int updateType = mParseManager.getUpdateType(modelName);
            //判断升级类型，分发升级状态
            if (updateType == ParseConstant.UPDATE_TYPE_BACK_FORCE || updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                if (mOTAManagerRemote != null && updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                    mOTAManagerRemote.callOTAListener(8, 0, null, null);
                }
                if (mForceUpdateManager != null) {
                    mForceUpdateManager.onFileHasExist(modelName);
                }
            } else {
                if (mOTAManagerRemote != null) {
                    mOTAManagerRemote.callOTAListener(8, 0, null, null);
                }
            }
        }
    };

    /**
     * CheckMD5 回调监听
     */
    ICheckMD5Listener iCheckMD5Listener = new ICheckMD5Listener() {

        @Override
        public void onCheckMD5Success(String modelName, String md5) {
            Log.d("OTAService-Check", "onCheckMD5Success");
            // Same type-based dispatch as the download listener, with code 103 on success; the md5
            // string goes only to the force manager.
            int updateType = mParseManager.getUpdateType(modelName);
            //判断升级类型，分发升级状态
            if (updateType == ParseConstant.UPDATE_TYPE_BACK_FORCE || updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                if (mOTAManagerRemote != null && updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                    mOTAManagerRemote.callOTAListener(103, 0, null, null);
                }
                if (mForceUpdateManager != null) {
                    mForceUpdateManager.onCheckMD5Success(modelName, md5);
                }
            } else {
                if (mOTAManagerRemote != null) {
                    mOTAManagerRemote.callOTAListener(103, 0, null, null);
                }
            }

        }

        @Override
        public void onCheckMD5Failed(String modelName, String errorMessage) {
            // Reports code 102 with the error by the same dispatch rule, then removes the download
            // task for this model for every update type, so a new download of it can be queued.
            int updateType = mParseManager.getUpdateType(modelName);
            Log.d("OTAService-Check", "onCheckMD5Failed updateType[" + updateType + "] exception[" + errorMessage + "]");
            //判断升级类型，分发升级状态
            if (updateType == ParseConstant.UPDATE_TYPE_BACK_FORCE || updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                if (mOTAManagerRemote != null && updateType == ParseConstant.UPDATE_TYPE_FRONT_FORCE) {
                    mOTAManagerRemote.callOTAListener(102, 0, errorMessage, null);
                }
                if (mForceUpdateManager != null) {
                    mForceUpdateManager.onCheckMD5Failed(modelName, errorMessage);
                }
            } else {
                if (mOTAManagerRemote != null) {
                    mOTAManagerRemote.callOTAListener(102, 0, errorMessage, null);
                }
            }
            //MD5校验失败，则从下载线程map中移除该任务
            mDownloadManager.removeRunableByModelName(modelName);
        }

    };

    /**
     * Update 回调监听
     */
    IUpdateListener iUpdateListener = new IUpdateListener() {

        // Update callbacks are not filtered by update type: the remote and the force manager, when
        // present, both receive every event.
        @Override
        public void onStartUpdateSuccess(String modelName) {
            Log.d("OTAService-Update", "onStartUpdateSuccess");
            if (mOTAManagerRemote != null) {
                mOTAManagerRemote.callOTAListener(206, 0, null, null);
            }
            if (mForceUpdateManager != null) {
                mForceUpdateManager.onStartUpdateSuccess(modelName);
            }
        }

        @Override
        public void onStartUpdateFailed(String modelName) {
            Log.d("OTAService-Update", "onStartUpdateFailed");
            if (mOTAManagerRemote != null) {
                mOTAManagerRemote.callOTAListener(205, 0, null, null);
            }
            if (mForceUpdateManager != null) {
                mForceUpdateManager.onStartUpdateFailed(modelName);
            }
        }

        @Override
        public void onUpdateFinished(boolean isSuccess, int retCode, String retMessage, String msgDetail) {
            Log.d("OTAService-Update", "onUpdateFinished");
            if (mOTAManagerRemote != null) {
                if (isSuccess) {
                    mOTAManagerRemote.callOTAListener(207, 0, null, null);
                } else {
                    mOTAManagerRemote.callOTAListener(205, 0, msgDetail, null);
                }
            }
            // Forwarded with all four values, so the force manager sees the return code and
            // message that the remote does not.
            if (mForceUpdateManager != null) {
                mForceUpdateManager.onUpdateFinished(isSuccess, retCode, retMessage, msgDetail);
            }
        }
    };

    /**
     * Common 回调监听
     */
    ICommonListener iCommonListener = new ICommonListener() {

        @Override
        public void onDisConnectInternet() {
            // The remote gets 401 before the download manager reacts to the lost connection.
            if (mOTAManagerRemote != null) {
                mOTAManagerRemote.callOTAListener(401, 0, null, null);
            }
            if (mDownloadManager != null) {
                mDownloadManager.onDisconnectInternet();
            }
        }

        // On reconnect a forced parse starts only when no usable OTA data is held; downloads are
        // then resumed, and the remote gets 402 last.
        @Override
        public void onConnectInternet() {
            //重启获取数据
            if (mParseManager != null && !mParseManager.hasEffectOTAData()) {
                mParseManager.startParse(true);
            }
            // Runs after the parse is started, so the download manager reacts after a new server
            // fetch has been requested.
            if (mDownloadManager != null) {
                mDownloadManager.onConnectInternet();
            }
            if (mOTAManagerRemote != null) {
                mOTAManagerRemote.callOTAListener(402, 0, null, null);
            }
        }

    };

    /*
     * OTA服务地址回调监听
     */
    IOtaServerListener iOtaServerListener = new IOtaServerListener() {

        // The server list string goes to the remote unchanged with code 501.
        @Override
        public void onGetServerListSuccess(String serverList) {
            if (mOTAManagerRemote != null) {
                mOTAManagerRemote.callOTAListener(501, 0, serverList, null);
            }
        }

        // The failure result and message go to the remote as code 502; nothing is retried here.
        @Override
        public void onGetServerListFailed(int result, String errMessage) {
            if (mOTAManagerRemote != null) {
                mOTAManagerRemote.callOTAListener(502, result, errMessage, null);
            }
        }

    };


    /**
     * 注册定时检查升级广播
     */
    private boolean hadRegisterTimerCheck = false;

    /**
     * The boolean guard keeps the receiver from being registered twice when both setup paths of
     * onCreate run in one process.
     */
    private void registerTimerCheckBroadcast() {
        if (!hadRegisterTimerCheck) {
            Log.d("OTAService", "registerTimerCheckBroadcast");
            // Set before registering; if registerReceiver throws, the flag still reads true and
            // later calls will not try again.
            hadRegisterTimerCheck = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            // ACTION_TIME_TICK is sent once a minute, which is what gives checkTimeIsUp its
            // one-minute resolution.
            mContext.registerReceiver(timerCheckReceiver, filter);
        }
    }

    /**
     * 反注册定时检查升级广播
     */
    private void unregisterTimerCheckBroadcast() {
        // Guarded by the same flag, so onDestroy without a prior registration does not call
        // unregisterReceiver.
        if (hadRegisterTimerCheck) {
            Log.d("OTAService", "unregisterTimerCheckBroadcast");
            hadRegisterTimerCheck = false;
            // Uses the stored static context, which must be the same one used to register.
            mContext.unregisterReceiver(timerCheckReceiver);
        }
    }

    /**
     * 定时检查升级广播接收者
     */
    private BroadcastReceiver timerCheckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs once a minute. If OTA is disabled, or there is no internet, nothing happens on
            // that tick and isOtaTimerUp keeps its previous value.
            String intentAction = intent.getAction();
            //检查是否允许OTA，不允许则直接退出
            if (!PlatformManager.getInstance().getSystemManager().isOtaEnable()) {
                Log.d("OTAService-Parse", "=================================================================");
                Log.d("OTAService-Parse", "============= OTA is unable, stop timer check update ============");
                Log.d("OTAService-Parse", "=================================================================");
                return;
            }
            if (intentAction.equals(Intent.ACTION_TIME_TICK)) {//定时时间到检查更新
                if (mCommonManager.isConnectInternet()) {//OTA定时检查
                    // Overwritten on each connected tick, so the value that onParseSuccess reads
                    // is the one from the most recent tick.
                    isOtaTimerUp = checkTimeIsUp(mContext);
                    // 每天2点多钟重新获取数据
                    if (isOtaTimerUp) {
                        // Closing the window right after the hit makes later ticks in the same
                        // hour fail the minute test, for example 02:00 fires, then 02:01 gives 1
                        // greater than 0 and does not fire.
                        CHECK_TIMES = 0;
                        Log.d("OTAService", "\n timerCheckReceiver->start check new version");
                        //开始更新
                        mParseManager.startParse(true);
                    }
                    //定时时间到但没有数据,连续尝试3次
                    if (TRY_AGAIN_TIMES > 0 && !mParseManager.hasEffectOTAData()) {
                        // Runs independently of the daily check, so on a tick where the timer
                        // fired and no data was held, two parses are started.
                        Log.d("OTAService", "\n timerCheckReceiver->No data,try again.....");
                        // Once this reaches 0 it is only restored by a full onCreate, so after
                        // three failed retries only the daily window starts new parses.
                        TRY_AGAIN_TIMES--;
                        mParseManager.startParse(true);
                    }
                }
            }
        }
    };

    //OTA检查定时
    private static final int CHECK_HOUR = 2;
    /**
     * Together with CHECK_HOUR this sets the start of the daily window; the window end is
     * CHECK_MINUTE plus CHECK_TIMES.
     */
    private static final int CHECK_MINUTE = 0;
    //flag
    private static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

    // 时间格式
    private static String DATE_FORMAT_12 = "MM-dd hh:mm";
    /**
     * Only the part after the space, the hour and minute, is used; the month and day are dropped.
     */
    private static String DATE_FORMAT_24 = "MM-dd HH:mm";

    /**
     * 是否到检查更新的时间
     *
     * @param context
     * @return 是否到时间
     */

    private boolean checkTimeIsUp(Context context) {
        // 通过各种格式来获取当前系统的时间信息
        try {
            // The pattern follows the system 12 or 24 hour setting, which is why a 12-hour reading
            // also needs the isAM test below.
            SimpleDateFormat spf = null;
            if (is24Format(context)) {
                spf = new SimpleDateFormat(DATE_FORMAT_24);
            } else {
                spf = new SimpleDateFormat(DATE_FORMAT_12);
            }
            // For example at 02:03 in 24-hour mode the formatted text is "MM-dd 02:03", and
            // splitting on the space leaves "02:03".
            String datetime = spf.format(new Date(System.currentTimeMillis()))
                    .split(" ")[1];
            String[] times = datetime.split(":");
            // Integer.parseInt accepts the leading zero, so "02" gives 2, which matches
            // CHECK_HOUR.
            int hour = Integer.parseInt(times[0]);
            int minute = Integer.parseInt(times[1]);
            // 根据当前时间，判断是否到达定时的时间
            if (CHECK_HOUR == hour) {
                // Minutes since the window opened; with CHECK_MINUTE 0 it equals the current
                // minute.
                int minuteCurrent = minute - CHECK_MINUTE;
                if (!is24Format(context)) {
                    // In 12-hour format hour 2 also matches 2 PM, so the AM test keeps the check
                    // in the early morning.
                    if (isAM() && minuteCurrent >= 0 && minuteCurrent <= CHECK_TIMES) {
                        return true;
                    }
                } else {
                    // With CHECK_TIMES 3, minutes 0 through 3 pass, so a service that starts at
                    // 02:02 still fires once on its first tick.
                    if (minuteCurrent >= 0 && minuteCurrent <= CHECK_TIMES) {
                        return true;
                    }
                }

            } else {
                // Restoring the width here reopens the window for the next day after the one-shot
                // close in the receiver.
                CHECK_TIMES = 3;
                return false;
            }
        } catch (Exception e) {
            Log.d("OTAService", "Get date time error.");
            e.printStackTrace();
        }
        // Reached when the hour matches but the minute is outside the window, or after a parse or
        // format exception; CHECK_TIMES is not reset in either case.
        return false;
    }

    // 判断是否24小时制
    private boolean is24Format(Context context) {
        // Reads the system time format setting, which is stored as a string.
        String strTimeFormat = Settings.System.getString(
                context.getContentResolver(),
                Settings.System.TIME_12_24);
        // A null or any value other than "24" counts as 12-hour format, so an unset setting is
        // treated as 12-hour.
        if (strTimeFormat != null && strTimeFormat.equals("24")) {
            return true;
        } else {
            return false;
        }
    }

    // 判断是否AM
    private boolean isAM() {
        // True before noon.
        return Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM;
    }

}
