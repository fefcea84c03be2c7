/*
 * Fetches the OTA update list from a chain of servers, keeps only the entries that apply to this
 * device, and hands them to a DataManager that later queries read. A parse call marks the object
 * busy, then asks the web server at the first base URL for entries matching a model name and file
 * type, sending the board build date and MAC. On an error or an unusable answer it tries the next
 * base URL, then the file server at the last base URL, and only then reports failure. A 200 answer
 * is filtered by model name, MAC range, and build date or app version, leaving one firmware or
 * component entry plus any newer apps. The busy flag is cleared only where that chain ends, so a
 * parse started during it is ignored.
 */
package com.jaldeza.ota.core.parse;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaldeza.ota.OTAApplication;
import com.jaldeza.ota.core.parse.data.DataManager;
import com.jaldeza.ota.core.parse.data.OTABean;
import com.jaldeza.ota.core.tools.HttpApi;
import com.jaldeza.ota.platform.PlatformManager;
import com.jaldeza.ota.platform.ServiceInfoManager;
import com.jaldeza.ota.platform.SystemManager;
import com.jaldeza.ota.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Parse json
 */
public class Parse {
    /**
     * Reasons stored in NO_DATA_REASON when an entry is rejected; the last two end the failure
     * messages sent to the listener instead.
     */
    private static final String REASON_MAC_INVALID = "mac invalid";
    private static final String REASON_MODELNAME_INVALID = "model name invalid";
    private static final String REASON_NO_NEW_COMPONENT = "no new component";
    private static final String REASON_NO_NEW_FIRMWARE = "no new firmware";
    private static final String REASON_NO_FIRMWARE = "no firmware";
    private static final String REASON_BAD_REQUEST = "bad request or invalid hostname";
    private static final String REASON_SERVER_CONNECT_FAILED = "server connect failed";

    /**
     * The only HTTP status that counts as an answer; any other code takes the same fallback path
     * as a network failure.
     */
    private final static int RESULT_OK = 200;

    /**
     * Sentinel for no file type. Passing it switches a request from the web-server query to the
     * file-server list, and getUpdateType and getFileType return it when no entry matches.
     */
    private final static int INVALID_INT = -1;
    private ServiceInfoManager mServiceInfoManager = null;
    private SystemManager systemManager = null;

    /**
     * These four are rebuilt on every request attempt, since each attempt may target a different
     * base URL.
     */
    private Gson mGson = null;
    private Retrofit mRetrofit = null;
    private HttpApi mHttpApi = null;
    private HttpLoggingInterceptor loggingInterceptor;
    private OkHttpClient okHttpClient;
    /**
     * Body of the last 200 answer; getEffectJsonData filters it.
     */
    private JsonBeanList mJsonBeanList = null;
    /**
     * System and data apps from the last answer whose server version is newer than the installed
     * one, in answer order.
     */
    private List<JsonBeanList.JsonBean> apkEffectDatalist = new ArrayList<JsonBeanList.JsonBean>();
    /**
     * The single firmware or component entry with the newest build date beyond the local one, or
     * null.
     */
    private JsonBeanList.JsonBean firmwareEffectData = null;
    /**
     * Apps followed by the firmware entry, assigned only after a usable answer; getDescribe and
     * isHasNewVersion read it, so it keeps the last usable result through later failed parses.
     */
    private List<JsonBeanList.JsonBean> allEffectDatalist = null;
    //多文件下载列表
    private List<String> downFileNameList = new ArrayList<>();
    private DataManager mDataManager = null;
    /**
     * False while a request chain is running; parse calls made then return at once.
     */
    private boolean parseFinished = true;
    private String NO_DATA_REASON = "";//没有数据的原因
    /**
     * Position in the service info manager's base URL array for the current attempt; each parse
     * resets it to 0.
     */
    private int baseUrlIndex = 0;

    private IParseListener iParseListener = null;

    public Parse() {
        // Both managers come from the PlatformManager singleton and are kept for the object's
        // lifetime.
        mServiceInfoManager = PlatformManager.getInstance().getServiceInfoManager();
        //SystemManager
        systemManager = PlatformManager.getInstance().getSystemManager();
        //数据管理
        mDataManager = new DataManager();
    }

