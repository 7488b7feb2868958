/*
 * Loads the leaderboard rows for the view, preferring a cached JSON copy and falling back to the
 * network. loadData concatenates the cached source and the network source and keeps only the first
 * list, so a foreground network request runs only when the cache yields nothing. A cache hit
 * instead starts a background network fetch whose only effect is to refresh the cache. Every
 * network result is written back to the cache under the same key, and buildItemList turns the list
 * into display rows before it is delivered on the main thread.
 */
package com.dalsaria.dbmusic.model.leaderboard.fragment;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse2;
import com.dalsaria.utils.ThreadUtil2;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import app.prefs.GsonProvider;

import observer.ViewObserver;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import observer.Observer2;
import com.dalsaria.utils.MainThreadHelper;

public class LeaderBoardPresenter extends BaseLazyPresenter<LeaderBoardContract.IView>
        implements LeaderBoardContract.DataLoader {

    public LeaderBoardPresenter(LeaderBoardContract.IView view) {
        super(view);
    }

    private void showLoading() {
        if (getView() != null) {
            getView().onRequestLoading();
        }
    }

    @Override
    public void loadData() {
        // doOnSubscribe fires only when concat actually subscribes to the network source, so
        // loading is shown only after the cached source has completed empty.
        Observable<List<? extends HomeBaseItem>> networkSource = createNetworkSource()
                .doOnSubscribe(this::onSubscribeLoading);

        // 先取缓存，缓存为空时再走网络
        Observable<List<? extends HomeBaseItem>> compose = Observable.concat(createCachedSource(),
                networkSource)
                .firstElement()
                .toObservable();

        compose.<List<? extends HomeBaseItem>>map(LeaderBoardPresenter::buildItemList)
                .observeOn(Schedulers.main())
                .subscribe(
                        new ViewObserver<List<? extends HomeBaseItem>>(getView()) {
                            @Override
                            public void onNextCompat(List<? extends HomeBaseItem> homeBaseItems) {
                                // getView can return null by the time the main thread delivers;
                                // the result is then dropped.
                                if (LeaderBoardPresenter.this.getView() == null) {
                                    return;
                                }
                                // An empty list arrives here unchanged from buildItemList, without
                                // the back-to-top row, so it shows the empty state.
                                if (homeBaseItems.isEmpty()) {
                                    LeaderBoardPresenter.this.getView().onRequestPageEmpty();
                                } else {
                                    LeaderBoardPresenter.this.getView().onRequestData(homeBaseItems);
                                    LeaderBoardPresenter.this.getView().onRequestPageSuccess();
                                }
                            }

                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                LeaderBoardPresenter.this.add(d);
                            }
                        }
                );
    }


    /**
     * Emits the cached JSON only when it is non-empty, then always completes; an absent or empty
     * cache therefore gives an empty stream that lets concat move on to the network.
     */
    public static void emitCachedTopInfo(ObservableEmitter<String> emitter) throws Exception {
        final String topInfo = AppCore.getInstance().getSettings().getCache("/v5/top/getTopInfo");
        if (!TextUtils.isEmpty(topInfo)) {
            emitter.onNext(topInfo);
        }
        emitter.onComplete();
    }

    public static LeaderBoardProxyHttpResponse parseResponse(String s) throws Exception {
        return GsonProvider.getGson().fromJson(s, LeaderBoardProxyHttpResponse.class);
    }

    /**
     * clearCachedTopInfo turns any failure while reading, parsing or unwrapping the cache into a
     * cleared key and an empty completion, so a bad cache falls through to the network. This
     * includes a null data list, which RxJava's map rejects.
     */
    public Observable<List<? extends HomeBaseItem>> createCachedSource() {
        return Observable.create(LeaderBoardPresenter::emitCachedTopInfo)
                .map(LeaderBoardPresenter::parseResponse)
                .map(new Function<LeaderBoardProxyHttpResponse, List<? extends HomeBaseItem>>() {
                    @Override
                    public List<? extends HomeBaseItem> apply(LeaderBoardProxyHttpResponse leaderBoardProxyHttpResponse) throws Exception {
                        return leaderBoardProxyHttpResponse.getData();
                    }
                })
                .onErrorResumeNext(LeaderBoardPresenter::clearCachedTopInfo)
                .doOnNext(new Consumer<List<? extends HomeBaseItem>>() {
                    @Override
                    public void accept(List<? extends HomeBaseItem> homeBaseItems) throws Exception {
                        // 命中缓存后在后台刷新一次网络数据
                        Schedulers.getInstance().getIoExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The refresh subscribes with an observer that ignores results;
                                // its only effect is the cache write inside createNetworkSource,
                                // so the fresh data shows up on the next load.
                                createNetworkSource().subscribe(
                                        new Observer2<List<? extends HomeBaseItem>>() {
                                            @Override
                                            public void onSubscribeCompat(Disposable d) {

                                            }

                                            @Override
                                            public void onNextCompat(List<? extends HomeBaseItem> s) {

                                            }
                                        }
                                );
                            }
                        });
                    }
                });
    }

    public Observable<List<? extends HomeBaseItem>> createNetworkSource() {
        // defer builds the API call on each subscription, so the main load and every background
        // refresh each issue their own request.
        return Observable.defer(new Callable<ObservableSource<LeaderBoardProxyHttpResponse>>() {
            @Override
            public ObservableSource<LeaderBoardProxyHttpResponse> call() throws Exception {
                return AppCore.getInstance()
                        .getMusicService()
                        .getRankApi()
                        .fetchLeaderBoard();
            }
        })
                .compose(ErrorHelper.baseResponseTransformer())
                .map(new Function<LeaderBoardProxyHttpResponse, LeaderBoardProxyHttpResponse2>() {
                    @Override
                    public LeaderBoardProxyHttpResponse2 apply(LeaderBoardProxyHttpResponse response) throws Exception {
                        LeaderBoardProxyHttpResponse2 leaderBoardProxyHttpResponse2 = new LeaderBoardProxyHttpResponse2();
                        // The data list is placed in a LeaderBoardProxyHttpResponse2, and this
                        // object is what gets serialized to the cache below.
                        leaderBoardProxyHttpResponse2.setData((List<HomeBaseItem>) response.getData());
                        return leaderBoardProxyHttpResponse2;
                    }
                })
                .doOnNext(new Consumer<LeaderBoardProxyHttpResponse2>() {
                    @Override
                    public void accept(final LeaderBoardProxyHttpResponse2 b) throws Exception {
                        Schedulers.getInstance().getIoExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                final String json = GsonProvider.getGson().toJson(b);
                                // Kept for 24 hours. The write runs on the
                                // IO executor, off the delivering thread.
                                AppCore.getInstance().getSettings().putCache("/v5/top/getTopInfo", json, DateUtils.DAY_IN_MILLIS);
                            }
                        });
                    }
                })
                .map(new Function<LeaderBoardProxyHttpResponse2, List<? extends HomeBaseItem>>() {
                    @Override
                    public List<? extends HomeBaseItem> apply(LeaderBoardProxyHttpResponse2 response) throws Exception {
                        return response.getData();
                    }
                });
    }

    /**
     * Returns an empty list as is. Otherwise it works on a CopyOnWriteArrayList copy, whose
     * iterator walks a snapshot, so title rows inserted during the loop are neither visited nor
     * able to break the iteration.
     */
    public static List buildItemList(List list) throws Exception {
        if (list.isEmpty()) {
            return list;
        }
        CopyOnWriteArrayList<HomeBaseItem> children = new CopyOnWriteArrayList<>(list);
        // rowPosition advances once per title row and once per item, so it matches each item's
        // index in the final list. Example: A titled and B untitled give [title, A, B,
        // back-to-top]; A's children get row 1 and B's children get row 2.
        int rowPosition = 0;
        for (HomeBaseItem baseItem : children) {
            String title = baseItem.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // A titled item gets a HomeTitle row of type 66 inserted directly before its
                // current index, which shifts as earlier titles are added. indexOf matches by
                // equals, so among equal items the title lands before the first one.
                HomeBaseItem homeBaseItem = new HomeTitle();
                homeBaseItem.setType(66);
                homeBaseItem.setTitle(title);
                int indexOf = children.indexOf(baseItem);
                if (indexOf != -1) {
                    children.add(indexOf, homeBaseItem);
                }
                rowPosition++;
            }
            List<?> childData = baseItem.getChildData();
            if (childData != null) {
                for (Object childDatum : childData) {
                    if (childDatum instanceof HomeBaseChildItem) {
                        ((HomeBaseChildItem) childDatum).setRowPosition(rowPosition);
                    }
                }
            }
            rowPosition++;
        }
        // The back-to-top row is appended only to non-empty lists.
        children.add(new HomeBackTopItem());
        return children;
    }

    /**
     * Swallows the error: the cached entry is removed, and an Observable that completes at once
     * replaces the failed stream.
     */
    public static ObservableSource clearCachedTopInfo(Throwable throwable) throws Exception {
        AppCore.getInstance().getSettings().clearCacheKey("/v5/top/getTopInfo");
        return Observable.create(ObservableEmitter::onComplete);
    }

    /**
     * The subscription may happen off the main thread, so showing the loading state is posted to
     * the UI thread.
     */
    private void onSubscribeLoading(Disposable d) throws Exception {
        MainThreadHelper.runOnUiThread(() -> showLoading());
    }
}
