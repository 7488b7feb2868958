/*
 * Supplies BaseMainPresenter with a cached source and a remote source for the MV page list. The
 * cached source emits the stored JSON under "/v5/mv/getMvLabInfo" only when it is non-empty. The
 * remote source fetches from the MV API, signals loading when subscribed, and stores each response
 * back under that key on the executor.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.home.base.BaseMainPresenter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;
import com.dalsaria.utils.ThreadUtil2;

import app.core2.AppCore;
import io.reactivex.disposables.Disposable;
import app.flow.ErrorHelper;
import io.reactivex.functions.Consumer;
import app.prefs.GsonProvider;
import scheduler.Schedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.util.List;
import com.dalsaria.utils.MainThreadHelper;

/**
 * MV页面presenter
 */
public class MVPresenter extends BaseMainPresenter {

    @Override
    public Observable<List<? extends HomeBaseItem>> cachedItemsSource() {
        // Emits the cached string only when it is non-empty and always completes, so an empty
        // cache gives an empty stream.
        return Observable.<String>create(emitter -> {
            String cache = AppCore.getInstance().getSettings().getCache("/v5/mv/getMvLabInfo");
            if (!TextUtils.isEmpty(cache)) {
                emitter.onNext(cache);
            }
            emitter.onComplete();
        })
                .map(MVPresenter::parseMvResponse)
                .map(MVPresenter::extractMvData)
                .onErrorResumeNext(throwable -> {
                    // JSON that fails to parse is dropped from the cache and the source completes
                    // empty instead of failing.
                    AppCore.getInstance().getSettings().clearCacheKey("/v5/mv/getMvLabInfo");
                    return Observable.create(ObservableEmitter::onComplete);
                })
                .doOnNext(new Consumer<List<? extends HomeBaseItem>>() {
                    @Override
                    public void accept(List<? extends HomeBaseItem> newDataList) throws Exception {
                    }
                });
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> remoteItemsSource() {
        // The loading callback fires when the request is subscribed. Each response is queued for
        // caching before its items are extracted.
        return AppCore.getInstance().getMusicService().getMvApi()
                .fetchMvChoice()
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnSubscribe(this::onSubscribeStart)
                .map(MVPresenter::toMvResponse)
                .doOnNext(MVPresenter::cacheAsync)
                .map(MVPresenter::extractMvItems);
    }

    private void onSubscribeStart(Disposable disposable) {
        // The subscribe callback may run off the main thread, so the view update is posted to the
        // UI thread.
        MainThreadHelper.runOnUiThread(this::notifyLoading);
    }

    private void notifyLoading() {
        // By the time the posted task runs the view may be gone, so it is checked for null first.
        if (getMvpView() != null) {
            getMvpView().onRequestLoading();
        }
    }

    private static ChoiceProxyHttpResponse parseMvResponse(String json) {
        return GsonProvider.getGson().fromJson(json, ChoiceProxyHttpResponse.class);
    }

    private static ChoiceProxyHttpResponse2 toMvResponse(ChoiceProxyHttpResponse response) {
        ChoiceProxyHttpResponse2 response2 = new ChoiceProxyHttpResponse2();
        response2.setData(response.getData());
        return response2;
    }

    private static void cacheAsync(ChoiceProxyHttpResponse2 response) {
        // The cache write is handed to the executor, so serialization does not block the stream.
        Schedulers.getInstance().getExecutor().execute(() -> cacheMvResponse(response));
    }

    private static void cacheMvResponse(ChoiceProxyHttpResponse2 response) {
        String json = GsonProvider.getGson().toJson(response);
        // Same key as the cached source, with third argument 8 * 60 * 1000 = 480000.
        AppCore.getInstance().getSettings().putCache("/v5/mv/getMvLabInfo", json, (long) 8 * 60 * 1000);
    }

    private static List<? extends HomeBaseItem> extractMvData(ChoiceProxyHttpResponse response) {
        return response.getData();
    }

    private static List<? extends HomeBaseItem> extractMvItems(ChoiceProxyHttpResponse2 response) {
        return response.getData();
    }

    /**
     * The view is a ChoiceContract.IView and is passed straight to BaseMainPresenter.
     */
    public MVPresenter(ChoiceContract.IView iView) {
        super(iView);
    }

}
