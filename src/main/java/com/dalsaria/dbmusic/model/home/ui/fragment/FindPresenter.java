/*
 * Loads the "find" list cache-first. It concatenates a cached source and a network source and
 * takes the first list. If the cache holds valid JSON it wins, the network source in the concat is
 * never subscribed, and doAfter starts a separate network fetch that refreshes the cache. If the
 * cache is empty or unreadable it completes without a value, so the network list is used and
 * stored. The chosen list gets a login row when no user is logged in and a type-66 title row
 * before each titled item.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLogin;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;

import app.core2.AppCore;
import app.core2.UserHelper;
import io.reactivex.disposables.Disposable;
import app.flow.ErrorHelper;
import app.prefs.GsonProvider;
import observer.ViewObserver;
import observer.Observer2;
import scheduler.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FindPresenter extends BasePresenter<FindContract.IView> implements FindContract.Presenter {


    /**
     * Set on subscribe; while it is not disposed, loadData returns at once so two loads never
     * overlap.
     */
    public Disposable disposable;

    @Override
    public void loadData() {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }

        // firstElement keeps only the first list emitted; concat subscribes to the network source
        // only after the cache source completes empty.
        Observable.concat(buildCachedChoiceSource(), buildNetworkChoiceSource())
                .firstElement()
                .toObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new ViewObserver<List<? extends HomeBaseItem>>(getMvpView()) {

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNextCompat(List<? extends HomeBaseItem> homeItemList) {
                        if (homeItemList.isEmpty()) {
                            getMvpView().onRequestPageEmpty();
                        } else {
                            List<HomeBaseItem> newDataList = new ArrayList<>(homeItemList);
                            if (!UserHelper.isUserLoggedIn()) {
                                // A login row of type 67 goes to the very front, ahead of any
                                // title rows.
                                HomeBaseItem homeBaseItem = new HomeLogin();
                                homeBaseItem.setType(67);
                                newDataList.add(0, homeBaseItem);
                            }
                            // Same insertion as CommonHomePresenter.insertTitleItems, but with
                            // type 66 and no back-to-top row. For example [Login, A(title "x")]
                            // becomes [Login, Title(x), A].
                            CopyOnWriteArrayList<HomeBaseItem> findNewItems = new CopyOnWriteArrayList<>(newDataList);
                            for (HomeBaseItem item : findNewItems) {
                                String title = item.getTitle();
                                if (!TextUtils.isEmpty(title)) {
                                    HomeBaseItem findItem = new HomeTitle();
                                    findItem.setType(66);
                                    findItem.setTitle(title);
                                    int index = findNewItems.indexOf(item);
                                    if (index != -1) {
                                        findNewItems.add(index, findItem);
                                    }
                                }
                            }

                            getMvpView().onRequestData(findNewItems);
                            getMvpView().onRequestPageSuccess();
                        }
                    }
                });

    }

    public Observable<List<? extends HomeBaseItem>> buildCachedChoiceSource() {
        return Observable.<String>create(e->{
            String cache = AppCore.getInstance().getSettings().getCache("/v1/goodChoose/getGoodChooseInfo");
            if (!TextUtils.isEmpty(cache)) {
                e.onNext(cache);
            }
            // Always completes, so a missing cache yields an empty stream and concat falls through
            // to the network.
            e.onComplete();
        })
                .map(cacheJson -> GsonProvider.getGson().fromJson(cacheJson, ChoiceProxyHttpResponse.class))
                .<List<? extends HomeBaseItem>>map(response -> response.getData())
                .onErrorResumeNext(throwable -> {
                    // A cached entry that fails to parse is removed and the source completes
                    // empty, so the next load skips it and this load uses the network.
                    AppCore.getInstance().getSettings().clearCacheKey("/v1/goodChoose/getGoodChooseInfo");
                    return Observable.create(e -> e.onComplete());
                })
                .doOnNext(this::doAfter);
    }

    public Observable<List<? extends HomeBaseItem>> buildNetworkChoiceSource() {
        // The payload is wrapped in ChoiceProxyHttpResponse2 only so it can be serialized into the
        // cache, then unwrapped again.
        return AppCore.getInstance().getMusicService().getChoiceApi().fetch()
                .compose(ErrorHelper.baseResponseTransformer())
                .map(response -> {
                    ChoiceProxyHttpResponse2 choiceProxyHttpResponse2 = new ChoiceProxyHttpResponse2();
                    choiceProxyHttpResponse2.setData(response.getData());
                    return choiceProxyHttpResponse2;
                })
                .doOnNext(this::cacheResponse)
                .map(choiceProxyHttpResponse2 -> choiceProxyHttpResponse2.getData());
    }

    private void doAfter(List<? extends HomeBaseItem> newDataList) throws Exception {
        // The emitted list is ignored; the fetch runs for the cacheResponse side effect inside
        // buildNetworkChoiceSource. Its disposable is tracked by the presenter.
        buildNetworkChoiceSource().subscribe(new Observer2<List<? extends HomeBaseItem>>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
                add(d);
            }

            @Override
            public void onNextCompat(List<? extends HomeBaseItem> homeBaseItems) {

            }
        });
    }

    private void cacheResponse(ChoiceProxyHttpResponse2 response) throws Exception {
        // JSON serialization and the cache write run on the shared executor, off the emitting
        // thread. The third argument to putCache is 8 * 60 * 1000 = 480000.
        Schedulers.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppCore.getInstance().getSettings().putCache("/v1/goodChoose/getGoodChooseInfo", GsonProvider.getGson().toJson(response), (long) 8 * 60 * 1000);
            }
        });
    }

    public FindPresenter(FindContract.IView iView) {
        super(iView);
    }
}
