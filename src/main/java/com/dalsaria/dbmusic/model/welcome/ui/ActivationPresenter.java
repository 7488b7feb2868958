/*
 * Runs device activation as a Single<Integer> in which 10 means success. doActivate records a
 * start time, may show a loading dialog, picks the private-network or third-party request, and
 * turns any result other than 10 into an ActivationException. It then passes the stream to
 * ErrorHandlingTransformer along with an error mapper, a retry-policy factory and a logger. Both
 * final success and final failure reach onActivationResult, which dismisses the loading dialog and
 * reports failures. lastError carries the last RxCompatException across retries, so that a later
 * error with code 1602 can be replaced by it.
 */
package com.dalsaria.dbmusic.model.welcome.ui;

import retry.RetryConfig;

import android.app.Activity;
import android.util.Log;

import app.core2.AppCore;
import app.operate2.OperateInterfaceProvider;
import app.report3.UmengEvents;

import com.lanvezo.ott.auth.AuthSdk;
import com.lanvezo.ott.auth.callback.LoginCallBack;
import com.lanvezo.ott.beans.BesTVResult;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.error.ActivationException;
import com.dalsaria.dbmusic.model.interfaces.music.MusicOperateInterface;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.MainThreadHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import channel.ChannelUtils;
import config.ConfigManager;


import app.rx.transform.ErrorHandlingTransformer;

import io.reactivex.Single;
import io.reactivex.Observable;

public class ActivationPresenter<T extends ActivationContract.IViewer> extends BasePresenter<T> implements ActivationContract.ActivationController {
    public static final String TAG = "ActivationPresenter";

    /**
     * Set in handleActivationError, and cleared once the activation finally succeeds or fails.
     */
    public RxCompatException lastError;

    /**
     * Seconds since the epoch, stamped by doActivate and read by shouldRetryOnError for its
     * 10-second cutoff.
     */
    public long startTime = 0;

    public ActivationPresenter(T viewer) {
        super(viewer);
    }

    @Override
    public Single<Integer> activate() {
        return doActivate(false);
    }

    @Override
    public Single<Integer> activatePrivateNetwork() {
        return doActivate(true);
    }

    public AtomicInteger retryCount = new AtomicInteger();

    /**
     * getAndIncrement lets the first three calls (counts 0, 1 and 2) return true; the fourth
     * returns false.
     */
    private boolean shouldRetryActivation(Throwable throwable) throws Exception {
        int count = retryCount.getAndIncrement();
        return count < 3;
    }

    /**
     * The wait grows with the counter: after the first check it is 1 second, then 2, then 3.
     */
    private Observable<Long> delayRetry(Throwable throwable) throws Exception {
        return Observable.timer(retryCount.get(), TimeUnit.SECONDS);
    }

    /**
     * Any result other than 10, such as the 30 produced for a false response, is thrown so that it
     * enters the error handling and retry path.
     */
    public final void checkActivationCode(int activationResult) {
        if (activationResult != 10) {
            throw new ActivationException("retry");
        }
    }

    /**
     * Whether a retry is allowed is decided by shouldRetryOnError for this throwable.
     */
    private RetryConfig createRetryPolicy(Throwable throwable) throws Exception {
        return new RetryConfig(2, 500,
                () -> shouldRetryOnError(throwable));
    }

    /**
     * An error with code 1602 is swapped for the previously stored RxCompatException when one
     * exists, so the caller sees that earlier error instead. Any other RxCompatException is
     * remembered, and other throwables pass through unchanged.
     */
    private Observable handleActivationError(Throwable throwable) throws Exception {
        if (throwable instanceof RxCompatException) {
            RxCompatException exception = (RxCompatException) throwable;
            if (exception.getCode() == 1602 && lastError != null) {
                return Observable.error(lastError);
            }
            lastError = exception;
        }
        return Observable.error(throwable);
    }

    /**
     * Maps true to 10 and false to 30; 30 is also the code onActivationFailure uses for errors
     * that are not RxCompatException.
     */
    public static Integer mapPrivateNetworkResult(Boolean success) throws Exception {
        return success ? 10 : 30;
    }


    public static Integer mapThirdReadyResult(Boolean success) throws Exception {
        return success ? 10 : 30;
    }

    /**
     * Stops retrying once more than 10 whole seconds have passed since doActivate. For example, a
     * startTime of 100 and a current time of 111 gives 11, so retrying stops. Retrying also stops
     * on code 1602; in every other case it continues.
     */
    private Single shouldRetryOnError(Throwable throwable) {
       long seconds = System.currentTimeMillis() / 1000 - startTime;
        if (seconds > 10) {
            XLog.e(TAG + " requestActivation error:" + "激活时间超过10秒，停止请求");
            return Single.just(Boolean.FALSE);
        }
        if (throwable instanceof RxCompatException) {
            RxCompatException exception = (RxCompatException) throwable;
            if (exception.getCode() == 1602) {
                return Single.just(Boolean.FALSE);
            }
        }
        return Single.just(Boolean.TRUE);
    }

    public static void logActivationError(Throwable throwable) throws Exception {
        XLog.e(TAG + " requestActivation error:" + throwable);
        XLog.i("总结：渠道信息激活失败");
    }

