package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.RenewStateResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipOrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipTabListResponse;

import async.Observable3;

public interface VipApi {
    /**
     * from is a String here but an int in fetchVipOrder, so callers must pass the matching type.
     */
    Observable3<OrderResponse> fetchOrder(String from);

    Observable3<VipOrderResponse> fetchVipOrder(int from);

    Observable3<VipTabListResponse> fetchVipTabs(String from);

    /**
     * vipType comes before priceId; both are strings.
     */
    Observable3<VipHttpResponse> fetchVipInfo(String vipType, String priceId);

    Observable3<RenewStateResponse> fetchRenewState();

    Observable3<VipHttpResponse> fetchVip();

    Observable3<BaseHttpResponse> cancelVipRenew();
}
