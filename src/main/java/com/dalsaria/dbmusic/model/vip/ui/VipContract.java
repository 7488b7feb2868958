package com.dalsaria.dbmusic.model.vip.ui;

import android.graphics.Bitmap;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * Contract for the VIP purchase screen: goods selection, order creation, payment polling and QR
 * display.
 */
public interface VipContract {

    interface IView extends LoadViewer, PageStateViewer {
        /**
         * The position passed to requestQrcode is passed back here with the QR bitmap.
         */
        void showQrCode(int channel, Bitmap bitmap);

        void onVipResponse(int i, VipHttpResponse vipHttpResponse);

        void onRequestGoodList(List<VipGoodBean> data);

        void onRequestOrder(VipGoodBean item, OrderResponse.DataBean dataBean);
    }

    interface Presenter {
        void createOrder(VipGoodBean bnServerBean);

        void requestGoodList(int isNoAd, String pageName);

        /**
         * position is the good's row, handed back with the QR code.
         */
        void requestQrcode(int position, VipGoodBean bean, String pageName);

        void showGoodListResponse(int i, VipHttpResponse vipHttpResponse);

        /**
         * Lets collaborators register their subscriptions with the presenter so those
         * subscriptions are disposed along with it.
         */
        boolean add(@NonNull Disposable d);
    }

    /**
     * The presenter of the upgrade page (VipUpFragment): its goods come with the upgrade package,
     * and a chosen good is paid for through a QR code or an order.
     */
    interface IPresenter {
        void loadGoods(VipHttpResponse upgradePackageData);

        /**
         * position is the good's row, handed back with the QR code.
         */
        void requestPayQrCode(int position, VipGoodBean goods);

        void requestOrder(VipGoodBean goods);

        boolean add(@NonNull Disposable d);
    }
}
