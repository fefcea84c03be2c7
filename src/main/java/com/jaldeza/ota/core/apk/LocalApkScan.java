/*
 * Builds a list of installed apps that appear in a whitelist resource and rewrites the APK
 * database table to match it. The constructor does all of this at once. initData reads the
 * installed apps, filters them by package name and tags each match with a model name.
 * initApkDatabase then clears the table and inserts one row per whitelisted app. Static helpers
 * look up model names and mounted storage volumes.
 */
package com.jaldeza.ota.core.apk;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.jaldeza.ota.R;
import com.jaldeza.ota.core.common.Common;
import com.jaldeza.ota.core.database.ApkDBTablePresenter;
import com.jaldeza.ota.core.database.ApkDataEntity;
import com.jaldeza.ota.core.database.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocalApkScan {
    private static final String TAG = "LocalApkScan";

    /**
     * Replaced, not appended to, by initData with a fresh list from SystemManagerUtil.
     */
    private ArrayList<LocalAppBean> LOCAL_APP_BEAN_LIST = new ArrayList<>();
    private ArrayList<LocalAppBean> WHITE_APP_LIST = new ArrayList<>();

    private ApkDBTablePresenter apkDBTablePresenter = null;

    private Context mContext = null;

    public LocalApkScan(Context mContext) {
        this.mContext = mContext;

        init();
    }

    private void init() {
        initData();
        initApkDatabase();
    }

    private void initData() {
        WHITE_APP_LIST.clear();
        LOCAL_APP_BEAN_LIST = SystemManagerUtil.getInstalledApps(mContext);
        String[] strs = mContext.getResources().getStringArray(R.array.update_app_whitelist);

        Map<String, String> mapWhiteList = new HashMap<>();
        for (int i = 0; i < strs.length; i++) {
            // Each whitelist entry is split on underscores: the first piece becomes the
            // package-name key and the second its value. An entry "a.b_c" maps "a.b" to "c", and
            // an entry with no underscore throws ArrayIndexOutOfBoundsException.
            String[] strss = strs[i].split("_");
            mapWhiteList.put(strss[0], strss[1]);
        }
        for (int i = 0; i < LOCAL_APP_BEAN_LIST.size(); i++) {
            LocalAppBean localAppBean = LOCAL_APP_BEAN_LIST.get(i);
            // The test does not use j, so this loop amounts to a single map lookup; with an empty
            // whitelist no app is added.
            for (int j = 0; j < mapWhiteList.size(); j++) {
                if (mapWhiteList.get(localAppBean.getPackageName()) != null) {
                    localAppBean.setModelName(getModelName(localAppBean.getPackageName()));
                    WHITE_APP_LIST.add(localAppBean);
                    break;
                }
            }
        }
    }

    private void initApkDatabase() {
        if (apkDBTablePresenter == null) {
            apkDBTablePresenter = DatabaseManager.getInstance().getApkDBPresenter();
        }
        try {
            // Old rows are deleted first so the table holds only the current whitelist. If the
            // insert throws, the exception is printed and the table may be left empty.
            apkDBTablePresenter.deleteAll();

            ArrayList<ApkDataEntity> list = new ArrayList<>();
            for (LocalAppBean localAppBean : WHITE_APP_LIST) {
                ApkDataEntity entity = new ApkDataEntity();
                entity.setFileType(localAppBean.getFileType());
                entity.setModelName(localAppBean.getModelName());
                entity.setVersionName(localAppBean.getVersionName());
                // Only file type, model name and version name come from the app; build date, path
                // and size are set to 0 or empty.
                entity.setBuildDate(0L);
                entity.setFilePath("");
                entity.setFileSize(0L);

                list.add(entity);
            }
            apkDBTablePresenter.insertBatch(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ArrayList<StorageDeviceBean> getAllMountInfo(Context context) {
        Constants.LIST_STORAGE_DEVICE_INFO.clear();
        ArrayList<String> pathsList = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths and getVolumeState are called through reflection. Any failure is
            // printed and leaves BUILD_IN_STORAGE_PATH unchanged, as does having no mounted
            // volume, since get(0) then throws.
            String[] paths = (String[]) storageManager.getClass().getMethod("getVolumePaths").invoke(storageManager);

            int count = 0;
            for (int i = 0; i < paths.length; i++) {
                String state = (String) storageManager.getClass().getMethod("getVolumeState",
                        String.class).invoke(storageManager, paths[i]);
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    // count always equals the list size here, so paths are appended in the order
                    // they were returned.
                    pathsList.add(count++, paths[i]);
                }
            }
            Constants.BUILD_IN_STORAGE_PATH = pathsList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.LIST_STORAGE_DEVICE_INFO;
    }

    public static String getModelName(String packageName) {
        return new Common().getModelNameByKey(2, packageName);
    }
}
