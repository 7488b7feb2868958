/*
 * Loads exit-popup ad data for the view from JSON cached in app settings and from network
 * endpoints, and writes network responses back to settings. Each load method pairs one or two
 * sources with a delivery helper: deliverSingle for one source, deliverFirst for cache then
 * network with one result, and deliverConcatenated for cache then network with both results. Every
 * settings-backed source reads one key on Schedulers.io() and parses it with Gson; on failure it
 * clears that key and completes empty instead of erroring. Callbacks run after
 * observeOn(Schedulers.main()), and most subscriptions pass their disposable to the base class's
 * add.
 */
package com.dalsaria.dbmusic.model.home;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse2;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.prefs.GsonProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import callback2.VoidAction;

import scheduler.Schedulers;

import observer.Observer2;

import util.collection.CollectionUtils;

public class ExitPresenter extends BasePresenter<ExitContract.IView> implements ExitContract.ItemLoader {

    public ExitPresenter(ExitContract.IView view) {
        super(view);
    }

    /**
     * 将广告缓存到本地
     */
    public static void saveExitAdLocal(AdExitProxyHttpResponse adExitProxyHttpResponse) throws Exception {
        AdExitProxyHttpResponse2 newAdExitProxyHttpResponse = new AdExitProxyHttpResponse2<>();
        newAdExitProxyHttpResponse.setData(adExitProxyHttpResponse.getData());
        String json = GsonProvider.getGson().toJson(newAdExitProxyHttpResponse);
        AppCore.getInstance().getSettings().setGlobalAdExit(json);
    }

    /**
     * 将广告缓存到本地
     */
    public static void saveExitAd(AdExitProxyHttpResponse adExitProxyHttpResponse) {
        AdExitProxyHttpResponse2 newAdExitProxyHttpResponse = new AdExitProxyHttpResponse2<>();
        newAdExitProxyHttpResponse.setData(adExitProxyHttpResponse.getData());
        String json = GsonProvider.getGson().toJson(newAdExitProxyHttpResponse);
        AppCore.getInstance().getSettings().setMvExitAd(json);
    }

    /**
     * 将广告缓存到本地
     */
    public static void saveExitAdRemote(AdExitProxyHttpResponse adExitProxyHttpResponse) {
        AdExitProxyHttpResponse2 newAdExitProxyHttpResponse = new AdExitProxyHttpResponse2<>();
        newAdExitProxyHttpResponse.setData(adExitProxyHttpResponse.getData());
        String json = GsonProvider.getGson().toJson(newAdExitProxyHttpResponse);
        AppCore.getInstance().getSettings().setGlobalAdVip(json);
    }

    @Override
    public <T extends HomeBaseItem> void loadRecommendItems(callback2.Consumer<T> consumer, VoidAction emptyCallback) {
        deliverSingle(consumer, emptyCallback, primaryExitAdSource());
    }

