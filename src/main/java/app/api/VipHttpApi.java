/*
 * Implements the VIP API as POST requests for goods, orders and renewal state, each built fresh
 * through the music service's request builder and subscribed on Schedulers.net(). The class holds
 * no state. refreshVipState does not build its own request: it reuses the user API's current-user
 * fetch and retypes the result.
 */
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

import http.RequestBuilder;

public class VipHttpApi implements VipApi {

    /**
     * Creates a channel order for a single goods id, sent as goods_id.
     */
    @Override
    public Observable<OrderResponse> fetchOrder(String goodId) {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/order/createChannelOrder"))
                .post()
                .timeout(10L)
                .param("goods_id", goodId)
                .execute(OrderResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Requests one page of the user's order list.
     */
    @Override
    public Observable<VipOrderResponse> fetchVipOrder(int page) {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v6/order/getUserOrderList"))
                .post()
                .timeout(10L)
                .param("page", page)
                .execute(VipOrderResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Fetches the member goods tabs for the given type string.
     */
    @Override
    public Observable<VipTabListResponse> fetchVipTabs(String type) {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v7/goods/member"))
                .post()
                .param("type", type)
                .timeout(10L)
                .execute(VipTabListResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * @param activityId 活动ID
     */
    @Override
    public Observable<VipHttpResponse> fetchVipInfo(String type, String activityId) {
        // The builder is held in a local so that activityId can be attached conditionally before
        // the shared timeout and execute steps.
        RequestBuilder requestBuilder = AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v7/goods/memberGoods"))
                .post()
                .param("type", type);
        // A null or empty activityId leaves the field out of the request rather than sending it
        // blank.
        if (!TextUtils.isEmpty(activityId)) {
            requestBuilder.param("activityId", activityId);
        }
        // The timeout is set after the optional field, so it applies whether or not activityId was
        // added.
        return requestBuilder
                .timeout(10L)
                .execute(VipHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    @Override
    public Observable<RenewStateResponse> fetchRenewState() {
        // Sends no parameters and parses the reply as RenewStateResponse.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/order/getAliRenewCancelInfo"))
                .post()
                .timeout(10L)
                .execute(RenewStateResponse.class)
                .subscribeOn(Schedulers.net());
    }

    @Override
    public Observable<VipHttpResponse> fetchVip() {
        // Fetches upgrade goods with no parameters and reuses VipHttpResponse as the reply type.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v4/goods/getKtvUpgradeGoods"))
                .post()
                .timeout(10L)
                .execute(VipHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    @Override
    public Observable<BaseHttpResponse> cancelVipRenew() {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("Commodity_list"))
                .post()
                .timeout(10L)
                .execute(BaseHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * The VIP flags travel with the user info, so the refresh re-reads it.
     */
    @Override
    public Observable<BaseHttpResponse> refreshVipState() {
        // RxJava's cast works only if UserInfoHttpResponse is assignable to BaseHttpResponse;
        // otherwise the stream ends with a ClassCastException error instead of an item.
        return AppCore.getInstance().getMusicService().getUserApi().fetchCurrentUser()
                .cast(BaseHttpResponse.class);
    }
}
