/*
 * Retries a request when a response arrives but carries a failure code, which is different from a
 * transport error. apply flatMaps each response through handleResponse into retryOnFailure. That
 * method either passes the response on or waits and calls apply again on the source, so every
 * retry goes through the same check. The retry counter is an instance field, shared by every
 * stream this transformer is applied to.
 */
package com.zaltatro.ultimatetv.api.network;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

/**
 * 自定义重试规则.
 */
public final class FailRetryHandler<T> implements ObservableTransformer<Response<T>, Response<T>> {
    private static final String TAG = "FailRetryHandler";

    private static final int DEFAULT_CODE = 200006;//假定的特殊错误码
    private static final int DEFAULT_RETRIES = 2;//重试次数，默认是2，即共请求3次

    /**
     * A failCode of -1 retries any response whose isSuccess is false; any other value retries only
     * on that exact response code.
     */
    private int failCode = DEFAULT_CODE;
    private int maxRetries = DEFAULT_RETRIES;

    private int retryCount = 0;//正在记录，用作控制可连接次数

    public FailRetryHandler(int code, int maxRetries) {
        this.failCode = code;
        this.maxRetries = maxRetries;
        this.retryCount = 0;

        if (KGLog.DEBUG) {
            KGLog.dF(TAG, "create FailRetryHandler: code is [%d], retries is [%d]", code, maxRetries);
        }
    }

    public FailRetryHandler() {
        this.failCode = DEFAULT_CODE;
        this.maxRetries = DEFAULT_RETRIES;
        this.retryCount = 0;
    }

    private Observable retryOnFailure(Observable observable, Response response) throws Exception {
        int respCode = response.getCode();
        if (KGLog.DEBUG) {
            KGLog.dF(TAG, "respond of request is: [%d]", respCode);
        }

        // Example: with the defaults (code 200006, 2 retries), a 200006 response is retried while
        // retryCount is 0 or 1; a third such response is passed downstream unchanged.
        boolean retryOnUnsuccessOnCode = (failCode == -1 && !response.isSuccess() && (retryCount < maxRetries));
        boolean retryOnDefinedCode = (respCode == failCode && (retryCount < maxRetries));

        //除去定制失败返回码，其他的都可以直接回调
        if (!retryOnUnsuccessOnCode && !retryOnDefinedCode) {
            // Successful responses, other codes, and failures after the retry budget is spent all
            // go downstream as normal items, never as errors.
            return Observable.just(response);
        }

        //重连次数记录
        retryCount++;
        if (KGLog.DEBUG) {
            KGLog.dF(TAG, "request is fail: [%d], now retry [%d] times...", failCode, retryCount);
        }

        // The delay is computed after the increment, so the default two retries wait 700 ms and
        // then 900 ms.
        return Observable.timer(500 + 200 * retryCount, TimeUnit.MILLISECONDS)//重试间隔时间
                .flatMap(aLong -> resubscribe(observable, aLong));
    }

    @Override
    @NonNull
    public Observable<Response<T>> apply(Observable<Response<T>> observable) {
        return observable.flatMap(response -> handleResponse(observable, response));
    }

    private Observable handleResponse(Observable observable, Response response) throws Exception {
        return Observable.just(response).flatMap(resp -> retryOnFailure(observable, resp));
    }

    /**
     * The timer's tick value is ignored; calling apply again wraps the same source, which
     * subscribes to it anew and checks its next response.
     */
    private ObservableSource resubscribe(Observable sourceObservable, Long aLong) throws Exception {
        //重新源订阅
        return apply(sourceObservable);
    }

}