    /**
     * The seed string is ignored; it only starts the chain on Schedulers.io(). If the stored JSON
     * fails to parse, or parsing yields null (RxJava 2 rejects a null returned from map), the key
     * is cleared so the bad value is not read again.
     */
    public final Observable<AdExitProxyHttpResponse> primaryExitAdSource() {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> AppCore.getInstance().getSettings().getGlobalAdExit())
                .map(s -> GsonProvider.getGson().fromJson(s, AdExitProxyHttpResponse.class))
                .doOnError(throwable -> {
                    AppCore.getInstance().getSettings().clearGlobalAdExit();
                })
                .onErrorResumeNext(throwable -> {
                    // Completing rather than erroring means a missing or bad cache reaches neither
                    // onNextCompat nor onErrorCompat, and inside concat the next source is
                    // subscribed.
                    return Observable.create(ObservableEmitter::onComplete);
                })
                .observeOn(Schedulers.io());
    }

    @Override
    public <T extends HomeBaseItem> void loadPopupItems(callback2.Consumer<T> consumer, VoidAction emptyCallback) {
        deliverSingle(consumer, emptyCallback, localExitAdSource());
    }

    /**
     * This follows the same pattern as primaryExitAdSource, over getGlobalAdAfterStart and
     * clearGlobalAdAfterStart.
     */
    public final Observable<AdExitProxyHttpResponse> localExitAdSource() {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> AppCore.getInstance().getSettings().getGlobalAdAfterStart())
                .map(s -> GsonProvider.getGson().fromJson(s, AdExitProxyHttpResponse.class))
                .doOnError(throwable -> {
                    AppCore.getInstance().getSettings().clearGlobalAdAfterStart();
                })
                .onErrorResumeNext(throwable -> {
                    return Observable.create(ObservableEmitter::onComplete);
                })
                .observeOn(Schedulers.io());
    }

    @Override
    public <T extends HomeBaseItem> void loadExitItems(callback2.Consumer<T> consumer, VoidAction emptyCallback) {
        deliverSingle(consumer, emptyCallback, alternateExitAdSource());
    }

    /**
     * This follows the same pattern, over getGlobalAdAfterLogin and clearGlobalAdAfterLogin.
     */
    public final Observable<AdExitProxyHttpResponse> alternateExitAdSource() {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> AppCore.getInstance().getSettings().getGlobalAdAfterLogin())
                .map(s -> GsonProvider.getGson().fromJson(s, AdExitProxyHttpResponse.class))
                .doOnError(throwable -> {
                    AppCore.getInstance().getSettings().clearGlobalAdAfterLogin();
                })
                .onErrorResumeNext(throwable -> {
                    return Observable.create(ObservableEmitter::onComplete);
                })
                .observeOn(Schedulers.io());
    }

    @Override
    public <T extends HomeBaseItem> void loadAdItems(callback2.Consumer<T> consumer, VoidAction emptyCallback) {

        // A cached copy is served if there is one; otherwise the call waits for the network.
        // Either way, at most one item reaches the consumer.
        deliverFirst(consumer, emptyCallback, cachedExitAdSource(), networkExitAdSource());
    }

    /**
     * 先从本地缓存捞退出广告数据，再放到后台更新
     */
    public final Observable<AdExitProxyHttpResponse> cachedExitAdSource() {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> AppCore.getInstance().getSettings().getGlobalAdMvExit())
                .map(s -> GsonProvider.getGson().fromJson(s, AdExitProxyHttpResponse.class))
                .doOnError(throwable -> {
                    AppCore.getInstance().getSettings().clearGlobalAdMvExit();
                })
                .onErrorResumeNext(throwable -> {
                    return Observable.create(ObservableEmitter::onComplete);
                })
                .doOnNext(new Consumer<AdExitProxyHttpResponse>() {
                    @Override
                    public void accept(AdExitProxyHttpResponse adExitProxyHttpResponse) throws Exception {
                        Schedulers.background().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                networkExitAdSource().subscribe(new Observer2<AdExitProxyHttpResponse>() {
                                    @Override
                                    public void onNextCompat(AdExitProxyHttpResponse data) {
                                        // nothing to do
                                    }

                                    @Override
                                    public void onSubscribeCompat(Disposable d) {
                                        add(d);
                                    }
                                });
                            }
                        });
                    }
                })
                .observeOn(Schedulers.io());
    }

    /**
     * 从网络获取退出广告数据，并且要将数据写到本地
     */
    public final Observable<AdExitProxyHttpResponse> exitAdNetworkSource() {
        return AppCore.getInstance().getMusicService().getCollectDao().fetchAdExit()
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(ExitPresenter::saveExitAdLocal);
    }

    /**
     * 从网络获取退出广告数据，并且要将数据写到本地
     */
    public final Observable<AdExitProxyHttpResponse> networkExitAdSource() {
        return AppCore.getInstance().getMusicService().getCollectDao().fetchAdExitDialog()
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(response -> Schedulers.io().scheduleDirect(() -> saveExitAd(response)));
    }

    @Override
    public <T extends HomeBaseItem> void loadBannerItems(callback2.Consumer<T> consumer, VoidAction emptyCallback) {

        // This can call the consumer twice: first with the cached copy, then with the network
        // response.
        deliverConcatenated(consumer, emptyCallback, fallbackExitAdSource(), fallbackRemoteExitAdSource());
    }

    public final Observable<AdExitProxyHttpResponse> fallbackExitAdSource() {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(s -> AppCore.getInstance().getSettings().getGlobalAdVip())
                .map(s -> GsonProvider.getGson().fromJson(s, AdExitProxyHttpResponse.class))
                .doOnError(throwable -> {
                    AppCore.getInstance().getSettings().clearGlobalAdVip();
                })
                .onErrorResumeNext(throwable -> {
                    return Observable.create(ObservableEmitter::onComplete);
                })
                .observeOn(Schedulers.io());
    }

    /**
     * This is the network counterpart of fallbackExitAdSource; its response is saved through
     * saveExitAdRemote on Schedulers.io().
     */
    public final Observable<AdExitProxyHttpResponse> fallbackRemoteExitAdSource() {
        return AppCore.getInstance().getMusicService().getCollectDao().fetchAdExitBanner()
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(response -> Schedulers.io().scheduleDirect(() -> saveExitAdRemote(response)));
    }

    /**
     * 串行调用，每个结果都回调
     */
    public <T extends HomeBaseItem> void deliverConcatenated(callback2.Consumer<T> consumer, VoidAction emptyCallback, Observable<AdExitProxyHttpResponse> cachedAdSource, Observable<AdExitProxyHttpResponse> remoteAdSource) {
        Observable.concat(cachedAdSource, remoteAdSource)
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<AdExitProxyHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException ex) {
                        emptyCallback.call();
                    }

                    @Override
                    public void onNextCompat(AdExitProxyHttpResponse data) {
                        consumer.call((T) data.getData());
                    }
                });
    }

    /**
     * 串行调用，仅取一个
     */
    public <T extends HomeBaseItem> void deliverFirst(callback2.Consumer<T> consumer, VoidAction emptyCallback, Observable<AdExitProxyHttpResponse> cachedAdSource, Observable<AdExitProxyHttpResponse> remoteAdSource) {
        Observable.concat(cachedAdSource, remoteAdSource)
                .firstElement()
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<AdExitProxyHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onErrorCompat(Throwable e) {
                        emptyCallback.call();
                    }

                    @Override
                    public void onNextCompat(AdExitProxyHttpResponse data) {
                        consumer.call((T) data.getData());
                    }
                });
    }

    /**
     * 注意该方法只获取一次，不做更新
     */
    public final <T extends HomeBaseItem> void deliverSingle(callback2.Consumer<T> consumer, VoidAction emptyCallback, Observable<AdExitProxyHttpResponse> observable) {
        observable
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<AdExitProxyHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onErrorCompat(RxCompatException ex) {
                        emptyCallback.call();
                    }

                    @Override
                    public void onNextCompat(AdExitProxyHttpResponse data) {
                        if (CollectionUtils.isEmpty(data.getData().getChildData())) {
                            emptyCallback.call();
                        } else {
                            // The cast to T is unchecked, so the caller receives whatever
                            // HomeBaseItem subtype the JSON produced; ExitDialog's handler takes
                            // HomeBaseItem and tests the type itself.
                            consumer.call((T) data.getData());
                        }
                    }
                });
    }
}
