/*
 * Follows one OTABean's download as an Rx subscriber, setting the bean's state and passing each
 * event to an IDownloadListener. As a DownloadProgressListener it turns byte counts into
 * whole-percent progress, counting bytes already on disk so a resumed download reports overall
 * progress. Completion counts only when the file on disk matches the expected total size; the bean
 * is then saved through the database presenter. An emitted item is treated as a pause, and errors
 * are mapped to failure names by matching the exception text.
 */
package com.jaldeza.ota.core.download;

import android.util.Log;

import com.jaldeza.ota.core.database.DatabaseManager;
import com.jaldeza.ota.core.database.OTADBTablePresenter;
import com.jaldeza.ota.core.download.downLoadListener.DownloadProgressListener;
import com.jaldeza.ota.core.other.HttpProgressOnNextListener;
import com.jaldeza.ota.core.parse.data.DownloadState;
import com.jaldeza.ota.core.parse.data.OTABean;

import java.io.File;

import rx.Subscriber;

public class ProgressDownSubscriber<T> extends Subscriber<T> implements DownloadProgressListener {

    private HttpProgressOnNextListener mSubscriberOnNextListener;
    private IDownloadListener iDownloadListener = null;
    /**
     * Stores progress on a 0–10000 scale (hundredths of a percent) so update can skip small
     * changes.
     */
    private float lastProgress = 0f;
    private OTADBTablePresenter mOTADBTablePresenter = null;
    private OTABean otaBean = null;
    private String modelName = null;
    /**
     * Bytes already in the file when this subscription started; update adds them to this
     * response's counts.
     */
    private long downloadLength;

    public ProgressDownSubscriber(OTABean otaBean, IDownloadListener listener) {
        this.mSubscriberOnNextListener = otaBean.getListener();
        this.iDownloadListener = listener;
        this.otaBean = otaBean;
        this.modelName = otaBean.getModelName();

        // 获取数据库实例
        mOTADBTablePresenter = DatabaseManager.getInstance().getOTADBPresenter();


    }

    @Override
    public void onStart() {
        otaBean.setDownloadState(DownloadState.DOWNLOADING);
        Log.d("OTAService-Download", "ProgressDownSubscriber onStart: download started");
        // File.length() returns 0 for a missing file, so a fresh download starts from zero.
        downloadLength = new File(otaBean.getDownloadFilePath()).length();
        iDownloadListener.onDownloadStart(modelName);
    }

    @Override
    public void onCompleted() {
        try {
            // The file is measured again at completion instead of relying on progress counters.
            long downloadlength = new File(otaBean.getDownloadFilePath()).length();
            long totalsize = otaBean.getFileTotalSize();

            Log.d("OTAService-Download", "ProgressDownSubscriber downloadlength:" + downloadlength + "|totalsize:" + totalsize);

            // A zero length is excluded so an empty file never counts as done even if the total is
            // 0; any mismatch leaves the state untouched and sends no callback.
            if (downloadlength != 0 && downloadlength == totalsize) {
                otaBean.setDownloadState(DownloadState.COMPLETE);
                Log.d("OTAService-Download", "ProgressDownSubscriber onCompleted");
                try {
                    Log.d("OTAService-Download", "Update db when download completed.");
                    // A database failure is caught here so the listener still hears about success.
                    mOTADBTablePresenter.updateOrInsert(otaBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iDownloadListener.onDownloadSuccess(modelName);
            } else {
                Log.d("OTAService-Download", "ProgressDownSubscriber download haven't completed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {

        String error = e.toString();

        // A socket timeout returns early: the state stays as it was and no callback fires.
        if (error.contains("SocketTimeoutException")) {
            Log.d("OTAService-Download", "download onError EXCEPTION_SOCKET_TIMEOUT return. state[" + otaBean.getDownloadState());

            return;
        }

        // Every other error sets ERROR and reports a pause; a failure callback follows only for
        // the four recognised texts below.
        otaBean.setDownloadState(DownloadState.ERROR);

        Log.d("OTAService-Download", "download onError[" + error + "]");

        iDownloadListener.onDownloadPaused(modelName);

        try {
            // Matching is by substring of toString(), so "404" anywhere in the text wins, and this
            // check runs before the others.
            if (error.contains("404")) {
                iDownloadListener.onDownloadFailed(modelName, "Http404NotFoundException");
            } else if (error.contains("HTTP 416 Requested Range Not Satisfiable")) {
                iDownloadListener.onDownloadFailed(modelName, "Http416NotRangeException");
            } else if (error.contains("UnknownHostException")) {
                iDownloadListener.onDownloadFailed(modelName, "UnknownHostException");
            } else if (error.contains("ConnectException")) {
                iDownloadListener.onDownloadFailed(modelName, "ConnectException");
            }
        } catch (Exception de) {
            de.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {

        // 下载暂停
        Log.d("OTAService-Download", "ProgressDownSubscriber onNext: download paused");
        // An emitted item means the stream stopped early, so the listener is told the download
        // paused.
        iDownloadListener.onDownloadPaused(modelName);

        otaBean.setDownloadState(DownloadState.PAUSE);
    }

    @Override
    public void update(long read, long count, boolean done) {
        // Example: 400 bytes already on disk, count 600, read 300 gives max 1000, downloaded 700,
        // rate 7000. The listener is called only when rate has grown by more than 1.0, that is
        // more than 0.01%.
        long max = count + downloadLength;
        long downloadsizelength = read + downloadLength;
        float rate = 10000f * downloadsizelength / max;

        if (rate - lastProgress > 1.0f) {
            lastProgress = rate;

            // Dividing by 100 gives a percent; the int cast truncates, so a rate of 6999 reports
            // 69.
            float downrate = rate / 100;
            int progress = (int) downrate;
            Log.d("OTAService-Download", "download[" + downloadsizelength + "] total[" + max + "] download progress[" + downrate + "]IntProgress[" + progress + "]");

            iDownloadListener.onProgressUpdate(modelName, progress);

        }
    }
}
