/*
 * Drives the VIP purchase screen: it loads the goods list, creates orders and builds QR code
 * bitmaps, and reports each result to the view. Goods come either from a network fetch or from a
 * response the caller already holds, and both go through the same subscribeGoodList pipeline. For
 * a QR code, a stream on the io thread checks that no user is logged in, that the good has a QR
 * code URL and that VipState is available. It then builds a URL, which is turned into a bitmap
 * that reaches the view on the main thread. Each subscription is passed to add.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.QrCodeUtils;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import channel.ChannelUtils;
import app.core2.UserHelper;

import app.core2.AppCore;
import app.core2.DeviceInfo2;
import core.VipState;

import io.reactivex.disposables.Disposable;

import app.flow.ErrorHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import observer.Observer2;

import app.report3.JumpConfig3;

import app.jump2.JumpRouter;

import scheduler.Schedulers;

import app.endpoints.ServerConfig;

import observer.ViewObserver;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

public class VipPresenter extends BasePresenter<VipContract.IView> implements VipContract.Presenter {
    public static final String TAG = "VipPresenter-";

    public VipPresenter(VipContract.IView IView) {
        super(IView);
    }

    @Override
    public void createOrder(final VipGoodBean vipGoodBean) {
        // The loading dialog opens before the request, and both the success and the error
        // callbacks close it, so any new exit path must close it too.
        getView().showLoadingDialog();
        // Only the good's id is sent, but the whole bean is captured, so onRequestOrder receives
        // the bean together with the order data.
        AppCore.getInstance().getMusicService().getVipService().fetchOrder(vipGoodBean.getGoodId())
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<OrderResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNextCompat(OrderResponse response) {
                        getView().cancelLoadingDialog();
                        getView().onRequestOrder(vipGoodBean, response.getData());
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // The base handler runs first and then the dialog closes; on failure the
                        // view gets no order callback.
                        super.onErrorCompat(e);
                        getView().cancelLoadingDialog();
                    }
                });
    }

    @Override
    public void showGoodListResponse(int isNoAd, VipHttpResponse response) {
        // Wrapping the held response in Observable.just sends it through the same transformer,
        // threading and view callbacks as a fetched one.
        subscribeGoodList(isNoAd, Observable.just(response));
    }

    private void notifyResponse(int isNoAd, VipHttpResponse vipHttpResponse) throws Exception {
        getView().onVipResponse(isNoAd, vipHttpResponse);
    }

    @Override
    public void requestGoodList(final int isNoAd, String pageName) {
        // isNoAd is sent as a decimal string, so 1 becomes "1", while the int itself goes
        // unchanged to onVipResponse.
        subscribeGoodList(isNoAd, AppCore.getInstance().getMusicService().getVipService()
                .fetchVipInfo(String.valueOf(isNoAd), pageName));
    }

    /**
     * notifyResponse runs in doOnNext after observeOn, so the view gets the raw response on the main
     * thread (it may show the pay prompt), before the list callbacks below.
     */
    public final void subscribeGoodList(int isNoAd, Observable<VipHttpResponse> observable) {
        observable
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.mainThread())
                .doOnNext(response -> notifyResponse(isNoAd, response))
                .map(VipHttpResponse::getData)
                .subscribe(new ViewObserver<List<VipGoodBean>>(getView()) {
                    @Override
                    public void onSuccess(List<VipGoodBean> data) {
                        //更新商品数据
                        if (data.isEmpty()) {
                            // An empty list only signals an empty page; otherwise the list is
                            // delivered first and page success is signalled after it.
                            getView().onRequestPageEmpty();
                        } else {
                            getView().onRequestGoodList(data);
                            getView().onRequestPageSuccess();
                        }
                    }

                    @Override
                    public void onSubscribed(Disposable d) {
                        add(d);
                    }
                });
    }

    @Override
    public void requestQrcode(int position, VipGoodBean bean, String pageName) {
        //兼容二维码加载多次的问题
        if (disposable != null && !disposable.isDisposed()) {
            // Disposing the earlier chain keeps a slower, older request from calling showQrCode
            // after a newer one.
            disposable.dispose();
            disposable = null;
        }
        // A good type of 1 takes the createPayObservable path, and any other value, such as 0 or
        // 2, takes createQrcodeObservable.
        boolean isPayType = bean.getGoodType() == 1;
        // The chosen source subscribes on the io thread, so createQrcodeBitmap also runs there,
        // and only the finished bitmap moves to the main thread.
        Observable.just(isPayType)
                .flatMap(isPay -> chooseQrcodeSource(bean, pageName, isPay))
                .map(this::createQrcodeBitmap)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Bitmap>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // The subscription is kept in the field so that the next requestQrcode
                        // call can cancel it; it is also passed to add.
                        disposable = d;
                        add(d);
                    }

                    @Override
                    public void onNextCompat(Bitmap bitmap) {
                        // The position passed in by the caller comes back unchanged, which ties
                        // the bitmap to the item that asked for it.
                        getView().showQrCode(position, bitmap);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // A failure goes only to the base handler, and the view receives no QR
                        // callback.
                        super.onErrorCompat(e);
                    }
                });
    }

    private ObservableSource<String> chooseQrcodeSource(VipGoodBean bean, String pageName, Boolean isPay) throws Exception {
        return isPay ? createPayObservable(bean, pageName) : createQrcodeObservable(bean, pageName);
    }

    /**
     * The empty seed is only a trigger, and no step reads its value. If any filter fails, the
     * stream completes with no value. Then no bitmap is built and showQrCode is not called.
     * The checks are: not logged in, a non-empty qrcode URL, and VipState available.
     */
    public final Observable<String> createPayObservable(VipGoodBean bean, String pageName) {
        // The URL here is the good's own qrcode URL with the content parameters from
        // buildQrcodeUrl, and no server base URL is added.
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .filter(VipPresenter::isNotLoggedIn)
                .filter(e -> hasQrcodeUrl(bean, e))
                .filter(VipPresenter::isVipAvailable)
                .map(e -> buildQrcodeUrl(bean, pageName, e));
    }

    public final Observable<String> createQrcodeObservable(VipGoodBean bean, String pageName) {
        // The same three filters apply here; then the server base URL is put in front of the
        // good's qrcode path, and token, device, channel and source parameters are added by
        // buildPayUrl.
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .filter(VipPresenter::isNotLoggedIn)
                .filter(e -> hasQrcodeUrl(bean, e))
                .filter(VipPresenter::isVipAvailable)
                .map(e -> extractQrcodeUrl(bean, e))
                .map(VipPresenter::prependBaseUrl)
                .map(e -> buildPayUrl(pageName, bean, e));
    }

    private static boolean isNotLoggedIn(String e) throws Exception {
        // The filter passes only while no user is logged in, and the seed value e is ignored.
        return !UserHelper.isUserLoggedIn();
    }

    private static boolean hasQrcodeUrl(VipGoodBean bean, String e) throws Exception {
        return !TextUtils.isEmpty(bean.getQrcodeUrl());
    }

    private static boolean isVipAvailable(String e) throws Exception {
        return VipState.isAvailable();
    }

    private static String extractQrcodeUrl(VipGoodBean bean, String e) throws Exception {
        return bean.getQrcodeUrl();
    }

    private static String prependBaseUrl(String e) throws Exception {
        // This is plain string concatenation with no separator added: with base B and path p the
        // result is Bp, so any slash must already be in B or p.
        return ServerConfig.baseUrl() + e;
    }

    private static String buildPayUrl(String pageName, VipGoodBean bean, String e) throws Exception {
        // The token comes from the user repository's current user at the moment the URL is built.
        final UserBean userBean = AppCore.getInstance().getUserRepository().getCurrentUser();
        final Map<String, String> map = new HashMap<>(16);
        map.put("token", userBean.getToken());
        map.put("deviceeid", DeviceInfo2.getInstance().getDeviceId());
        map.put("channel", ChannelUtils.getChannel());
        // Here "from" is always set, whereas buildQrcodeUrl sets it only when content data is
        // present.
        map.put("from", pageName);
        // Content parameters are added only when both the content id and the content name are
        // non-empty, and each from_* key only when its JumpConfig3 value is non-empty.
        if (!TextUtils.isEmpty(bean.getContentId())
                && !TextUtils.isEmpty(bean.getContentName())
                && !TextUtils.isEmpty(bean.getContentId())
                && !TextUtils.isEmpty(bean.getContentName())) {
            map.put("content_id", bean.getContentId());
            map.put("content_name", bean.getContentName());
            JumpConfig3 jumpConfig3 = JumpConfig3.INSTANCE;
            if (!TextUtils.isEmpty(jumpConfig3.getConfigTypeName()))
                map.put("from_type_name", jumpConfig3.getConfigTypeName());
            if (!TextUtils.isEmpty(jumpConfig3.getConfigType()))
                map.put("from_type", jumpConfig3.getConfigType());
            if (!TextUtils.isEmpty(jumpConfig3.getConfigId()))
                map.put("from_id", jumpConfig3.getConfigId());
            if (!TextUtils.isEmpty(jumpConfig3.getConfigIdName()))
                map.put("from_id_name", jumpConfig3.getConfigIdName());
        }
        // The path, already prefixed with the base URL, is handed to JumpRouter.buildUrl together
        // with the collected parameters.
        return JumpRouter.buildUrl(
                e,
                map
        );
    }

    private static String buildQrcodeUrl(VipGoodBean bean, String pageName, String e) throws Exception {
        // The stream value e is ignored, and the bean's qrcode URL is used directly as the base.
        final String qrcodeUrl = bean.getQrcodeUrl();
        final Map<String, String> map = new HashMap<>(16);
        // Without both content id and content name the map stays empty, so not even "from" is
        // added.
        if (!TextUtils.isEmpty(bean.getContentId()) && !TextUtils.isEmpty(bean.getContentName())) {
            map.put("from", pageName);
            map.put("content_id", bean.getContentId());
            map.put("content_name", bean.getContentName());
            JumpConfig3 jumpConfig3 = JumpConfig3.INSTANCE;
            if (!TextUtils.isEmpty(jumpConfig3.getConfigTypeName()))
                map.put("from_type_name", jumpConfig3.getConfigTypeName());
            if (!TextUtils.isEmpty(jumpConfig3.getConfigType()))
                map.put("from_type", jumpConfig3.getConfigType());
            if (!TextUtils.isEmpty(jumpConfig3.getConfigId()))
                map.put("from_id", jumpConfig3.getConfigId());
            if (!TextUtils.isEmpty(jumpConfig3.getConfigIdName()))
                map.put("from_id_name", jumpConfig3.getConfigIdName());
        }
        return JumpRouter.buildUrl(
                qrcodeUrl,
                map
        );
    }

    /**
     * This holds the latest QR subscription; requestQrcode reads it, disposes it and then replaces
     * it.
     */
    public Disposable disposable;

    /**
     * The QR code is square, with both sides the pixel size of dimension 424, and is built on the
     * thread of the calling stream.
     */
    public final Bitmap createQrcodeBitmap(String url) {
        return QrCodeUtils.createQrCode(
                url,
                ResourceUtils2.dimenToPx(424),
                ResourceUtils2.dimenToPx(424),
                true
        );
    }

}
