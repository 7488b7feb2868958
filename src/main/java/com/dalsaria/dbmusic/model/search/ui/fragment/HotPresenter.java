/*
 * Loads search recommendations cache first: a cached JSON string under one fixed key is parsed and
 * checked, and only if that yields nothing is the network source subscribed; each fresh network
 * response is written back to the cache on a background executor. loadRecommendation concatenates
 * the two sources, keeps the first response, and on the main thread either reports an empty page
 * or passes the picture and title lists to the view. Any failure in the cache path clears the key
 * and falls through to the network.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.core2.AppCore;

import app.prefs.GsonProvider;

import observer.ViewObserver;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

public class HotPresenter extends BasePresenter<HotContract.IRecommendationView> implements HotContract.Presenter {

    public HotPresenter(HotContract.IRecommendationView iView) {
        super(iView);
    }

    public static RecommendationHttpResponse parseRecommendation(String json) throws Exception {
        return GsonProvider.getGson().fromJson(json, RecommendationHttpResponse.class);
    }

    /**
     * Emits the cached string only when it is non-empty, then always completes; an empty cache
     * completes with no item, so concat moves on to the network.
     */
    public static void emitCachedJson(ObservableEmitter e) throws Exception {
        String json = AppCore.getInstance().getSettings().getCache("/v5/search/awesome");
        if (!TextUtils.isEmpty(json)) {
            e.onNext(json);
        }
        e.onComplete();
    }

    /**
     * Used as the error fallback of the cache path: removes the cached entry so a bad value is not
     * read again, and returns an observable that completes at once, letting concat continue.
     */
    public static ObservableSource clearCacheOnError(Throwable throwable) throws Exception {
        AppCore.getInstance().getSettings().clearCacheKey("/v5/search/awesome");
        return Observable.create(ObservableEmitter::onComplete);
    }

    /**
     * Parse errors, null data and a response whose picture and title lists are both empty all
     * become errors here, and each one is routed to clearCacheOnError.
     */
    public Observable<RecommendationHttpResponse> loadCachedRecommendation() {
        return Observable.<String>create(HotPresenter::emitCachedJson)
                .map(HotPresenter::parseRecommendation)
                .flatMap(new Function<RecommendationHttpResponse, ObservableSource<RecommendationHttpResponse>>() {
                    @Override
                    public ObservableSource<RecommendationHttpResponse> apply(RecommendationHttpResponse httpResponse) throws Exception {
                        RecommendationHttpResponse.DataBean datas = httpResponse.getData();
                        if (datas == null) {
                            return Observable.error(new NullPointerException("空数据"));
                        }

                        boolean emptyRecommendation = datas.rec_pic == null || datas.rec_pic.isEmpty();
                        boolean emptyRecommendationTitle = datas.rec_title == null || datas.rec_title.isEmpty();

                        if (emptyRecommendation && emptyRecommendationTitle) {
                            return Observable.error(new NullPointerException("空数据"));
                        } else {
                            return Observable.just(httpResponse);
                        }
                    }
                })
                .onErrorResumeNext(HotPresenter::clearCacheOnError);
    }

    public Observable<RecommendationHttpResponse> fetchRecommendation(String type) {
        // Runs as soon as loadRecommendation builds the concat, so loading is shown even when the
        // cache answers.
        getView().onRequestLoading();
        return AppCore.getInstance().getMusicService().getCacheManager().fetchSearchRecommendation(type)
                .doOnNext(new Consumer<RecommendationHttpResponse>() {
                    @Override
                    public void accept(RecommendationHttpResponse httpResponse) throws Exception {
                        // The cache write is moved off the calling thread; it serialises the whole
                        // response back to JSON under the same key the cache path reads.
                        Schedulers.getInstance().getBackgroundExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                AppCore.getInstance()
                                        .getSettings()
                                        .putCache("/v5/search/awesome", GsonProvider.getGson().toJson(httpResponse), 480000L);
                            }
                        });
                    }
                });
    }

    @Override
    public void loadRecommendation(String type) {
        // concat subscribes to the network only after the cache path completes empty, and
        // firstElement keeps at most one response and cancels the rest.
        Observable.concat(
                loadCachedRecommendation(),
                fetchRecommendation(type)
        )
                .firstElement()
                .map(new Function<RecommendationHttpResponse, RecommendationHttpResponse.DataBean>() {
                    @Override
                    public RecommendationHttpResponse.DataBean apply(RecommendationHttpResponse httpResponse) throws Exception {
                        // RxJava 2 does not allow a null from map, so a network response without
                        // data reaches the observer as an error instead.
                        return httpResponse.getData();
                    }
                })
                .toObservable()
                .observeOn(Schedulers.main())
                .subscribe(new ViewObserver<RecommendationHttpResponse.DataBean>(getView()) {
                    @Override
                    public void onSubscribed(Disposable d) {
                        // Hands the subscription to the presenter's add.
                        HotPresenter.this.add(d);
                    }

                    @Override
                    public void onValue(RecommendationHttpResponse.DataBean datas) {
                        // Repeated here because network responses skip the check done in
                        // loadCachedRecommendation.
                        boolean emptyRecommendation = datas.rec_pic == null || datas.rec_pic.isEmpty();
                        boolean emptyRecommendationTitle = datas.rec_title == null || datas.rec_title.isEmpty();

                        if (emptyRecommendation && emptyRecommendationTitle) {
                            HotPresenter.this.getView().onRequestPageEmpty();
                        } else {
                            ((HotContract.IRecommendationView) HotPresenter.this.getView()).onRequestRecommendationContent(datas.rec_pic,datas.rec_title);
                            // Success is signalled only after the view has received the lists.
                            HotPresenter.this.getView().onRequestPageSuccess();
                        }
                    }
                });
    }
}
