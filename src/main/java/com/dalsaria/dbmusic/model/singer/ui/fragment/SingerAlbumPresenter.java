/*
 * Pages through a singer's albums one page per event from a shared bus, reading each page from the
 * local cache before the network. Each event carries a singer id and reaches requestNextPage,
 * which fetches page currentPage + 1 and passes the albums to the view. currentPage and totalPage
 * are shared paging state: extractAlbums sets totalPage, a successful onNext advances currentPage,
 * and loadAlbums resets both before posting.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.helper.RxBusHelper2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.prefs.GsonProvider;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Subscription;

import scheduler.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import observer.Observer2;

import observer.ViewObserver;

public class SingerAlbumPresenter extends BasePresenter<SingerAlbumContract.IView> implements SingerAlbumContract.Presenter {

    public RxBusHelper2 eventBus;
    /**
     * Last page delivered to the view; 0 means none yet, so the next request is page 1.
     */
    public int currentPage = 0;
    /**
     * Page count from the latest response; -1 means unknown, which lets requestNextPage fetch
     * without a limit.
     */
    public int totalPage = -1;

    public SingerAlbumPresenter(SingerAlbumContract.IView view) {
        super(view);
        initEventBus();
    }

    /**
     * Passes add as the first callback and routes each subscription and event pair to
     * requestNextPage.
     */
    public final void initEventBus(){
        eventBus= RxBusHelper2.getInstance();
        RxBusHelper2.bind(eventBus
                , this::add
                , (subscription, stringRxEvent) -> requestNextPage(subscription, stringRxEvent));
    }

    /**
     * Emits at most one cached response, or completes empty when the key is missing, empty or
     * holds JSON that fails to parse; the key must match the one getRemoteAlbumList writes.
     */
    public Observable<AlbumListHttpResponse> getCachedAlbumList(final String singerId, final int page) {
        return Observable.<String>create(emitter -> {
            String json=AppCore.getInstance().getSettings().getCache("/v1/singer/album/" + singerId + "/" + page);
            if(!TextUtils.isEmpty(json)){
                emitter.onNext(json);
            }
            emitter.onComplete();
        }).map(s -> {
            AlbumListHttpResponse albumListHttpResponse= GsonProvider.getGson().fromJson(s,AlbumListHttpResponse.class);
            return albumListHttpResponse;
        }).onErrorResumeNext(e-> {
            //有错误，移除此缓存
            AppCore.getInstance().getSettings().clearCacheKey("/v1/singer/album/" + singerId + "/" + page);
            // Completing without items after clearing the bad entry lets concat in getAlbumList
            // fall through to the network.
            return Observable.create(Emitter::onComplete);
        }).doOnNext(new Consumer<AlbumListHttpResponse>() {
                        @Override
                        public void accept(AlbumListHttpResponse albumListHttpResponse) throws Exception {
                            // On a cache hit a network fetch still runs; its result is ignored,
                            // but its doOnNext rewrites the cache entry.
                            getRemoteAlbumList(singerId,page)
                                    .subscribe(new Observer2<AlbumListHttpResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            add(d);
                                        }

                                        @Override
                                        public void onNext(AlbumListHttpResponse s) {

                                        }
                                    });
                        }
                    });
    }

    /**
     * Each successful response is serialised and written to the cache on the io scheduler with a
     * one-day lifetime (86,400,000 ms), without holding up the emission.
     */
    public  Observable<AlbumListHttpResponse> getRemoteAlbumList(final String singerId, final int page) {
        return AppCore.getInstance().getMusicService().getApiService().fetchSingerAlbums(singerId, page).compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(new Consumer<AlbumListHttpResponse>() {
                    @Override
                    public void accept(AlbumListHttpResponse albumListHttpResponse) throws Exception {
                        Schedulers.io().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                AppCore.getInstance().getSettings().putCache("/v1/singer/album/" + singerId + "/" + page,GsonProvider.getGson().toJson(albumListHttpResponse),TimeUnit.DAYS.toMillis(1));
                            }
                        });
                    }
                });
    }

    private List<AlbumBean> extractAlbums(AlbumListHttpResponse albumListHttpResponse) throws Exception {
        totalPage=albumListHttpResponse.getData().getTotalPage();
        return albumListHttpResponse.getData().getAlbums();
    }

    /**
     * Handles one bus event whose t is the singer id; every path ends in subscription.request(1),
     * renewing demand for the next event once this one is done.
     */
    public final void requestNextPage(Subscription subscription,RxEvent<String> event) {
        // With totalPage 3 and currentPage 3, page 4 exceeds the count and nothing is fetched;
        // with totalPage 0 and currentPage 0, page 1 also exceeds it and the inner check shows the
        // empty state.
        if (currentPage + 1 > totalPage && totalPage != -1) {
            if (currentPage + 1 <= 1) {
                getView().onRequestPageEmpty();
            }
            subscription.request(1);
        } else {
            getAlbumList(event.t, currentPage + 1)
                    .map(new Function<AlbumListHttpResponse, List<AlbumBean>>() {
                        @Override
                        public List<AlbumBean> apply(AlbumListHttpResponse albumListHttpResponse) throws Exception {
                            return extractAlbums(albumListHttpResponse);
                        }
                    })
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new ViewObserver<List<AlbumBean>>(getView()) {
                        @Override
                        public boolean onError(RxCompatException e) {
                            // currentPage is left unchanged, so the next event retries the same
                            // page; the returned value is true only once more than one page has
                            // been delivered.
                            subscription.request(1);
                            return currentPage > 1;
                        }

                        @Override
                        public void onNext(List<AlbumBean> songListBeans) {
                            currentPage += 1;
                            if (songListBeans.isEmpty()) {
                                // Only an empty first page is reported as empty; an empty later
                                // page is dropped silently.
                                if (currentPage <= 1) {
                                    getView().onRequestPageEmpty();
                                }
                            } else {
                                getView().onRequestPageSuccess();
                                getView().onRequestAlbumListData(currentPage, songListBeans);
                            }
                            subscription.request(1);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            add(d);
                        }
                    });
        }
    }

    @Override
    public void loadAlbums(String pathID) {
        currentPage = 0;
        totalPage = -1;
        eventBus.post(new RxEvent<>(pathID));
    }

    @Override
    public void loadAlbumPage(int page, String s) {
        eventBus.post(new RxEvent<>(s));
    }

    /**
     * concat subscribes the network source only if the cache completes without an item, and
     * firstElement keeps one response, so a valid cache entry wins.
     */
    public Observable<AlbumListHttpResponse> getAlbumList(String singerID,int page){
        return Observable.concat(getCachedAlbumList(singerID, page)
                , getRemoteAlbumList(singerID, page)
                )
        .firstElement()
        .toObservable();
    }



}
