/*
 * Runs tasks on one process-wide pool of three threads with an unbounded queue; execute queues a
 * task and remove takes out one that has not started. Null tasks are ignored by both methods.
 */
package com.jaldeza.ota.core.download;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    /**
     * Created eagerly when the class loads, which the JVM does once, so getInstance needs no
     * locking.
     */
    private static ThreadPoolManager mInstance = new ThreadPoolManager();

    // 创建线程池
    /** 核心线程池数量，空闲最大线程数量 */
    private int corePoolSize = 3;
    /** 超时时长 */
    private long keepAliveTime = 1;
    /** 超时时长单位 */
    private TimeUnit unit = TimeUnit.HOURS;

    /** 最大线程数量 */
    private int maximumPoolSize = corePoolSize;
    /** 线程池，使用无界阻塞队列 */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(),
            Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());

    private ThreadPoolManager() {

    }

    public static ThreadPoolManager getInstance() {
        return mInstance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    public void remove(Runnable runnable) {
        if (runnable != null) {
            // ThreadPoolExecutor.remove only drops a task still waiting in the queue; a task
            // already running keeps going.
            executor.remove(runnable);
        }
    }
}
