/*
 * Runs the singer page's network requests and reports their results to the IView on the main
 * thread. loadSingerInfo fetches the singer info, unwraps its data, and calls onRequestSingerInfo
 * and then onRequestPageSuccess. collectSinger first ensures a login through checkLogin, then
 * calls the collect or remove API depending on type, and afterwards shows a toast, reports the new
 * state and sends it on the RxBus. Each subscription's Disposable is passed to the presenter's
 * add.
 */
package com.dalsaria.dbmusic.model.singer.ui;

import android.content.Context;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import callback2.Consumer;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import app.flow.ErrorHelper;

import observer.Observer2;

import observer.ViewObserver;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

public class SingerPlayPresenter extends BasePresenter<SingerPlayContract.IView> implements SingerPlayContract.Presenter {
    public SingerPlayPresenter(SingerPlayContract.IView view) {
        super(view);
    }


    @Override
    public void collectSinger(Context context, final int type, final String singerId) {
        // If the login result is false the filter drops it and no API call is made. Type 1 calls
        // collectSong and any other type calls removeSongList. On success, type 1 reports state 0
        // to the view and sends false on the bus; every other type reports 1 and sends true.
        checkLogin(context)
                .filter(loggedIn -> isSuccess(loggedIn))
                .flatMapSingle((Function<Boolean, SingleSource<BaseHttpResponse>>) aBoolean ->
                        type == 1 ? AppCore.getInstance().getMusicService().getSongApi().collectSong(singerId) : AppCore.getInstance().getMusicService().getSongApi().removeSongList(singerId)
                )
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        SingerPlayPresenter.this.add(d);
                    }

                    @Override
                    public void onResponse(BaseHttpResponse baseHttpResponse) {
                        getViewer().cancelLoadingDialog();
                        if (type == 1) {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.uncollected_singer_successfully));
                            getViewer().onRequestCollectSuccess(0);
                            RxBusHelper.sendCollectSinger(false, singerId);
                        } else {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.collection_of_singer_successfully));
                            getViewer().onRequestCollectSuccess(1);
                            RxBusHelper.sendCollectSinger(true, singerId);
                        }
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        getViewer().cancelLoadingDialog();
                    }
                });
    }

    /**
     * Passes whatever result the login service's callback delivers straight to the emitter.
     */
    private void requestLogin(Context context, SingleEmitter<Boolean> emitter) throws Exception {
        AppConfigManager.getInstance().getEqualizerService().login(context, new Consumer<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                emitter.onSuccess(isSuccess);
            }
        });
    }

    /**
     * Emits true right away when a user is logged in, otherwise the result of the login request.
     */
    public final Single<Boolean> checkLogin(Context context) {
        if (UserHelper.isUserLoggedIn()) {
            return Single.just(Boolean.TRUE);
        }
        // Single.create defers the login request until subscription, so each subscriber starts its
        // own login attempt.
        return Single.create(emitter -> requestLogin(context, emitter));
    }

    /**
     * Used as the filter predicate; a null Boolean would throw NullPointerException when unboxed
     * and send the chain to its error path.
     */
    public static boolean isSuccess(Boolean aBoolean) throws Exception {
        return aBoolean;
    }

    public Observable<SingerInfoHttpResponse> fetchSingerInfo(String singerName) {
        // Applies the same shared response transformer as the collect request before the data is
        // unwrapped.
        return AppCore.getInstance().getMusicService().getSingerApi().fetchSingerInfo(singerName).compose(ErrorHelper.baseResponseTransformer());
    }

    @Override
    public void loadSingerInfo(String singerName) {
        fetchSingerInfo(singerName)
                .map(SingerInfoHttpResponse::getData)
                .observeOn(Schedulers.main())
                .subscribe(new ViewObserver<SingerBean>(getViewer()) {
                    @Override
                    public void onData(SingerBean singerBean) {
                        getViewer().onRequestSingerInfo(singerBean);
                        getViewer().onRequestPageSuccess();
                    }

                    @Override
                    public void onDisposableCreated(Disposable d) {
                        SingerPlayPresenter.this.add(d);
                    }
                });
    }

}
