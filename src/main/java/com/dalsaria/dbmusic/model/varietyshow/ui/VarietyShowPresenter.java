/*
 * Gives the base presenter two item streams for the variety show tab, and both share one settings
 * cache key. The cached stream reads stored JSON, parses it as ChoiceProxyHttpResponse and emits
 * its data list. If any of those steps fails, it deletes the cached entry and completes with no
 * items. The remote stream fetches from the network API and shows the loading view on the UI
 * thread when subscribed. It rewraps the data in ChoiceProxyHttpResponse2, writes that as JSON to
 * the same key on a background executor, and emits the list. The JSON written by the remote stream
 * is what the cached stream parses later.
 */
package com.dalsaria.dbmusic.model.varietyshow.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.home.base.BaseMainPresenter;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;
import com.dalsaria.utils.ThreadUtil2;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import app.prefs.GsonProvider;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.List;
import com.dalsaria.utils.MainThreadHelper;

public class VarietyShowPresenter extends BaseMainPresenter {

    public VarietyShowPresenter(ChoiceContract.IView iView) {
        super(iView);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> cachedItemsSource() {
        // Because onErrorResumeNext sits after parsing and extraction, a JSON error or a null list
        // ends the stream quietly instead of reaching the subscriber.
        return Observable.create(VarietyShowPresenter::loadVarietyInfoFromCache)
                .map(VarietyShowPresenter::parseResponse)
                .map(VarietyShowPresenter::extractList)
                .onErrorResumeNext(VarietyShowPresenter::clearCacheOnError)
                .doOnNext(new Consumer<List<? extends HomeBaseItem>>() {
                    @Override
                    public void accept(List<? extends HomeBaseItem> homeBaseItems) throws Exception {

                    }
                });
    }

    /**
     * An empty or missing cache entry emits nothing and only completes, so parsing is never tried
     * on an empty string.
     */
    public static void loadVarietyInfoFromCache(ObservableEmitter<String> e) throws Exception {
        String cached = AppCore.getInstance().getSettings().getCache("/v3/variety/getVarietyInfo");
        if (!TextUtils.isEmpty(cached)) {
            e.onNext(cached);
        }
        e.onComplete();
    }

    public static ChoiceProxyHttpResponse parseResponse(String s) throws Exception {
        return GsonProvider.getGson().fromJson(s, ChoiceProxyHttpResponse.class);
    }

    /**
     * Under RxJava 2, a null return from map raises an error, which sends the stream to
     * clearCacheOnError.
     */
    public static List extractList(ChoiceProxyHttpResponse r) throws Exception {
        return r.getData();
    }

    /**
     * Clearing the key stops a broken entry from failing again on the next read; the returned
     * observable completes right away with no items.
     */
    public static ObservableSource clearCacheOnError(Throwable throwable) throws Exception {
        AppCore.getInstance().getSettings().clearCacheKey("/v3/variety/getVarietyInfo");
        return Observable.create(ObservableEmitter::onComplete);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> remoteItemsSource() {
        // The error transformer runs before the remaining steps, so only responses that pass it
        // are converted, cached and emitted.
        return AppCore.getInstance().getMusicService().getNetworkApi()
                .fetch()
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnSubscribe(this::showLoadingAsync)
                .map(VarietyShowPresenter::toProxyResponse2)
                .doOnNext(VarietyShowPresenter::saveResponseAsync)
                .map(VarietyShowPresenter::extractListFromProxy);
    }

    /**
     * Subscription may happen off the main thread, so the loading view is shown through the UI
     * thread.
     */
    private void showLoadingAsync(Disposable d) throws Exception {
        MainThreadHelper.runOnUiThread(this::showLoadingView);
    }

    /**
     * Only the data list is copied into the new wrapper; other fields of the network response are
     * not carried over.
     */
    public static ChoiceProxyHttpResponse2 toProxyResponse2(ChoiceProxyHttpResponse r) throws Exception {
        ChoiceProxyHttpResponse2 rr = new ChoiceProxyHttpResponse2();
        rr.setData((List) r.getData());
        return rr;
    }

    /**
     * The save is handed to an executor, so the list moves on downstream without waiting for the
     * JSON write.
     */
    public static void saveResponseAsync(ChoiceProxyHttpResponse2 r) throws Exception {
        Schedulers.get().getExecutor().execute(() -> saveVarietyInfoToCache(r));
    }

    public static void saveVarietyInfoToCache(ChoiceProxyHttpResponse2 r) {
        String s = GsonProvider.getGson().toJson(r);
        // Stored with 480000 as the extra argument to putCache.
        AppCore.getInstance().getSettings().putCache("/v3/variety/getVarietyInfo", s, 480000L);
    }

    public static List extractListFromProxy(ChoiceProxyHttpResponse2 r) throws Exception {
        return r.getData();
    }

    private void showLoadingView() {
        getView().onRequestLoading();
    }
}
