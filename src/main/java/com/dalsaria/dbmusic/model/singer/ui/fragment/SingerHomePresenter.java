/*
 * Loads the singer title list for a view, preferring a cached copy and falling back to the
 * network. loadTitles shows the loading state, takes the first response from the cache source or
 * else the remote source, waits 300 ms, and reports titles or an empty page on the main thread.
 * The remote source stores each response in the cache for one day.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.prefs.GsonProvider;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import scheduler.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import observer.ViewObserver;

public class SingerHomePresenter extends BaseLazyPresenter<SingerHomeContract.IView> implements SingerHomeContract.SingerHomeActions {

    public SingerHomePresenter(SingerHomeContract.IView view) {
        super(view);
    }

    /**
     * Emits the cached response only when it parses and has a non-empty data list; a missing entry
     * completes empty, and unparsable or empty data clears the key and completes empty, so concat
     * moves on to the network.
     */
    public  Observable<SingerTitleHttpResponse> getCachedTitles() {

        // The empty-string seed only starts the chain so the cache read runs on the io scheduler.
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.create(emitter -> {
                            String cacheSinger = AppCore.getInstance().getSettings().getCache("/v5/singer/nav");
                            if (!TextUtils.isEmpty(cacheSinger)) {
                                emitter.onNext(cacheSinger);
                            }
                            emitter.onComplete();
                        });
                    }
                })
                .map(s -> {
                    return GsonProvider.getGson().fromJson(s, SingerTitleHttpResponse.class);
                })
                .flatMap(new Function<SingerTitleHttpResponse, ObservableSource<SingerTitleHttpResponse>>() {
                    @Override
                    public ObservableSource<SingerTitleHttpResponse> apply(SingerTitleHttpResponse singerTitleBeans) throws Exception {
                        if (singerTitleBeans.getData() != null && !singerTitleBeans.getData().isEmpty()) {
                            return Observable.just(singerTitleBeans);
                        }
                        // Empty data is turned into an error so the handler below removes the
                        // useless entry.
                        return Observable.error(new NullPointerException("空数据"));
                    }


                })
                .onErrorResumeNext(e -> {
                    //有错误，移除此缓存
                    AppCore.getInstance().getSettings().clearCacheKey("/v5/singer/nav");


                    return Observable.create(Emitter::onComplete);
                });
    }

    /**
     * defer postpones the API call until subscription, so it is not made when the cache source
     * already supplied a value.
     */
    public  Observable<SingerTitleHttpResponse> getRemoteTitles() {
        return Observable.defer(() -> AppCore.getInstance().getMusicService().getApiService().fetchSingerTitle())
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(new Consumer<SingerTitleHttpResponse>() {
                    @Override
                    public void accept(SingerTitleHttpResponse singerTitleHttpResponse) throws Exception {
                        // The cache write runs on io apart from the emission; the key must match
                        // the one read in getCachedTitles.
                        Schedulers.io().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                AppCore.getInstance().getSettings().putCache("/v5/singer/nav", GsonProvider.getGson().toJson(singerTitleHttpResponse),TimeUnit.DAYS.toMillis(1));
                            }
                        });
                    }



                });
    }

    @Override
    public void loadTitles() {
        if(getView()!=null) {
            getView().onRequestLoading();
        }

        // Cache first, then network; firstElement keeps one response, and a cache hit means no
        // network request and no cache refresh.
        Observable.concat(
                         getCachedTitles()
                        , getRemoteTitles()
                        )
                .firstElement()
                .map(SingerTitleHttpResponse::getData)
                .toObservable()
                .delay(300L,TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new ViewObserver<List<SingerTitleBean>>(getView()) {

                    @Override
                    public void onNext(List<SingerTitleBean> singerTitleBeans) {

                        // The view may be gone after the 300 ms delay, so callbacks are skipped
                        // then.
                        if(getView()==null){
                            return;
                        }

                        // An empty list can only come from the network response, since the cache
                        // source rejects empty data.
                        if(singerTitleBeans.isEmpty()){
                            getView().onRequestPageEmpty();
                        }else{
                            getView().onRequestTitleData(singerTitleBeans);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }
                });
    }

    @Override
    public void onRetry() {

    }
}