    /**
     * Default check: firmware type, the device model name, first base URL. It does nothing in FATT
     * mode or while the setup wizard is the top app, and those checks run before the busy flag is
     * touched, so they never leave it set.
     */
    public void parse(boolean forceRefresh) {
        Log.d("OTAService-Parse", "start parse");
        if (PlatformManager.getInstance().getSystemManager().isFATTMode()) {
            Log.d("OTAService-Parse", "========================================================");
            Log.d("OTAService-Parse", "=============It's FATT Mode, stop OTA server============");
            Log.d("OTAService-Parse", "========================================================");
            return;
        }

        if ("com.xbh.setupwizard".equals(CommonUtil.getTopAppName(OTAApplication.mContext))) {
            Log.d("OTAService-Parse", "========================================================");
            Log.d("OTAService-Parse", "======Setupwizard has not complete, stop OTA server=====");
            Log.d("OTAService-Parse", "========================================================");
            return;
        }

        // The request chain is asynchronous; this guard keeps two chains from sharing baseUrlIndex
        // and the result fields.
        if (!parseFinished) {
            Log.d("OTAService-Parse", "start parse too fast, return.");
            return;
        }
        parseFinished = false;

        String modelName = systemManager.getModelName();
        Log.d("OTAService-Parse", "start parse modelName :" + modelName);
        baseUrlIndex = 0;
        refreshJsonDataFromService(mServiceInfoManager.getBaseUrl()[baseUrlIndex], null, modelName, ParseConstant.FILE_TYPE_FIRMWARE, forceRefresh);
    }

    /**
     * Same as parse(boolean) for a given model name and file type, but without the FATT-mode and
     * setup-wizard checks.
     */
    public void parse(String modelName, int fileType, boolean forceRefresh) {
        Log.d("OTAService-Parse", "start parse");
        if (!parseFinished) {
            Log.d("OTAService-Parse", "start parse too fast, return.");
            return;
        }
        parseFinished = false;

        Log.d("OTAService-Parse", "start parse modelName :" + modelName);
        Log.d("OTAService-Parse", "fileType :" + fileType);
        baseUrlIndex = 0;
        refreshJsonDataFromService(mServiceInfoManager.getBaseUrl()[baseUrlIndex], null, modelName, fileType, forceRefresh);
    }

    public DataManager getDataManager() {
        return mDataManager;
    }

    public boolean hasEffectOTAData() {
        boolean hasEffect = false;
        if (mDataManager != null) {
            hasEffect = mDataManager.hasEffectOTAData();
        }
        return hasEffect;
    }

    /**
     * Searches DataManager's beans, not the raw server entries, and returns the first whose model
     * name equals the argument; null for a null or empty name or when there is no data.
     */
    public OTABean getOTAData(String modelName) {
        OTABean matchData = null;
        if (modelName != null && !modelName.equals("")) {
            if (mDataManager != null && mDataManager.hasEffectOTAData()) {
                for (OTABean seed : mDataManager.getOTABeanList()) {
                    String mModelName = seed.getModelName();
                    if (mModelName != null && !mModelName.equals("") && mModelName.equals(modelName)) {
                        matchData = seed;
                        break;
                    }
                }
            }
            return matchData;
        } else {
            return null;
        }
    }

    /**
     * First firmware-type bean in DataManager's list, or null.
     */
    private OTABean getFirmwareOTAData() {
        if (mDataManager != null && mDataManager.hasEffectOTAData()) {
            Iterator<OTABean> mModelNameIterator = mDataManager.getOTABeanList().iterator();

            while (mModelNameIterator.hasNext()) {
                OTABean seed = mModelNameIterator.next();
                if (seed.getFileType() == ParseConstant.FILE_TYPE_FIRMWARE) {
                    return seed;
                }
            }
        }

        return null;
    }

