/*
 * Drives paged loading of singer lists for a view through an event bus. Request methods push a
 * PageRequest onto eventBus, and onRequestEvent, subscribed by the constructor, turns each event
 * into a cache-then-network fetch of page + 1. Mode 1 fetches by singer type, and mode 2 fetches
 * by singer type plus a key; each fetch reads a Gson JSON cache entry first and falls back to the
 * network, which writes the entry back. Results update the shared page, totalPage, singerTypeId
 * and key fields, then pass through handleNextPage's per-key duplicate guard to the view. After
 * each handled result the code calls request(1) on the stored subscription to ask for the next
 * event.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.RxBusHelper2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.error.NetErrorException;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import app.prefs.GsonProvider;

import org.reactivestreams.Subscription;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import observer.Observer2;

import scheduler.Schedulers;

/**
 * 歌手列表
 *
 */
public class SingerListPresenter extends BasePresenter<SingerListContract.IView> implements SingerListContract.SingerListActions {

    /**
     * Last page number delivered successfully; the next fetch targets page + 1, so resetting it to
     * 0 makes the next request load page 1.
     */
    public int page;
    /**
     * Total pages from the latest response; -1 means unknown and lets onRequestEvent fetch without
     * an upper bound.
     */
    public int totalPage = -1;
    /**
     * Every request method pushes its PageRequest events onto this bus.
     */
    public RxBusHelper2 eventBus = RxBusHelper2.create();
    /**
     * Subscription handed over with the latest bus event; request(1) on it asks for the next
     * event, and onDestroy cancels it.
     */
    public Subscription subscription;
    public String singerTypeId;
    public String key;

    /**
     * Pages already shown under lastKey; handleNextPage uses them to drop repeat deliveries of the
     * same page.
     */
    public List<Integer> loadedPages = new ArrayList<>();
    public String lastKey;


    /**
     * Subscribing here means events pushed by any later request method reach onRequestEvent.
     */
    public SingerListPresenter(SingerListContract.IView view) {
        super(view);
        subscribeEvents();
    }

    /**
     * Pushes a mode 1 request without resetting page or totalPage, so it fetches the page after
     * the last one loaded, or nothing once totalPage is reached.
     */
    @Override
    public void onTitleFocused(SingerTitleBean singerTitleBean) {
        eventBus.toNext(new RxEvent<>(new PageRequest(singerTitleBean, 1)));
    }


    /**
     * Restarts the type list: page 0 and totalPage -1 make the next event fetch page 1 with no
     * bound. The extra request(1) signals demand in cases where onRequestEvent signaled none, such
     * as after a first-page network error or a finished list.
     */
    @Override
    public void onTitleClicked(SingerTitleBean singerTitleBean) {
        if (singerTitleBean == null) {
            getView().onRequestSquareListPageError(-1000);
            return;
        }
        this.page = 0;
        this.totalPage = -1;
        eventBus.toNext(new RxEvent<>(new PageRequest(singerTitleBean, 1)));
        if (subscription != null) {
            subscription.request(1);
        }
    }

    /**
     * Maps a failure to a view callback. A null error gives code -10002, and an expired token or
     * unknown user ends via onRequestFinish. A network error shows the net error state, and any
     * other failure passes its own code.
     */
    public final void handleRequestError(RxCompatException e) {
        if (e == null) {
            getView().onRequestSquareListPageError(-10002);
            return;
        }
        if (e instanceof TokenExpiredException || e instanceof NotFoundUserException) {
            getView().onRequestFinish();
        } else {
            if (e instanceof NetErrorException) {
                getView().onRequestSquareListNetError();
            } else {
                getView().onRequestSquareListPageError(e.getCode());
            }
        }
    }

