/*
 * Loads the children's home items for a ChoiceContract view from two sources: a JSON cache kept in
 * app settings under one key, and the remote children service. The remote source shows loading on
 * subscribe and copies the response data into a ChoiceProxyHttpResponse2. It then writes that
 * object to the cache in the background and emits its item list. The cache source reads, parses
 * and emits the same list, and deletes the cache entry whenever reading fails.
 */
package com.dalsaria.dbmusic.model.children.ui;

import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import com.dalsaria.dbmusic.model.home.base.BaseMainPresenter;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;
import com.dalsaria.utils.ThreadUtil2;
import com.google.gson.Gson;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import app.prefs.GsonProvider;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;
import com.dalsaria.utils.MainThreadHelper;

/**
 * 少儿
 */

public class ChildrenPresenter extends BaseMainPresenter {

    /**
     * Used only as the settings cache key, for reading, writing and clearing.
     */
    private static final String PATH = "/v3/children/getChildrenInfo";
    public ChildrenPresenter(ChoiceContract.IView view) {
        super(view);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> cachedItemsSource() {
        // Emits at most one cached JSON string and then completes, so a missing or empty cache
        // gives an empty stream, not an error. Parse failures and null results from either map
        // (RxJava 2 rejects null from map) reach onErrorResumeNext.
        return Observable.<String>create(emitter -> {
            fetchChildrenInfo(emitter);
            emitter.onComplete();
        }).map(s -> {
            return parseChildrenInfo(s);
        }).<List<? extends HomeBaseItem>>map(response -> {
            return extractData(response);
        }).onErrorResumeNext(throwable -> {
            return fallbackChildrenInfo(throwable);
        }).doOnNext(list -> {
        });
    }

    private static void fetchChildrenInfo(ObservableEmitter<String> emitter) throws Exception {
        String cache = AppCore.getInstance().getSettings().getCache(PATH);
        if (!TextUtils.isEmpty(cache)) {
            emitter.onNext(cache);
        }
    }

    /**
     * The string was written by cacheChildrenInfo from a ChoiceProxyHttpResponse2 and is read back
     * as a ChoiceProxyHttpResponse, so both types must map their data to the same JSON.
     */
    private static ChoiceProxyHttpResponse parseChildrenInfo(String s) throws Exception {
        Gson gson = GsonProvider.getGson();
        return gson.fromJson(s, ChoiceProxyHttpResponse.class);
    }

    private static List<? extends HomeBaseItem> extractData(ChoiceProxyHttpResponse response) throws Exception {
        return response.getData();
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> remoteItemsSource() {
        return AppCore.getInstance()
                .getMusicService()
                .getChildrenService()
                .fetch()
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnSubscribe(this::onSubscribeLoading)
                .map(ChildrenPresenter::toChildrenResponse)
                .doOnNext(ChildrenPresenter::saveInBackground)
                .<List<? extends HomeBaseItem>>map(ChildrenPresenter::extractResponseData);
    }

    /**
     * Serialising and storing run on the shared executor, so the item list moves on without
     * waiting for the write.
     */
    private static void saveInBackground(ChoiceProxyHttpResponse2 response) throws Exception {
        Schedulers.get().getExecutor().execute(() -> cacheChildrenInfo(response));
    }

    private static List extractResponseData(ChoiceProxyHttpResponse2 response) throws Exception {
        return response.getData();
    }

    /**
     * Only the data list is copied across, through a raw cast; no other field of the response
     * reaches the new object or the cache.
     */
    private static ChoiceProxyHttpResponse2 toChildrenResponse(ChoiceProxyHttpResponse response) throws Exception {
        ChoiceProxyHttpResponse2 result = new ChoiceProxyHttpResponse2();
        result.setData((List) response.getData());
        return result;
    }

    /**
     * A failed cache read deletes the stored entry, so the same bad JSON is not parsed again, and
     * the error is swallowed by completing empty.
     */
    private static ObservableSource fallbackChildrenInfo(Throwable throwable) throws Exception {
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
        return Observable.create(ObservableEmitter::onComplete);
    }

    /**
     * Stores the whole ChoiceProxyHttpResponse2 as JSON under PATH, passing 480000 (1000 * 60 * 8)
     * as the third putCache argument.
     */
    private static void cacheChildrenInfo(ChoiceProxyHttpResponse2 response) {
        String responseStr = GsonProvider.getGson().toJson(response);
        AppCore.getInstance().getSettings().putCache(PATH, responseStr, 1000 * 60 * 8);
    }

    /**
     * doOnSubscribe runs on whatever thread subscribes, so the view call is posted to the UI
     * thread.
     */
    private void onSubscribeLoading(Disposable disposable) throws Exception {
        MainThreadHelper.runOnUiThread(this::showLoading);
    }
    private void showLoading() {
        getView().onRequestLoading();
    }
}
