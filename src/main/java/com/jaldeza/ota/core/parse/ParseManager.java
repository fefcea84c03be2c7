/*
 * Keeps one process-wide Parse behind a lazily created singleton and forwards each call to it.
 * init must run before any other method, because mParse stays null until then and no forwarding
 * method checks it. Queries go either to Parse's lookups or straight to its DataManager.
 */
package com.jaldeza.ota.core.parse;

import android.util.Log;

import com.jaldeza.ota.core.parse.data.OTABean;

import java.util.List;

public class ParseManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ParseManager instance;

    private Parse mParse = null;

    private ParseManager() {
        Log.d("OTAService", "ParseManager CREATE");
    }

    public static ParseManager getInstance() {

        if (instance == null) {
            synchronized (ParseManager.class) {
                if (instance == null) {
                    instance = new ParseManager();
                }
            }

        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        // Repeated calls keep the first Parse, so its DataManager and busy state survive.
        if (mParse == null) {
            mParse = new Parse();
        }
    }

    /**
     * 开始去解析数据
     *
     */
    public void startParse(boolean forceRefresh) {
        // A call made while a previous parse chain is still running is ignored by Parse.
        mParse.parse(forceRefresh);
    }

    public void startParse(String modelName, int fileType, boolean forceRefresh) {
        mParse.parse(modelName, fileType, forceRefresh);
    }


    /**
     * 是否有新版本
     *
     * @return boolean
     */
    public boolean hasNewVersion(String modelName) {
        return mParse.isHasNewVersion(modelName);
    }

    /**
     * 获取升级类型
     *
     * @param modelName 升级对象代号
     * @return 1 手动检测升级 2 桌面推送升级 3 桌面分类强制升级 4 桌面分类不提示强制升级
     */
    public int getUpdateType(String modelName) {
        return mParse.getUpdateType(modelName);
    }

    /**
     * 获取文件类型
     *
     * @param modelName 升级对象代号
     * @return 1  系统固件  2   系统应用  3  三方应用   4  组件
     */
    public int getFileType(String modelName) {
        return mParse.getFileType(modelName);
    }

    /**
     * 推送提示框点击事件
     */
    public void setPushSelectAction(String modelName, int type) {
        mParse.setPushSelectAction(modelName, type);
    }

    /**
     * 获取推送提示框点击事件
     *
     * @param modelName 升级对象代号
     */
    public int getPushSelectAction(String modelName) {
        return mParse.getPushSelectAction(modelName);
    }



    /**
     * 监听器
     */
    public void setParseListener(IParseListener iParseListener) {
        mParse.setListener(iParseListener);
    }


    /**
     * 获取跟需求匹配的JsonBeanList[范围的依据：是否符合更新条件，文件类型，macAddress]
     */
    public List<OTABean> getOTADataList() {
        // Reads DataManager's list, not the last server entries that hasNewVersion and getDescribe
        // read.
        return mParse.getDataManager().getOTABeanList();
    }

    /**
     * 很重要的方法,清空下载解析的更新数据集合
     */
    public void cleanOTADataList() {
        mParse.getDataManager().cleanOTADataList();
    }

    /**
     * 根据机器代号获取下载对象
     */
    public OTABean getOTADataByModelName(String modelName) {
        return mParse.getOTAData(modelName);
    }



    public String getDescribe(String modelName) {
        return mParse.getDescribe(modelName);
    }


    public boolean hasEffectOTAData() {
        return mParse.hasEffectOTAData();
    }
}
