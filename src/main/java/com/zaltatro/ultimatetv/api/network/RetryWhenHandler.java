/*
 * Function for RxJava retryWhen that retries only on chosen exception types, with exponential
 * back-off. apply pairs each upstream error with an attempt number from 1 to maxConnectCount, and
 * toRetryInfo checks the error type. retryAfterDelay then either emits after a delay, which
 * triggers a resubscription, or re-emits the error, which ends the stream.
 */
package com.zaltatro.ultimatetv.api.network;

import androidx.annotation.Keep;

import scheduler.Schedulers;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

@Keep
public final class RetryWhenHandler implements Function<Observable<? extends Throwable>, Observable<Long>> {

    private static final int INITIAL = 1;
    /**
     * One more than the retry count given: new RetryWhenHandler(2) gives 3, meaning two retries
     * and a final failure on the third error.
     */
    private int maxConnectCount = INITIAL;
    /**
     * The one-argument constructor matches IOException and its subclasses; the other constructors
     * use only the types they are given.
     */
    private final List<Class<? extends Throwable>> throwableClassList = new ArrayList<>();

    public static final class RetryInfo {
        private Throwable throwable;
        private Integer retryCount;

        public RetryInfo(Throwable throwable, Integer retryCount) {
            this.throwable = throwable;
            this.retryCount = retryCount;
        }

        public Integer getRetryCount() {
            return retryCount;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }

    public RetryWhenHandler(int maxRetryCount) {
        this.maxConnectCount += maxRetryCount;
        throwableClassList.add(IOException.class);
    }

    public RetryWhenHandler(int maxRetryCount, Class<? extends Throwable> throwableClass) {
        this.maxConnectCount += maxRetryCount;
        throwableClassList.add(throwableClass);
    }

    public RetryWhenHandler(int maxRetryCount, List<Class<? extends Throwable>> throwableList) {
        this.maxConnectCount += maxRetryCount;
        throwableClassList.addAll(throwableList);
    }

    private RetryInfo toRetryInfo(Throwable throwable, Integer retryCount) throws Exception {
        for (Class<? extends Throwable> c : throwableClassList) {
            if (KGLog.DEBUG) {
                KGLog.d(RetryWhenHandler.class.getSimpleName(), "throwable.getClass(): " + throwable.getClass() + ", c: " + c);
            }
            // isAssignableFrom means subclasses of a listed type also count as a match.
            if (c.isAssignableFrom(throwable.getClass())) {
                return new RetryInfo(throwable, retryCount);
            }
        }

        // An error that matches no listed type gets the final attempt number, so retryAfterDelay
        // fails it at once without waiting.
        return new RetryInfo(throwable, maxConnectCount);
    }

    private Observable retryAfterDelay(RetryInfo retryInfo) throws Exception {
        int retryCount = retryInfo.getRetryCount();
        if ((maxConnectCount == retryCount)) {
            //抛出异常
            return Observable.error(retryInfo.getThrowable());
        }
        // The delay is 2^retryCount seconds on the io scheduler; with 2 retries the waits are 2 s
        // and then 4 s.
        return Observable.timer((long) Math.pow(2, retryCount), TimeUnit.SECONDS, Schedulers.io());

    }

    @Override
    public Observable<Long> apply(Observable<? extends Throwable> observable) {
        // zipWith pairs each error with the next number from the range, and concatMap handles the
        // delays one at a time in order.
        return observable.zipWith(Observable.range(INITIAL, maxConnectCount), (throwable, count) -> toRetryInfo(throwable, count))
                .concatMap(retryInfo -> retryAfterDelay(retryInfo));
    }
}
