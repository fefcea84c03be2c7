/*
 * Pairs each upstream error with an attempt number and then decides, for each error, whether to
 * wait and resubscribe or to end the stream with that error.
 */
package com.jaldeza.ota.core.download.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * For retryWhen: resubscribes after delaySeconds when the connection failed or timed out, up to
 * count times; any other error, or one past the count, is passed on.
 */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int count;
    private final long delaySeconds;

    public RetryWhenNetworkException(int count, long delaySeconds) {
        this.count = count;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        // range(1, count + 1) numbers one error past the last allowed retry, and that pairing
        // exists only to pass the error on. With count 3, network errors 1 to 3 each wait, and the
        // fourth gets attempt 4, which is above 3, so it is rethrown.
        return errors.zipWith(Observable.range(1, count + 1), new Func2<Throwable, Integer, Retry>() {
            @Override
            public Retry call(Throwable throwable, Integer attempt) {
                return new Retry(throwable, attempt);
            }
        }).flatMap(new Func1<Retry, Observable<?>>() {
            @Override
            public Observable<?> call(Retry retry) {
                Throwable t = retry.throwable;
                // Only these three types count. A wrapped exception or an UnknownHostException is
                // rethrown at once.
                boolean network = t instanceof ConnectException || t instanceof SocketTimeoutException
                        || t instanceof TimeoutException;
                if (network && retry.attempt <= count) {
                    // The single tick of the timer triggers the resubscription, and a delaySeconds
                    // of 0 retries at once.
                    return Observable.timer(delaySeconds, TimeUnit.SECONDS);
                }
                return Observable.error(t);
            }
        });
    }

    private static class Retry {
        final Throwable throwable;
        final int attempt;

        Retry(Throwable throwable, int attempt) {
            this.throwable = throwable;
            this.attempt = attempt;
        }
    }
}