    /**
     * Clearing lastError keeps a later activation from swapping in an error left over from this
     * one.
     */
    private void onActivationSuccess(Integer activationInteger) throws Exception {
        XLog.i("总结：渠道信息激活结束");
        lastError = null;
        onActivationResult(activationInteger, "成功");
    }

    /**
     * An RxCompatException passes its own code on, so onActivationResult treats it as a failure
     * unless that code is 10; any other error is reported as 30.
     */
    private void onActivationFailure(Throwable throwable) throws Exception {
        lastError = null;
        if (throwable instanceof RxCompatException) {
            onActivationResult(((RxCompatException) throwable).getCode(), throwable.toString());
        } else {
            onActivationResult(30, throwable.toString());
        }
    }

    /**
     * The view may have been released, so the dialog is dismissed only when a viewer is still
     * held; only results other than 10 are reported.
     */
    public final void onActivationResult(int activation, String errorMsg) {
        XLog.e(TAG + " requestActivation ACTIVATION_SUCCESS is 10 ,activation =========== " + activation);
        T iViewer = viewReference != null ? viewReference.get() : null;
        if (iViewer != null) {
            iViewer.cancelLoadingDialog();
        }
        if (activation != 10) {
            showActivationError(errorMsg);
        }
    }

    public final void showLoadingIfNeeded() {
        // 私有网络渠道且当前不在欢迎页时显示加载框
        if (ChannelPayHelper.requestChannelIsPrivateNetwork(ChannelUtils.getChannel())) {
            Activity runningActivity = ActivityUtils.getTopActivity();
            if (!(runningActivity instanceof WelcomeActivity)) {
                // The dialog is posted to the UI thread, and the viewer is looked up again inside
                // the runnable because it may have gone by the time the runnable runs.
                MainThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T iViewer = ActivationPresenter.this.viewReference != null
                                ? ActivationPresenter.this.viewReference.get() : null;
                        if (iViewer != null) {
                            iViewer.showLoadingDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * Each error passes while shouldRetryActivation allows it, which is three times in total, and
     * is then turned into a timer of delayRetry seconds.
     */
    public final Observable<Object> retryWhenError(Observable<Throwable> observable) {
        return observable
                .takeWhile(this::shouldRetryActivation)
                .flatMap(this::delayRetry);
    }

    /**
     * Login runs only when noAuthLogin is false and the top activity is alive. The result is only
     * logged, and any exception is caught and printed.
     */
    public final void loginBesTV() {
        try {
            if (!ConfigManager.getInstance().noAuthLogin()) {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null && ActivityUtils.isActivityAlive(activity)) {
                    Log.e("x-log", "besTVLogin invoked");
                    AuthSdk.login(false, 3000, new LoginCallBack() {
                        @Override
                        public void onResult(BesTVResult result) {
                            Log.e("x-log", "besTVLogin result:" + result);
                        }
                    });
                } else {
                    Log.e("x-log", "besTVLogin skipped: no valid activity");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * startTime is stamped before the request so that the 10-second window starts here.
     * checkActivationCode runs before the transformer so that results other than 10 go through
     * error handling and retry.
     */
    public final Single<Integer> doActivate(boolean privateNetwork) {
        startTime = System.currentTimeMillis()/1000;
        showLoadingIfNeeded();
        return checkActivationInfo(privateNetwork)
                .doOnSuccess(this::checkActivationCode)
                .compose(new ErrorHandlingTransformer<Integer>(
                        Observable::just,
                        this::handleActivationError,
                        this::createRetryPolicy,
                        ActivationPresenter::logActivationError
                ))
                .doOnSuccess(this::onActivationSuccess)
                .doOnError(this::onActivationFailure);

    }

    /**
     * Without a cache manager, no request is made: the device is marked activated and 10 is
     * returned.
     */
    public final Single<Integer> checkActivationInfo(boolean checkPrivateNetwork) {
        XLog.i("开始检查Cp激活信息");

        OperateInterfaceProvider operateClient = AppCore.getInstance().getCacheManager();
        if (operateClient != null) {
            if (checkPrivateNetwork) {
                /*本地部署激活*/
                return operateClient
                        .getMusicOperate()
                        .requestActivationPrivateNetworkUserByInit()
                        .map(ActivationPresenter::mapPrivateNetworkResult);
            } else {
                return operateClient
                        .getMusicOperate()
                        .requestActivationWhenThirdReady()
                        .map(ActivationPresenter::mapThirdReadyResult);
            }
        }
        AppCore.getInstance().getSettings().setActivated(true);
        return Single.just(10);
    }

    /**
     * Sends the failure message to UmengEvents with a fixed prefix.
     */
    public final void showActivationError(String message) {
        UmengEvents.reportActivateFail("设备激活失败：" + message);
    }

    @Override
    public void release() {
        // Releases the music operate interface if one is available, then calls onDestroy on the
        // presenter.
        OperateInterfaceProvider operateClient = AppCore.getInstance().getCacheManager();
        if (operateClient != null) {
            MusicOperateInterface musicOperate = operateClient.getMusicOperate();
            if (musicOperate != null) {
                musicOperate.release();
            }
        }
        onDestroy();
    }
}
