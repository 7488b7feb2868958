/*
 * Loads a category's playlists page by page and sends each new page to the view. Each page is read
 * from cached JSON first, and the network is used on a miss. switchSquare, selectSquare and
 * refresh post the square id on an RxBus. The handler set up in bindRxBus turns each event into a
 * request for page pageNumber + 1, and it signals demand for the next event once it has handled
 * the result or error. Results carry the requested square id and page in a DataVm, so stale or
 * repeated pages can be dropped. Remote requests for one square id are serialised through
 * loadingFlags, and successful responses are cached for three minutes.
 */
package com.dalsaria.dbmusic.model.square.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.RxBusHelper2;
import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.error.NetErrorException;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.http.response.square.SquareListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;
import app.flow.ErrorHelper;
import app.prefs.GsonProvider;
import org.reactivestreams.Subscription;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import observer.Observer2;

public class SquareListPresenter extends BaseLazyPresenter<SquareListContract.IView> implements SquareListContract.Presenter {

    /**
     * This square id is loaded through the tag endpoint with a paging session, not by id.
     */
    public final String defaultSquareId = "0";
    /**
     * Last page taken from a result; 0 means none yet, so the next event asks for page 1.
     */
    public int pageNumber;
    /**
     * Subscription handed to the bus handler; request(1) on it signals demand for one more posted
     * event.
     */
    public Subscription subscription;
    public RxBusHelper2 rxBus;
    /**
     * 缓存过期时间，3分钟
     */
    public static final long CACHE_EXPIRE_MS = 3 * 60 * 1000;

    public String squareId;
    /**
     * Pages already sent to the view for the current square; cleared on switch and on refresh.
     */
    public List<Integer> loadedPages = new ArrayList<>();
    /**
     * Paging session for the default square; it is stored from each tag response and reset for
     * page 1.
     */
    public String sessionId = "";
    /**
     * Per square id. True from the start of a remote request until its response has been cached or it fails.
     */
    public ConcurrentHashMap<String, Boolean> loadingFlags = new ConcurrentHashMap<>();

    /**
     * Result of one page load, tagged with the requested square id and page so the bus handler can
     * tell whether it still matches the current square.
     */
    public static class DataVm implements Serializable {
        public int page;
        public String squareId;
        public List<PlaylistBean> data;

        public DataVm(String squareId, int page, List<PlaylistBean> data) {
            this.page = page;
            this.squareId = squareId;
            this.data = data;
        }

    }


    /**
     * bindRxBus creates and subscribes its own bus and stores it in rxBus, so posts go to the bus
     * set by that call.
     */
    public SquareListPresenter(SquareListContract.IView view) {
        super(view);
        this.rxBus = RxBusHelper2.create();
        bindRxBus();
    }

    @Override
    public boolean switchSquare(String newId) {
        // Nothing to do when the square is unchanged and already has a page. For example, squareId
        // "5" with pageNumber 2 returns false, while pageNumber 0 reloads it.
        if (TextUtils.equals(newId, squareId) && pageNumber != 0) {
            return false;
        }
        loadedPages.clear();
        squareId = newId;
        pageNumber = 0;
        // Besides posting, this requests one more event from the bus subscription, so a switch
        // still goes through after a handler branch that ended without a request.
        rxBus.post(new RxEvent<>(squareId));
        if (subscription != null) {
            subscription.request(1);
        }
        return true;
    }

    @Override
    public void selectSquare(String newId) {
        if (TextUtils.isEmpty(newId)) {
            return;
        }
        // A new id switches squares. The same id posts an event that the handler turns into a load
        // of the next page, so selecting the same square again pages forward.
        if (!TextUtils.equals(newId, squareId)) {
            switchSquare(newId);
            return;
        }
        rxBus.post(new RxEvent<>(squareId));
    }

