/*
 * Base for sources that fetch a list page by page, handling one posted request at a time. loadData
 * resets the counters and posts a request, and loadMore posts another. Each request reaches
 * requestPage together with the bus Subscription. requestPage asks the subclass's createObservable
 * for the next page, runs it through PageTransformer and mapPageData, and reports it to the
 * PageCallback. Every branch ends by requesting one more event, so the next posted request is
 * handled only after the current one finishes.
 */
package data.paging;

import androidx.annotation.CallSuper;

import org.reactivestreams.Subscription;

import com.dalsaria.dbmusic.business.helper.RxBusHelper2;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import callback2.BiConsumer;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import util.collection.CollectionUtils;

import observer.Observer2;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListSource<T> extends AbstractPageSource<T> {
    /**
     * Number of pages delivered so far; the next request asks for loadedPages + 1.
     */
    public int loadedPages;
    /**
     * Latest Subscription handed in by the bus; close cancels it.
     */
    public Subscription subscription;
    public RxBusHelper2 eventBus;
    /**
     * -1 means the total is unknown, so any page may be fetched. PageTransformer replaces it with
     * toMaxPage of each result's total, and a value of 0 ends paging.
     */
    public int maxPage = -1;

    public PagedListSource() {
        // dispatch uses eventBus without a null check, so the bus is set up at construction.
        subscribeEvents();
    }

    @Override
    public void close() {
        // First disposes the bus registration and any running page streams, then cancels the
        // subscription.
        super.close();
        if (subscription != null) {
            subscription.cancel();
        }
    }

    @Override
    public void loadData(PageCallback<T> callback, ObjectResultListener listener) {
        // Both resets come before dispatch. With loadedPages 0 and maxPage -1, requestPage fetches
        // page 1 whatever the previous total was.
        loadedPages = 0;
        maxPage = -1;
        dispatch(callback, listener);
    }

    /**
     * The two-argument load that the search tabs call is this source's full load.
     */
    @Override
    public void load(PageCallback<T> callback, ObjectResultListener listener) {
        loadData(callback, listener);
    }

    /**
     * Turns each result into its item list and never returns null: a null result or null page data
     * gives an empty list. When the raw data is a PlayListHttpResponse.DataBean, its source api
     * and source id are copied onto every SongBean item. Delivery then moves to the result
     * scheduler.
     */
    @CallSuper
    public Observable<List<T>> mapPageData(Observable<PageResult<T>> observable) {
        return observable.map(new Function<PageResult<T>, List<T>>() {
            @Override
            public List<T> apply(PageResult<T> pageResult) throws Exception {
                if (pageResult == null) {
                    return new ArrayList<>();
                }
                List<T> data = pageResult.getPageData();

                if (data != null) {
                    Object temp = pageResult.getData();
                    if (temp instanceof PlayListHttpResponse.DataBean) {
                        CollectionUtils.forEach(data, pageData -> {
                            if (pageData instanceof SongBean) {
                                ((SongBean) pageData).setSourceApi(((PlayListHttpResponse.DataBean) temp).getSourceApi());
                                ((SongBean) pageData).setSourceId(((PlayListHttpResponse.DataBean) temp).getSourceId());
                            }
                        });
                    }
                }
                return data == null ? new ArrayList<>() : data;
            }
        }).observeOn(Schedulers.resultScheduler());
    }

    public final void subscribeEvents() {
        // Makes the subscription run once per instance. The bus disposable goes into the shared
        // CompositeDisposable, so close releases it.
        if (eventBus == null) {
            eventBus = RxBusHelper2.create();
            RxBusHelper2.subscribe(eventBus, disposable -> addDisposable(disposable),
                    new BiConsumer<Subscription, RxEvent<RequestParams<T>>>() {
                        @Override
                        public void accept(Subscription subscription, RxEvent<RequestParams<T>> rxEvent) {
                            PagedListSource.this.subscription = subscription;
                            requestPage(subscription, rxEvent);
                        }
                    });
        }
    }

    public void dispatch(PageCallback<T> callback, ObjectResultListener listener) {
        // Only callback and listener are set. page and pageSize stay 0, and requestPage works out
        // the page from loadedPages instead.
        eventBus.post(new RxEvent<RequestParams<T>>(new RequestParams<T>()
                .setCallback(callback)
                .setListener(listener))
        );
    }

    public int getLoadedPages() {
        return loadedPages;
    }

    /**
     * Example: after two pages with maxPage 3, page is 3 and is fetched. On the next request page
     * is 4, which is above maxPage, so the callback gets onNotNextData.
     */
    public final void requestPage(final Subscription subscription, final RxEvent<RequestParams<T>> event) {
        int page = loadedPages + 1;
        if (page <= maxPage || maxPage == -1) {
            createObservable(page, event)
                    .compose(createTransformer(subscription, event.t.callback, event.t.listener))
                    .compose(this::mapPageData)
                    .subscribe(new Observer2<List<T>>() {

                        @Override
                        public void onNextCompat(List<T> response) {
                            // Counted before the callback, so onDataResult gets the number of the
                            // page just delivered, 1 for the first.
                            ++loadedPages;
                            if (event.t.callback != null) {
                                event.t.callback.onDataResult(response, loadedPages);
                            }
                            subscription.request(1L);
                        }

                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onErrorCompat(RxCompatException t) {
                            // The callback gets onError only while loadedPages is 0 or 1; a later
                            // failure is not reported.
                            if (event.t.callback != null && PagedListSource.this.loadedPages > 1) {
                            } else if (event.t.callback != null) {
                                event.t.callback.onError(t.getCode());
                            }
                            //持续请求
                            subscription.request(1L);
                        }
                    });

        } else {
            if (event.t.callback != null) {
                event.t.callback.onNotNextData();
            }
            subscription.request(1L);
        }
    }

    @Override
    public void loadMore(PageCallback<T> callback) {
        dispatch(callback, null);
    }

    /**
     * The subclass builds the request for pageNo; the event carries the callback and listener
     * posted with it.
     */
    public abstract <S extends PageResult<T>> Observable<S> createObservable(int pageNo, RxEvent<RequestParams<T>> event);

    /**
     * Maps a result's total page count to maxPage; the default keeps it unchanged.
     */
    public int toMaxPage(int maxPage) {
        return maxPage;
    }

    /**
     * The transformer shares this source, so it can set maxPage.
     */
    public <S extends PageResult<T>> ObservableTransformer<S, S> createTransformer(Subscription subscription, PageCallback<T> callback, ObjectResultListener listener) {
        return new PageTransformer<S>(this, listener, callback, subscription);
    }

    /**
     * Payload posted on the bus for one request; requestPage reads its callback and listener.
     */
    public static class RequestParams<T> {
        public RequestParams() {
        }

        public RequestParams<T> newInstance() {
            return new RequestParams<T>();
        }

        public PageCallback<T> callback;
        public ObjectResultListener listener;
        public int page;
        public int pageSize;

        public PageCallback<T> getCallback() {
            return callback;
        }

        public ObjectResultListener getListener() {
            return listener;
        }

        public int getPageNo() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public RequestParams<T> setCallback(PageCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public RequestParams<T> setListener(ObjectResultListener listener) {
            this.listener = listener;
            return this;
        }

        public RequestParams<T> setPageNo(int pageNo) {
            this.page = pageNo;
            return this;
        }

        public RequestParams<T> setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }
    }

    /**
     * getData is the raw response used by the listener and the playlist check, getPageData gives
     * the items, and getTotalPage feeds toMaxPage.
     */
    public interface PageResult<T> {
        Object getData();

        List<T> getPageData();

        int getTotalPage();
    }
}
