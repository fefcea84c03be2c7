package com.jaldeza.ota.platform.api.pInterface;

/**
 * System interface
 */
public interface ISystem {

    /**
     * get OTA boot first
     * @return
     */
    boolean getOTABootFirstFlag();

    /**
     * set limit all event flag
     * @param enable
     */
     void setLimitAllEventFlag(boolean enable);

    /**
     * set OTA boot first
     * @param enable
     */
     void setOTABootFirstFlag(boolean enable);

    /**
     * board's build date
     * @return
     */
    String getBoardBuildDate();

    /**
     * board's mac address
     * @return
     */
     String getBoardMacAddress();

    /**
     * board's name
     * @return
     */
    String getBoardName();

    /**
     * board's model name
     * @return
     */
    String getModelName();

    /**
     * customer's name
     * @return
     */
    String getCustomerName();

    /**
     * version name
     * @param model
     * @return
     */
    String getVersionNameByModel(String model);

    /**
     * is fatt mode
     * @return
     */
    boolean isFATTMode();

    /**
     * change file permissions
     * @param dir
     * @return
     */
    boolean changeFilePermissions(String dir);

    /**
     * Get free storage
     * @return
     */
    long getFreeSize();

    /**
     * is OTA enable
     * @return
     */
    boolean isOtaEnable();

    /**
     * is board model effect
     * @param model
     * @return
     */
    boolean isBoardModelNameEffect(String model);

    /**
     * clean space to download
     * @param filePath
     * @return
     */
    boolean cleanSpaceToDownload(String filePath);

    /**
     * saved storage path for the file type
     * @param type
     * @return
     */
    String getSavedStoragePath(int type);
}
