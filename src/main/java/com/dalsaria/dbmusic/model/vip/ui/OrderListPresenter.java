/*
 * Fetches VIP orders page by page. It keeps the last loaded page number and the server's total
 * page count to decide whether another request is worth sending. Each response's total page count
 * is stored in map, and an empty result switches the view to the empty state. Non-empty pages
 * reach the view through onNext, which also advances currentPage.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;
import com.dalsaria.dbmusic.model.http.response.vip.VipOrderResponse;

import app.core2.AppCore;

import app.flow.ErrorHelper;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import observer.ViewObserver;

public class OrderListPresenter extends BasePresenter<OrderListContract.IView> implements OrderListContract.Presenter {
    /**
     * Non-null and not disposed while a request is in flight; onNext clears it.
     */
    public Disposable disposable;

    public int currentPage = 0;
    /**
     * -1 means no response has arrived yet, so the page limit is not checked.
     */
    public int totalPage = -1;

    public OrderListPresenter(OrderListContract.IView iView) {
        super(iView);
    }

    @Override
    public void loadFirstPage() {
        loadPage(1);
    }

    @Override
    public void loadNextPage() {
        loadPage(currentPage + 1);
    }

    public final void loadPage(int tobLoadPage) {
        // With totalPage 3 and currentPage 3, loadNextPage asks for page 4 and returns here.
        // Asking for page 1 when the total is 0 shows the empty state instead.
        if (tobLoadPage > totalPage && totalPage != -1) {
            if (tobLoadPage == 1) {
                getView().onRequestPageEmpty();
            }
            return;
        }

        // Only one request runs at a time; a second call while one is pending does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }

        AppCore.getInstance()
                .getMusicService()
                .getVipApi()
                .fetchVipOrder(tobLoadPage)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(new Function<VipOrderResponse, List<VipOrderBean>>() {
                    @Override
                    public List<VipOrderBean> apply(VipOrderResponse vipOrderResponse) throws Exception {
                        // A missing data block counts as zero pages.
                        if (vipOrderResponse.getData() != null) {
                            totalPage = vipOrderResponse.getData().getTotalPage();
                            if (totalPage == 0) {
                                getView().onRequestPageEmpty();
                            }
                        } else {
                            totalPage = 0;
                            getView().onRequestPageEmpty();
                        }

                        VipOrderResponse.DataBean data = vipOrderResponse.getData();
                        if (data != null) {
                            return vipOrderResponse.getData().getData();
                        }
                        return new ArrayList<>();
                    }
                })
                .filter(list -> hasTotalPages(list))
                .observeOn(Schedulers.mainThread())
                .subscribe(new ViewObserver<List<VipOrderBean>>(getView()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        OrderListPresenter.this.add(d);
                    }

                    @Override
                    public void onNext(List<VipOrderBean> orderBeans) {
                        currentPage++;
                        disposable = null;
                        OrderListPresenter.this.getView().onRequestOrderList(orderBeans);
                        OrderListPresenter.this.getView().onRequestPageSuccess();
                    }
                });
    }

    private boolean hasTotalPages(List list) throws Exception {
        return totalPage != 0;
    }
}
