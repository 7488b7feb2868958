/*
 * Loads the singer list page by page for the KTV singer screen and passes results, empty states
 * and errors to its view. reloadSingerList and loadNextPage do not fetch anything themselves. They
 * post a SingerQuery on the shared RxBusHelper2 bus. The constructor subscribes requestPage to
 * that bus. requestPage checks the page bounds, fetches the next page off the main thread and
 * calls sub.request(1) when it has finished or skipped, so the next event is asked for only once
 * the current one is settled. page and totalPage carry the paging state from one event to the
 * next.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import org.reactivestreams.Subscription;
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

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.core2.AppCore;

import observer.Observer2;

public class KtvSingerListPresenter extends BasePresenter<KtvSingerListContract.IView> implements KtvSingerListContract.ListPresenter {
    /**
     * Number of pages loaded successfully, starting at 0. totalPage is -1 while the server total
     * is still unknown.
     */
    public int page = 0;
    public int totalPage = -1;
    public RxBusHelper2 eventBus = RxBusHelper2.getDefault();
    /**
     * Bus subscription handed to requestPage, kept so that onDestroy can cancel it.
     */
    public Subscription subscription;

    public KtvSingerListPresenter(KtvSingerListContract.IView v) {
        super(v);
        subscribeRequests();
    }

    /**
     * Chooses the view callback from the error type: null gives page error -10002, an expired
     * token or an unknown user only ends the loading state, a network error gets its own callback,
     * and any other error passes on its own code.
     */
    public final void onRequestError(RxCompatException exception) {
        if (exception == null) {
            getView().onRequestSquareListPageError(-10002);
        } else if (exception instanceof TokenExpiredException ||
                exception instanceof NotFoundUserException) {
            getView().onRequestFinish();
        } else if (exception instanceof NetErrorException) {
            getView().onRequestSquareListNetError();
        } else {
            getView().onRequestSquareListPageError(exception.getCode());
        }
    }

    /**
     * An empty result while no more than one page has loaded is shown as page error -1000, not as
     * an empty list.
     */
    public final void onListLoaded(String singerType, String singer, List<SingerBean> result) {
        if (page <= 1 && result.isEmpty()) {
            getView().onRequestSquareListPageError(-1000);
            return;
        }
        getView().onRequestList(singerType, singer, result);
        getView().onRequestPageSuccess();
    }

    /**
     * Event payload for the bus. pageIndex 1 asks for a restart from the first page, and the
     * default of 0 continues from the current page.
     */
    public static class SingerQuery {
        public int pageIndex;
        public SingerTitleBean bean;
        public String singerType;

        public SingerQuery(SingerTitleBean bean, String singerType) {
            this.bean = bean;
            this.singerType = singerType;
        }

        public static SingerTitleBean getBean(SingerQuery singerQuery) {
            return singerQuery.bean;
        }

        public static String getSingerType(SingerQuery singerQuery) {
            return singerQuery.singerType;
        }
    }

    public final void subscribeRequests() {
        eventBus = RxBusHelper2.getDefault();
        // Disposables from the bus go to add, and each posted event goes to requestPage.
        RxBusHelper2.subscribe(eventBus, this::add, this::requestPage);
    }

    public final void requestPage(Subscription sub, RxEvent<SingerQuery> singerQuery) {
        subscription = sub;
        if (singerQuery.t.pageIndex == 1) {
            page = 0;
            totalPage = -1;
        }
        int nextPage = page + 1;
        // The bound is checked only once a total is known. For example, with totalPage 3 and page
        // 3, nextPage is 4, so no request is made. If the total is 0 and no page has loaded,
        // nextPage 1 is over the bound and the view gets the empty state.
        if (nextPage > totalPage && totalPage != -1) {
            if (nextPage <= 1) {
                getView().onRequestPageEmpty();
            } else {
                XLog.i("没有更多歌手数据");
            }
            // This event ends without a network call, so the next one is asked for here.
            sub.request(1);
            return;
        }
        buildRequest(SingerQuery.getBean(singerQuery.t),SingerQuery.getSingerType(singerQuery.t), nextPage)
                .doOnNext(data -> {
                    // Stored before mapping to the singer list, so the bound check on the next
                    // event uses the newest total.
                    totalPage = data.getData().getTotalPage();
                })
                .map(data -> data.getData().getSingers())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<List<SingerBean>>() {
                    @Override
                    public void onErrorCompat(RxCompatException exception) {
                        onRequestError(exception);
                        sub.request(1);
                    }

                    @Override
                    public void onNextCompat(List<SingerBean> singerBeans) {
                        // page moves forward only on success, so after an error the next
                        // loadNextPage asks for the same page again.
                        page++;
                        // Asks for the next event before the result reaches the view, so a
                        // follow-up post is not held back.
                        sub.request(1);
                        if (page <= 1 && singerBeans.isEmpty()) {
                            KtvSingerListPresenter.this.getView().onRequestPageError(-1000, null);
                            return;
                        }
                        // The first argument is the category's numeric type id turned into a
                        // string, not the singerType text.
                        onListLoaded(String.valueOf(SingerQuery.getBean(singerQuery.t).getSingerTypeId()),SingerQuery.getSingerType(singerQuery.t), singerBeans);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        KtvSingerListPresenter.this.add(d);
                    }
                });
    }

    /**
     * Takes only the first response, subscribes on the io scheduler and delays the first page by
     * 100 ms. For example, page 1 waits 100 ms and page 2 waits 0.
     */
    public final Observable<SingerListHttpResponse> buildRequest(SingerTitleBean singerTitleBean, String singerType, int page) {
        return fetchSingers(singerTitleBean,singerType, page)
                .firstElement()
                .subscribeOn(Schedulers.io())
                .toObservable()
                .delay(page <= 1 ? 100 : 0, TimeUnit.MILLISECONDS);
    }


    public Observable<SingerListHttpResponse> fetchSingers(SingerTitleBean singerType,String singer, int page) {
        // Deferred, so the controller is looked up and the call made when each request subscribes,
        // not when the Observable is built.
        return Observable.defer(new Callable<ObservableSource<SingerListHttpResponse>>() {
            @Override
            public ObservableSource<SingerListHttpResponse> call() throws Exception {
                return AppCore.getInstance().getMusicService().getPlaybackController().fetchSingerList(singerType,singer, page);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from handing any more queued events to requestPage after the view is gone.
        if (subscription != null) {
            subscription.cancel();
        }
    }

    @Override
    public void reloadSingerList(SingerTitleBean singerTitleBean, String singerType) {
        // The reset is applied when this event is handled, after any earlier request has finished,
        // so the request starts again at page 1 with an unknown total.
        SingerQuery query = new SingerQuery(singerTitleBean, singerType);
        query.pageIndex = 1;
        eventBus.post(new RxEvent<>(query));
    }

    @Override
    public void loadNextPage(SingerTitleBean singerTitleBean, String singerType) {
        // pageIndex stays 0, so requestPage goes on from page + 1 with the current total.
        eventBus.post(new RxEvent<>(new SingerQuery(singerTitleBean, singerType)));
    }
}
