package com.jaldeza.ota.platform.api.pInterface;

import com.jaldeza.ota.platform.api.listener.IUpdateListener;

/**
 * update interface
 **/
public interface IUpdateApi {

    /**
     * set update data
     * @param wipeData
     * @param wipeMedia
     */
    void setUpdateData(boolean wipeData ,boolean wipeMedia);

    /**
     * do update
     * @param type
     * @param name
     * @param listener
     */
    void doUpdate(int type ,String name ,IUpdateListener listener);
}
