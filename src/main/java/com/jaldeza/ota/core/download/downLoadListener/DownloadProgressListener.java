package com.jaldeza.ota.core.download.downLoadListener;

public interface DownloadProgressListener {

    /**
     *
     * @param shangchuan
     *            已经下载或者上传字节数
     * @param zongchang
     *            总字节数
     * @param done
     *            是否完成
     */
    void update(long shangchuan, long zongchang, boolean done);
}
