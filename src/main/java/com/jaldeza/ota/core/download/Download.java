/*
 * Downloads OTA packages for a model named in the parsed OTABean list, resuming each file from its
 * current length. startDownload validates the bean, then checkSpaceAndDownload queues a
 * DownloadRunnable on ThreadPoolManager. The runnable checks free space, records the bean in the
 * database and calls doDownload, which streams the body through Retrofit and RxJava into the file.
 * mDownloadRunnableList (active tasks, capped by RUNABLE_NUMS) and subscribeMap (one subscriber
 * per URL) are shared by start, pause, stop, repair and the retry predicate. Most paths call
 * iDownloadListener without a null check, so setListener must run before any download call.
 */
package com.jaldeza.ota.core.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaldeza.ota.core.OTAManager;
import com.jaldeza.ota.core.database.DatabaseManager;
import com.jaldeza.ota.core.database.OTADBTablePresenter;
import com.jaldeza.ota.core.download.downLoadListener.DownloadInterceptor;
import com.jaldeza.ota.core.download.exception.HttpTimeException;
import com.jaldeza.ota.core.download.exception.RetryWhenNetworkException;
import com.jaldeza.ota.core.parse.ParseManager;
import com.jaldeza.ota.core.parse.data.DownloadState;
import com.jaldeza.ota.core.parse.data.OTABean;
import com.jaldeza.ota.core.tools.HttpApi;
import com.jaldeza.ota.platform.PlatformManager;
import com.jaldeza.ota.platform.SystemManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Each instance keeps its own task list and subscriber map, so start, pause, stop and repair calls
 * must go to the same instance to find each other's tasks.
 */
public class Download {
    //下载重试次数
    private static int TIMEOUT_RESPONSE_RETRY_TIMES = 5;
    //设置写入缓存超时
    private static final int TIMEOUT_WRITE_FILE = 6;
    //读取文件超时
    private static final int TIMEOUT_READ_FILE = 30;

    /**
     * Connect timeout in seconds for the OkHttp client built in doDownload; the read and write
     * timeouts use their own constants.
     */
    private static final int TIMEOUT_DEFAULT = 6; //6s

    //失败重连
    private static final int DEFAULT_RETRY_TIMES = 5;
    /**
     * Passed with the next constant to RetryWhenNetworkException. Since retryWhen sits before map
     * in the chain, it sees only errors from the HTTP call, not the IOExceptions that writeCache
     * turns into HttpTimeException.
     */
    private static final int TIMEOUT_CONNECT_RETRY_TIMES = 3;
    private static final int TIMEOUT_CONNECT_RETRY_DELAY = 3;

    /**
     * Message code handled by delayDoHandler; repairDownload clears any pending copy before
     * posting, so at most one repair is queued.
     */
    public static final int MSG_REPAIR_DOWNLOAD_RUNABLE = 1;

    /**
     * The three collaborators below are set once in the constructor from their singletons.
     */
    private SystemManager mBoardInfoManager = null;
    private ParseManager mParseManager = null;
    private OTADBTablePresenter mOTADBTablePresenter = null;

    //保存每个下载任务对应的Subscription
    private HashMap<String, ProgressDownSubscriber> subscribeMap = null;
    //该满足条件的下载对象当在parse阶段才能赋值
    private List<OTABean> otaBeanList = null;
    //维护当前下载对象的线程对象
    private List<DownloadRunnable> mDownloadRunnableList = new ArrayList<DownloadRunnable>();
    //下载线程个数限制
    private static final int RUNABLE_NUMS = 1;

