/*
 * Turns parsed JSON update entries into OTABean records and keeps them in memory for the OTA
 * service. createOTABeanList builds the list on a background thread. For each entry it asks the
 * server for the file size and compares it with the local file to set a download state. Entries
 * whose server size is 0 are dropped, and saved push choices are then restored from the OTA
 * database. The dataEffect and createFinished flags gate rebuilds, and the push-choice methods
 * read and write the built list by model name.
 */
package com.jaldeza.ota.core.parse.data;

import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.jaldeza.ota.core.database.DatabaseManager;
import com.jaldeza.ota.core.database.OTADBTablePresenter;
import com.jaldeza.ota.core.parse.IParseListener;
import com.jaldeza.ota.core.parse.JsonBeanList;
import com.jaldeza.ota.core.parse.Parse;
import com.jaldeza.ota.platform.PlatformManager;
import com.jaldeza.ota.platform.SystemManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataManager {

    /**
     * HTTP status compared with getResponseCode; any other status counts as a size of 0.
     */
    private static final int RESULT_OK = 200;
    private Parse mParse = null;
    // Filled on a worker thread and read from binder threads, so a copy-on-write list.
    private List<OTABean> otaBeanList = new CopyOnWriteArrayList<>();
    private SystemManager mBoardInfoManager = null;
    /**
     * Set only after a build keeps at least one bean, and cleared by cleanOTADataList; while it is
     * true, an unforced create call reports success without rebuilding.
     */
    private volatile boolean dataEffect = false;
    /**
     * Shared by the getFileLengthFromService calls of one build, which run one after another on
     * the build thread.
     */
    private HttpURLConnection httpURLConnection = null;
    /**
     * False from the moment a build is accepted until its thread has closed the last connection.
     */
    private volatile boolean createFinished = true;

    private OTADBTablePresenter mOTADBTablePresenter = null;

    public DataManager() {
        Log.d("OTAService", "DataManager CREATE");
        if (mBoardInfoManager == null)
            this.mBoardInfoManager = PlatformManager.getInstance().getSystemManager();

        if (mOTADBTablePresenter == null)
            mOTADBTablePresenter = DatabaseManager.getInstance().getOTADBPresenter();
    }

    public boolean hasEffectOTAData() {
        return dataEffect ;
    }

    public List<OTABean> getOTABeanList() {
        return otaBeanList;
    }

    /**
     * Resetting both flags lets the next createOTABeanList call rebuild even without force.
     */
    public void cleanOTADataList(){
        Log.d("OTAService-Parse","cleanOTADataList");
		dataEffect = false ;
        createFinished = true;
        otaBeanList.clear();
    }

    /**
     * Returns at once and does the network work on a new thread, where the listener is also
     * called. Without force, existing data is reported as success with no rebuild. A call made
     * while a build is running, forced or not, returns silently; the running build calls the
     * listener.
     */
    public void createOTABeanList(final List<JsonBeanList.JsonBean> jsonBeanList,final IParseListener iParseListener,boolean force) throws NetworkOnMainThreadException {

        if (dataEffect && !force) {
            if (iParseListener != null)
                iParseListener.onParseSuccess();
            return;
        }

        if (!createFinished){
            Log.d("OTAService-Parse","createOTABeanList isn't finished(http haven't disconnect), don't call too fast.");
            return;
        }

        createFinished = false;

        // Cleared on the caller's thread before the worker starts, so readers on other threads see
        // an empty list for the whole build.
        otaBeanList.clear();

        new Thread() {
            @Override
            public void run() {
                super.run();

                if (otaBeanList == null || otaBeanList.size() == 0) {
                    Log.d("OTAService-Download", "createOTABeanList");
                    for (int i = 0; i < jsonBeanList.size(); i++) {
                        JsonBeanList.JsonBean jsonBean = jsonBeanList.get(i);
                        OTABean bean = new OTABean();
                        bean.setModelName(jsonBean.getModelName());
                        bean.setBuildDate(jsonBean.getBuildDate());
                        bean.setVersionName(jsonBean.getVersionName());
                        bean.setDownloadUrl(jsonBean.getDownUrl());
                        // Storage directory for the file type plus the last URL segment, e.g.
                        // ".../pkg/update.zip" gives "<dir>/update.zip"; an empty URL yields the
                        // name null, which string concatenation writes as "null".
                        bean.setDownloadFilePath(mBoardInfoManager.getSavedStoragePath(jsonBean.getFileType()) + File.separator + getFileNameByUrl(jsonBean.getDownUrl()));
                        bean.setFileType(jsonBean.getFileType());
                        bean.setUpdateType(jsonBean.getUpdateType());
                        bean.setWipeData(jsonBean.isWipeData());
                        bean.setWipeMedia(jsonBean.isWipeMedia());
                        bean.setMd5(jsonBean.getMd5());
                        // INVALID stays only if updatePushActionFromDb finds no stored row with
                        // the same model name and build date.
                        bean.setPushAction(PushAction.INVALID);
                        // One blocking HTTP request per entry, made in list order on this thread.
                        long serviceLength = getFileLengthFromService(bean.getDownloadUrl());
                        bean.setFileTotalSize(serviceLength);
                        if (serviceLength == 0) {
                            Log.d("OTAService-Parse", "Service file length is 0,remove " + jsonBean.getModelName());
                            // The bean is left out of the list, and the caller's JSON entry is
                            // changed too: its model name becomes the text "null".
                            jsonBean.setModelName("null");
                        } else {
                            long localLength = getFileLengthFromLocal(bean.getDownloadFilePath());
                            bean.setFileDownloadSize(localLength);
                            // Example: server 1000 and local 1000 give COMPLETE, local 400 gives
                            // EXIST, no file gives INITIAL; a local file larger than the server
                            // size also lands on EXIST.
                            if ((serviceLength != 0 && serviceLength == localLength)) {
                                bean.setDownloadState(DownloadState.COMPLETE);
                            } else if (localLength > 0) {
                                bean.setDownloadState(DownloadState.EXIST);
                            } else if (localLength == 0) {
                                bean.setDownloadState(DownloadState.INITIAL);
                                try {
                                    // The path comes from the database row for this model, not
                                    // from the new bean; any failure, including a
                                    // NullPointerException when the query yields null, is only
                                    // printed.
                                    mBoardInfoManager.cleanSpaceToDownload(mOTADBTablePresenter.queryDataByModelName(bean.getModelName()).getDownloadFilePath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            otaBeanList.add(bean);
                        }
                    }
                }
                // An empty result still reaches onParseSuccess below but leaves dataEffect false,
                // so the next call rebuilds.
                if (otaBeanList != null && otaBeanList.size() > 0) {
                    updatePushActionFromDb();
                    dataEffect = true;
                    Log.d("OTAService-Parse", "OTABeanList size:" + otaBeanList.size());
                }

                if (iParseListener != null)
                    iParseListener.onParseSuccess();

                // Each earlier connection was closed when the next one was opened. The last one is
                // closed after the listener has run.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                    httpURLConnection = null;
                    Log.d("OTAService-Parse", "Get file length http disconnected.");
                }

                // Reset last, after the disconnect, so a new build cannot start while the final
                // connection is still open.
                createFinished = true;
            }
        }.start();
    }

    /**
     * Returns the text after the last slash; a URL with no slash is returned whole, because
     * lastIndexOf gives -1 and the substring starts at 0; null or empty gives null.
     */
    private String getFileNameByUrl(String url) {
        String fileName = null;
        if (url != null && !url.equals("")) {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        return fileName;
    }

    /**
     * A missing file and an empty file both give 0, and both lead to the INITIAL state.
     */
    private long getFileLengthFromLocal(String savePath) {
        File file = new File(savePath);
        if (file.exists()) {
            return file.length();
        } else
            return 0;
    }

    /**
     * Returns 0 for an empty URL, a status other than 200 or any exception. getContentLength gives
     * -1 when the length is unknown or does not fit in an int.
     */
    private long getFileLengthFromService(String downUrl) {
        long serviceFileSize = 0L;
        if (downUrl == null || downUrl.equals("")) {
            return 0L;
        }
        try {
            URL url = new URL(downUrl);
            // Closes the connection of the previous entry before this field is reused.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            httpURLConnection = (HttpURLConnection) url.openConnection();
            if (httpURLConnection != null) {
                // Asks for an uncompressed response, so Content-Length is the file's own byte
                // count rather than that of a compressed stream.
                httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                httpURLConnection.connect();
                // An error status has no file behind it, so it counts as 0 like a failed request.
                serviceFileSize = httpURLConnection.getResponseCode() == RESULT_OK ? httpURLConnection.getContentLength() : 0;
            } else
                Log.d("OTAService-Parse", "httpURLConnection is null, so can't get file length from service");
            Log.d("OTAService-Parse", "getFileLengthFromService serviceFileSize:" + serviceFileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serviceFileSize;
    }

    /**
     * Does nothing until a build has kept data. action is used as an index into
     * PushAction.values(): 0 DELAY, 1 IGNORE, 2 UPDATE, 3 INVALID, and any other value throws
     * ArrayIndexOutOfBoundsException. Only the first bean with that model name is changed, and it
     * is then written to the database, where errors are only printed.
     */
    public void setPushSelectAction(String selectedModelName,int action){
        if (hasEffectOTAData()){
            Log.d("OTAService-Parse","setPushSelectAction modelName:"+selectedModelName+"|action:"+action);
            PushAction pushAction = PushAction.values()[action];
            OTABean bean = null;
            String modelName = null ;
            for (OTABean otaBean:getOTABeanList()){
                modelName = otaBean.getModelName();
                if (modelName != null && !modelName.equals("") && modelName.equals(selectedModelName)) {
                    otaBean.setPushAction(pushAction);
                    bean = otaBean;
                    break ;
                }
            }
            if (bean != null){
                try {
                    DatabaseManager.getInstance().getOTADBPresenter().updateOrInsert(bean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns the ordinal of the matching bean's action, e.g. UPDATE gives 2. It falls back to
     * DELAY (0) when no bean matches or its action is null, which includes any time after
     * cleanOTADataList.
     */
    public int getPushSelectAction(String selectedModelName){
        String modelName = null;
        int selectIndex = PushAction.DELAY.ordinal();
         for (OTABean otaBean:getOTABeanList()){
             modelName = otaBean.getModelName();
             if (modelName != null && !modelName.equals("") && modelName.equals(selectedModelName)) {
                 if (otaBean.getPushAction() != null) {
                     selectIndex = otaBean.getPushAction().ordinal();
                 }
                 break;
             }
         }
        return selectIndex;
    }

    /**
     * A stored choice is restored only when the row's build date equals the new bean's, so a new
     * build of the same model starts again at INVALID; a failed query also leaves INVALID.
     */
    private void updatePushActionFromDb(){
        for (OTABean bean:otaBeanList){
            String modelName = bean.getModelName();
            OTABean dbBean = null ;
            try{
                dbBean = mOTADBTablePresenter.queryDataByModelName(modelName);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (dbBean != null && modelName.equals(dbBean.getModelName())
                    && dbBean.getBuildDate() == bean.getBuildDate())
            {
                bean.setPushAction(dbBean.getPushAction());
            }
        }
    }
}