    /**
     * System and data apps from DataManager's list; an empty list, never null, when there is no
     * data.
     */
    private List<OTABean> getAppOTADatalist() {
        List<OTABean> appDataList = new ArrayList<>();
        if (mDataManager != null && mDataManager.hasEffectOTAData()) {
            for (OTABean mOTABean : mDataManager.getOTABeanList()) {
                int fileType = mOTABean.getFileType();
                if (fileType == ParseConstant.FILE_TYPE_SYSTEM_APP
                        || fileType == ParseConstant.FILE_TYPE_DATA_APP) {
                    appDataList.add(mOTABean);
                }
            }
        }
        return appDataList;
    }


    /**
     * Reads the filtered entries of the last usable answer and returns the first matching model's
     * describe text; null when nothing matches or no answer has passed filtering yet.
     */
    public String getDescribe(String modelName) {
        if (allEffectDatalist != null && allEffectDatalist.size() > 0) {
            Iterator<JsonBeanList.JsonBean> EffectDatalistIterator = allEffectDatalist.iterator();
            while (EffectDatalistIterator.hasNext()) {
                JsonBeanList.JsonBean seed = EffectDatalistIterator.next();
                String mModelName = seed.getModelName();
                if (mModelName != null && !mModelName.equals("")) {
                    if (mModelName.equals(modelName)) {
                        return seed.getDescribe();
                    }
                }
            }
        }
        return null;
    }

