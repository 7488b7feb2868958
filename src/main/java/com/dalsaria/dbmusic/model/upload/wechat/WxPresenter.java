/*
 * Loads the code and image for the view and can optionally run a repeating picture poll.
 * requestWxPics fetches the picture list, maps each entry to a TransmissionPicResponseDataBeanVm,
 * passes a non-empty list to DownPicManager and schedules itself again. When DownPicManager
 * reports ids, downloadPics requests tokens for them and, on completion, shows a toast and
 * restarts the timer. timerDisposable is the single shared timer and every path cancels it before
 * scheduling a new one; each subscription is passed to BasePresenter.add.
 */
package com.dalsaria.dbmusic.model.upload.wechat;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.http.response.wx.WxPicResponse;
import com.dalsaria.dbmusic.model.http.response.wx.WxResponse;
import com.dalsaria.dbmusic.model.upload.vm.TransmissionPicResponseDataBeanVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callback2.VoidAction;

import app.remote.api.WxApi;

import app.core2.AppCore;

import app.picdownload.DownPicManager;

import observer.Observer2;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

public class WxPresenter extends BasePresenter<WxContract.IView> implements WxContract.Presenter {
    /**
     * Delay in seconds after a non-empty picture list; retryDelaySeconds applies after an empty
     * list, an error or a finished download.
     */
    public static final int successDelaySeconds =15;
    public static final int retryDelaySeconds=5;
    public WxApi repository;

    public Disposable timerDisposable;

    public WxPresenter( WxContract.IView iView) {
        super(iView);
        repository = AppCore.getInstance().getMusicService().getWxApi();
    }

    public static ObservableSource<TransmissionPicResponseDataBeanVm> toPicViewModels(List<WxPicResponse.DataBean> datas) throws Exception {
        // RxJava's fromIterable rejects a null list, and inside the flatMap that becomes
        // onErrorCompat, which retries after 5 seconds.
        return Observable.fromIterable(datas)
                .map(TransmissionPicResponseDataBeanVm::new);

    }

    @Override
    public void loadVerificationCode(final boolean getPictures) {
        repository.fetchWxInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<WxResponse>() {


                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        getView().onRequestPageError(0,e.getMessage());
                    }

                    @Override
                    public void onNextCompat(WxResponse wxResponse) {
                        WxResponse.DataBean dataBean= wxResponse.getData();
                        // A response with no data, or with both the image and the code empty, is
                        // reported as a page error with code 0 and no message.
                        if (dataBean == null ||
                                (TextUtils.isEmpty(dataBean.getImg()) && TextUtils.isEmpty(dataBean.getCode()))){
                            getView().onRequestPageError( 0,null);
                            return;
                        }
                        if (getView() != null) {
                            getView().onRequestVerificationCode(dataBean.getCode());
                            getView().onRequestVerificationImage(dataBean.getImg());
                        }
                        // Polling starts only when the caller asked for it and a code is present.
                        if (getPictures) {
                            if (!TextUtils.isEmpty(dataBean.getCode())) {
                                requestWxPics();
                            }
                        }
                    }


                });
    }

    @Override
    public void requestWxPics() {
       // Cancels any pending timer so that a manual call does not leave a second poll scheduled.
       cancelTimer();
        if(AppCore.getInstance().isLogToFile()) {
            XLog.i("dev"+ "--->WxPresenter---> requestWxPic---> :开始获取 微信图片");
        }
        repository.fetchWxPics()
                .flatMap(list ->toPicViewModels(list))
                .subscribeOn(Schedulers.io())
                .toList().toObservable()
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<List<TransmissionPicResponseDataBeanVm>>() {


                    private void onPicturesReady(final List<String> ids) {
                        downloadPics(ids, new VoidAction() {
                            @Override
                            public void call() {
                                onPicturesDownloaded();

                            }
                        });
                    }

                    private void onPicturesDownloaded() {
                        ToastHelper.showToastOnMainThread("下载微信图片成功");
                        // Replaces the 15-second timer set in onNextCompat. For example, with 3
                        // pictures the next poll is set for 15 s, and once the token request
                        // completes it moves to 5 s after that point.
                        cancelTimer();
                        scheduleNextRequest(retryDelaySeconds);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        if( AppCore.getInstance().isLogToFile()) {
                            XLog.i("dev" + "--->WxPresenter---> requestWxPic---> : 获取图片失败");
                        }
                        cancelTimer();
                        scheduleNextRequest(retryDelaySeconds);
                    }

                    @Override
                    public void onNextCompat(List<TransmissionPicResponseDataBeanVm> datas) {
                        if(AppCore.getInstance().isLogToFile()) {
                            XLog.i("dev" + "--->WxPresenter---> requestWxPic---> : 获取图片成功");
                        }
                        if (datas.size() > 0) {
                            // DownPicManager reports ids through the callback later; the 15-second
                            // timer below is set right away, without waiting for it.
                            DownPicManager.Companion.getInstance().downloadWxPictures(new ArrayList<>(datas), ids -> onPicturesReady(ids));
                            cancelTimer();
                            scheduleNextRequest(successDelaySeconds);
                        } else {
                            cancelTimer();
                            scheduleNextRequest(retryDelaySeconds);
                        }
                    }
                });
    }

    public final void downloadPics(List<String> ids, final VoidAction successAction) {
        // Only completion matters: the token strings are ignored, and successAction runs only from
        // onCompleteCompat. When that is not reached, the timer set by requestWxPics stays in
        // place.
        repository.fetchWxTokens(ids).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {


                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNextCompat(String s) {
                    }

                    @Override
                    public void onCompleteCompat() {
                        super.onCompleteCompat();
                        successAction.call();
                    }
                });
    }

    public void scheduleNextRequest( int delaySeconds) {
        // The timer fires on RxJava's computation scheduler, and requestWxPics then moves its own
        // work to io. This line overwrites timerDisposable, so callers cancel the old timer first.
        timerDisposable = Observable.timer(delaySeconds, TimeUnit.SECONDS).subscribe(aLong -> onTimerFired(aLong));
        add(timerDisposable);
    }

    private void onTimerFired(Long aLong) throws Exception {
        requestWxPics();
    }
    public final void cancelTimer() {
        // A timer that has already fired or been disposed is left in place, and only a live one is
        // disposed.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }
}
