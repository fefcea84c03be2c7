/*
 * Installs a downloaded update package off the calling thread and reports the outcome to an
 * IUpdateListener. doUpdate starts a worker that renames the package to update.zip in its own
 * directory and asks HiSysManager to check it. On a zero result the worker hands the package to
 * HiSysManager.upgrade, then to RecoverySystem.installPackage on a second thread. When the work is
 * started through doUpdate, listener callbacks run on those background threads. A separate
 * socket-based check and reboot path sends text commands through SocketClient instead.
 */
package com.jaldeza.ota.platform.H600;

import android.content.Context;
import android.content.Intent;
import android.os.RecoverySystem;
import android.util.Log;

import com.jaldeza.ota.platform.api.listener.IUpdateListener;
import com.selnelor.android.hisysmanager.HiSysManager;

import java.io.File;
import java.io.IOException;

public class Update {
	private static final int CA_SUCCESS = 0;
    private Context applicationContext = null;

    public Update(Context context) {
        applicationContext = context;
    }

	public void doUpdate(String updateFilePath, IUpdateListener updateListener) {
        Log.d("OTAService-Update", "doUpdate updateFilePath=" + updateFilePath);
        Thread threadUpdate = new Thread(new CheckCAUpdateRunnable(updateFilePath, updateListener));
        threadUpdate.start();
    }

    /**
 	 * 判断当前的升级包是否和CA绑定
	 */
    private class CheckCAUpdateRunnable implements Runnable {
        private String updateFilePath;
        private IUpdateListener updateListener;

        public CheckCAUpdateRunnable(String updateFilePath, IUpdateListener updateListener) {
            this.updateFilePath = updateFilePath;
            this.updateListener = updateListener;
        }

        public void run() {
            checkCAUpdateFile600(this.updateFilePath, this.updateListener);
        }
    }

	public void checkCAUpdateFile600(final String updateFilePath, final IUpdateListener updateListener) {
		// The target is update.zip beside the given file, and every later step refers to this name
		// rather than the original path.
		final File file = new File(new File(updateFilePath).getParentFile(), "update.zip");
		// 升级之前，先将文件名修改为 update.zip
		new File(updateFilePath).renameTo(file);
		Log.v("OTAService-Update", "checkCAUpdateFile:" + file);
		
        HiSysManager hiSysManager = new HiSysManager();
        Log.i("OTAService-Update", "CaAndroidUpdateFile " + file.getAbsolutePath() + " " + file.getAbsolutePath());
        // The same path is passed as both arguments. Zero means success, -1 means a failed check,
        // and any other value is reported as a missing file.
        int result = hiSysManager.updateCAFile(file.getAbsolutePath(), file.getAbsolutePath());
        
        if (result == CA_SUCCESS) {
            Log.i("OTAService-Update", "CAUpdateFile Check Success!");
            hiSysManager.upgrade(file.getAbsolutePath());
            Thread thread = new Thread() {
				@Override
				public void run() {
				    try {
			            RecoverySystem.installPackage(applicationContext, file);
			            // Success is reported only after installPackage returns. An IOException is
			            // reported instead, with its text as the second argument in place of a
			            // path.
			            updateListener.onUpdate(true, file.getAbsolutePath());
				    } catch (IOException e) {
					    Log.d("OTAService-Update", "reboot error", e);
					    updateListener.onUpdate(false, e.toString());
				    }
				}
            };
            thread.start();
        } else if (result == -1) {
        	Log.i("OTAService-Update", "CAUpdateFile Check Failed!");
        	updateListener.onUpdate(false, "CAUpdateFile Check Failed!");
        } else {
			Log.d("OTAService-Update", "checkUpdate file not exist!");
			updateListener.onUpdate(false, "checkUpdate file not exist!");
		}
	}

	private void checkCAUpdateFile(String updateFilePath) {
		final File file = new File(updateFilePath);
		// Unlike the HiSysManager path, this one tests that the file exists first and reports
		// nothing to a listener; only a zero reply leads to rebootToUpdate.
		if(file.exists()) {
			Log.d("OTAService-Update", "checkCAUpdateFile : " + file.getAbsolutePath());
			SocketClient sockClient = new SocketClient();
			String cmd = "CaAndroidUpdateFile " + file.getAbsolutePath();
			sockClient.writeMsg(cmd);
			int code = sockClient.readNetResponseSync();

			if (code == CA_SUCCESS) {
				Log.d("OTAService-Update", "CAUpdateFile Check Success!");
				rebootToUpdate(file.getPath());
			} else if(code == -1) {
				Log.d("OTAService-Update", "CAUpdateFile Check Failed!");
			}
		} else {
			Log.d("OTAService-Update", "checkUpdate file not exist!");
		}
	}

	private void rebootToUpdate(String updateFilePath) {
		Log.d("OTAService-Update", "rebootToUpdate filePath: " + updateFilePath);
		try {
			SocketClient sockClient = new SocketClient();
			// The command names the directory, not the file: for /a/b/update.zip it sends "upgrade
			// /a/b". A failed reply is only logged, and the master-clear broadcast is still sent
			// with the full file path.
			String updateDir = updateFilePath.substring(0, updateFilePath.lastIndexOf("/"));
			Log.d("OTAService-Update", "rebootToUpdate updateDir: " + updateDir);
			sockClient.writeMsg("upgrade " + updateDir);
			try {
				sockClient.readNetResponseSync();
			} catch (Exception e) {
				Log.d("OTAService-Update", e.toString());
			}
			Intent intent = new Intent(Intent.ACTION_MASTER_CLEAR);
			intent.putExtra("mount_point", updateFilePath);
			applicationContext.sendBroadcast(intent);
		} catch (Exception e) {
			Log.d("OTAService-Update", e.toString());
		}
	}
}
