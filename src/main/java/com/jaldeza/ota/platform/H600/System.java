/*
 * Reads board identity, build and storage information from system properties, the platform's
 * customer library and StatFs. It also sets three system properties that restrict power, hotkey
 * and panel-key events.
 */
package com.jaldeza.ota.platform.H600;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemProperties;
import android.util.Log;

import com.selnelor.android.tvapi.impl.CusExImpl;

public class System {
	private Context mContext = null;

	public System(Context context) {
		mContext = context;
	}
	   
	/**
	 * 获取电视主板的名称
	 * @return 主板的名称
	 */
	public String getBoardName() {
		return android.os.SystemProperties.get("ro.product.board", "null");
	}

	/**
	 * 获取电视主板的型号
	 * @return 主板型号
	 */
	public String getModelName() {
		return android.os.SystemProperties.get("ro.product.customer.model", "null");
	}

	/**
	 * 判断当前电视的型号是否和升级包的型号一致
	 */
	public boolean isBoardModelNameEffect(String modelName) {
		// 获取主板型号名称
		boolean result = false;
		// A null or empty modelName always yields false; otherwise the result is an exact,
		// case-sensitive comparison with the customer model property.
		String boardModelName = android.os.SystemProperties.get("ro.product.customer.model", "null");

		if(	    null != modelName && 
				!modelName.equals("") &&
				modelName.equals(boardModelName) ) {
			result = true;
		}
		
		return result;
	}

	/**
	 * 获取电视主板的编译时间
	 * @return 主板的编译时间
	 */
	public String getBoardBuildDate() {
		return android.os.SystemProperties.get("ro.build.date.ver", "20170613000000");
	}

	/**
	 * 获取当前主板的mac地址
	 * @return 主板的mac
	 */
	public String getBoardMacAddress() {
		return CusExImpl.getInstance().cus_get_mac_address();
	}

	/**
	 * 获取客户代码
	 * @return 客户代码
	 */
	public String getCustomerName() {
        return SystemProperties.get("ro.product.customer.code", "null");
	}

	/**
	 * 获取下载文件保存的目录
	 * @return 下载文件保存的目录
	 */
	public String getSavedStoragePath(int fileType) {
		// Both this path and getFreeSize use the primary external storage root, so free space is
		// measured where downloads are saved.
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 获取存储设备内部的可用空闲空间
	 */
	public long getFreeSize() {
		return freeSize(Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	public String getVersionNameByModel(String modelName) {
		return null;
	}

	public boolean getOTABootFirstFlag() {
		return false;
	}

	public void setOTABootFirstFlag(boolean isBootFirst) {
	}

	public long freeSize(String legalPath) {
		StatFs sf = new StatFs(legalPath);
		long blockSize, blockCount, availCount;
        // The long getters exist from API 18 on. Older releases use the int versions, and their
        // product is still computed in long arithmetic because the locals are long.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = sf.getBlockSizeLong();
            blockCount = sf.getBlockCountLong();
            availCount = sf.getAvailableBlocksLong();
        } else {
            blockSize = sf.getBlockSize();
            blockCount = sf.getBlockCount();
            availCount = sf.getAvailableBlocks();
        }
	    // Counts blocks available to the app rather than all free blocks; for example, 1000
	    // available blocks of 4096 bytes give 4,096,000 bytes.
	    long freesize =  availCount * blockSize;
	    
        return freesize;
	}

	public  void setLimitAllEventFlag(boolean limitFlag) {
		Log.d("OTAService", "setLimitAllEventFlag["+limitFlag+"]");
		// The three properties are always set together to the same value, so one call locks or
		// unlocks power events, hotkeys and panel keys as a group.
		if(limitFlag) {
			// true - 底层限制电源事件
			SystemProperties.set("persist.sys.power.event", "true");
			// true - 底层限制所有的热键
			SystemProperties.set("sys.hotkey.intercept", "true");
			// true - 底层锁定面板按键
			SystemProperties.set("sys.key.lock.mode", "true");
		} else {
			// false - 底层不限制电源事件
			SystemProperties.set("persist.sys.power.event", "false");
			// false - 底层不限制所有的热键
			SystemProperties.set("sys.hotkey.intercept", "false");
			// false - 底层不锁定面板按键
			SystemProperties.set("sys.key.lock.mode", "false");
		}		
	}

	public boolean isFATTMode() {
		return SystemProperties.getBoolean("sys.jaldeza.fatt.mode", false);
	}
}
