/*
 * Builds the screensaver-type list for the view and chooses where it starts. A cached JSON
 * response is tried first, and the remote API is used only when the cache yields nothing. When the
 * cache does hit, a background remote fetch refreshes it. The list is then marked with the user's
 * stored type, given a preview drawable for each type, repeated to about 2000 entries, and sent to
 * the view on the main thread with a start index. Subscriptions made here go through add(d), so
 * the presenter tracks them.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse.DataBean;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.prefs.GsonProvider;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import observer.Observer2;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

public class ScreensaverTypeVideoPresenter
    extends BasePresenter<ScreensaverTypeVideoContract.IView>
    implements ScreensaverTypeVideoContract.Presenter {

    public ScreensaverTypeVideoPresenter(final ScreensaverTypeVideoContract.IView screensaverTypeVideoContractIView) {
        super(screensaverTypeVideoContractIView);
    }

    @Override
    public void release() {
        // Read once and captured by the operators below, so a change to the stored type during
        // loading does not affect this run.
        final int localScreenType = AppCore.getInstance().getUserDataStore().getScreensaverType2();
        // concat subscribes to the remote source only after the cache source completes without
        // emitting. firstElement keeps just the first list and disposes the rest, so a cache hit
        // never reaches the second source in this chain.
        Observable.concat(
            loadCachedScreenTypes(),
            fetchRemoteScreenTypes()
        )
            .firstElement()
            .map(new Function<List<DataBean>, List<DataBean>>() {
                @Override
                public List<DataBean> apply(final List<DataBean> dataBeans) throws Exception {
                    // Only beans whose type equals the stored one are selected, and every other
                    // bean is cleared. If nothing matches, nothing is selected.
                    for (DataBean bean : dataBeans) {
                        bean.setSelect(localScreenType == bean.getScreenType());
                    }
                    // Types 1 and 2 get their own preview, while 3 and 9 share one. Any other type
                    // keeps whatever resource it already had.
                    for (int i = 0, size = dataBeans.size(); i < size; i++) {
                        final DataBean bean = dataBeans.get(i);
                        if (bean.getScreenType() == 1) {
                            bean.setResources(R.drawable.screensaver_type_1);
                        } else if (bean.getScreenType() == 2) {
                            bean.setResources(R.drawable.screensaver_type_2);
                        } else if (bean.getScreenType() == 3 || bean.getScreenType() == 9) {
                            bean.setResources(R.drawable.screensaver_type_3);
                        }

                    }

                    return dataBeans;
                }
            })
            //重复列表，直到约 2000 项。
            .map(new Function<List<DataBean>, List<DataBean>>() {
                @Override
                public List<DataBean> apply(final List<DataBean> dataBeans) throws Exception {
                    // The list holds references, not copies, so every repeat of a bean shares its
                    // selected flag and resource.
                    final List<DataBean> endList = new ArrayList<>();
                    final int total = 2000;
                    final int size = dataBeans.size();
                    // The integer division sets the number of copies. Three beans give 2000/3 =
                    // 666 copies, or 1998 entries. An empty list skips the loop, and more than
                    // 2000 beans gives 0 copies and an empty result.
                    for (int i = 0; size > 0 && i < total / size; i++) {
                        endList.addAll(dataBeans);
                    }
                    return endList;
                }
            })
            .map(new Function<List<DataBean>, Object[]>() {
                @Override
                public Object[] apply(final List<DataBean> dataBeans) throws Exception {
                    // The list and the start index are packed into an Object[] because a single
                    // value must travel downstream. onSuccess unpacks it with casts that rely on
                    // this exact order.
                    return new Object[] {dataBeans, Integer.valueOf(indexOfScreenType(localScreenType, dataBeans))};
                }
            })
            .observeOn(Schedulers.main())
            .subscribe(new Observer2<Object[]>() {
                @Override
                public void onSubscribe(final Disposable d) {
                    add(d);
                }

                @Override
                public void onSuccess(final Object[] objects) {
                    getView().showVideos((List<DataBean>) objects[0], (int) objects[1]);
                }
            });
    }

    /**
     * Returns the first index at or after 333 whose type matches, or 0 if there is none. With 3
     * base beans and the stored type at base position 1, index 333 holds position 0 (333 = 3*111),
     * so the result is 334. A list with 333 or fewer entries always gives 0.
     */
    public final int indexOfScreenType(
        final int localScreenType,
        final List<DataBean> dataBeans
    ) {
        // 从第 333 项开始查找
        for (int i = 333, size = dataBeans.size(); i < size; i++) {
            final DataBean bean = dataBeans.get(i);
            if (bean.getScreenType() == localScreenType) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Load cached screen types observable.
     *
     * @return the observable
     */
    public Observable<List<DataBean>> loadCachedScreenTypes() {
        return Observable
            .<String>create(emitter -> {
                // A missing or empty cache entry completes without emitting, which lets concat in
                // release() move on to the remote fetch.
                final String s = AppCore.getInstance().getSettings().getCache("/v5/lyricScreenSet/getLyricScreenSet");
                if (!TextUtils.isEmpty(s)) {
                    emitter.onNext(s);
                }
                emitter.onComplete();
            })
            .map(new Function<String, ScreensaverTypeVideoResponse>() {
                @Override
                public ScreensaverTypeVideoResponse apply(final String s) throws Exception {
                    // A malformed string throws here, and so does a null getData(), because an
                    // RxJava 2 map may not return null. Both errors reach onErrorResumeNext below.
                    return GsonProvider.getPlainGson().fromJson(s, ScreensaverTypeVideoResponse.class);
                }
            })
            .map(new Function<ScreensaverTypeVideoResponse, List<DataBean>>() {
                @Override
                public List<DataBean> apply(final ScreensaverTypeVideoResponse response) throws Exception {
                    return response.getData();
                }
            })
            .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<DataBean>>>() {
                @Override
                public ObservableSource<? extends List<DataBean>> apply(final Throwable throwable) throws Exception {
                    // The unreadable cache entry is removed so it is not parsed again. The source
                    // then completes empty, so concat falls through to the remote fetch.
                    AppCore.getInstance().getSettings().clearCacheKey("/v5/lyricScreenSet/getLyricScreenSet");
                    return Observable.<List<DataBean>>create(emitter -> emitter.onComplete());
                }
            })
            .observeOn(Schedulers.io())
            .doOnNext(new Consumer<List<DataBean>>() {
                @Override
                public void accept(final List<DataBean> dataBeans) throws Exception {
                    // Starts a remote refresh while the cached list still goes downstream. Its
                    // result is used only for the cache write inside fetchRemoteScreenTypes. The
                    // subscription is not passed to add, so it is not tracked with the others.
                    fetchRemoteScreenTypes()
                        .subscribe(new Observer2<List<DataBean>>() {
                            @Override
                            public void onSubscribe(final Disposable d) {

                            }

                            @Override
                            public void onNext(final List<DataBean> dataBeans) {

                            }
                        });
                }
            });
    }

    /**
     * Fetch remote screen types observable.
     *
     * @return the observable
     */
    public Observable<List<DataBean>> fetchRemoteScreenTypes() {
        // Calls the screensaver API, runs the shared response transformer, stores the raw response
        // in the cache, and emits its data list.
        return AppCore.getInstance()
            .getMusicService()
            .getApi()
            .fetchScreensaverVideo()
            .compose(ErrorHelper.<ScreensaverTypeVideoResponse>baseResponseTransformer())
            .doOnNext(new Consumer<ScreensaverTypeVideoResponse>() {
                @Override
                public void accept(final ScreensaverTypeVideoResponse response) throws Exception {
                    // The cache write is scheduled separately on io, so it does not delay the
                    // emission. It may finish after the list has already reached the view.
                    Schedulers.io()
                        .scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                // The response is stored for 24 hours.
                                AppCore.getInstance().getSettings().putCache("/v5/lyricScreenSet/getLyricScreenSet", GsonProvider.getPlainGson().toJson(response), DateUtils.DAY_IN_MILLIS);
                            }
                        });
                }
            })
            .map(new Function<ScreensaverTypeVideoResponse, List<DataBean>>() {
                @Override
                public List<DataBean> apply(final ScreensaverTypeVideoResponse response) throws Exception {
                    // Unwrapping with map means a null data list fails as an error rather than
                    // being emitted.
                    return response.getData();
                }
            });
    }
}
