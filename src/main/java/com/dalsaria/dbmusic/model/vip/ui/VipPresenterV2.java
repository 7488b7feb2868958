/*
 * Loads the VIP tab list and the market advert for the second VIP screen and passes both to the
 * view on the main thread. Before the advert reaches the view, it is serialized to JSON and stored
 * in settings.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipTabListResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core2.AppCore;

import io.reactivex.disposables.Disposable;

import app.flow.ErrorHelper;

import app.prefs.GsonProvider;

import observer.Observer2;

import scheduler.Schedulers;

public class VipPresenterV2 extends BasePresenter<VipContractV2.IView> implements VipContractV2.Presenter {

    public VipPresenterV2(VipContractV2.IView IView) {
        super(IView);
    }


    @Override
    public void loadTabList(int isNoAd, boolean refreshQrCode) {
        // isNoAd is sent as a decimal string; the refreshQrCode flag only decides which view
        // callback gets the data.
        AppCore.getInstance().getMusicService().getVipService().fetchVipTabs(String.valueOf(isNoAd))
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<VipTabListResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNextCompat(VipTabListResponse vipHttpResponse) {
                        // Each callback first checks the view reference, so a view that has
                        // already been released gets neither data nor errors.
                        if (viewReference != null && viewReference.get() != null) {
                            // When refreshQrCode is true, the data goes to
                            // onRequestTabDateRefresh; when it is false, it goes to
                            // onRequestTabDate.
                            if (refreshQrCode) {
                                viewReference.get().onRequestTabDateRefresh(vipHttpResponse.getData());
                            } else {
                                viewReference.get().onRequestTabDate(vipHttpResponse.getData());
                            }
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        if (viewReference != null && viewReference.get() != null) {
                            // The error's code and message go to the view as a page error.
                            viewReference.get().onRequestPageError(e.getCode(), e.getMessage());
                        }
                    }

                });
    }

    @Override
    public void loadTabListDefault(int type) {
        // The given type is used as isNoAd, without a QR refresh.
        loadTabList(type, false);
    }

    @Override
    public void loadMarketAd() {
        // Because doOnNext comes before observeOn, the response is cached on the thread it arrives
        // on, and the cache is written before the view is told.
        AppCore.getInstance().getMusicService()
                .getMarketService()
                .fetchMarketAd()
                .doOnNext(VipPresenterV2::cacheMarketAd)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<MarketAdHttpResponse>() {
                    // Like loadTabList, this subscription is passed to add.
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNextCompat(MarketAdHttpResponse marketAdHttpResponse) {
                        getView().onRequestMarketLoginData(marketAdHttpResponse);
                    }

                });
    }

    private static void cacheMarketAd(MarketAdHttpResponse marketAdHttpResponse) throws Exception {
        // The whole response is serialized with Gson and stored as the global VIP advert setting,
        // replacing the earlier value.
        String json = GsonProvider.getGson().toJson(marketAdHttpResponse);
        AppCore.getInstance().getSettings().setGlobalAdVip(json);
    }


}
