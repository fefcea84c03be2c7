package com.jaldeza.ota.core.download.exception;

/**
 * A download failure whose message names its cause, such as "SocketTimeoutException"; Download
 * retries on it.
 */
public class HttpTimeException extends RuntimeException {
    public HttpTimeException(String message) {
        super(message);
    }
}
