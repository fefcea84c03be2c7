/*
 * Supplies the OTA server base URLs and the relative path of the version-info document, both taken
 * from system properties with built-in defaults.
 */
package com.jaldeza.ota.platform.H600;

import android.os.SystemProperties;
import android.util.Log;

public class Service {
	public static final String PRO_OTA_MODEL_NAME = "ro.product.customer.model";
	public static final String PRO_OTA_CHIP_TYPE = "ro.product.chip.type";
	public static final String PRO_OTA_CUSTOMER = "ro.product.customer.code";
	public static final String PRO_OTA_SERVER = "ro.product.ota.server";
	public static final String PRO_OTA_SERVER_INTERNAL = "ro.product.ota.server.internal";
	public final static String UpdateServerUrl_Default = "http://api.ota-vendor.example/apistore-web/a/softwareRelated/";
	public final static String UPDATE_SERVER_INTERNAL_NETWORK = "http://192.168.0.52/apistore-web/";

	/**
	 * Read once per instance: index 0 is the internal-network server and index 1 the public one,
	 * each falling back to its constant when the property is unset.
	 */
	private String[] baseUrl = {SystemProperties.get(PRO_OTA_SERVER_INTERNAL, UPDATE_SERVER_INTERNAL_NETWORK), SystemProperties.get(PRO_OTA_SERVER, UpdateServerUrl_Default)};

    public String[] getBaseUrl() {
        return baseUrl;
    }

    public String getJsonUrl() {
        String chiptype = SystemProperties.get(PRO_OTA_CHIP_TYPE, "");
        String customer = SystemProperties.get(PRO_OTA_CUSTOMER, "");
        String model = SystemProperties.get(PRO_OTA_MODEL_NAME, "");
		String jsonUrl;
		// All three properties must be non-empty: for chip type A, customer B and model C the path
		// is A/B/C/versioninfo; otherwise one fixed name is used.
		if(!chiptype.equals("") && !customer.equals("") && !model.equals("")) {
			jsonUrl = chiptype + "/" + customer + "/" + model + "/versioninfo";
		} 
		else {
			jsonUrl = "version_info_v4";
		}
		Log.d("OTAService", "getJsonUrl jsonUrl ["+jsonUrl+"]");

        return jsonUrl;
    }
}