    public final void bindRxBus() {
        rxBus = RxBusHelper2.create();
        RxBusHelper2.subscribe(rxBus,
            this::add,
            (s, event) -> {
                subscription = s;

                // Pages start at 1; the loading state is shown only for a first-page request.
                int nextPage = pageNumber + 1;
                if (nextPage <= 1 && getView() != null) {
                    getView().onRequestSquareListLoading();
                }
                // Loads the square carried by the event, which may no longer equal squareId when
                // the result arrives.
                loadPage((String) event.t, nextPage)
                    .observeOn(Schedulers.main())
                    .subscribe(new Observer2<DataVm>() {
                        @Override
                        public void onNextCompat(DataVm vm) {
                            List<PlaylistBean> data = vm.data;
                            if (data == null) data = Collections.emptyList();
                            // The previous page is kept so that a dropped stale first page can
                            // restore it.
                            int lastPage = pageNumber;
                            pageNumber = vm.page;
                            // An empty first page shows the empty state, and pageNumber stays at
                            // that page.
                            if (pageNumber <= 1 && data.isEmpty()) {
                                if (getView() != null) getView().onRequestSquareListPageEmpty();
                                s.request(1);
                                return;
                            }

                            String curSquareId = squareId;
                            // Handles a result for a square the user has left. For example, page 2
                            // of square 3 arriving after a switch to square 7 restarts square 7
                            // from page 1 through switchSquare.
                            if (!TextUtils.equals(vm.squareId, curSquareId)) {
                                if (nextPage > 1) {
                                    pageNumber = 0;
                                    XLog.i("歌单广场 requestNextPage id不同，重置page=0，请求requestSquareListFirstPage");
                                    switchSquare(curSquareId);
                                    s.request(1);
                                    return;
                                }
                                // A first page of the previous square is dropped.
                                pageNumber = lastPage;
                                s.request(1);
                                return;
                            }

                            // Each page number reaches the view once per square until loadedPages
                            // is cleared.
                            if (!loadedPages.contains(pageNumber)) {
                                loadedPages.add(pageNumber);

                                if (getView() != null) {
                                    getView().onRequestList(pageNumber, curSquareId, data);
                                    getView().onRequestPageSuccess();
                                }
                            } else {
                                XLog.i("歌单广场 requestNextPage id相同，page相同：" + pageNumber);
                                //id,page相同
                            }

                            s.request(1); //延时请求下页
                        }

                        @Override
                        public void onErrorCompat(RxCompatException e) {
                            // A null error reports code -10002 and returns without requesting
                            // another event.
                            if (e == null) {
                                if (getView() != null) getView().onRequestSquareListPageError(-10002);
                                return;
                            } else {
                                // Token-expired and user-not-found errors only end the request
                                // state and show no error screen.
                                if (e instanceof TokenExpiredException
                                    || e instanceof NotFoundUserException) {
                                    if (getView() != null) getView().onRequestFinish(); // 这两种错误无需提示
                                } else if (e instanceof NetErrorException) {
                                    if (getView() != null) getView().onRequestSquareListNetError();
                                } else {
                                    if (getView() != null) getView().onRequestSquareListPageError(e.getCode());
                                }
                            }

                            // A network error on the first page signals no further demand, so
                            // later posts wait until switchSquare requests one. Errors on later
                            // pages keep the bus moving.
                            if (!(e instanceof NetErrorException)
                                || nextPage > 1) {
                                s.request(1); //延时请求下页
                            }
                        }

                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            add(d);
                        }
                    });
            }
        );

    }

    /**
     * 先读缓存，未命中时再请求网络
     */
    public Observable<DataVm> loadPage(final String squareId, final int page) {

        // concat subscribes to the remote source only after the cache source completes with no
        // item, and firstElement keeps just the first response, so a cache hit skips the network.
        // loadRemotePage is called here while the chain is built, so its page 1 reset runs even on
        // a cache hit. The first page is delayed by 100 ms.
        return Observable.concat(
                loadCachedPage(squareId, page),
                loadRemotePage(squareId, page)
            )
            .firstElement()
            .subscribeOn(Schedulers.background())
            .delay(page <= 1 ? 100 : 0, TimeUnit.MILLISECONDS)
            .toObservable()
            .map(new Function<SquareListHttpResponse, DataVm>() {
                @Override
                public DataVm apply(@NonNull SquareListHttpResponse httpResponse) throws Exception {
                    // Uses the requested squareId and page, not anything read from the response.
                    return new DataVm(squareId, page, httpResponse.getData());
                }
            });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the bus subscription stops further events from reaching the handler.
        if (subscription != null) {
            subscription.cancel();
        }
    }

    @Override
    public void refresh() {
        // loadedPages is cleared, so the reloaded pages are sent to the view again.
        loadedPages.clear();
        // Unlike switchSquare, this does not call subscription.request.
        pageNumber = 0;
        rxBus.post(new RxEvent<>(squareId));
    }

    public Observable<SquareListHttpResponse> loadCachedPage(final String squareId, final int page) {
        // Emits the parsed cached response only when the stored string for this square and page is
        // non-empty. Otherwise it completes with no item, so loadPage falls through to the
        // network. A read or parse error clears that cache key and also completes with no item.
        return Observable.just("")
            .subscribeOn(Schedulers.io())  // 明确在 IO 线程执行磁盘读取
            .flatMap(new Function<String, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(String s) throws Exception {
                    return Observable.create(e -> {
                        // io 线程操作
                        String result = null;
                        result = AppCore.getInstance().getSettings().getCache(
                            "/v3/playlistSquare/getPlaylistByCategory/" + squareId + "/" + page);
                        if (!TextUtils.isEmpty(result)) {
                            XLog.e("歌单广场 SquareListPresenter hit cache ==== squareId=" + squareId + ",page=" + page);
                            e.onNext(result);
                        }
                        e.onComplete();
                    });
                }
            })
            .map(json -> parseListResponse(json))
            // 缓存错误时清除缓存，返回空结果让正网请求接管
            .onErrorResumeNext((Throwable throwable) -> clearCacheOnError(squareId, page, throwable));
    }

    /**
     * 请求远程数据（无条件请求，拿真实数据覆盖缓存）
     * sessionId 锁要按 page=1 单独重置，page>1 沿用（分页续翻）
     */
    public Observable<SquareListHttpResponse> loadRemotePage(final String squareId, final int page) {
        // page=1 时重置 sessionId 并释放锁
        if (page == 1) {
            sessionId = "";
            loadingFlags.put(squareId, false);
        }

        Observable<String> just = Observable.just("")
            .map(new Function<String, String>() {
                @Override
                public String apply(String s) throws Exception {
                    // When subscribed, this step loops until the flag for this square is not true
                    // and then sets it. So, per square id, a remote request starts only after the
                    // previous one has released the flag.
                    XLog.e("SquareHomeFragment  page=" + page + "  " + Thread.currentThread().getName());
                    //同步
                    while (loadingFlags.get(squareId) != null && loadingFlags.get(squareId)) { //等待前一个请求完成
                        //自旋锁
                    }
                    // Cleared in cacheResponse after a successful response, on an error, or when a
                    // page 1 request starts.
                    loadingFlags.put(squareId, true);
                    return "";
                }
            });
        // Pages after the first start 50 ms later. A successful response is cached and releases
        // the flag in cacheResponse; an error releases it directly.
        return just
            .delay(page > 1 ? 50 : 0, TimeUnit.MILLISECONDS) //不同的延时
            .flatMap(new Function<String, ObservableSource<SquareListHttpResponse>>() {
                @Override
                public ObservableSource<SquareListHttpResponse> apply(String s) throws Exception {
                    XLog.e("SquareHomeFragment  page=" + page + " start " + Thread.currentThread().getName());
                    // The default square pages with sessionId. Page 1 sends the session reset
                    // above, and each response stores getKgApiSession for the next page. Other
                    // squares are fetched by id and page alone.
                    if (defaultSquareId.equals(squareId)) {
                        return AppCore.getInstance().getMusicService().getSquareService().fetchSquareListByTag(page, sessionId)
                            .map(it -> {
                                //设置新的sessionId
                                sessionId = it.getKgApiSession();
                                return it;
                            });
                    } else {
                        return AppCore.getInstance().getMusicService().getSquareService().fetchSquareList(squareId, page);
                    }
                }
            })
            .compose(ErrorHelper.baseResponseTransformer())
            .doOnNext(httpResponse -> cacheResponse(squareId, page, httpResponse))
            .doOnError(throwable -> loadingFlags.put(squareId, false));
    }

    private static SquareListHttpResponse parseListResponse(String json) throws Exception {
        // Gson turns cached JSON back into the response type; a failure here reaches
        // clearCacheOnError through loadCachedPage.
        return GsonProvider.getGson().fromJson(json, SquareListHttpResponse.class);
    }

    /**
     * 读取缓存出错时清除该缓存
     */
    private static ObservableSource clearCacheOnError(String squareId, int page, Throwable error) throws Exception {
        // 静默清过期缓存，让正网请求无缝接管
        AppCore.getInstance().getSettings().clearCacheKey(
            "/v3/playlistSquare/getPlaylistByCategory/" + squareId + "/" + page);
        // 返回空结果，不触发错误
        return Observable.create(e -> {
            e.onComplete(); // complete，不走 onError —— 缓存未命中不算错误
        });
    }

    /**
     * 缓存请求返回的数据
     */
    private void cacheResponse(final String squareId, final int page, final SquareListHttpResponse hit) throws Exception {
        // The write runs on an io thread after the response has moved on. So the flag stays
        // claimed until the JSON is stored with the three-minute expiry, and a later request for
        // the same square waits until then.
        Schedulers.io()
            .scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    AppCore.getInstance().getSettings().putCache(
                        "/v3/playlistSquare/getPlaylistByCategory/" + squareId + "/" + page,
                        GsonProvider.getGson().toJson(hit),
                        CACHE_EXPIRE_MS
                    );
                    loadingFlags.put(squareId, false);
                }
            });
    }

}