    /**
     * True when the last usable answer holds an entry for this model name, which after filtering
     * means a newer firmware, component or app; a null argument never matches.
     */
    public boolean isHasNewVersion(String modelName) {

        if (allEffectDatalist != null && allEffectDatalist.size() > 0) {
            Iterator<JsonBeanList.JsonBean> EffectDatalistIterator = allEffectDatalist.iterator();
            while (EffectDatalistIterator.hasNext()) {
                JsonBeanList.JsonBean seed = EffectDatalistIterator.next();
                String mModelName = seed.getModelName();
                if (mModelName != null && !mModelName.equals("")) {
                    if (mModelName.equals(modelName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks the model up through getOTAData, as getFileType below does; -1 when there is no bean.
     */
    public int getUpdateType(String modelName) {
        OTABean otaBean = getOTAData(modelName);
        if (otaBean != null) {
            int updateType = otaBean.getUpdateType();
            Log.d("OTAService-Parse", "getUpdateType:" + updateType);
            return updateType;
        }
        return INVALID_INT;
    }

    public int getFileType(String modelName) {
        OTABean otaBean = getOTAData(modelName);
        if (otaBean != null) {
            int fileType = otaBean.getFileType();
            Log.d("OTAService-Parse", "getFileType:" + fileType);
            return fileType;
        }
        return INVALID_INT;
    }

    public void setPushSelectAction(String modelName, int action) {
        mDataManager.setPushSelectAction(modelName, action);
    }

    public int getPushSelectAction(String modelName) {
        return mDataManager.getPushSelectAction(modelName);
    }

    /**
     * @param jsonUrl   json文件地址
     * @param modelName 机器型号名称
     * @param fileType  文件类型（1,2,3,4）
     *
     */
    private void refreshJsonDataFromService(final String baseUrl, final String jsonUrl, final String modelName, final int fileType, final boolean forceRefresh) {

        // With data already held and no force flag, the cached result is reported as success
        // without any network call. The busy flag is cleared here because no callback will run.
        if (mDataManager != null) {
            if (mDataManager.hasEffectOTAData()) {
                if (!forceRefresh) {
                    if (iParseListener != null) {
                        iParseListener.onParseSuccess();
                    }
                    Log.d("OTAService-Parse", "Don't parse service json again.");
                    parseFinished = true;
                    return;
                }
            }
        }

        Log.d("OTAService-Parse", "refreshJsonDataFromService");
        // Retrofit binds the base URL when it is built, so the whole client stack is built again
        // for each attempt.
        mGson = new GsonBuilder()
                //配置Gson
                .setDateFormat("yyyy-MM-dd hh:mm:ss")
                .create();
        loggingInterceptor = new HttpLoggingInterceptor();
        //设置 Debug Log 模式
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();
        mRetrofit = new Retrofit.Builder()
                //配置okHttpClient
                .client(okHttpClient)
                //设置网络请求的Url地址
                .baseUrl(baseUrl)
                //设置数据解析器
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .build();
        //创建网络请求接口实例
        mHttpApi = mRetrofit.create(HttpApi.class);

        // 发起网络请求
        Call<JsonBeanList> call = null;
        // A model name with a valid file type selects the web-server query; otherwise a non-empty
        // json path selects the file-server list. Fallback calls pass a null model and -1 to force
        // the second form.
        if (modelName != null && !modelName.equals("") && fileType != INVALID_INT) {
            // If reading the build date throws, both values stay "0", because the MAC is read
            // after it.
            String boardBuildDate = "0";
            String boardMacAddress = "0";
            try {
                boardBuildDate = systemManager.getBoardBuildDate();
                boardMacAddress = systemManager.getBoardMacAddress();
                Log.d("OTAService-Parse", "Http GET: boardBuildDate[" + boardBuildDate + "]boardMacAddress[" + boardMacAddress + "]");
            } catch (Exception e) {
                e.printStackTrace();
            }
            call = mHttpApi.getListThird(modelName, fileType, boardBuildDate, boardMacAddress);
        } else if (jsonUrl != null && !jsonUrl.equals("")) {
            call = mHttpApi.getList(jsonUrl);
        }
        // Neither form applies, e.g. an empty model name on the first attempt: fail with code 1
        // and free the busy flag.
        if (call == null) {
            if (iParseListener != null) {
                iParseListener.onParseFailed(1, "No effect ota data" + "-" + REASON_SERVER_CONNECT_FAILED);
            }
            parseFinished = true;
            return;
        }
        Log.d("OTAService-Parse", "request url = " + call.request().toString());

        // enqueue returns at once; the outcome arrives in one of the two callbacks, which either
        // end the chain or start the next attempt by calling this method again.
        call.enqueue(new Callback<JsonBeanList>() {
            @Override
            public void onResponse(Call<JsonBeanList> call, Response<JsonBeanList> response) {

                final int code = response.code();
                Log.d("OTAService-Parse", "------------onResponse------------: " + code);
                // The check for the literal "null" only chooses the log label.
                if (jsonUrl != null && !jsonUrl.equals("") && !jsonUrl.equals("null")) {
                    Log.d("OTAService-Parse", "\n>>>>>>>" + "File server:Connect [" + (baseUrl + jsonUrl) + "] onResponse->code=" + code + "<<<<<<<");
                    Log.d("OTAService-Parse", "\n");
                } else {
                    Log.d("OTAService-Parse", "\n>>>>>>>" + "Web server:Connect [" + baseUrl + "] onResponse->code=" + code + "<<<<<<<");
                    Log.d("OTAService-Parse", "\n");
                }
                // A 200 answer is filtered first; an answer with nothing usable falls back just as
                // an HTTP error does.
                if (code == RESULT_OK) {
                    mJsonBeanList = response.body();
                    Log.d("OTAService-Parse", "\n=======================Json Begin========================");
                    Log.d("OTAService-Parse", mJsonBeanList.toString().replace("\n", ""));
                    Log.d("OTAService-Parse", "=======================Json End========================\n");
                    if (getEffectJsonData()) {

                        // DataManager receives the listener and the force flag; no success
                        // callback is made here, so reporting success is left to it.
                        allEffectDatalist = getEffectJsonBeanList();
                        if (mDataManager == null) {
                            mDataManager = new DataManager();
                        }
                        mDataManager.createOTABeanList(allEffectDatalist, iParseListener, forceRefresh);
                        parseFinished = true;

                    } else {
                        // Fallback order, e.g. with two base URLs: web at index 0, web at index 1,
                        // then the file server at index 1 with getJsonUrl, then failure code 2.
                        if (baseUrlIndex < (mServiceInfoManager.getBaseUrl().length - 1)) {
                            Log.d("OTAService-Parse", "Connect to web " + (baseUrlIndex + 1) + " server failed,Try next web server.");
                            ++baseUrlIndex;
                            refreshJsonDataFromService(mServiceInfoManager.getBaseUrl()[baseUrlIndex], null, modelName, fileType, forceRefresh);
                        } else {

                            // True only for a web-server attempt; the file-server attempt passes a
                            // null model name, so its own failure ends the chain here.
                            if (jsonUrl == null && (modelName != null && fileType != INVALID_INT)) {
                                Log.d("OTAService-Parse", "Connect to web[" + baseUrl + "]server failed,Try about file server." );
                                refreshJsonDataFromService(mServiceInfoManager.getBaseUrl()[baseUrlIndex], mServiceInfoManager.getJsonUrl(), null, INVALID_INT, forceRefresh);
                            } else {
                                if (iParseListener != null) {
                                    iParseListener.onParseFailed(2, "No effect ota data" + "-" + REASON_BAD_REQUEST);
                                }
                                parseFinished = true;
                            }

                        }
                    }
                } else {
                    // Non-200 codes take the same steps as a 200 answer with nothing usable.
                    if (baseUrlIndex < (mServiceInfoManager.getBaseUrl().length - 1)) {
                        Log.d("OTAService-Parse", "Connect to web " + (baseUrlIndex + 1) + " server failed,Try next web server.");
                        ++baseUrlIndex;
                        refreshJsonDataFromService(mServiceInfoManager.getBaseUrl()[baseUrlIndex], null, modelName, fileType, forceRefresh);
                    } else {
                        if (jsonUrl == null && (modelName != null && fileType != INVALID_INT)) {
                            Log.d("OTAService-Parse", "Connect to web[" + baseUrl + "]server failed,Try about file server." );
                            refreshJsonDataFromService(mServiceInfoManager.getBaseUrl()[baseUrlIndex], mServiceInfoManager.getJsonUrl(), null, INVALID_INT, forceRefresh);
                        } else {
                            if (iParseListener != null) {
                                iParseListener.onParseFailed(2, "No effect ota data" + "-" + REASON_BAD_REQUEST);
                            }
                            parseFinished = true;
                        }
                    }
                }
                // The busy flag is cleared above only where the chain ends. A retry leaves it to
                // the attempt it starts, as in onFailure.
            }

            @Override
            public void onFailure(Call<JsonBeanList> call, Throwable t) {
                // Network failure: same fallback, but the final report is code 0 with the
                // throwable's text.
                if (baseUrlIndex < (mServiceInfoManager.getBaseUrl().length - 1)) {
                    Log.d("OTAService-Parse", "Connect to web " + (baseUrlIndex + 1) + " server failed,Try next web server.");
                    ++baseUrlIndex;
                    refreshJsonDataFromService(mServiceInfoManager.getBaseUrl()[baseUrlIndex], null, modelName, fileType, forceRefresh);
                } else {

                    if (jsonUrl == null && (modelName != null && fileType != INVALID_INT)) {
                        Log.d("OTAService-Parse", "Connect to web " + (baseUrlIndex + 1) + " server failed,Try about file server.");
                        refreshJsonDataFromService(mServiceInfoManager.getBaseUrl()[baseUrlIndex], mServiceInfoManager.getJsonUrl(), null, INVALID_INT, forceRefresh);
                    } else {
                        t.printStackTrace();
                        if (iParseListener != null) {
                            iParseListener.onParseFailed(0, t.toString());
                        }
                        parseFinished = true;
                    }
                }
            }
        });
    }


    //升级条件
    private boolean getEffectJsonData() {
        //获取本机的build-date日期
        long localBuildDate = 0;
        // The local build date stays 0 when it can't be read or parsed, so every firmware or
        // component entry with a positive date counts as newer.
        boolean hasEffectData = true;
        try {
            localBuildDate = Long.parseLong(systemManager.getBoardBuildDate());
        } catch (Exception e) {
        }
        if (mJsonBeanList != null) {
            // Holds the reason of the last rejected entry processed. It is reset at the start of
            // each evaluation, with the choices and file names of an earlier response.
            NO_DATA_REASON = null;
            firmwareEffectData = null;
            apkEffectDatalist.clear();
            downFileNameList.clear();
            // Each entry must pass the model-name check, then the MAC range, then a type-specific
            // newness test; a rejection records its reason and the loop moves on.
            for (int i = 0; i < mJsonBeanList.getList().size(); i++) {
                String modelName = mJsonBeanList.getList().get(i).getModelName();
                //首先获取model_name判断boardModelName和服务器上的是否一样，不一样就不继续走下面的流程
                if (systemManager.isBoardModelNameEffect(modelName)) {
                    //判断MAC地址是否在规定区间
                    if (checkMacAddress(mJsonBeanList.getList().get(i))) {

                        //升级类型是系统固件
                        if (mJsonBeanList.getList().get(i).getFileType() == ParseConstant.FILE_TYPE_FIRMWARE) {

                            //判断服务器上的buildDate和本地的buildDate去比进行更新
                            if (mJsonBeanList.getList().get(i).getBuildDate() > localBuildDate) {
                                // localBuildDate is raised to this entry's date, so later firmware
                                // or component entries must beat it and the newest wins. E.g.
                                // local 100, firmware 150 then component 120: the firmware is kept
                                // and the component gets REASON_NO_NEW_COMPONENT.
                                Log.d("OTAService-Parse", "Service ota file date:[" + mJsonBeanList.getList().get(i).getBuildDate() + "] local firmware date[" + localBuildDate + "]");
                                firmwareEffectData = mJsonBeanList.getList().get(i);
                                localBuildDate = mJsonBeanList.getList().get(i).getBuildDate();
                                String downUrl = mJsonBeanList.getList().get(i).getDownUrl();
                                // Keeps the text after the last '/', e.g. "a/b/fw.zip" gives
                                // "fw.zip"; with no '/', lastIndexOf gives -1 and the whole URL is
                                // kept. A replaced entry's file name stays in the list.
                                int indexUrl = downUrl.lastIndexOf("/");
                                String fileName = downUrl.substring(indexUrl + 1);
                                downFileNameList.add(fileName);
                            } else {
                                NO_DATA_REASON = REASON_NO_NEW_FIRMWARE;
                            }
                        }
                        //升级类型是系统应用
                        else if (mJsonBeanList.getList().get(i).getFileType() == ParseConstant.FILE_TYPE_SYSTEM_APP) {
                            // App entries are compared by version name against the installed app,
                            // not by build date.
                            checkAppVersion(mJsonBeanList.getList().get(i), modelName);
                        }
                        //升级类型是三方应用
                        else if (mJsonBeanList.getList().get(i).getFileType() == ParseConstant.FILE_TYPE_DATA_APP) {
                            checkAppVersion(mJsonBeanList.getList().get(i), modelName);
                        }
                        //升级类型是组件文件
                        else if (mJsonBeanList.getList().get(i).getFileType() == ParseConstant.FILE_TYPE_COMPONECT) {
                            //判断服务器上的buildDate和本地的buildDate去比进行更新
                            if (mJsonBeanList.getList().get(i).getBuildDate() > localBuildDate) {
                                // Components share firmwareEffectData and localBuildDate with
                                // firmware, so at most one entry of the two types is kept.
                                Log.d("OTAService-Parse", "Service component date:[" + mJsonBeanList.getList().get(i).getBuildDate() + "] local component date[" + localBuildDate + "]");
                                firmwareEffectData = mJsonBeanList.getList().get(i);
                                localBuildDate = mJsonBeanList.getList().get(i).getBuildDate();
                                String downUrl = mJsonBeanList.getList().get(i).getDownUrl();
                                int indexUrl = downUrl.lastIndexOf("/");
                                String fileName = downUrl.substring(indexUrl + 1);
                                downFileNameList.add(fileName);
                            } else {
                                NO_DATA_REASON = REASON_NO_NEW_COMPONENT;
                            }
                        } else {
                            // Any other file type is rejected.
                            NO_DATA_REASON = REASON_NO_FIRMWARE;
                        }
                    } else {
                        Log.d("OTAService-Parse", "checkMacAddress failed.");
                        NO_DATA_REASON = REASON_MAC_INVALID;
                    }
                } else {
                    NO_DATA_REASON = REASON_MODELNAME_INVALID;
                }
            }
            // Success needs a firmware or component entry or at least one app; apps alone are
            // enough.
            if (firmwareEffectData != null) {
                Log.d("OTAService-Parse", "Get Newest Firmware builddate=" + firmwareEffectData.getBuildDate());
            } else if (apkEffectDatalist != null && apkEffectDatalist.size() > 0) {
                Log.d("OTAService-Parse", "Get Newest apks size=" + apkEffectDatalist.size());
            } else {
                hasEffectData = false;
            }
        } else {
            hasEffectData = false;
        }

        return hasEffectData;
    }

    private void checkAppVersion(JsonBeanList.JsonBean mJsonBean, String modelName) {
        try {
            // Any exception, such as a non-numeric version segment, is caught below and the entry
            // is skipped.
            String currentVersion = systemManager.getVersionNameByModel(modelName);
            String versionName = mJsonBean.getVersionName();
            if (foundNewVersion(currentVersion, versionName)) {
                apkEffectDatalist.add(mJsonBean);
                String downUrl = mJsonBean.getDownUrl();
                int indexUrl = downUrl.lastIndexOf("/");
                String fileName = downUrl.substring(indexUrl + 1);
                downFileNameList.add(fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false if either version is null. Returns true whenever the first segments differ,
     * whatever the remaining segments are. Otherwise the first later segment that differs decides:
     * true when the server's is higher.
     */
    private boolean foundNewVersion(String localVersion, String serverVersion) {
        if (localVersion == null || serverVersion == null) {
            return false;
        }
        String[] serverSegments = serverVersion.split("\\.");//服务器回传的程序版本号
        String[] localSegments = localVersion.split("\\.");//本地安装程序的版本号
        // E.g. local "1.2.3" and server "1.2.10": the first segments match, index 1 ties at 2, and
        // index 2 has 10 > 3, so the result is true. Later segments are compared as integers, not
        // text.
        if (serverSegments[0].equals(localSegments[0])) {
            for (int i = 1; i < serverSegments.length; i++) {
                if (Integer.parseInt(serverSegments[i]) > Integer.parseInt(localSegments[i])) {
                    return true;
                } else if (Integer.parseInt(serverSegments[i]) < Integer.parseInt(localSegments[i])) {
                    return false;
                }
            }
            return false;
        } else {
            return true;
        }

    }

    private boolean checkMacAddress(JsonBeanList.JsonBean mJsonBean) {
        // A "0" in either bound means the entry has no MAC restriction.
        if (mJsonBean.getMacBegin().equals("0") || mJsonBean.getMacEnd().equals("0")) {
            return true;
        }
        // Colons are removed so each address is 12 hex digits, e.g. "00:11:22:33:44:55" becomes
        // "001122334455".
        String macStart = mJsonBean.getMacBegin().replace(":", "");
        String macEnd = mJsonBean.getMacEnd().replace(":", "");
        String realMac = systemManager.getBoardMacAddress().replace(":", "");
        // A malformed range matches no device
        if (macStart.length() != 12 || macEnd.length() != 12) {
            Log.d("OTAService-Parse", "checkMacAddress malformed range.remove data");
            return false;
        }
        // Bounds are inclusive: begin 001122334400, end 0011223344FF and device 001122334480 pass.
        // A device MAC that won't parse also drops the entry.
        try {
            long macStartHex = Long.parseLong(macStart, 16);
            long macEndHex = Long.parseLong(macEnd, 16);
            long realMacHex = Long.parseLong(realMac, 16);
            if (realMacHex < macStartHex || realMacHex > macEndHex) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("OTAService-Parse", "checkMacAddress ERROR.remove data");
            return false;
        }
        return true;
    }

    private List<JsonBeanList.JsonBean> getEffectJsonBeanList() {
        // Apps first, firmware last; DataManager receives them in this order.
        List<JsonBeanList.JsonBean> EffectJsonBeanList = new ArrayList<JsonBeanList.JsonBean>();
        for (JsonBeanList.JsonBean jsonBean : apkEffectDatalist) {
            EffectJsonBeanList.add(jsonBean);
        }
        if (firmwareEffectData != null) {
            EffectJsonBeanList.add(firmwareEffectData);
        }
        return EffectJsonBeanList;
    }

    /**
     * Read at each request and callback, so a listener set during a chain receives that chain's
     * result.
     */
    public void setListener(IParseListener iParseListener) {
        this.iParseListener = iParseListener;
    }
}