    /**
     * Synchronized so the guard's read and update of loadedPages and lastKey happen together. An
     * empty page 1 or lower reports -1000 before the guard runs. The view gets the key itself for
     * mode 1, but the fixed string "1" for mode 2.
     */
    public final synchronized void handleNextPage(int mode, String key, int page, List<SingerBean> pageData) {
        XLog.i("SingerListPresenter:handleNextCompat:1:" + key + "----->:" + page);
        if (page <= 1 && pageData.isEmpty()) {
            getView().onRequestSquareListPageError(-1000);
            return;
        }
        XLog.i("SingerListPresenter:handleNextCompat:2:");

        // Duplicate guard per key. A new key restarts the list with the incoming page. Under the
        // same key, only a page already in loadedPages is dropped, and any other page is added to
        // the list.
        if (!TextUtils.equals(key, lastKey)) {
            loadedPages.clear();
            loadedPages.add(page);
        } else {
            // Example: after key "B" page 1, loadedPages is [1]. A repeat of page 1 returns here,
            // while page 2 makes it [1, 2].
            if (loadedPages.contains(page)) {
                XLog.i("SingerListPresenter:handleNextCompat:3:");
                return;
            }
            loadedPages.add(page);
        }
        XLog.i("SingerListPresenter:handleNextCompat:4:");

        lastKey = key;
        getView().onRequestList(mode == 2 ? String.valueOf(1) : key, pageData);
        getView().onRequestPageSuccess();
    }

    /**
     * Pushes a mode 2 request with titleId as the key but keeps page and totalPage, so it
     * continues after the last page loaded. singerTypeId is set at once for getTitleName.
     */
    @Override
    public void loadSingers(SingerTitleBean singerTitleBean, String titleId) {
        this.singerTypeId = String.valueOf(singerTitleBean.getSingerTypeId());
        eventBus.toNext(new RxEvent<>(new PageRequest(singerTitleBean, titleId, 2)));
    }

    /**
     * Rejects an empty key with -1000. Otherwise it resets paging to page 1 with an unknown total
     * and pushes a mode 2 request. Unlike onTitleClicked it does not call request(1).
     */
    @Override
    public void loadMoreSingers(SingerTitleBean singerTitleBean, String key) {
        this.singerTypeId = String.valueOf(singerTitleBean.getSingerTypeId());
        XLog.i("requestFirstDataByAlphabet ===== " + key);
        if (TextUtils.isEmpty(key)) {
            getView().onRequestPageError(-1000, null);
            return;
        }
        this.page = 0;
        this.totalPage = -1;
        eventBus.toNext(new RxEvent<>(new PageRequest(singerTitleBean, key, 2)));

    }

    /**
     * Cancelling the bus subscription stops event delivery after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.cancel();
        }
    }


    /**
     * Returns the singer type id as text, not a display name.
     */
    @Override
    public String getTitleName() {
        return singerTypeId;
    }

    /**
     * Returns the key stored when the last mode 2 page arrived in onNextCompat; it stays null
     * until then.
     */
    @Override
    public String getTitleId() {
        return key;
    }

    /**
     * Replaces eventBus with a fresh bus before subscribing, so all later toNext calls reach
     * onRequestEvent.
     */
    public final void subscribeEvents() {
        eventBus = RxBusHelper2.create();
        RxBusHelper2.subscribe(eventBus, SingerListPresenter.this::add, (subscription, event) ->
                onRequestEvent(subscription, event)
        );
    }

