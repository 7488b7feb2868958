/*
 * Loads the favourite singers page by page and removes singers from favourites. Paging runs
 * through an RxBusHelper2 bus. refresh resets the counters and posts an event, and each delivered
 * event runs onLoadRequest, which fetches page loadedPage+1, records totalPage and reports to the
 * view. The next event is requested from the stored Subscription only after a result or error, so
 * loads run one at a time.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.singer;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.RxBusHelper2;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;
import app.flow.ErrorHelper;

import org.reactivestreams.Subscription;

import io.reactivex.Observable;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.collection.CollectionUtils;

import observer.Observer2;

import observer.ViewObserver;

public class MyLoveSingerPresenter extends BasePresenter<MyLoveSingerContract.IView>
        implements MyLoveSingerContract.Presenter {


    /**
     * loadedPage counts the pages received. totalPage is -1 until the first response gives the
     * real count.
     */
    public int loadedPage = 0;
    public int totalPage = -1;
    public RxBusHelper2 rxBus;
    public Subscription subscription;

    public MyLoveSingerPresenter(MyLoveSingerContract.IView iView) {
        super(iView);
        subscribeToRxBus();
    }

    public final void subscribeToRxBus() {
        rxBus = RxBusHelper2.create();
        // Each delivered event arrives with the bus Subscription, which onLoadRequest keeps for
        // requesting the next one.
        RxBusHelper2.register(rxBus, this::add, (request, event) -> onLoadRequest(request, event));
    }

    public final Observable<SingerListHttpResponse> requestSingerPage(int page) {
        return AppCore.getInstance().getMusicService()
                .getUserApi()
                .fetchUserSingers(page)
                .compose(ErrorHelper.baseResponseTransformer());
    }

    @Override
    public void unCollectSinger(int position, String singId) {
        // The loading dialog is closed on both result and error.
        getMvpView().showLoadingDialog();
        AppCore.getInstance().getMusicService()
                .getSongApi()
                .collectSong(singId).compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onError(RxCompatException e) {
                        getMvpView().cancelLoadingDialog();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        add(disposable);
                    }

                    @Override
                    public void onResult(BaseHttpResponse baseHttpResponse) {
                        getMvpView().cancelLoadingDialog();
                        // The position goes back unchanged, and the view removes that index.
                        getMvpView().onRequestUnCollectSuccess(position);
                        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.uncollected_singer_successfully));
                    }
                });
    }

    public final void onLoadRequest(Subscription subscription, RxEvent<String> stringRxEvent) {
        this.subscription = subscription;
        // Stops once the next page would pass the known total. For example, with totalPage 2 and
        // loadedPage 2, 3 > 2 returns. With totalPage 0 on a fresh load, 1 > 0 and 1 <= 1 show the
        // empty state. No further event is requested here, so refresh must request one.
        if (loadedPage + 1 > totalPage && totalPage != -1) {
            if (loadedPage + 1 <= 1) {
                getMvpView().onRequestPageEmpty();
            }
            return;
        }
        requestSingerPage(loadedPage + 1)
                .map(this::extractSingers)
                .observeOn(Schedulers.main())
                .subscribe(new ViewObserver<List<SingerBean>>(getMvpView()) {
                    @Override
                    public void onResult(List<SingerBean> response) {
                        // Incremented before reporting, so the first delivery carries page 1 and
                        // replaces the list.
                        loadedPage++;
                        if (response.isEmpty()) {
                            // An empty first page shows the empty state. An empty later page
                            // leaves the list as it is.
                            if (loadedPage <= 1) {
                                getMvpView().onRequestPageEmpty();
                            }
                        } else {
                            getMvpView().onRequestPageSuccess();
                            getMvpView().onRequestSingerListData(loadedPage, response, response.size());
                        }
                        // Requests the next bus event so a later refresh can load again.
                        subscription.request(1);
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        add(d);
                    }

                    @Override
                    public boolean handleError(RxCompatException e) {
                        // Also requests the next event on error, so loading is not stuck. Returns
                        // true only once at least one page has loaded.
                        subscription.request(1);
                        return loadedPage > 0;
                    }
                });
    }


    private List<SingerBean> extractSingers(SingerListHttpResponse response) throws Exception {
        // Sets totalPage as a side effect of mapping, before onResult runs.
        totalPage = response.getData().getTotalPage();
        if (CollectionUtils.isEmpty(response.getData().getSingers())) {
            // A null or empty list becomes a new empty list, so onResult can call isEmpty.
            return new ArrayList<>();
        } else {
            return response.getData().getSingers();
        }

    }

    @Override
    public void refresh() {
        // Resetting both counters makes the next load fetch page 1 with no known total.
        loadedPage = 0;
        totalPage = -1;
        rxBus.post(new RxEvent<>("collectSingerList"));
        // Requests an event in case the previous load ended without requesting one, as the
        // end-of-pages return does.
        if (subscription != null) {
            subscription.request(1);
        }
    }
}
