/*
 * Function for RxJava retryWhen that retries only on SocketTimeoutException or TimeoutException,
 * with a wait that grows linearly. Every error is logged. A timeout within the budget emits one
 * delayed item, which makes retryWhen resubscribe; any other error, or a timeout after the budget
 * is spent, is passed on as an error. The retry count is an instance field, so one instance counts
 * timeouts across every stream it handles.
 */
package com.zaltatro.ultimatetv.api.network;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

@Keep
public final class TimeoutRetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final String TAG = TimeoutRetryHandler.class.getSimpleName();

    private int maxConnectCount;
    private int currentRetryCount = 0;//重试次数
    private int waitRetryTime = 0;//重试的间隔

    public TimeoutRetryHandler(int maxRetryCount) {
        // With maxRetryCount 2 this is 3, and because the check below is currentRetryCount < 3,
        // timeouts are retried three times and the fourth one fails.
        this.maxConnectCount = maxRetryCount + 1;
    }

    @Override
    public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {
                KGLog.e(TAG, ">>> 发生异常 = " + throwable.toString());
                // instanceof also matches subclasses of these two exception types.
                if ((throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException)) {
                    //超时重连
                    KGLog.e(TAG, ">>> TimeoutException 异常，需重试 throwable:" + throwable);
                    if (currentRetryCount < maxConnectCount) {
                        currentRetryCount++;
                        KGLog.e(TAG, ">>>  重试次数 = " + currentRetryCount);
                        //重试间隔
                        waitRetryTime = 1000 + currentRetryCount * 2 * 1000;
                        KGLog.e(TAG, ">>> 等待时间 =" + waitRetryTime);
                        // The emitted value is ignored; emitting anything at all makes retryWhen
                        // resubscribe to the source.
                        return Observable.just(1).delay(waitRetryTime, TimeUnit.MILLISECONDS);

                    }else{
                        KGLog.e(TAG, ">>> 重试次数已超过设置次数 = "+currentRetryCount+"，即不再重试");
                        //超出重试次数也抛出错误，否则默认是会进入onCompleted
                        return Observable.error(throwable);
                    }
                }
                KGLog.e(TAG, ">>>发生了网络异常（非Socket SocketTimeoutException异常）");
                //不是超时异常，不需要重连
                return Observable.error(throwable);
            }
        });
    }



}
