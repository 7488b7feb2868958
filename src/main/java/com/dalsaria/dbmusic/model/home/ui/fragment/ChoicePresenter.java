/*
 * Supplies the choice page's items to the base presenter from two sources: a cached copy read on
 * the io scheduler, and a network fetch. The network path unwraps the base response, rewraps the
 * data into ChoiceProxyHttpResponse2, writes it as JSON under one cache key in the background, and
 * emits the list. The cache path parses that JSON back as ChoiceProxyHttpResponse. Any parse or
 * mapping failure clears the key and ends the stream with no items.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.home.base.BaseMainPresenter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;

import java.util.List;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import app.core2.AppCore;
import scheduler.Schedulers;
import app.prefs.GsonProvider;
import app.flow.ErrorHelper;

public class ChoicePresenter extends BaseMainPresenter {

    public ChoicePresenter(ChoiceContract.IView iView) {
        super(iView);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> cachedItemsSource() {
        // Reads the cached page on Schedulers.io(). An empty cache emits nothing and
        // just completes. The key must match the one written in getRemoteItems.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String userName = AppCore.getInstance().getSettings().getCache("/v1/goodChoose/getGoodChooseInfo");
            if (!TextUtils.isEmpty(userName)) {
                emitter.onNext(userName);
            }
            emitter.onComplete();
        }).map(s -> GsonProvider.getGson().fromJson(s, ChoiceProxyHttpResponse.class))
                .<List<? extends HomeBaseItem>>map(ChoiceProxyHttpResponse::getData)
                .onErrorResumeNext(
                        (throwable) -> {
                            // 缓存无法解析时清除缓存并直接结束
                            AppCore.getInstance().getSettings().clearCacheKey("/v1/goodChoose/getGoodChooseInfo");
                            // Errors are swallowed: the returned stream completes without items,
                            // so a corrupt cache never reaches subscribers as an error.
                            return Observable.create(Emitter::onComplete);
                        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> remoteItemsSource() {
        // Network path. The base-response transformer runs first, then the data is rewrapped, so
        // the cached JSON takes the shape of ChoiceProxyHttpResponse2.
        return AppCore.getInstance().getMusicService().choiceApi().fetch()
                .compose(ErrorHelper.baseResponseTransformer())
                .map(s -> {
                    ChoiceProxyHttpResponse2 choiceProxyHttpResponse = new ChoiceProxyHttpResponse2();
                    choiceProxyHttpResponse.setData((List) s.getData());
                    return choiceProxyHttpResponse;
                }).doOnNext((data) -> Schedulers.io().scheduleDirect(() -> {
                    // 在后台线程写入带有效期的缓存
                    String json = GsonProvider.getGson().toJson(data);
                    // The write is scheduled separately on io. The item flows on without waiting
                    // for serialization, and a failed write does not fail this stream.
                    AppCore.getInstance().getSettings().putCache("/v1/goodChoose/getGoodChooseInfo", json, 480000L);
                }))
                .map(ChoiceProxyHttpResponse2::getData);
    }
}
