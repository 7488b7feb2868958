/*
 * Supplies the music library page's items from two sources: JSON cached in settings under one key,
 * and the music library API. The remote stream signals loading when subscribed, writes each
 * successful response back under that cache key and emits its item list. The cached stream parses
 * the stored JSON and emits the same kind of list.
 */
package com.dalsaria.dbmusic.model.musiclibrary.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.home.base.BaseMainPresenter;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;
import com.dalsaria.utils.ThreadUtil2;

import scheduler.Schedulers;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import app.prefs.GsonProvider;
import com.dalsaria.utils.MainThreadHelper;

public class MusicLibraryPresenter extends BaseMainPresenter {
    public MusicLibraryPresenter(ChoiceContract.IView view) {
        super(view);
    }

    @Override
    public CopyOnWriteArrayList<HomeBaseItem> insertTitleItems(List<? extends HomeBaseItem> data) {
        return super.insertTitleItems(data);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> cachedItemsSource() {
        // Emits the cached string only when it is non-null and non-empty, then completes, so a
        // missing cache gives an empty stream rather than an error.
        return Observable.<String>create(emitter -> {
                    String cache = AppCore.getInstance().getSettings()
                            .getCache("/v3/musicLibrary/getMusicLibraryInfo");
                    if (!TextUtils.isEmpty(cache)) {
                        emitter.onNext(cache);
                    }
                    emitter.onComplete();
                })
                .map(cache -> GsonProvider.getGson()
                        .fromJson(cache, ChoiceProxyHttpResponse.class))
                .<List<? extends HomeBaseItem>>map(ChoiceProxyHttpResponse::getData)
                .onErrorResumeNext(e -> {
                    AppCore.getInstance().getSettings().clearCacheKey("/v3/musicLibrary/getMusicLibraryInfo");
                    return Observable.empty();
                })
                .doOnNext(new Consumer<List<? extends HomeBaseItem>>() {
                    @Override
                    public void accept(List<? extends HomeBaseItem> items) throws Exception {
                    }
                });

    }

    @Override
    public Observable<List<? extends HomeBaseItem>> remoteItemsSource() {
        // Loading is signalled on the UI thread as soon as the request is subscribed. The body is
        // then rewrapped, serialized into the same cache key through the main executor, and its
        // item list emitted.
        return AppCore.getInstance().getMusicService().getMusicLibraryApi().fetch()
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnSubscribe(disposable -> MainThreadHelper.runOnUiThread(() -> getView().onRequestLoading()))
                .map(httpResponse -> {
                    // The cache read parses this wrapper's JSON as ChoiceProxyHttpResponse, so
                    // both types must serialize their data the same way; a mismatch makes the
                    // cached stream clear the key and emit nothing.
                    ChoiceProxyHttpResponse2 choiceProxyHttpResponse2 = new ChoiceProxyHttpResponse2();
                    choiceProxyHttpResponse2.setData(httpResponse.getData());
                    return choiceProxyHttpResponse2;
                })
                .doOnNext(choiceProxyHttpResponse2 -> Schedulers.getInstance().getMainExecutor().execute(
                        () -> AppCore.getInstance().getSettings()
                                .putCache("/v3/musicLibrary/getMusicLibraryInfo",
                                        GsonProvider.getGson()
                                                .toJson(choiceProxyHttpResponse2),
                                        480000L
                                )

                ))
                .<List<? extends HomeBaseItem>>map(ChoiceProxyHttpResponse2::getData);
    }
}
