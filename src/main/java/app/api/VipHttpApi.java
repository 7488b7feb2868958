package app.api;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.RenewStateResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipOrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipTabListResponse;

import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.remote.api.VipApi;

import io.reactivex.Observable;

import scheduler.Schedulers;

import ri.a_2;

/**
 * Each method builds one request against a path prefixed through ServerConfig.prependBaseUrl and
 * posts the listed fields.
 */
public class VipHttpApi implements VipApi {

    /**
     * goodId is sent as goods_id to createChannelOrder.
     */
    @Override
    public Observable<OrderResponse> fetchOrder(String goodId) {
        return AppCore.getInstance().getMusicService()
                .d(ServerConfig.prependBaseUrl("/v1/order/createChannelOrder"))
                .P()
                .h0(10L)
                .e("goods_id", goodId)
                .N(OrderResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * page is passed through unchanged as the page field of the user order list.
     */
    @Override
    public Observable<VipOrderResponse> fetchVipOrder(int page) {
        return AppCore.getInstance().getMusicService()
                .d(ServerConfig.prependBaseUrl("/v6/order/getUserOrderList"))
                .P()
                .h0(10L)
                .e("page", page)
                .N(VipOrderResponse.class)
                .subscribeOn(Schedulers.net());
    }

    @Override
    public Observable<VipTabListResponse> fetchVipTabs(String type) {
        return AppCore.getInstance().getMusicService()
                .d(ServerConfig.prependBaseUrl("/v7/goods/member"))
                .P()
                .e("type", type)
                .h0(10L)
                .N(VipTabListResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * @param activityId 活动ID
     */
    @Override
    public Observable<VipHttpResponse> fetchVipInfo(String type, String activityId) {
        // type is always sent, even when null or empty.
        a_2 requestBuilder = AppCore.getInstance().getMusicService()
                .d(ServerConfig.prependBaseUrl("/v7/goods/memberGoods"))
                .P()
                .e("type", type);
        // activityId is added only when non-empty. A null or "" value omits the field, so the
        // request matches one without an activity.
        if (!TextUtils.isEmpty(activityId)) {
            requestBuilder.e("activityId", activityId);
        }
        return requestBuilder
                .h0(10L)
                .N(VipHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    @Override
    public Observable<RenewStateResponse> fetchRenewState() {
        return AppCore.getInstance().getMusicService()
                .d(ServerConfig.prependBaseUrl("/v1/order/getAliRenewCancelInfo"))
                .P()
                .h0(10L)
                .N(RenewStateResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Takes no fields and reads the KTV upgrade goods from a v4 path, unlike the v7 member goods
     * calls above.
     */
    @Override
    public Observable<VipHttpResponse> fetchVip() {
        return AppCore.getInstance().getMusicService()
                .d(ServerConfig.prependBaseUrl("/v4/goods/getKtvUpgradeGoods"))
                .P()
                .h0(10L)
                .N(VipHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    @Override
    public Observable<BaseHttpResponse> cancelVipRenew() {
        return AppCore.getInstance().getMusicService()
                .d(ServerConfig.prependBaseUrl("Commodity_list"))
                .P()
                .h0(10L)
                .N(BaseHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }
}
