/*
 * Presenter that loads market ad data from two JSON strings kept in app settings and passes it to
 * callbacks on the main thread. Each create*Source method reads and parses the string on the io
 * scheduler. If reading or parsing fails, it deletes the stored string and completes without an
 * item. subscribeAd sends a response with a non-empty list to the success consumer, and an empty
 * list or a failure to the error action. The load* methods only choose which stored value to use.
 */
package com.dalsaria.dbmusic.model.home;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import callback2.Consumer;
import callback2.VoidAction;

import app.core2.AppCore;

import app.prefs.GsonProvider;

import observer.Observer2;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import util.collection.CollectionUtils;

public class MarketCaldeTor extends BasePresenter<MarketAdContract.IView> implements MarketAdContract.DataSource2 {
    public MarketCaldeTor(MarketAdContract.IView iView) {
        super(iView);
    }

    /**
     * Reads the after-login ad setting. Nothing runs until subscribeAd subscribes.
     */
    public final Observable<MarketAdHttpResponse> createCachedSource() {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> AppCore.getInstance().getSettings().getGlobalAdAfterLogin())
                .map(s -> GsonProvider.getGson().fromJson(s, MarketAdHttpResponse.class))
                .doOnError(throwable -> {
                    // Removing the bad value means the next load finds no stored ad instead of
                    // failing the same way again.
                    AppCore.getInstance().getSettings().clearGlobalAdAfterLogin();
                })
                .onErrorResumeNext((Throwable throwable) -> Observable.create(ObservableEmitter::onComplete))
                .observeOn(Schedulers.io());
    }

    /**
     * Same pipeline, reading and clearing the VIP ad setting instead.
     */
    public final Observable<MarketAdHttpResponse> createRemoteSource() {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> AppCore.getInstance().getSettings().getGlobalAdVip())
                .map(s -> GsonProvider.getGson().fromJson(s, MarketAdHttpResponse.class))
                .doOnError(throwable -> {
                    AppCore.getInstance().getSettings().clearGlobalAdVip();
                })
                .onErrorResumeNext((Throwable throwable) -> Observable.create(ObservableEmitter::onComplete))
                .observeOn(Schedulers.io());
    }

    public final void subscribeAd(Consumer<MarketAdHttpResponse.DataBean> m, VoidAction l, Observable<MarketAdHttpResponse> source) {
        // Both callbacks run on the main scheduler.
        source.observeOn(Schedulers.main())
                .subscribe(new Observer2<MarketAdHttpResponse>() {

                    @Override
                    public void onData(MarketAdHttpResponse marketAdHttpResponse) {
                        // Example: a stored response whose list is empty calls l, not m, so
                        // callers handle it like a failure.
                        if (CollectionUtils.isEmpty(marketAdHttpResponse.getData().getList())) {
                            l.call();
                        } else {
                            m.call(marketAdHttpResponse.getData());
                        }
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        l.call();
                    }

                    @Override
                    public void onSubscribed(Disposable d) {
                    }
                });
    }

    @Override
    public void loadRemoteMarketAd(Consumer<MarketAdHttpResponse.DataBean> m, VoidAction l) {
        subscribeAd(m, l, createRemoteSource());
    }

    @Override
    public void loadCachedMarketAd(Consumer<MarketAdHttpResponse.DataBean> m, VoidAction l) {
        subscribeAd(m, l, createCachedSource());
    }

}
