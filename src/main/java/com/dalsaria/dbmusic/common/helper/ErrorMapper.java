/*
 * Maps raw stream errors: connection, timeout and unknown-host failures become NetErrorException.
 * Token errors repeated quickly become NoFinishTokenExpiredException. An MvStateException flagged
 * to show its state opens the MV dialog on the main thread through MvDialogMapper. Anything else,
 * including an MvStateException with no tracked activity, is passed on unchanged.
 */
package com.dalsaria.dbmusic.common.helper;

import android.app.Activity;

import com.dalsaria.dblog.XLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import scheduler.Schedulers;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.ClickUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 将网络异常、Token 过期和 MV 状态异常转换为统一的错误
 */
public final class ErrorMapper implements Function<Throwable, Observable> {
    @Override
    public Observable apply(Throwable throwable) throws Exception {

        if (throwable instanceof ConnectException) {
            return Observable.error(new ErrorHelper.NetErrorException());
        }

        if (throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException) {
            return Observable.error(new ErrorHelper.NetErrorException());
        }


        // When ClickUtils reports repeats within 2000 ms, the error becomes
        // NoFinishTokenExpiredException, so later repeats do not open another login prompt.
        if (throwable instanceof ErrorHelper.TokenExpiredException) {
            XLog.i("errorhelper----->token 过期检查");
            if (ClickUtils.isFastClick(2000)) {
                XLog.i("errorhelper----->token 过期检查：相同的事件过多");
                return Observable.error(new ErrorHelper.NoFinishTokenExpiredException());
            }
            return Observable.error(throwable);
        }

        if (throwable instanceof ErrorHelper.MvStateException) {
            if (!((ErrorHelper.MvStateException) throwable).isShowMvState()) {
                return Observable.error(throwable);
            }

            Activity activity = ActivityUtils.getTopActivity();

            if (activity != null) {
                // Starting from a dummy item lets observeOn move the dialog onto the main thread;
                // the stream then ends with whatever error MvDialogSubscriber emits.
                return Observable.just("")
                        .observeOn(Schedulers.mainThread())
                        .flatMap(new MvDialogMapper(this, activity, throwable));
            }
        }

        return Observable.error(throwable);
    }
}