    //修复下载的时间间隔延时
    Handler delayDoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper of the thread that constructed Download, since the no-argument
            // Handler constructor binds to the current thread's looper. Other message codes go
            // only to the default handling.
            if (msg.what == MSG_REPAIR_DOWNLOAD_RUNABLE) {
                Log.d("OTAService-Download", "Receive repair download message.");
                doRepairDownload();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Null until setListener is called; almost every path reports through it.
     */
    private IDownloadListener iDownloadListener = null;


    //是否有空间下载
    public boolean hasEnoughSpace = true;
    //每次下载前的文件本地数据大小
    private long lastFileDownloadFileData = 0;
    // Retries of the current download. Each retry subscribes a fresh observable, whose own count
    // starts again at 1, so the count is kept here and cleared when a download is started.
    private int retryTimes = 0;

    /**
     * Collaborators are fetched once and kept for the life of the instance; the subscriber map
     * starts empty.
     */
    public Download() {
        mBoardInfoManager = PlatformManager.getInstance().getSystemManager();
        mParseManager = OTAManager.getInstance().getParseManager();
        mOTADBTablePresenter = DatabaseManager.getInstance().getOTADBPresenter();
        subscribeMap = new HashMap<>();
    }

    /**
     * 开始下载
     *
     * @param modelName
     */
    public void startDownload(String modelName) {
        // Puts back the static cap that the retry predicate may have raised during an earlier slow
        // download; being static, it is shared by every instance.
        TIMEOUT_RESPONSE_RETRY_TIMES = DEFAULT_RETRY_TIMES;
        retryTimes = 0;

        // The list is re-read from the parser on each start, so beans from the latest parse
        // replace any earlier list.
        otaBeanList = mParseManager.getOTADataList();
        if (otaBeanList == null || otaBeanList.size() == 0) {
            Log.d("OTAService-Download", "Download object list is empty,please first start parse.");
            iDownloadListener.onDownloadFailed(modelName, "DownloadBeanEmptyException");
            return;
        }
        Log.d("OTAService-Download", "startDownload");
        //获取有更新的设备
        OTABean otaBean = null;
        // The first bean with an equal model name wins. If none matches, the method ends after the
        // cleanup below without calling the listener.
        for (OTABean bean : otaBeanList) {
            if (bean.getModelName().equals(modelName)) {
                otaBean = bean;
                break;
            }
        }


        // Completed or stopped tasks are dropped first so they do not count toward the
        // RUNABLE_NUMS limit checked below.
        removeDownloadCompleteRunable();
        if (otaBean != null) {
            // A finished bean is saved again and reported as a success without touching the
            // network.
            if (otaBean.getDownloadState() == DownloadState.COMPLETE) {
                Log.d("OTAService-Download", "file is download complete,no need start download again.");
                try {
                    Log.d("OTAService-Download", "下载完成，先更新数据库");
                    mOTADBTablePresenter.updateOrInsert(otaBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iDownloadListener.onDownloadSuccess(modelName);
            } else if (otaBean.getDownloadState() == DownloadState.DOWNLOADING) {
                // A second start for a running download reports start again rather than failure.
                Log.d("OTAService-Download", "file is downloading,no need start download again.");
                iDownloadListener.onDownloadStart(modelName);
            } else {
                //移除失败下载的Runable，之后可重新开始或继续下载
                for (int i = mDownloadRunnableList.size() - 1; i >= 0; i --) {
                    // Walking backwards keeps the index valid while removeRunnableByModelName
                    // shrinks the list, so every ERROR task is cleared and can be started again.
                    OTABean bean = mDownloadRunnableList.get(i).getDownloadBean();
                    if (bean.getDownloadState() == DownloadState.ERROR) {
                        removeRunnableByModelName(bean.getModelName());
                    }
                }
                //当前列表是否已在下载
                boolean exist = false;
                for (int i = 0; i < mDownloadRunnableList.size(); i ++) {
                    DownloadRunnable r = mDownloadRunnableList.get(i);
                    if (r.getDownloadBean().getModelName().equals(otaBean.getModelName())) {
                        exist = true;
                        break;
                    }
                }
                // A task for this model that is still listed, in any state other than ERROR,
                // counts as running; the call returns without a callback.
                if (exist) {
                    Log.d("OTAService-Download", "startDownload repeat action");
                    return;
                }
                // With a limit of 1, a listed task for any other model makes this start fail with
                // DownloadBusyException.
                if (mDownloadRunnableList.size() >= RUNABLE_NUMS) {
                    iDownloadListener.onDownloadFailed(modelName, "DownloadBusyException");
                    return;
                }
                //检查空间后下载
                checkSpaceAndDownload(otaBean);
            }
        }
    }

    /**
     * 根据ModelName暂停下载
     *
     * @param modelName
     */
    public void pauseDownload(String modelName) {
        Log.d("OTAService-Download", "pauseDownload:" + modelName);
        // Unsubscribing stops the RxJava chain. Taking the task out of mDownloadRunnableList is
        // what makes the retry predicate in doDownload refuse to restart it.
        if (mDownloadRunnableList.size() > 0) {
            for (DownloadRunnable r : mDownloadRunnableList) {
                if (r.getDownloadBean().getModelName().equals(modelName)) {
                    String downloadUrl = r.getDownloadBean().getDownloadUrl();
                    // No subscriber exists yet if the runnable was queued but has not reached
                    // doDownload.
                    if (subscribeMap.containsKey(downloadUrl)) {
                        //取消对应的订阅者
                        subscribeMap.get(downloadUrl).unsubscribe();
                        subscribeMap.remove(downloadUrl);
                    }
                    ThreadPoolManager.getInstance().remove(r);
                    // The break right after removal is needed: advancing a for-each over an
                    // ArrayList that was just changed would throw ConcurrentModificationException.
                    mDownloadRunnableList.remove(r);
                    Log.d("OTAService-Download", "remove downloadRunnable " + modelName);
                    // PAUSE is set after the task leaves the list, and onDownloadPaused is
                    // reported only here, not in pauseAllDownload.
                    r.getDownloadBean().setDownloadState(DownloadState.PAUSE);
                    iDownloadListener.onDownloadPaused(modelName);
                    break;
                }
            }
        }
    }

    /**
     * 根据ModelName继续下载
     *
     * @param modelName
     */
    public void resumeDownload(String modelName) {
        Log.d("OTAService-Download", "resumeDownload");
        // Resuming needs connectivity. Resumed is reported before startDownload, so the listener
        // can then also get Failed, for example a busy or empty-list error.
        if (PlatformManager.getInstance().getNetworkManager().isConnectInternet()) {
            Log.d("OTAService-Download", "internet is connect, resume download");
            iDownloadListener.onDownloadResumed(modelName);
            startDownload(modelName);
        } else {
            if (iDownloadListener != null) {
                Log.d("OTAService-Download", "internet isn't connect, resume download failed.");
                iDownloadListener.onDownloadFailed(modelName, "SocketConnectException");
            } else {
                Log.d("OTAService-Download", "iDownloadListener is null, resume download failed.");
            }
        }
    }

    /**
     * 根据ModelName停止下载
     *
     * @param modelName
     */
    public void stopDownload(String modelName) {
        // Stopping mirrors pauseDownload but sets STOP and sends no listener callback.
        Log.d("OTAService-Download", "stopDownload:" + modelName);
        if (mDownloadRunnableList.size() > 0) {
            for (DownloadRunnable r : mDownloadRunnableList) {
                if (r.getDownloadBean().getModelName().equals(modelName)) {
                    String downloadUrl = r.getDownloadBean().getDownloadUrl();

                    // STOP is set before unsubscribing so any code reading the state during
                    // cancellation sees a finished task.
                    r.getDownloadBean().setDownloadState(DownloadState.STOP);
                    if (subscribeMap.containsKey(downloadUrl)) {
                        //取消对应的订阅者
                        subscribeMap.get(downloadUrl).unsubscribe();
                        subscribeMap.remove(downloadUrl);
                    }
                    ThreadPoolManager.getInstance().remove(r);
                    mDownloadRunnableList.remove(r);
                    break;
                }
            }
        }
    }

    /**
     * 暂停全部下载
     */
    public void pauseAllDownload() {
        Log.d("OTAService-Download", "pauseAllDownload");
        if (mDownloadRunnableList.size() > 0) {
            // The iterator's own remove is used because the whole list is emptied while it is
            // being walked; no listener callbacks are sent.
            Iterator<DownloadRunnable> iterator = mDownloadRunnableList.iterator();
            while (iterator.hasNext()) {
                DownloadRunnable r = iterator.next();
                String downloadUrl = r.getDownloadBean().getDownloadUrl();
                if (subscribeMap.containsKey(downloadUrl)) {
                    //取消对应的订阅者
                    subscribeMap.get(downloadUrl).unsubscribe();
                    subscribeMap.remove(downloadUrl);
                }
                ThreadPoolManager.getInstance().remove(r);
                iterator.remove();
                r.getDownloadBean().setDownloadState(DownloadState.PAUSE);
            }
        }
    }

    /**
     * 停止全部下载
     */
    public void stopAllDownload() {
        Log.d("OTAService-Download", "stopAllDownload");
        if (mDownloadRunnableList.size() > 0) {
            // Same walk as pauseAllDownload, except that each bean is marked STOP before its
            // subscriber is cancelled.
            Iterator<DownloadRunnable> iterator = mDownloadRunnableList.iterator();
            while (iterator.hasNext()) {
                DownloadRunnable r = iterator.next();
                String downloadUrl = r.getDownloadBean().getDownloadUrl();
                //修改Bean的状态
                r.getDownloadBean().setDownloadState(DownloadState.STOP);
                if (subscribeMap.containsKey(downloadUrl)) {
                    //取消对应的订阅者
                    subscribeMap.get(downloadUrl).unsubscribe();
                    subscribeMap.remove(downloadUrl);
                }
                ThreadPoolManager.getInstance().remove(r);
                iterator.remove();
            }
        }
    }

    /**
     * 监听网络断开
     */
    public void onDisconnectInternet() {
        // Cancels a repair still waiting from a recent reconnect so tasks are not restarted while
        // offline.
        delayDoHandler.removeMessages(MSG_REPAIR_DOWNLOAD_RUNABLE);
    }

    /**
     * 监听网络连接
     */
    public void onConnectInternet() {
        //若下载任务中有处于Error状态或Pause，则重新下载
        repairDownload();
    }

    /**
     * 修复下载方法
     */
    private void repairDownload() {
        // Removing first debounces reconnects: a burst of connect events leaves one repair, 6000
        // ms after the last one.
        delayDoHandler.removeMessages(MSG_REPAIR_DOWNLOAD_RUNABLE);
        delayDoHandler.sendEmptyMessageDelayed(MSG_REPAIR_DOWNLOAD_RUNABLE, 6000);
    }

    /**
     * 开始修复下载
     */
    private void doRepairDownload() {
        // The whole pass sits in a try, so any exception while restarting ends the pass and is
        // only logged.
        try {
            Log.d("OTAService-Download", "repairDownload size:" + mDownloadRunnableList.size());
            if (mDownloadRunnableList.size() > 0) {
                for (DownloadRunnable r : mDownloadRunnableList) {
                    OTABean bean = r.getDownloadBean();
                    Log.d("OTAService-Download", "repairDownload state:" + bean.getDownloadState());
                    // Only paused or failed tasks still in the list are restarted. Tasks removed
                    // by pauseDownload or stopDownload are not in the list, so this pass does not
                    // see them.
                    if (bean.getDownloadState() == DownloadState.PAUSE || bean.getDownloadState() == DownloadState.ERROR) {
                        String downloadUrl = bean.getDownloadUrl();
                        if (subscribeMap.containsKey(downloadUrl)) {
                            //取消对应的订阅者
                            subscribeMap.get(downloadUrl).unsubscribe();
                            subscribeMap.remove(downloadUrl);
                        }
                        ThreadPoolManager.getInstance().remove(r);
                        // The task is removed before startDownload so the repeat check and the
                        // busy limit there do not reject its restart.
                        mDownloadRunnableList.remove(r);
                        Log.d("OTAService-Download", "repairDownload " + bean.getModelName());
                        startDownload(bean.getModelName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Model对应的下载状态
     *
     * @param modelName
     * @return
     */
    public int getDownloadState(String modelName) {
        // Returns a DownloadState ordinal; callers compare it with ordinal() values. INITIAL's
        // ordinal is returned when no bean matches or no list exists.
        int ret = DownloadState.INITIAL.ordinal();
        // Loads the list lazily when startDownload has not run yet.
        if (otaBeanList == null) {
            otaBeanList = mParseManager.getOTADataList();
        }
        if (otaBeanList != null && otaBeanList.size() > 0) {
            for (OTABean bean : otaBeanList) {
                String beanModelName = bean.getModelName();
                // Beans with a null or empty model name are skipped instead of compared.
                if (beanModelName != null && !beanModelName.equals("")) {
                    if (beanModelName.equals(modelName)) {
                        //获取下载状态
                        ret = bean.getDownloadState().ordinal();
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Same lookup as getDownloadState, but true only for COMPLETE. The loop stops at the first
     * name match even when that bean is not complete.
     */
    public boolean isDownloadComplete(String modelName) {
        boolean isComplete = false;
        if (otaBeanList == null) {
            otaBeanList = mParseManager.getOTADataList();
        }
        if (otaBeanList != null && otaBeanList.size() > 0) {
            for (OTABean bean : otaBeanList) {
                String beanModelName = bean.getModelName();
                if (beanModelName != null && !beanModelName.equals("")) {
                    if (beanModelName.equals(modelName)) {
                        //获取下载状态
                        if (bean.getDownloadState() == DownloadState.COMPLETE) {
                            isComplete = true;
                        }
                        break;
                    }
                }
            }
        }
        return isComplete;
    }


    /**
     * Reports the result of the latest space check; it stays true until a run finds too little
     * space.
     */
    public boolean hasEnoughSpace() {
        return hasEnoughSpace;
    }

    /**
     * 检查是否空间是否足够 足够下载
     *
     * @param otaBean
     */
    private void checkSpaceAndDownload(OTABean otaBean) {
        // An empty URL or path fails before any task is queued. File.length() is 0 for a missing
        // file, so a new download starts from byte 0.
        Log.d("OTAService-Download", "checkSpaceAndDownload");
        String downUrl = otaBean.getDownloadUrl();
        String downPath = otaBean.getDownloadFilePath();
        if (downUrl == null || downUrl.equals("")) {
            iDownloadListener.onDownloadFailed(otaBean.getModelName(), "UrlEmptyException");
            return;
        }

        if (downPath == null || downPath.equals("")) {
            iDownloadListener.onDownloadFailed(otaBean.getModelName(), "DownloadFileEmptyException");
            return;
        }

        //可用空间大小
        long freeSize = mBoardInfoManager.getFreeSize();
        //下载文件已下载大小
        long downloadFileSize = new File(downPath).length();
        // Stores the partial size on the bean so the runnable and listeners see how much is
        // already on disk.
        otaBean.setFileDownloadSize(downloadFileSize);

        //启动下载线程
        DownloadRunnable runnable = new DownloadRunnable(otaBean, freeSize, downloadFileSize);
        // The task is listed before it runs so a concurrent startDownload sees it as existing or
        // busy.
        mDownloadRunnableList.add(runnable);
        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * 向数据库写和删除记录
     *
     * @param otaBean
     */
    private void updateDb(OTABean otaBean) {
        // A failure here is only logged, so the download still goes ahead without a database
        // record.
        try {
            Log.d("OTAService-Download", "Update db when download start.");
            String modelName = otaBean.getModelName();
            //数据库中存在下载项目,若下载路径不同则删除原先项目对应的下载文件
            if (mOTADBTablePresenter.isExist(modelName)) {
                    OTABean oldBean = mOTADBTablePresenter.queryDataByModelName(modelName);
                    String oldFilePath = oldBean.getDownloadFilePath();
                    String newFilePath = otaBean.getDownloadFilePath();
                    // When the stored path differs from the new one, the old file is deleted so an
                    // earlier package's partial file does not stay on storage.
                    if (!oldFilePath.equals(newFilePath)) {
                        File oldFile = new File(oldFilePath);
                        if (oldFile.exists()) {
                            Log.d("OTAService-Download", "updateDb-->Delete old file["+ oldFilePath + "]");
                            oldFile.delete();
                        }
                    }
            }
            //插入和更新最新数据
            mOTADBTablePresenter.updateOrInsert(otaBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始下载
     *
     * @param otaBean
     */
    private void doDownload(OTABean otaBean) {
        // First reached from DownloadRunnable.run on a pool thread, and again from the retry
        // predicate each time a failed attempt is restarted.
        String downloadUrl = otaBean.getDownloadUrl();
        final String downloadFilePath = otaBean.getDownloadFilePath();
        final String modelName = otaBean.getModelName();
        Log.d("OTAService-Download", ">>>>>doDownload<<<<<<");
        //2.判断当前是否已在下载该Bean
        if (subscribeMap.get(downloadUrl) != null) {
            // A subscriber already registered for this URL means a download is active. The retry
            // path clears it with removeSubscriberByModelName first, so this check lets the
            // restart through.
            iDownloadListener.onDownloadFailed(otaBean.getModelName(), "DownloadRepeatException");
            return;
        }
        //3.根据URL开始下载
        //4.进度回调
        ProgressDownSubscriber subscriber = new ProgressDownSubscriber<>(otaBean, iDownloadListener);
        //5.保存Subscription
        subscribeMap.put(downloadUrl, subscriber);
        //6.创建拦截器
        DownloadInterceptor interceptor = new DownloadInterceptor(subscriber);
        //7.创建Retrofit，okHttpClient设置
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        //设置连接超时
        httpClientBuilder.connectTimeout(TIMEOUT_DEFAULT, TimeUnit.SECONDS);
        //设置读取文件超时
        httpClientBuilder.readTimeout(TIMEOUT_READ_FILE, TimeUnit.SECONDS);
        //设置写入缓存超时
        httpClientBuilder.writeTimeout(TIMEOUT_WRITE_FILE, TimeUnit.SECONDS);
        //设置拦截器
        httpClientBuilder.addInterceptor(interceptor);
        // The interceptor is built around this attempt's subscriber, so progress goes to it.
        // Retrofit needs a base URL ending in '/': for a URL ending in /ota/pkg.zip, the base
        // keeps everything up to and including /ota/, and the full URL is passed to api.download.
        Retrofit retrofit = new Retrofit.Builder().client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(getBaseUrlByUrl(downloadUrl)).build();
        final HttpApi api = retrofit.create(HttpApi.class);
        // The API object is stored on the bean for other code to reach.
        otaBean.setService(api);
        //从downloadFileSize开始下载，RANGE
        //开始传输字节位置
        final long downloadFileSize = new File(downloadFilePath).length();
        //文件总大小
        final long fileTotalSize = otaBean.getFileTotalSize();
        // The Range start is read from the file now, not from the runnable's snapshot, so every
        // restart resumes at the latest length. A file of 1048576 bytes gives "bytes=1048576-".
        String rangeStart = "bytes=" + downloadFileSize + "-";
        try {
            // With subscribeOn(Schedulers.io()), the request and the map step that writes the file
            // run on an IO thread, not on the caller's.
            Observable<File> observable = api.download(rangeStart, downloadUrl).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .retryWhen(new RetryWhenNetworkException(TIMEOUT_CONNECT_RETRY_TIMES, TIMEOUT_CONNECT_RETRY_DELAY))
                    .map(new Func1<ResponseBody, File>() {
                        // Writes the whole body to disk before emitting the file. Each IOException
                        // becomes an HttpTimeException whose message the retry predicate matches
                        // on.
                        @Override
                        public File call(ResponseBody responseBody) {
                            File file = new File(downloadFilePath);
                            try {
                                writeCache(responseBody, file, fileTotalSize);
                            } catch (IOException e) {
                                Log.d("OTAService", "\n >>>>>Download Exception:" + e.toString());
                                // SocketTimeoutException is a subclass of InterruptedIOException,
                                // so it must be tested first. Otherwise a timeout would be
                                // labelled InterruptedIOException and miss the timeout branch.
                                if (e instanceof SocketTimeoutException) {
                                    throw new HttpTimeException("SocketTimeoutException");
                                } else if ( e instanceof SocketException) {
                                    throw new HttpTimeException("SocketConnectException");
                                } else if (e instanceof InterruptedIOException) {
                                    throw new HttpTimeException("InterruptedIOException");
                                } else {
                                    // Any other IOException keeps its own message, which may be
                                    // null and then matches no text check.
                                    throw new HttpTimeException(e.getMessage());
                                }
                            }
                            return file;
                        }
                    });
            //重试机制 true-时间间隔后重试，false-不再尝试
            observable.retry(new Func2<Integer, Throwable, Boolean>() {
                // Every return below is false, so RxJava's retry never resubscribes. A retry is a
                // fresh doDownload call with a new subscriber, client and Range; returning false
                // lets the error pass downstream.
                @Override
                public Boolean call(Integer integer, Throwable throwable) {
                    //若暂停或不再下载列表中，则不再重试
                    if (mDownloadRunnableList.size() > 0) {
                        // If the model has no listed task, it was paused, stopped or removed, so
                        // no retry is made.
                        boolean hadRemoved = true;
                        for (DownloadRunnable r : mDownloadRunnableList) {
                            if (r.getDownloadBean().getModelName().equals(modelName)) {
                                hadRemoved = false;
                                break;
                            }
                        }
                        if (hadRemoved) {
                            Log.d("OTAService-Download", "downloadRunnable is removed,return.");
                            return false;
                        }
                    } else {
                        Log.d("OTAService-Download", "downloadRunnable is removed2,return.");
                        return false;
                    }

                    // The value RxJava passes is replaced by the instance counter. For example,
                    // the third failure across restarted chains gives 3, not 1.
                    integer = ++retryTimes;
                    //采取判断是否下载了数据，若有下载数据则重试次数累加，该情况针对下载非常慢的状况
                    if (hadDownloadSomeData(downloadFilePath)) {
                        // If more than 64 bytes arrived since the last write began, the cap
                        // becomes DEFAULT_RETRY_TIMES plus the count: count 3 gives cap 8. Because
                        // count is below that cap, a failure after progress is always retried; the
                        // cap resets only in startDownload.
                        TIMEOUT_RESPONSE_RETRY_TIMES = DEFAULT_RETRY_TIMES + integer;
                        Log.d("OTAService-Download", " RETRY_TIMES[" + TIMEOUT_RESPONSE_RETRY_TIMES + "] integer[" + integer + "]");
                    }
                    // For errors from the map step this is one of the fixed labels above or the
                    // original IOException message.
                    String msg = throwable.getMessage();
                    Log.d("OTAService-Download", "msg:" + msg);
                    //没有网下，停止重试
                    if (!PlatformManager.getInstance().getNetworkManager().isConnectInternet()) {
                        // Offline failures mark ERROR without a callback. The task stays listed,
                        // so the repair after onConnectInternet can restart it.
                        otaBean.setDownloadState(DownloadState.ERROR);
                        Log.d("OTAService-Download", "No internet connect,no need try again.");
                        return false;
                    }
                    if (!(msg == null || msg.equals(""))) {
                        // Matching on the text catches any throwable whose message names
                        // SocketTimeoutException, including the HttpTimeException built in map.
                        if (msg.contains("SocketTimeoutException")) {
                            // Without progress the cap stays 5: failures 1 to 4 restart the
                            // download, and the fifth gives up.
                            if (integer < TIMEOUT_RESPONSE_RETRY_TIMES) {
                                Log.d("OTAService-Download", "SocketTimeoutException,Download try again.");
                                // ERROR is set before restarting; the task stays listed, so the
                                // new chain's predicate still finds it.
                                otaBean.setDownloadState(DownloadState.ERROR);
                                //移除已订阅的对应bean
                                removeSubscriberByModelName(otaBean.getModelName());
                                // Re-enters doDownload, which builds a new chain starting at the
                                // file's current length.
                                doDownload(otaBean);
                            } else {
                                // Giving up reports Failed, then Paused.
                                // removeDownloadCompleteRunable clears only COMPLETE or STOP
                                // tasks, so this ERROR task stays listed until startDownload or a
                                // repair removes it.
                                iDownloadListener.onDownloadFailed(otaBean.getModelName(), "SocketTimeoutException");
                                iDownloadListener.onDownloadPaused(otaBean.getModelName());
                                otaBean.setDownloadState(DownloadState.ERROR);
                                //移除已完成下载和已停止的Runable
                                removeDownloadCompleteRunable();
                                Log.d("OTAService", "SocketTimeoutException,Download don't try again.");
                            }
                            return false;
                        }
                    }
                    // Other HttpTimeExceptions (connect, interrupted or other IO failures in map)
                    // use the same retry rule, reported as HttpTimeException.
                    if (throwable instanceof HttpTimeException) {
                        if (integer < TIMEOUT_RESPONSE_RETRY_TIMES) {
                            Log.d("OTAService", "HttpTimeException,Download try again.");
                            otaBean.setDownloadState(DownloadState.ERROR);
                            //移除已订阅的对应bean
                            removeSubscriberByModelName(otaBean.getModelName());
                            doDownload(otaBean);
                        } else {
                            iDownloadListener.onDownloadFailed(otaBean.getModelName(), "HttpTimeException");
                            iDownloadListener.onDownloadPaused(otaBean.getModelName());
                            otaBean.setDownloadState(DownloadState.ERROR);
                            //移除已完成下载和已停止的Runable
                            removeDownloadCompleteRunable();
                            Log.d("OTAService", "HttpTimeException,Download don't try again.");
                        }
                        return false;
                    } else {
                        // Errors that are not HttpTimeException and not timeout-named, such as
                        // those from the HTTP call that reach this point, fail at once without a
                        // retry.
                        iDownloadListener.onDownloadFailed(otaBean.getModelName(), "HttpTimeException");
                        iDownloadListener.onDownloadPaused(otaBean.getModelName());
                        otaBean.setDownloadState(DownloadState.ERROR);
                        //移除已完成下载和已停止的Runable
                        removeDownloadCompleteRunable();
                        return false;
                    }

                }
            }) .subscribe(subscriber);
        } catch (Exception e) {
            // Covers only exceptions thrown while building or subscribing the chain; failures
            // inside the chain reach the predicate above.
            Log.d("OTAService", "download write Exception");
            iDownloadListener.onDownloadFailed(otaBean.getModelName(), "WriteErrorException");
            otaBean.setDownloadState(DownloadState.ERROR);
            e.printStackTrace();
        }
    }

    /**
     * 将响应数据从本地文件末尾续写
     *
     * @param responseBody
     * @param file
     * @param fileTotalSize
     * @throws IOException
     */
    private void writeCache(ResponseBody responseBody, File file, long fileTotalSize) throws IOException {
        // Appends the response body to the partial file so it joins the bytes already requested
        // away by the Range header.
        RandomAccessFile randomAccessFile = null;
        InputStream inputStream = null;
        try {
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();

            //当前已下载大小
            long curDownloadFileSize = file.length();
            // Multiplying before dividing keeps integer precision: 30000000 of 120000000 bytes
            // gives 25. Either size being 0 gives 0, which also avoids dividing by zero.
            int downloadCompleteLevel = curDownloadFileSize == 0 || fileTotalSize == 0 ? 0 : (int) ((curDownloadFileSize * 100) / fileTotalSize);
            Log.d("OTAService-Download", "Has complete : " + downloadCompleteLevel + "%," + "continue downloading..." + "Start offset [" + curDownloadFileSize + "]");
            // Records the starting length so hadDownloadSomeData can measure what this attempt
            // wrote.
            lastFileDownloadFileData = curDownloadFileSize;
            //接着文件传输
            inputStream = responseBody.byteStream();
            // Mode "rwd" makes each write of file content go to storage synchronously, so data
            // written before a failure is kept for the next Range request.
            randomAccessFile = new RandomAccessFile(file, "rwd");
            //文件写操作
            randomAccessFile.seek(file.length());
            byte[] fileReader = new byte[8 * 1024];
            int read;
            while ((read = inputStream.read(fileReader)) != -1) {
                randomAccessFile.write(fileReader, 0, read);
            }
        } finally {
            // The stream, file and body are closed even when a read or write throws, before the
            // exception reaches the map step.
            if (inputStream != null) {
                inputStream.close();
            }
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            if (responseBody != null) {
                responseBody.close();
            }
        }
    }

    /**
     * 判断自上次写入开始后是否下载了超过64字节的数据
     *
     * @param downloadFilePath
     * @return
     */
    private boolean hadDownloadSomeData(String downloadFilePath) {
        // A missing file reads as length 0. For example, a start of 1000 and a current length of
        // 1100 give 100 new bytes, which is over 64, so it returns true.
        long curFileLength = new File(downloadFilePath).length();
        Log.d("OTAService-Download", " >>>>>hadDownloadSomeData lastFileLength[" + lastFileDownloadFileData + "] curFileLength[" + curFileLength + "]");
        return (curFileLength - lastFileDownloadFileData) > 64;
    }

    /**
     * 从线程列表中移除下载完成和停止下载的Runable
     */
    private void removeDownloadCompleteRunable() {
        // Removes only COMPLETE and STOP tasks; PAUSE and ERROR tasks stay listed for repair or
        // restart.
        for (int i = 0; i< mDownloadRunnableList.size(); i ++) {
            DownloadRunnable downloadRunnable = mDownloadRunnableList.get(i);
            OTABean bean = downloadRunnable.getDownloadBean();
            if (bean.getDownloadState() == DownloadState.COMPLETE || bean.getDownloadState() == DownloadState.STOP) {
                String downloadUrl = bean.getDownloadUrl();
                if (subscribeMap.containsKey(downloadUrl)) {
                    //取消对应的订阅者
                    subscribeMap.get(downloadUrl).unsubscribe();
                    subscribeMap.remove(downloadUrl);
                }
                ThreadPoolManager.getInstance().remove(downloadRunnable);
                mDownloadRunnableList.remove(downloadRunnable);
            }
        }
    }
    /**
     * Returns the text after the last '/', or the whole string when there is none, since
     * lastIndexOf gives -1 and the start becomes 0. Null or empty input gives null.
     */
    private String getFileNameByUrl(String downloadUrl) {
        if (downloadUrl != null && !downloadUrl.equals("")) {
            return downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        }
        return null;
    }

    /**
     * Keeps everything through the last '/'. A URL with no '/' gives an empty string, and null or
     * empty input gives null.
     */
    private String getBaseUrlByUrl(String downloadUrl){
        if (downloadUrl != null && !downloadUrl.equals("")) {
            return  downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1);
        }
        return null;
    }

    /**
     * 根据modelName移除任务队列
     *
     * @param modelName
     */
    public void removeRunnableByModelName(String modelName) {
        // Only the first task with this model name is cancelled and removed; the break avoids
        // iterating a changed list.
        if (mDownloadRunnableList.size() > 0) {
            for (DownloadRunnable r : mDownloadRunnableList) {
                if (r.getDownloadBean().getModelName().equals(modelName)) {
                    String downloadUrl = r.getDownloadBean().getDownloadUrl();
                    if (subscribeMap.containsKey(downloadUrl)) {
                        //取消对应的订阅者
                        subscribeMap.get(downloadUrl).unsubscribe();
                        subscribeMap.remove(downloadUrl);
                    }
                    ThreadPoolManager.getInstance().remove(r);
                    mDownloadRunnableList.remove(r);
                    break;
                }
            }
        }
    }

    /**
     * 根据modelName移除任务队列订阅者
     *
     * @param modelName
     */
    public void removeSubscriberByModelName(String modelName) {
        // Cancels only the subscriber; the task stays listed and queued, so the retry predicate
        // still finds it and doDownload's duplicate check lets the restart through.
        if (mDownloadRunnableList.size() > 0) {
            for (DownloadRunnable r : mDownloadRunnableList) {
                if (r.getDownloadBean().getModelName().equals(modelName)) {
                    String downloadUrl = r.getDownloadBean().getDownloadUrl();
                    if (subscribeMap.containsKey(downloadUrl)) {
                        //取消对应的订阅者
                        subscribeMap.get(downloadUrl).unsubscribe();
                        subscribeMap.remove(downloadUrl);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Must be set before any start, pause or resume call, since those paths call the listener
     * directly.
     */
    public void setListener(IDownloadListener listener) {
        iDownloadListener = listener;
    }

    /**
     * Holds the free space and partial size measured when the task was queued, and on run decides
     * between reporting completion, downloading, or stopping for lack of space.
     */
    private class DownloadRunnable implements Runnable {
        //需下载的文件相关
        private OTABean otaBean = null;
        //空间剩余空间大小
        private long storageFreeSize = 0;
        //已下载文件大小
        private long downloadFileSize = 0;

        public DownloadRunnable(OTABean bean, long freeSize, long fileSize) {
            otaBean = bean;
            storageFreeSize = freeSize;
            downloadFileSize = fileSize;
        }

        public OTABean getDownloadBean() {
            return otaBean;
        }

        @Override
        public void run() {
            // The total size comes from the parsed bean; 0 or less means it is unknown.
            long serviceFileSize = otaBean.getFileTotalSize();
            Log.d("OTAService-Download", "storageFreeSize [" + storageFreeSize + "]\n" +
                    "serviceFileSize [" + serviceFileSize + "]\n" +
                    "downloadFileSize [" + downloadFileSize + "]\n");
            //判断文件是否下载完成
            if (serviceFileSize > 0 && serviceFileSize == downloadFileSize) {
                // Counts as complete only when the total is known and the partial size equals it
                // exactly. The bean is saved and success reported without any network call.
                otaBean.setDownloadState(DownloadState.COMPLETE);
                try {
                    mOTADBTablePresenter.updateOrInsert(otaBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iDownloadListener.onDownloadSuccess(otaBean.getModelName());
                return;
            }
            // Free space must be strictly greater than what remains: for a 100 MB total with 40 MB
            // on disk, more than 60 MB must be free, and exactly 60 MB fails.
            if (storageFreeSize > (serviceFileSize - downloadFileSize)) {
                Log.d("OTAService-Download", "Space enough");
                hasEnoughSpace = true;
                iDownloadListener.onSpaceChecked(otaBean.getModelName(), true);
                //插入和更新最新数据
                updateDb(otaBean);
                // This thread only builds and subscribes the chain; the transfer itself runs on
                // the IO scheduler.
                doDownload(otaBean);
            } else {
                Log.d("OTAService-Download", "No Space");
                // The space flag is cleared for hasEnoughSpace callers, the bean is marked ERROR
                // and the listener is told.
                hasEnoughSpace = false;
                otaBean.setDownloadState(DownloadState.ERROR);
                iDownloadListener.onSpaceChecked(otaBean.getModelName(), false);
                // stopDownload then replaces ERROR with STOP and removes the task, so the repair
                // after a reconnect does not restart it.
                stopDownload(otaBean.getModelName());
            }

        }
    }

}
