/*
 * Loads the title list for the radio home page, cache first and network second. loadTitles joins
 * the two sources, keeps only the first response, maps it to its data list and reports it to the
 * view on the main thread. Both sources use the key "/v5/radio/nav": the network path writes each
 * response there, and the cache path parses it back or deletes it when parsing fails.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverTitleHttpResponse;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.prefs.GsonProvider;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import observer.ViewObserver;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

public class TransceiverPresenter extends BaseLazyPresenter<TransceiverContract.IView> implements TransceiverContract.Presenter {
    public TransceiverPresenter(TransceiverContract.IView view) {
        super(view);
    }

    @Override
    public void loadTitles() {
        Observable.concat(
                        loadNavFromCache(),
                        loadNavFromNetwork())
                .firstElement() // concat 后保留最先返回有效数据 （即缓存优先，网络次之）
                .map(TransceiverTitleHttpResponse::getData)
                .toObservable()
                .observeOn(Schedulers.main())
                .subscribe(new ViewObserver<List<TransceiverTitleBean>>(getView()) {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        TransceiverPresenter.this.add(d);
                    }

                    @Override
                    public void onNextCompat(List<TransceiverTitleBean> list) {
                        // Skips delivery when the view is gone by the time the main thread gets
                        // the result.
                        if (TransceiverPresenter.this.getView() == null) {
                            return;
                        }
                        if (list.isEmpty()) {
                            TransceiverPresenter.this.getView().onRequestPageEmpty();
                        } else {
                            // The titles are handed over before the success state is shown.
                            TransceiverPresenter.this.getView().onRequestTitleData(list);
                            TransceiverPresenter.this.getView().onRequestPageSuccess();
                        }
                    }
                });

    }

    /**
     * 获取缓存的导航栏数据。（电台首页标题栏）
     */
    public Observable<TransceiverTitleHttpResponse> loadNavFromCache() {
        return Observable.just("")
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.create(emitter -> {
                            String cache = AppCore.getInstance().getSettings().getCache("/v5/radio/nav");
                            // Emits the cached JSON only when it is non-empty; otherwise the
                            // source completes without items and concat moves on to the network.
                            if (!TextUtils.isEmpty(cache)) {
                                emitter.onNext(cache);
                            }
                            emitter.onComplete();
                        });
                    }
                })
                .map(s -> GsonProvider.getGson().fromJson(s, TransceiverTitleHttpResponse.class))
                .onErrorResumeNext(throwable -> {
                    // An entry that fails to parse is deleted and the source completes without
                    // items, so concat falls through to the network and the load does not fail.
                    AppCore.getInstance().getSettings().clearCacheKey("/v5/radio/nav");
                    return Observable.create(emitter -> emitter.onComplete());
                });
    }

    /**
     * 从网络加载导航栏数据，并缓存。
     */
    public Observable<TransceiverTitleHttpResponse> loadNavFromNetwork() {
        return AppCore.getInstance()
                .getMusicService().getRadioApi().fetchTransceiverTitle()
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(new Consumer<TransceiverTitleHttpResponse>() {
                    @Override
                    public void accept(TransceiverTitleHttpResponse response) throws Exception {
                        // The write is scheduled on io so the emission is not held up; the entry
                        // is stored with DateUtils.DAY_IN_MILLIS as its duration argument.
                        Schedulers.io().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                // The key must match loadNavFromCache.
                                AppCore.getInstance().getSettings().putCache("/v5/radio/nav", GsonProvider.getGson().toJson(response), DateUtils.DAY_IN_MILLIS);
                            }
                        });
                    }
                });
    }
}