    /**
     * Stores the subscription, then fetches page + 1 if it lies within totalPage or the total is
     * unknown. Example: page 2 with totalPage 3 fetches page 3; page 3 fetches nothing and, being
     * past page 1, only logs. With page 0 and totalPage 0 the view gets onRequestPageEmpty, and no
     * request(1) is made on either path.
     */
    public final void onRequestEvent(final Subscription subscription, final RxEvent<PageRequest> event) {
        this.subscription = subscription;
        final int nextPage = page + 1;
        if (nextPage <= totalPage || totalPage == -1) {
            final Observable<SingerListHttpResponse> pageResult;
            // Mode 1 fetches by singer type alone; mode 2 adds the request's key.
            if (PageRequest.getMode(event.t) == 1) {
                pageResult = loadPageCacheThenNetwork(PageRequest.getSingerTitle(event.t), nextPage);
            } else {
                pageResult = loadPageByKeyCacheThenNetwork(PageRequest.getSingerTitle(event.t), PageRequest.getKey(event.t), nextPage);
            }
            // totalPage is updated from every response, cached or fresh, so the bound checked by
            // the next event follows the latest data.
            pageResult.doOnNext((Consumer<SingerListHttpResponse>) this::updateTotalPage)
                    .map(SingerListPresenter::extractSingers)
                    .map(new Function<List<SingerBean>, PageResult>() {
                        @Override
                        public PageResult apply(@NonNull List<SingerBean> songBeans) throws Exception {
                            SingerListPresenter.PageResult pageResult = new SingerListPresenter.PageResult();
                            pageResult.singers = songBeans;
                            pageResult.page = nextPage;
                            return pageResult;
                        }
                    })
                    .observeOn(Schedulers.main())
                    .subscribe(new Observer2<PageResult>() {
                        @Override
                        public void onErrorCompat(RxCompatException e) {
                            SingerListPresenter.dispatchError(SingerListPresenter.this, e);
                            // Asks for the next event after any failure except a network error
                            // while page is at most 1. page is not changed on error, so it still
                            // holds the last delivered page.
                            if (!(e instanceof NetErrorException) || SingerListPresenter.getPage(SingerListPresenter.this) > 1) {
                                subscription.request(1);
                            }
                        }

                        @Override
                        public void onNextCompat(PageResult data) {
                            XLog.i("SingerListPresenter:" + data.page);
                            List<SingerBean> pageData = data.singers;
                            // page advances before the empty check, so an empty first page still
                            // counts as loaded for the next event.
                            SingerListPresenter.setPage(SingerListPresenter.this, data.page);
                            // An empty first page ends here with -1000 and no request(1).
                            if (SingerListPresenter.getPage(SingerListPresenter.this) <= 1 && pageData.isEmpty()) {
                                getView().onRequestPageError(-1000, null);
                                return;
                            }

                            // Mode 1 uses the singer type id as the guard key, and mode 2 uses the
                            // request key; handleNextPage then drops pages already shown under
                            // that key.
                            if (PageRequest.getMode(event.t) == 1) {
                                SingerListPresenter.setSingerTypeId(SingerListPresenter.this, String.valueOf(PageRequest.getSingerTitle(event.t).getSingerTypeId()));
                                SingerListPresenter.dispatchNextPage(SingerListPresenter.this, 1, SingerListPresenter.getSingerTypeId(SingerListPresenter.this), SingerListPresenter.getPage(SingerListPresenter.this), pageData);
                            } else {
                                SingerListPresenter.setKey(SingerListPresenter.this, PageRequest.getKey(event.t));
                                SingerListPresenter.dispatchNextPage(SingerListPresenter.this, 2, SingerListPresenter.getKey(SingerListPresenter.this), SingerListPresenter.getPage(SingerListPresenter.this), pageData);
                            }
                            getView().onRequestPageSuccess();
                            // Demand for the next bus event is signaled only after this page has
                            // been handed to the view.
                            subscription.request(1);
                        }

                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            SingerListPresenter.this.add(d);
                        }
                    });
        } else {
            if (nextPage <= 1) {
                getView().onRequestPageEmpty();
            } else {
                XLog.i("没有更多歌手数据");
            }
        }
    }

    /**
     * Singers of one fetched page, together with the page number they belong to.
     */
    public static class PageResult {
        public List<SingerBean> singers;
        public int page;
    }

    /**
     * One bus event. Mode 1 loads by singerTitle alone, with key left null by the two-argument
     * constructor, and mode 2 also uses key.
     */
    public static class PageRequest {
        public String key;
        public int mode;
        public SingerTitleBean singerTitle;


        public PageRequest(SingerTitleBean singerTitle, int mode) {
            this.mode = mode;
            this.singerTitle = singerTitle;
        }

        public PageRequest(SingerTitleBean singerTitle, String key, int mode) {
            this.mode = mode;
            this.singerTitle = singerTitle;
            this.key = key;
        }


        public static int getMode(PageRequest pageRequest) {
            return pageRequest.mode;
        }

        public static SingerTitleBean getSingerTitle(PageRequest pageRequest) {
            return pageRequest.singerTitle;
        }

        public static String getKey(PageRequest pageRequest) {
            return pageRequest.key;
        }
    }

    /**
     * Emits the cached response for this type and page. It completes empty when no entry exists or
     * when any step fails. The read runs on the io scheduler, and a hit is parsed with Gson,
     * delayed 100 ms and passed through the shared response transformer. Example: type 5, page 2
     * reads "/v1/singer/list/5/2", the key cacheResponse writes.
     */
    public Observable<SingerListHttpResponse> loadCachedPage(int singerTypeId, final int page) {

        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    private void emitCachedResponse(int singerTypeId, int page, ObservableEmitter<String> emitter) throws Exception {
                        String cachedResponse = AppCore.getInstance().getSettings().getCache("/v1/singer/list/" + singerTypeId + "/" + page);
                        // TextUtils.isEmpty treats null as empty, so a missing entry emits nothing
                        // and concat falls through to the network.
                        if (!TextUtils.isEmpty(cachedResponse)) {
                            emitter.onNext(cachedResponse);
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.create(emitter -> emitCachedResponse(singerTypeId, page, emitter));
                    }
                })
                .map(SingerListPresenter::parseResponse)
                .delay(100, TimeUnit.MILLISECONDS)
                .compose(ErrorHelper.baseResponseTransformer())
                .onErrorResumeNext((Throwable e1) -> completeOnListError(singerTypeId, page, e1));
    }

    /**
     * Removes the failing cache entry so later loads do not read it again. It returns an
     * Observable that completes at once, so loadPageCacheThenNetwork moves on to requestPage.
     */
    public static ObservableSource<SingerListHttpResponse> completeOnListError(int singerTypeId, int page, Throwable e1) throws Exception {
        AppCore.getInstance().getSettings().clearCacheKey("/v1/singer/list/" + singerTypeId + "/" + page);
        return Observable.create(ObservableEmitter::onComplete);
    }

    /**
     * Same cache-first read as loadCachedPage, keyed by type id, key and page. Example: type 5,
     * key "A", page 1 reads "/v3/singer/getSingerListByFirst/5_A/1", matching cacheResponseByKey.
     */
    public Observable<SingerListHttpResponse> loadCachedPageByKey(SingerTitleBean singerTitle, String key, final int page) {

        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    private void emitCachedResponseByKey(SingerTitleBean singerTitle, String key, int page, ObservableEmitter<String> emitter) throws Exception {
                        String cachedResponse = AppCore.getInstance().getSettings().getCache("/v3/singer/getSingerListByFirst/" + singerTitle.getSingerTypeId() + "_" + key + "/" + page);
                        if (!TextUtils.isEmpty(cachedResponse)) {
                            emitter.onNext(cachedResponse);
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {

                        return Observable.create(emitter -> emitCachedResponseByKey(singerTitle, key, page, emitter));
                    }
                })
                .map(s -> parseResponseByKey(s))
                .delay(100, TimeUnit.MILLISECONDS)
                .compose(ErrorHelper.baseResponseTransformer())
                .onErrorResumeNext((Throwable e1) -> completeOnFirstError(singerTitle, key, page, e1));
    }

    /**
     * Clears the keyed entry and completes empty, as completeOnListError does.
     */
    public static ObservableSource<SingerListHttpResponse> completeOnFirstError(SingerTitleBean singerTitle, String key, int page, Throwable e1) throws Exception {
        AppCore.getInstance().getSettings().clearCacheKey("/v3/singer/getSingerListByFirst/" + singerTitle.getSingerTypeId() + "_" + key + "/" + page);
        return Observable.create(ObservableEmitter::onComplete);
    }

    public static SingerListHttpResponse parseResponse(String s) throws Exception {
        return GsonProvider.getGson().fromJson(s, SingerListHttpResponse.class);
    }

    public static SingerListHttpResponse parseResponseByKey(String s) throws Exception {
        return GsonProvider.getGson().fromJson(s, SingerListHttpResponse.class);
    }

    /**
     * defer makes the API call only when concat subscribes to this source. Each response that
     * passes the transformer is written to the cache.
     */
    public Observable<SingerListHttpResponse> requestPage(final SingerTitleBean singerTitleBean, final int page) {
        return Observable.defer(new Callable<ObservableSource<SingerListHttpResponse>>() {
            @Override
            public ObservableSource<SingerListHttpResponse> call() throws Exception {

                return AppCore.getInstance().getMusicService()
                        .getSingerApi()
                        .fetchSingerListPage(singerTitleBean, page);
            }
        })
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(songListHttpResponse ->
                        cacheResponse(singerTitleBean, page, songListHttpResponse)
                );
    }

    /**
     * Writes the response as Gson JSON on the io scheduler, so the emitting thread does not wait
     * for storage. The key must stay equal to the one loadCachedPage reads. The last argument is
     * one day in milliseconds, 86,400,000.
     */
    private void cacheResponse(final SingerTitleBean singerTitleBean, final int page, final SingerListHttpResponse songListHttpResponse) throws Exception {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                AppCore.getInstance().getSettings().putCache(
                        "/v1/singer/list/" + singerTitleBean.getSingerTypeId() + "/" + page,
                        GsonProvider.getGson().toJson(songListHttpResponse),
                        TimeUnit.DAYS.toMillis(1)
                );
            }
        });
    }


    /**
     * Keyed counterpart of requestPage: the parameter named key is the singer title, and keyword
     * is the key string used in the request and cache key.
     */
    public Observable<SingerListHttpResponse> requestPageByKey(final SingerTitleBean key, final String keyword, final int page) {

        return Observable.defer(new Callable<ObservableSource<SingerListHttpResponse>>() {
            @Override
            public ObservableSource<SingerListHttpResponse> call() throws Exception {


                return AppCore.getInstance().getMusicService()
                        .getSingerApi()
                        .fetchSingerListByTitle(key, keyword, page);
            }
        })
                .compose(ErrorHelper.baseResponseTransformer())
                .doOnNext(songListHttpResponse -> {

                            cacheResponseByKey(key, keyword, page, songListHttpResponse);

                        }

                );
    }

    /**
     * The key built here must stay equal to the one loadCachedPageByKey reads.
     */
    private void cacheResponseByKey(final SingerTitleBean singerTitleBean, final String keyword, final int page, final SingerListHttpResponse songListHttpResponse) throws Exception {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {

                AppCore.getInstance().getSettings().putCache(
                        "/v3/singer/getSingerListByFirst/" + singerTitleBean.getSingerTypeId() + "_" + keyword + "/" + page,
                        GsonProvider.getGson().toJson(songListHttpResponse),
                        TimeUnit.DAYS.toMillis(1)
                );
            }
        });
    }

    /**
     * A response whose getData() is null throws here, which fails the fetch and reaches
     * onErrorCompat.
     */
    private void updateTotalPage(SingerListHttpResponse singerListHttpResponse) throws Exception {
        totalPage = singerListHttpResponse.getData().getTotalPage();
    }

    /**
     * The static accessors below read and write presenter fields for the anonymous observer in
     * onRequestEvent.
     */
    public static int getPage(SingerListPresenter singerListPresenter) {
        return singerListPresenter.page;
    }

    public static int setPage(SingerListPresenter singerListPresenter, int pageData) {
        singerListPresenter.page = pageData;
        return pageData;
    }

    public static String getSingerTypeId(SingerListPresenter singerListPresenter) {
        return singerListPresenter.singerTypeId;
    }

    public static String setSingerTypeId(SingerListPresenter singerListPresenter, String valueOf) {
        singerListPresenter.singerTypeId = valueOf;
        return valueOf;
    }

    /**
     * concat subscribes to the network source only after the cache source completes without a
     * value, and firstElement keeps only the first response. A cache hit therefore makes no
     * network request.
     */
    public Observable<SingerListHttpResponse> loadPageCacheThenNetwork(SingerTitleBean singerTitle, int nextPage) {
        return Observable.concat(
                loadCachedPage(singerTitle.getSingerTypeId(), nextPage),
                requestPage(singerTitle, nextPage)

        ).firstElement()
                .subscribeOn(Schedulers.io()).toObservable();
    }

    public static void dispatchNextPage(SingerListPresenter singerListPresenter, int mode, String key, int page, List<SingerBean> pageData) {
        singerListPresenter.handleNextPage(mode, key, page, pageData);
    }

    public static String getKey(SingerListPresenter singerListPresenter) {
        return singerListPresenter.key;
    }

    public static String setKey(SingerListPresenter singerListPresenter, String key) {
        singerListPresenter.key = key;
        return key;
    }

    /**
     * Same cache-then-network order as loadPageCacheThenNetwork. It adds a 100 ms delay for page 1
     * or lower, on top of the cache path's own 100 ms.
     */
    public final Observable<SingerListHttpResponse> loadPageByKeyCacheThenNetwork(final SingerTitleBean key, final String keyword, int page) {


        return Observable.concat(
                loadCachedPageByKey(key, keyword, page),
                requestPageByKey(key, keyword, page)

        ).firstElement()
                .subscribeOn(Schedulers.io()).toObservable()
                .delay(page <= 1 ? 100 : 0, TimeUnit.MILLISECONDS);
    }

    public static List<SingerBean> extractSingers(SingerListHttpResponse response) throws Exception {
        return response.getData().getSingers();
    }

    public static void dispatchError(SingerListPresenter singerListPresenter, RxCompatException e) {
        singerListPresenter.handleRequestError(e);
    }
}
