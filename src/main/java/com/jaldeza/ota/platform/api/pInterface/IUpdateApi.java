package com.jaldeza.ota.platform.api.pInterface;

import com.jaldeza.ota.platform.api.listener.IUpdateListener;

/**
 * update interface
 **/
public interface IUpdateApi {

    /**
     * set update data
     * @param isForce
     * @param isBoot
     */
    void setUpdateData(boolean isForce ,boolean isBoot);

    /**
     * do update
     * @param type
     * @param name
     * @param listener
     */
    void doUpdate(int type ,String name ,IUpdateListener listener);
}
