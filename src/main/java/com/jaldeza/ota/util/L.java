/*
 * Holds the log tag strings and on/off switches that the OTA service's logging uses, one pair per
 * area.
 */
package com.jaldeza.ota.util;

public class L {
	
	/**
	 * Shared prefix for every area tag below.
	 */
	public static final String TAG = "OTAService";
    public static final boolean OTA = true;
    /**
     * Each area switch is the literal true ANDed with OTA, so setting OTA false turns all nine off
     * at once, while any single one can be disabled by changing its own literal.
     */
    public static final boolean CHECK = true && OTA;
    public static final boolean DOWNLOAD = true && OTA;
    public static final boolean UPDATE = true && OTA;
    public static final boolean CONNECT = true && OTA;
    public static final boolean PARSE = true && OTA;
    public static final boolean INIT = true && OTA;
    public static final boolean FORCE = true && OTA;
    public static final boolean OTA_S = true && OTA;
    public static final boolean OTA_DB = true && OTA;
    
    //Check
    public final static String TAG_C = TAG + "-Check";
    //GetServerAddress
    public final static String TAG_S = TAG + "-GetServerAddress";
    //OTADB
    public final static String TAG_DB = TAG + "-DB";
    //Force
    public final static String TAG_F = TAG + "-Force";
    //Parse
    public final static String TAG_P = TAG + "-Parse";
    //Manager
    public final static String TAG_M = TAG + "-Manager";
    //Update
    public final static String TAG_U = TAG + "-Update";
    //Download
    public final static String TAG_D = TAG + "-Download";
    //Init
    public final static String TAG_I = TAG + "-Init";

}
