/*
 * Loads commodity data for a CommodityContract view. It calls the VIP API's cancelVipRenew
 * request, switches to the main thread and hands the response to the view.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

import app.core2.AppCore;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import observer.Observer2;

public class CommodityPresenter extends BasePresenter<CommodityContract.IView> implements CommodityContract.Presenter {

    public CommodityPresenter(CommodityContract.IView iView) {
        super(iView);
    }

    @Override
    public void loadCommodity() {
        AppCore.getInstance()
                .getMusicService()
                .getVipApi()
                .cancelVipRenew()
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing the subscription to the base presenter's add keeps it together
                        // with the presenter's other subscriptions.
                        CommodityPresenter.this.add(d);
                    }

                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        getView().onRequestCommodity(baseHttpResponse);
                    }
                });
    }
}
