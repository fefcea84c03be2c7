/*
 * Runs one firmware update for a given model name. It finds that model's entry in the parsed OTA
 * list, checks that the downloaded file exists, marks the entry for deletion in the database and
 * hands the file to the platform update manager. The listener set with setListener hears either a
 * start failure or a start success, and later the platform's result. An isUpdateFinished flag
 * turns away a start call made while another is still running inside start.
 */
package com.jaldeza.ota.core.update;

import android.util.Log;

import com.jaldeza.ota.core.OTAManager;
import com.jaldeza.ota.core.database.DatabaseManager;
import com.jaldeza.ota.core.database.OTADBTablePresenter;
import com.jaldeza.ota.core.parse.ParseManager;
import com.jaldeza.ota.core.parse.data.OTABean;
import com.jaldeza.ota.platform.PlatformManager;

import java.io.File;
import java.util.List;

public class Update {

    private static final String TAG = "OTAService-Update";
    private static final String TAG_CHECK = "OTAService-Check";

    /**
     * Cleared on entry to start and set again on every exit path, so a second call made before
     * start returns is ignored without any callback.
     */
    private boolean isUpdateFinished = true;
    private String updateFilePath = null;
    private ParseManager mParseManager = null;
    private OTADBTablePresenter mOTADBTablePresenter = null;
    private boolean iswipedata = false;
    private boolean iswipemedia = false;
    /**
     * Fetched only while still null, so the first non-null list is reused on every later call.
     */
    private List<OTABean> otaBeanList = null;
    private IUpdateListener iUpdateListener = null;

    public Update() {
        mParseManager = OTAManager.getInstance().getParseManager();
    }

    public void start(String modelName) {
        Log.d(TAG, "startUpdate");
        if(!isUpdateFinished){
            Log.d(TAG_CHECK, "Don't do update again,update haven't finished.");
            return;
        }

        isUpdateFinished = false;
        OTABean updateBean = null;
        if(otaBeanList == null){
            otaBeanList = mParseManager.getOTADataList();
        }
        
        if (otaBeanList != null && otaBeanList.size() > 0) {
            for (OTABean ota : otaBeanList) {
                String modelNameItem = ota.getModelName();
                // Takes the first entry whose model name equals the argument; an entry with a null
                // or empty model name never matches.
                if (modelNameItem != null && !modelNameItem.equals("") && modelNameItem.equals(modelName)) {
                    updateBean = ota;
                    break;
                }
            }
        }

        if (updateBean == null) {
            if (null != iUpdateListener) {
                iUpdateListener.onStartUpdateFailed(modelName);
            }
            isUpdateFinished = true;
            return;
        }
        updateFilePath = updateBean.getDownloadFilePath();
        iswipedata = updateBean.isWipeData();
        iswipemedia = updateBean.isWipeMedia();

        // A missing or empty path, or a path to a file that does not exist, ends the run with
        // onStartUpdateFailed and frees the flag.
        if (null == updateFilePath || updateFilePath.equals("")) {
            Log.d(TAG, "updateFilePath is null.");
            if (null != iUpdateListener) {
                iUpdateListener.onStartUpdateFailed(modelName);
            }
            isUpdateFinished = true;
            return;
        }

        if (!new File(updateFilePath).exists()) {
            Log.d(TAG, "updateFilePath not exists.");
            if (null != iUpdateListener) {
                iUpdateListener.onStartUpdateFailed(modelName);
            }
            isUpdateFinished = true;
            return;
        }

        if(mOTADBTablePresenter == null){
            mOTADBTablePresenter = DatabaseManager.getInstance().getOTADBPresenter();
        }

        if (null != iUpdateListener) {
            iUpdateListener.onStartUpdateSuccess(modelName);
        }

        // The entry is looked up again by model name for the database write, with
        // setNeedDelete(true) recording that it should be removed; a database error is only
        // printed and the update still goes ahead.
        updateBean = mParseManager.getOTADataByModelName(modelName);
        updateBean.setNeedDelete(true);
        try {
            mOTADBTablePresenter.updateOrInsert(updateBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final OTABean bean = updateBean;
        // Wipe options are set and the limit-all-events flag is cleared before doUpdate, so both
        // are in place when the platform update begins.
        PlatformManager.getInstance().getUpdateManager().setUpdateData(iswipedata, iswipemedia);
        PlatformManager.getInstance().getSystemManager().setLimitAllEventFlag(false);
        // The platform result is forwarded with the file type of the stored entry and the model
        // name given to this call.
        PlatformManager.getInstance().getUpdateManager().doUpdate(updateBean.getFileType(), updateFilePath, new com.jaldeza.ota.platform.api.listener.IUpdateListener() {
            @Override
            public void onUpdate(boolean updateResult, String updateFilePath) {
                if (null != iUpdateListener) {
                    iUpdateListener.onUpdateFinished(updateResult, bean.getFileType(), modelName, updateFilePath);
                }
            }
        });
        // The flag is reset as soon as doUpdate returns, not when the result callback arrives.
        isUpdateFinished = true;
    }

    public void setListener(IUpdateListener iListener) {
        iUpdateListener = iListener;
    }
}
