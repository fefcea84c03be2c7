package com.jaldeza.ota.core.download.downLoadListener;

public interface DownloadProgressListener {

    /**
     *
     * @param bytesRead
     *            已经下载或者上传字节数
     * @param contentLength
     *            总字节数
     * @param done
     *            是否完成
     */
    void update(long bytesRead, long contentLength, boolean done);
}
