/*
 * Common groups OTA system flags, stale package cleanup, model-name derivation and internet-state
 * forwarding. SystemManager and the database presenter are fetched from their singletons on first
 * use. The network manager is fetched in the constructor, which also registers a listener, so
 * connectivity changes reach whatever ICommonListener is set later.
 */
package com.jaldeza.ota.core.common;

import android.os.Environment;
import android.util.Log;

import com.jaldeza.ota.core.database.DatabaseManager;
import com.jaldeza.ota.core.database.OTADBTablePresenter;
import com.jaldeza.ota.core.parse.data.OTABean;
import com.jaldeza.ota.platform.NetworkManager;
import com.jaldeza.ota.platform.PlatformManager;
import com.jaldeza.ota.platform.SystemManager;
import com.jaldeza.ota.platform.api.listener.NetworkStateListener;

import java.io.File;
import java.util.List;

/**
 * 抽象出一些通用方法提供调用功能
 */
public class Common {
    private SystemManager mSystemManager;
    private OTADBTablePresenter mOTADBTablePresenter;
    private NetworkManager mNetworkManager;
    private ICommonListener mICommonListener;

    public Common() {
        if (mNetworkManager == null) {
            mNetworkManager = PlatformManager.getInstance().getNetworkManager();
        }
        // Field initializers run before the constructor body, so mNetworkStateListener already
        // exists when it is registered here.
        mNetworkManager.setNetworkListener(mNetworkStateListener);
    }

    //============================================ Getter/Setter ============================================
    public boolean getOTABootFirstFlag() {
        if (mSystemManager == null) {
            mSystemManager = PlatformManager.getInstance().getSystemManager();
        }
        return mSystemManager.getOTABootFirstFlag();
    }

    public void setOTABootFirstFlag(boolean flag) {
        if (mSystemManager == null) {
            mSystemManager = PlatformManager.getInstance().getSystemManager();
        }
        mSystemManager.setOTABootFirstFlag(flag);
    }

    public void setLimitAllEventFlag(boolean flag) {
        if (mSystemManager == null) {
            mSystemManager = PlatformManager.getInstance().getSystemManager();
        }
        mSystemManager.setLimitAllEventFlag(flag);
    }


    /**
     * Each record flagged for deletion loses its file and then its row. After that, update.zip at
     * the root of external storage is deleted. Any exception ends the loop and also skips the
     * update.zip deletion.
     */
    public void cleanUselessFiles() {
        if (mOTADBTablePresenter == null) {
            mOTADBTablePresenter = DatabaseManager.getInstance().getOTADBPresenter();
        }
        try {
            List<OTABean> list = mOTADBTablePresenter.queryDataByNeedDelete();
            if (list != null && list.size() > 0) {
                for (OTABean bean : list) {
                    String abpath = bean.getDownloadFilePath();
                    File file = new File(abpath);
                    if (file.exists()) {
                        file.delete();
                    }
                    mOTADBTablePresenter.delete(bean.getModelName());
                    Log.d("OTAService", ">>>>>>>>>>clean useless file [" + abpath + "]<<<<<<<<<<<<<<");
                }
            }
            String updateZip = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "update.zip";
            File file = new File(updateZip);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * keyType 1 returns the system model name. keyType 2 builds extension_region_version, where
     * the region and version are the first and fourth underscore-separated fields of the model
     * name, in upper case. Any other key returns the string "null". For example, "pkg.ZIP" with
     * model "eu_a_b_v2" gives "zip_EU_V2", and with only three fields it gives "zip_EU_null".
     */
    public String getModelNameByKey(int keyType, String localName) {
        String result = "null";
        if (mSystemManager == null) {
            mSystemManager = PlatformManager.getInstance().getSystemManager();
        }

        if (keyType == 1) {
            result = mSystemManager.getModelName();
        } else if (keyType == 2) {
            // If localName has no dot, lastIndexOf gives -1 and the whole name is used, in lower
            // case.
            String pkg_type = localName.substring(localName.lastIndexOf(".") + 1).toLowerCase();
            try {
                String[] temp = mSystemManager.getModelName().split("_");
                String region = null;
                String version = null;
                if (temp != null && temp.length > 0) {
                    region = temp[0].toUpperCase();
                }
                if (temp != null && temp.length > 3) {
                    version = temp[3].toUpperCase();
                }

                // A failure in this block keeps result as "null" and logs the error.
                Log.d("OTAService", "getModelNameByKey: " + pkg_type + "_" + region + "_" + version);
                result = pkg_type + "_" + region + "_" + version;
            } catch (Exception e) {
                Log.d("OTAService", "Get model name null.");
                e.printStackTrace();
            }
        }

        return result;
    }

    public boolean isConnectInternet() {
        if (mNetworkManager == null) {
            mNetworkManager = PlatformManager.getInstance().getNetworkManager();
        }
        return mNetworkManager.isConnectInternet();
    }

    public void setCommonListener(ICommonListener listener) {
        mICommonListener = listener;
    }

    //============================================ Callback ============================================
    NetworkStateListener mNetworkStateListener = new NetworkStateListener() {
        @Override
        public void onDisConnectInternet() {
            if (mICommonListener != null) {
                mICommonListener.onDisConnectInternet();
            }
        }

        @Override
        public void onConnectInternet() {
            if (mICommonListener != null) {
                mICommonListener.onConnectInternet();
            }
        }
    };
}
