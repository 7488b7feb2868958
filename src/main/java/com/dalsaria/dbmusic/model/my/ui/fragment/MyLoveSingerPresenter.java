/*
 * Loads the user's collected singers one page at a time and handles uncollect requests for the
 * fragment's view. The constructor subscribes handleRequest to a private event bus. loadData
 * resets the paging state and posts an event, and each handled event fetches the next page and
 * calls request(1) on the stored reactive-streams subscription so that a further event can be
 * delivered. Responses are parsed on the way, which records the total page count, and results
 * reach the view on the main thread.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.RxBusHelper2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.collection.CollectionUtils;
import observer.Observer2;

import repository.DataManager;

import org.reactivestreams.Subscription;

import scheduler.Schedulers;

import observer.ViewObserver;

import util.RxTransformers;

public class MyLoveSingerPresenter extends BasePresenter<MyLoveSingerContract.IView> implements MyLoveSingerContract.SingerPresenter {

    /**
     * Counts pages that loaded; 0 means none yet.
     */
    public int pageIndex = 0;
    /**
     * A value of -1 means the total is unknown, so the next page is always requested.
     */
    public int totalPage = -1;
    public RxBusHelper2 eventBus;
    public Subscription subscription;

    public MyLoveSingerPresenter(MyLoveSingerContract.IView view) {
        super(view);
        setupEventBus();
    }

    public final void setupEventBus() {
        eventBus = RxBusHelper2.create();
        RxBusHelper2.subscribe(eventBus, this::add, (subscription, rxEvent) ->
                handleRequest(subscription, rxEvent));
    }

    public final Observable<SingerListHttpResponse> requestSingerPage(int page) {
        return DataManager.getInstance()
                .getHttp()
                .getSingerApi()
                .getCollectedSingers(page)
                .compose(RxTransformers.httpTransformer());
    }

    /**
     * Asks for page pageIndex + 1 while it is within totalPage. For example, pageIndex 2 with
     * totalPage 3 requests page 3, while pageIndex 3 skips the request.
     */
    public final void handleRequest(Subscription s, RxEvent<String> rxEvent) {
        subscription = s;
        int nextPage = pageIndex + 1;
        // Stop once the last known page has been loaded
        if (nextPage <= totalPage || totalPage == -1) {
            requestSingerPage(nextPage)
                    .map(MyLoveSingerPresenter.this::parseSingers)
                    .observeOn(Schedulers.main())
                    .subscribe(new ViewObserver<List<SingerBean>>(getView()) {
                        @Override
                        public boolean handleError(RxCompatException e) {
                            // Demand is renewed after a failure, and the return value depends on
                            // whether any page had already loaded.
                            s.request(1);
                            return pageIndex > 0;
                        }

                        @Override
                        public void handleResult(List<SingerBean> singerBeanList) {
                            // pageIndex is incremented before the checks, so the first page counts
                            // as 1. An empty first page shows the empty state, and an empty later
                            // page changes nothing.
                            pageIndex++;
                            if (singerBeanList.isEmpty()) { //没有收藏歌手的时候
                                if (pageIndex <= 1) {
                                    getView().onRequestPageEmpty();
                                }
                            } else {
                                getView().onRequestPageSuccess();
                                getView().onRequestSingerListData(pageIndex, singerBeanList);
                            }
                            s.request(1);
                        }

                        @Override
                        public void onDisposable(Disposable d) {
                            add(d);
                        }
                    });
        } else {
            // Only reached before any page has loaded while a known totalPage is below 1.
            if (nextPage <= 1) {
                getView().onRequestPageEmpty();
            }
        }
    }

    private List parseSingers(SingerListHttpResponse singerPageResponse) throws Exception {
        // Records totalPage as a side effect before the result is delivered; a null or empty
        // singer list becomes a new empty list so that handleResult can call isEmpty.
        totalPage = singerPageResponse.getData().getTotalPage();
        return CollectionUtils.isEmpty(singerPageResponse.getData().getSingers()) ? new ArrayList<>() : singerPageResponse.getData().getSingers();
    }

    @Override
    public void unCollectSinger(int position, String singerId) {
        getView().showLoadingDialog();
        DataManager.getInstance()
                .getHttp()
                .getCollectApi()
                .unCollectSinger(singerId)
                .compose(RxTransformers.httpTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void handleResult(BaseHttpResponse data) {
                        getView().cancelLoadingDialog();
                        getView().onRequestUnCollectSuccess(position);
                        ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.uncollected_singer_successfully));
                    }

                    @Override
                    public void handleError(RxCompatException e) {
                        getView().cancelLoadingDialog();
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        add(d);
                    }
                });
    }

    @Override
    public void loadData() {
        // The paging state is reset before posting so that the handler starts again at page 1.
        // request(1) is only called once a subscription has been stored by an earlier handled
        // event.
        pageIndex = 0;
        totalPage = -1;
        eventBus.post(new RxEvent<>("collectSingerList"));
        if (subscription != null) {
            subscription.request(1);
        }
    }
}
