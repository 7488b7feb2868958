/*
 * Loads purchased albums from the buy API ten at a time and hands each page to the view.
 * loadAlbums and loadMoreAlbums both post a request event to a bus this presenter owns, and
 * handleLoadRequest answers each event. After a page is answered, skipped or failed, it asks the
 * subscription for the next event, which paces the requests. pageIndex, totalPage and totalCount
 * are shared between the handler and response parsing, with totalPage -1 meaning no response has
 * been parsed yet.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.buy;

import com.dalsaria.dbmusic.business.helper.RxBusHelper2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;

import io.reactivex.disposables.Disposable;

import app.flow.ErrorHelper;

import io.reactivex.Observable;

import observer.ViewObserver;

import scheduler.Schedulers;

import org.reactivestreams.Subscription;

import java.util.List;

public class MyBuyAlbumPresenter extends BasePresenter<MyBuyContract.MyBuyAlbumListView> implements MyBuyContract.Presenter {
    /**
     * Number of the last page loaded (0 for none); it is incremented on every successful response,
     * even an empty one, but not on errors, so a failed page is retried next time.
     */
    public int pageIndex = 0;
    /**
     * -1 until parseAlbumPage stores the server's page count; while it is -1, the bound check in
     * handleLoadRequest never skips a request.
     */
    public int totalPage = -1;
    public int totalCount = 0;
    public RxBusHelper2 eventBus;

    public MyBuyAlbumPresenter(MyBuyContract.MyBuyAlbumListView iBaseView) {
        super(iBaseView);
        subscribeEvents();
    }

    @Override
    public void loadAlbums(String keyword) {
        // The reset must happen before the event is handled so that nextPage becomes 1 and the
        // view replaces, rather than appends to, its items.
        pageIndex = 0;
        totalPage = -1;
        eventBus.post(new RxEvent<>(keyword));
    }

    @Override
    public void loadMoreAlbums(int pos, String keyword) {
        eventBus.post(new RxEvent<>(keyword));
    }

    /**
     * Called from the constructor, so the bus exists before any load is posted.
     */
    public final void subscribeEvents() {
        eventBus = RxBusHelper2.create();
        RxBusHelper2.register(eventBus, this::add, (Subscription s, RxEvent<String> event) -> handleLoadRequest(s, event));
    }

    public final void handleLoadRequest(Subscription subscription, RxEvent<String> event) {
        int nextPage = pageIndex + 1;
        // Skips requests beyond the known last page. For example, totalPage 3 with pageIndex 3
        // gives nextPage 4, which is skipped; totalPage 0 with pageIndex 0 gives nextPage 1, which
        // shows the empty page.
        if ((nextPage > totalPage) && totalPage != -1) {
            if (nextPage <= 1) {
                getMvpView().onRequestPageEmpty();
            }
            subscription.request(1);
            return;
        }
        requestAlbumPage(nextPage)
                .map(this::parseAlbumPage)
                .observeOn(Schedulers.mainThread())
                .subscribe(new ViewObserver<List<AlbumBean>>(getMvpView()) {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNextCompat(List<AlbumBean> value) {
                        // Incremented before the checks so the first response is reported as page
                        // 1.
                        pageIndex++;
                        if (value.isEmpty()) {
                            if (pageIndex <= 1) {
                                getMvpView().onRequestPageEmpty();
                            }
                        } else {
                            getMvpView().onRequestPageSuccess();
                            getMvpView().onRequestBuyAlbumListData(pageIndex, value, totalCount);
                        }
                        subscription.request(1L);
                    }

                    @Override
                    public boolean onErrorCompat(RxCompatException e) {
                        // The next event is requested even after a failure so later loads are not
                        // stalled.
                        subscription.request(1L);
                        return pageIndex > 1;
                    }
                });
    }

    public Observable<AlbumListHttpResponse> requestAlbumPage(int pageIndex) {
        return AppCore.getInstance()
                .getMusicService()
                .getBuyApi()
                .fetchUserAlbums(pageIndex, 10)
                .compose(ErrorHelper.baseResponseTransformer());
    }

    /**
     * Runs inside map, before observeOn, and updates totalPage and totalCount as a side effect
     * before the albums reach onNextCompat.
     */
    private List<AlbumBean> parseAlbumPage(AlbumListHttpResponse response) throws Exception {
        totalPage = response.getData().getTotalPage();
        totalCount = response.getData().getTotal();
        return response.getData().getAlbums();
    }
}
