/*
 * Drives a forced update of one model at a time through three stages: download, MD5 check and
 * install. It holds an integer state that the listener callbacks advance: 1 while downloading, 2
 * when the download stops for lack of space or failure, 3 while checking, 4 when the check fails,
 * 5 while updating, 6 when the update fails. Beans are queued through addOTAData. start() then
 * picks a model and either starts its download or, if the download is complete, starts its check.
 * For back-force updates, a needUpdate flag in the database holds the check until the next start.
 * Every failure path except low space clears that flag.
 */
package com.jaldeza.ota.core;

import android.util.Log;

import com.jaldeza.ota.core.check.CheckManager;
import com.jaldeza.ota.core.check.ICheckMD5Listener;
import com.jaldeza.ota.core.database.DatabaseManager;
import com.jaldeza.ota.core.database.OTADBTablePresenter;
import com.jaldeza.ota.core.download.DownloadManager;
import com.jaldeza.ota.core.download.IDownloadListener;
import com.jaldeza.ota.core.parse.ParseConstant;
import com.jaldeza.ota.core.parse.ParseManager;
import com.jaldeza.ota.core.parse.data.DownloadState;
import com.jaldeza.ota.core.parse.data.OTABean;
import com.jaldeza.ota.core.update.IUpdateListener;
import com.jaldeza.ota.core.update.UpdateManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ForceUpdateManager implements IDownloadListener, ICheckMD5Listener, IUpdateListener{

    /**
     * The four managers are only used to start each stage. The callback methods below match their
     * outcome to currentUpdateModelName.
     */
    ParseManager mParseManager = null;
    DownloadManager mDownloadManager = null;
    CheckManager mCheckManager = null;
    UpdateManager mUpdateManager = null;

    /**
     * Fetched lazily from DatabaseManager on first use by the two flag helpers, so the database
     * must be initialized before those run.
     */
    private OTADBTablePresenter mOTADBTablePresenter = null;

    /**
     * Candidate beans, at most one per model name because addOTAData skips duplicates. Nothing in
     * this class removes entries.
     */
    List<OTABean> forceUpdateOTADataList = new ArrayList<>();
    // 当前正在下载的商品model
    private String currentUpdateModelName = null;
    //在forceUpdateOTADataList中的对应Bean
    private OTABean currentOTABean = null;
    // 当前状态
    private int currentUpdateState = 0;

    /**
     * Only stores the collaborators. No state is set up and no work starts until start() is
     * called.
     */
    public ForceUpdateManager(ParseManager parseManager, DownloadManager downloadManager, CheckManager checkManager, UpdateManager updateManager) {
        mParseManager = parseManager;
        mDownloadManager = downloadManager;
        mCheckManager = checkManager;
        mUpdateManager = updateManager;
    }

    public String getForceUpdateModelName() {
        return currentUpdateModelName;
    }

    /**
     * Returns 0 until start() chooses a stage, then one of the codes set by the callbacks.
     */
    public int getForceUpdateState() {
        return currentUpdateState;
    }

    public void start() {
        // Reset on every call, including the early return below, where the state stays 0.
        currentUpdateState = 0;
        if (forceUpdateOTADataList.size() > 0) {
            // Trace with queue [A,B,C]. With no current model, A is picked and the loop breaks.
            // With current A, the first bean matches and the call returns. With current B, A does
            // not match and becomes current; the next beans then never equal current, so the loop
            // ends on C.
            Iterator<OTABean> i = forceUpdateOTADataList.iterator();
            while (i.hasNext()) {
                OTABean otaBean = i.next();

                // The first call picks the first bean. A later call returns early when the model
                // already picked is in the list, so its running update is not started again.
                if (currentUpdateModelName != null && !currentUpdateModelName.equals("")) {
                    // 当前已经有一个正在下载的商品了，且正在处理
                    // 同样的商品不要处理
                    if (currentUpdateModelName.equals(otaBean.getModelName())) {
                        Log.d("OTAService-Force", "Don't start same force download again : " + currentUpdateModelName);
                        return;
                    }
                    currentUpdateModelName = otaBean.getModelName();
                    currentOTABean = otaBean;
                } else {
                    // 第一次启动，赋值为第一个
                    currentUpdateModelName = otaBean.getModelName();
                    currentOTABean = otaBean;
                    break;
                }
            }
        }

        // An empty queue on the first call leaves the name null, so nothing starts and the state
        // stays 0.
        if (currentUpdateModelName != null && !currentUpdateModelName.equals("")) {
            // Any download state other than COMPLETE, including paused or failed, restarts the
            // download from here.
            if(currentOTABean.getDownloadState() != DownloadState.COMPLETE) {
                Log.d("OTAService-Force", "================================================");
                Log.d("OTAService-Force", "Init-Start force download : " + currentUpdateModelName);
                Log.d("OTAService-Force", "================================================");
                // 第一次，先开始下载
                currentUpdateState = 1;
                mDownloadManager.startDownload(currentUpdateModelName);
            } else {
                //已经下载完成，就去check,并对后台截断强制更新的状态进行读取
                Log.d("OTAService-Force", "================================================");
                Log.d("OTAService-Force", "Init-Start force check : " + currentUpdateModelName);
                Log.d("OTAService-Force", "================================================");
                currentUpdateState = 3;

                // When the database holds no flag for this model, checkDoBackForceUpdate stores
                // one and returns false, so no check starts now. On a later start() it finds the
                // flag and the check proceeds.
                if (currentOTABean.getUpdateType() == ParseConstant.UPDATE_TYPE_BACK_FORCE) {
                    if (!checkDoBackForceUpdate(currentOTABean)) {
                        //如果返回值为false，说明后台强制升级截断后没有重启，在下次启动时直接对后台强制升级进行恢复
                        Log.d("OTAService-Force", "Do back force update next time when system boot up.");
                        return;
                    }
                }
                mCheckManager.startCheck(currentUpdateModelName);
            }
        }
    }

    public void addOTAData(OTABean otaBean) {
        // Models are compared by name only, so the first bean queued for a model is kept and later
        // data for it is ignored.
        if (forceUpdateOTADataList.size() > 0) {
            Iterator<OTABean> i = forceUpdateOTADataList.iterator();
            while (i.hasNext()) {
                OTABean ota = i.next();
                // 同样的商品数据不要加
                if (ota.getModelName().equals(otaBean.getModelName())) {
                    return;
                }
            }
        }
        Log.d("OTAService-Force", "addOTAData : " + otaBean.getModelName());
        forceUpdateOTADataList.add(otaBean);
    }

    @Override
    public void onSpaceChecked(String modelname, boolean isEnough) {
        // Only a shortage of the current model's download changes state; enough space leaves it
        // alone.
        if (!isEnough && modelname.equals(currentUpdateModelName)) {
            // 空间不足，认为强制更新失败，停止
            Log.d("OTAService-Force", "================================================");
            Log.d("OTAService-Force", "No space,stop force update");
            Log.d("OTAService-Force", "================================================");
            // Unlike a download failure, a space shortage leaves the database flag untouched.
            currentUpdateState = 2;
        }
    }

    @Override
    public void onDownloadStart(String modelname) {
        // Sets downloading for any model name, not only the current one.
        currentUpdateState = 1;
    }

    @Override
    public void onDownloadSuccess(String modelname) {
        // Success for another model does not move the forced update forward.
        if (modelname.equals(currentUpdateModelName)) {

            Log.d("OTAService-Force", "================================================");
            Log.d("OTAService-Force", "Start force check : " + currentUpdateModelName);
            Log.d("OTAService-Force", "================================================");

            // Guards against a second success callback. start() also sets 3 before checking, so a
            // success arriving after that is ignored too.
            if (currentUpdateState == 3) {
                //正在check，不要做check了
                Log.d("OTAService-Force", "Don't do force check again.");
                return;
            }
            currentUpdateState = 3;

            if (currentOTABean.getUpdateType() == ParseConstant.UPDATE_TYPE_BACK_FORCE) {
                if (!checkDoBackForceUpdate(currentOTABean)) {
                    //如果返回值为false，说明后台强制升级截断后没有重启，在下次启动时直接对后台强制升级进行恢复
                    Log.d("OTAService-Force", "Do back force update next time when system boot up.");
                    return;
                }
            }
            // Reached for normal forced updates directly, and for back-force updates only once the
            // database flag was already set.
            mCheckManager.startCheck(modelname);
        }
    }

    @Override
    public void onDownloadFailed(String modelname, String error) {

        // Failures of other models leave the forced update alone.
        if (!modelname.equals(currentUpdateModelName)) {
            return;
        }
        Log.d("OTAService-Force", "================================================");
        Log.d("OTAService-Force", "Download failed,stop force update.");
        Log.d("OTAService-Force", "error:" + error);
        Log.d("OTAService-Force", "================================================");

        // 下载失败，停止强制更新
        currentUpdateState = 2;
        //对后台更新的截断状态进行初始化
        clearNeedUpdateFlag(currentOTABean);
    }

    @Override
    public void onProgressUpdate(String modelname, int progress) {
        // Progress of any model sets the state back to downloading, without a model name check.
        currentUpdateState = 1;
    }

    /**
     * Pause, resume and file-exists events leave the forced-update state unchanged.
     */
    @Override
    public void onDownloadResumed(String modelname) {
    }

    @Override
    public void onDownloadPaused(String modelname) {
    }

    @Override
    public void onFileHasExist(String modelName) {
    }

    @Override
    public void onCheckMD5Success(String modelname, String info) {

        if (modelname.equals(currentUpdateModelName)) {

            Log.d("OTAService-Force", "================================================");
            Log.d("OTAService-Force", "Start force update : " + currentUpdateModelName);
            Log.d("OTAService-Force", "================================================");

            // Guards against a duplicate MD5 success so the update is started only once.
            if (currentUpdateState == 5) {
                //正在update，不要做update了
                Log.d("OTAService-Force", "Don't do force update again.");
                return;
            }
            currentUpdateState = 5;
            mUpdateManager.startUpdate(modelname);
        }
    }

    @Override
    public void onCheckMD5Failed(String modelName, String error) {

        if (!modelName.equals(currentUpdateModelName)) {
            return;
        }
        Log.d("OTAService-Force", "================================================");
        Log.d("OTAService-Force", "Check failed,stop force update : " + error);
        Log.d("OTAService-Force", "================================================");

        // 校验失败，停止强制更新
        currentUpdateState = 4;
        //对后台更新的截断状态进行初始化
        clearNeedUpdateFlag(currentOTABean);
    }

    @Override
    public void onStartUpdateSuccess(String modelName) {
        // Applies to any model name, like onStartUpdateFailed below.
        currentUpdateState = 5;
    }

    @Override
    public void onStartUpdateFailed(String modelName) {

        Log.d("OTAService-Force", "================================================");
        Log.d("OTAService-Force", "Update failed,stop force update.");
        Log.d("OTAService-Force", "================================================");

        // 启动失败，停止强制更新
        currentUpdateState = 6;
        //对后台更新的截断状态进行初始化
        clearNeedUpdateFlag(currentOTABean);
    }

    @Override
    public void onUpdateFinished(boolean success, int total, String modelName, String reason) {
        // On success the state stays at updating and the database flag is not cleared.
        if (success) {
            // 强制更新完成，更新状态为更新中
            currentUpdateState = 5;
        } else {
            Log.d("OTAService-Force", "================================================");
            Log.d("OTAService-Force", "Update failed,stop force update.");
            Log.d("OTAService-Force", "================================================");

            // 更新完成，但是失败了，停止强制更新
            currentUpdateState = 6;
            //对后台更新的截断状态进行初始化
            clearNeedUpdateFlag(currentOTABean);
        }

    }

    /**
     * Returns true only when the stored record for the model already has needUpdate set. Otherwise
     * it marks the given bean needUpdate, writes it and returns false. Any exception, including a
     * missing database, also yields false. Example: first pass after a download, no flag is
     * stored, so it writes one and returns false; the next start() finds the flag and returns
     * true.
     */
    private boolean checkDoBackForceUpdate(OTABean otaBean) {
        boolean isNeedDoBackForceUpdate = false;
        try {
            if (mOTADBTablePresenter == null) {
                mOTADBTablePresenter = DatabaseManager.getInstance().getOTADBPresenter();
            }

            OTABean queryBean = mOTADBTablePresenter.queryDataByModelName(otaBean.getModelName());
            if (queryBean != null && queryBean.isNeedUpdate()) {
                //这是后台强制更新被截断后再开机启动的情况
                isNeedDoBackForceUpdate = true;
                Log.d("OTAService-Force", "It can do back force update");
            } else {
                otaBean.setNeedUpdate(true);
                mOTADBTablePresenter.updateOrInsert(otaBean);
                isNeedDoBackForceUpdate = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isNeedDoBackForceUpdate;
    }

    /**
     * Writes only when a record for the model exists. It stores the in-memory bean with needUpdate
     * false, replacing the stored fields with the bean's. Exceptions are printed and swallowed.
     */
    private void clearNeedUpdateFlag(OTABean otaBean) {
        try {
            if (mOTADBTablePresenter == null) {
                mOTADBTablePresenter = DatabaseManager.getInstance().getOTADBPresenter();
            }

            OTABean queryBean = mOTADBTablePresenter.queryDataByModelName(otaBean.getModelName());
            if (queryBean != null) {
                otaBean.setNeedUpdate(false);
                mOTADBTablePresenter.updateOrInsert(otaBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
