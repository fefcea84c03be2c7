/*
 * Verifies a downloaded OTA package against the MD5 stored in its database record and reports the
 * result through an ICheckMD5Listener. start looks up the record by model name, hashes the file on
 * a ThreadPoolManager thread, and on failure removes the file, the record, or both, so the package
 * has to be fetched again. A busy flag turns away a second start while one is running. The pool
 * thread clears the flag once hashing ends, and the synchronous paths clear it before start
 * returns. Every outcome calls the listener, so setListener has to run before start.
 */
package com.jaldeza.ota.core.check;

import android.util.Log;

import com.jaldeza.ota.core.database.DatabaseManager;
import com.jaldeza.ota.core.database.OTADBTablePresenter;
import com.jaldeza.ota.core.download.ThreadPoolManager;
import com.jaldeza.ota.core.parse.data.DownloadState;
import com.jaldeza.ota.core.parse.data.OTABean;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 校验升级包MD5
 */
public class Check {

    /**
     * True while no check is running. start sets it false, and every exit path, including the pool
     * thread, sets it back to true.
     */
    private boolean isCheckFinished;
    /**
     * Fetched in the constructor and fetched again on demand if it is still null when needed.
     */
    private OTADBTablePresenter mOTADBTablePresenter;
    /**
     * Receives each success or failure result, either from the calling thread or from the pool
     * thread.
     */
    private ICheckMD5Listener iCheckMD5Listener;

    public Check() {
        isCheckFinished = true;
        mOTADBTablePresenter = DatabaseManager.getInstance().getOTADBPresenter();
    }

    /**
     * While a check is running, a call only logs and returns, and the listener is not told.
     */
    public void start(final String modelName) {
        Log.d("OTAService-Check", "startCheck");
        if (!isCheckFinished) {
            Log.d("OTAService-Check", "Don't check again,check haven't finished.");
            return;
        }
        isCheckFinished = false;
        try {
            if (mOTADBTablePresenter == null) {
                mOTADBTablePresenter = DatabaseManager.getInstance().getOTADBPresenter();
            }

            // If the query returns null, the next line throws and the catch below reports the
            // exception text as the failure reason.
            final OTABean otaBean = mOTADBTablePresenter.queryDataByModelName(modelName);
            final String otaFilePath = otaBean.getDownloadFilePath();
            final File otaFile = new File(otaFilePath);
            final String correctMd5 = otaBean.getMd5();
            if (otaFile.exists()) {
                // A zero-length file counts as incomplete, so it is deleted without being hashed.
                if (otaFile.length() > 0) {
                    // Hashing runs on the pool, so start returns at once and the result arrives
                    // later on a pool thread.
                    ThreadPoolManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            String actualMD5 = getFileMD5(otaFile);
                            // A null hash means getFileMD5 found no readable regular file or hit a
                            // read error.
                            if (actualMD5 != null && actualMD5 != "") {
                                Log.d("OTAService-Check", "actualMD5[" + actualMD5 + "] correctMd5[" + correctMd5 + "]");
                                // The comparison is case-sensitive, and getFileMD5 produces 32
                                // lowercase hex characters, so the stored MD5 only matches in that
                                // same form.
                                if (actualMD5.equals(correctMd5)) {
                                    iCheckMD5Listener.onCheckMD5Success(modelName, otaFilePath);
                                } else {
                                    iCheckMD5Listener.onCheckMD5Failed(modelName, "MD5 does not match!");
                                    // The file is deleted and the bean is reset in memory, and
                                    // then the database row for the model is removed.
                                    deleteErrorFile(otaBean);
                                    removeDataFromDbByModelName(modelName);
                                }
                            } else {
                                iCheckMD5Listener.onCheckMD5Failed(modelName, "Unable to get MD5!");
                                deleteErrorFile(otaBean);
                                removeDataFromDbByModelName(modelName);
                            }
                            isCheckFinished = true;
                        }
                    });
                    // The pooled check clears the busy flag itself when it ends.
                    return;
                } else {
                    iCheckMD5Listener.onCheckMD5Failed(modelName, "OTA file is incomplete!");
                    deleteErrorFile(otaBean);
                    removeDataFromDbByModelName(modelName);
                }
                isCheckFinished = true;
            } else {
                // The file is absent, so only the database row is dropped.
                iCheckMD5Listener.onCheckMD5Failed(modelName, "OTA file does not exist!");
                removeDataFromDbByModelName(modelName);
            }
            isCheckFinished = true;
        } catch (Exception e) {
            e.printStackTrace();
            iCheckMD5Listener.onCheckMD5Failed(modelName, e.toString());
            removeDataFromDbByModelName(modelName);
        }
        isCheckFinished = true;
    }

    /**
     * Errors are logged and swallowed, so the failure path in start still reaches the listener and
     * the flag reset.
     */
    private void removeDataFromDbByModelName(String modelName) {
        Log.d("OTAService-Check", "removeDataFromDbByModelName");
        try {
            if (mOTADBTablePresenter == null) {
                mOTADBTablePresenter = DatabaseManager.getInstance().getOTADBPresenter();
            }
            mOTADBTablePresenter.delete(modelName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets callers poll whether a check is still in progress.
     */
    public boolean isCheckFinished() {
        return isCheckFinished;
    }

    /**
     * 获取文件MD5
     */
    public static String getFileMD5(File file) {
        // A missing path and a directory both return null, the same result as a read failure.
        if (!file.exists() || file.isDirectory()) {
            Log.d("OTAService-Check", "MD5 file isn't exist");
            return null;
        }
        FileInputStream inputStream = null;
        MessageDigest digest = null;
        // The file is read in 1 MiB chunks, so memory use stays fixed whatever the package size.
        byte[] buffer = new byte[1024 * 1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(file);
            while ((len = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Signum 1 reads the digest bytes as an unsigned number. toString(16) then drops
            // leading zeros, so a digest whose first byte is 0x0a yields 31 characters, and the
            // loop pads it back to 32 as "0a…".
            BigInteger bigInt = new BigInteger(1, digest.digest());
            String string = bigInt.toString(16);
            while (string.length() < 32) {
                string = "0" + string;
            }
            return string;

        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        } catch (IOException e) {
            Log.d("OTAService-Check", "MD5 file read error. Maybe is permission limit");
            e.printStackTrace();
        } finally {
            // Runs on every path. The stream is still null if opening it failed, which safeClose
            // tolerates.
            safeClose(inputStream);
        }
        return null;
    }

    //============================================ Help Function ============================================
    public static void safeClose(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the package file if present. It then marks the bean INITIAL and not needing an
     * update, but only in memory, since no save happens here.
     */
    private void deleteErrorFile(OTABean otaBean) {
        File file = new File(otaBean.getDownloadFilePath());
        Log.d("OTAService-Check", "deleteErrorFile:" + file.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }

        otaBean.setDownloadState(DownloadState.INITIAL);
        otaBean.setNeedUpdate(false);
    }

    /**
     * /-------------------------------------   set/get -----------------------------------------**
     */
    public void setListener(ICheckMD5Listener mListener) {
        this.iCheckMD5Listener = mListener;
    }

}
