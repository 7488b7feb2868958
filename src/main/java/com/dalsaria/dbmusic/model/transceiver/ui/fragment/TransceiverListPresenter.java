/*
 * Supplies one radio group's playlists to the list view. loadRadioList makes no request: it emits
 * the radio list that the title bean already holds, one second later, on the main thread. It then
 * reports either empty or the list followed by success. loadRadioListFromCache and
 * loadRadioListFromNetwork share the cache key "/v5/radio/radioList/" plus the group id, and the
 * network path writes each response back under that key.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverListHttpResponse;
import com.dalsaria.utils.ThreadUtil2;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.prefs.GsonProvider;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import observer.ViewObserver;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import com.dalsaria.utils.MainThreadHelper;

/**
 * <pre>
 *     desc  : 电台歌单列表页presenter
 * </pre>
 */

public class TransceiverListPresenter extends BasePresenter<TransceiverListContract.IView> implements TransceiverListContract.ListPresenter {
    public TransceiverListPresenter(TransceiverListContract.IView view) {
        super(view);
    }

    /**
     * 获取缓存的电台歌单列表数据。
     */
    public Observable<TransceiverListHttpResponse> loadRadioListFromCache(String groupId) {
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.create(emitter -> {
                            // Yields at most one response: a non-empty cached string is emitted
                            // for parsing, and a missing or empty one completes without items.
                            String cache = AppCore.getInstance().getSettings().getCache("/v5/radio/radioList/" + groupId);
                            if (!TextUtils.isEmpty(cache)) {
                                emitter.onNext(cache);
                            }
                            emitter.onComplete();
                        });
                    }
                })
                .map(s -> GsonProvider.getGson().fromJson(s, TransceiverListHttpResponse.class))
                .onErrorResumeNext(throwable -> {
                    // A parse failure deletes the cache entry and completes without items, so the
                    // caller gets an empty result instead of an error.
                    AppCore.getInstance().getSettings().clearCacheKey("/v5/radio/radioList/" + groupId);
                    return Observable.create(emitter -> emitter.onComplete());
                });
    }

    /**
     * 从网络加载电台歌单列表数据，并缓存。
     */
    public Observable<TransceiverListHttpResponse> loadRadioListFromNetwork(String groupId) {
        // defer builds the request again for each subscription; a non-numeric group id makes
        // Integer.parseInt throw inside defer, and that reaches the subscriber as onError.
        return Observable.defer(() -> AppCore.getInstance().getMusicService().getRadioApi().fetchTransceiverList(Integer.parseInt(groupId)))
                .doOnSubscribe(disposable -> MainThreadHelper.runOnUiThread(() -> getView().onRequestLoading()))
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(response -> Schedulers.io().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // The key must match loadRadioListFromCache.
                        AppCore.getInstance().getSettings().putCache("/v5/radio/radioList/" + groupId, GsonProvider.getGson().toJson(response), DateUtils.DAY_IN_MILLIS);
                    }
                }));
    }

    @Override
    public void loadRadioList(TransceiverTitleBean transceiverTitleBean) {
        // An empty group id returns before any view callback, so the page state stays as it was.
        if (TextUtils.isEmpty(transceiverTitleBean.getGroup_id())) {
            return;
        }
        getView().onRequestLoading();

        // The bean's own radio list is emitted after a one-second delay on the background
        // scheduler and delivered on the main scheduler.
        Observable.just(transceiverTitleBean.getRadioList())
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.background())
                .observeOn(Schedulers.main())
                .subscribe(new ViewObserver<List<TransceiverBean>>(getView()) {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // The subscription is registered with the presenter through add.
                        TransceiverListPresenter.this.add(d);
                    }

                    @Override
                    public void onNextCompat(List<TransceiverBean> list) {

                        if (list.isEmpty()) {
                            TransceiverListPresenter.this.getView().onRequestPageEmpty();
                            return;
                        }

                        // Items reach the adapter before onRequestPageSuccess switches the LoadSir
                        // view to the content.
                        TransceiverListPresenter.this.getView().onRequestList(list);
                        TransceiverListPresenter.this.getView().onRequestPageSuccess();
                    }
                });

    }
}
