/*
 * Reports progress while the caller reads each response body, not when the response arrives.
 * intercept lets the request pass unchanged and swaps in a ProgressBody. That body's source
 * forwards every read to the real body. It passes the running byte total, the declared length and
 * an end flag to the one listener, which every response through this interceptor shares.
 */
package com.jaldeza.ota.core.download.downLoadListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports each response body's bytes read and its length to the listener as the body is
 * consumed.
 */
public class DownloadInterceptor implements Interceptor {

    private final DownloadProgressListener listener;

    public DownloadInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Status and headers stay as received and only the body is replaced, so no bytes are read
        // here.
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is built once and cached, so repeated source() calls share one running
            // total instead of restarting at zero.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long totalRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A read of -1 marks the end and adds nothing. For example, reads of 8192,
                        // 8192, 100 and -1 report totals of 8192, 16384, 16484 and 16484, and only
                        // the last has done true. A length of -1 from contentLength means it is
                        // unknown, and the listener gets it as is.
                        totalRead += read != -1 ? read : 0;
                        listener.update(totalRead, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
