/*
 * Base callback for an HTTP request with progress reporting. Subclasses must implement the four
 * abstract methods, while stop, pause and error default to empty bodies and need overriding only
 * when used.
 */
package com.jaldeza.ota.core.other;

public abstract class HttpProgressOnNextListener<T> {
    /**
     * 成功后回调方法
     */
    public abstract void onNext(T t);

    /**
     * 开始前调用
     */
    public abstract void onStart();

    /**
     * 完成后调用
     */
    public abstract void onComplete();

    /**
     * 进度更新
     */
    public abstract void updateProgress(long progress, long total);

    /**
     * 停止回调方法
     */
    public void onStop() {
    }

    /**
     * 暂停回调方法
     */
    public void onPause() {
    }

    /**
     * 错误回调
     */
    public void onError(Throwable e) {
    }
}
