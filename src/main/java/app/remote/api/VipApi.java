/*
 * Declares VIP remote calls as RxJava Observables: order and VIP order fetches, tab lists, VIP
 * info by type and price id, renewal state and its cancellation, and a state refresh.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.RenewStateResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipOrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipTabListResponse;

import io.reactivex.Observable;

public interface VipApi {
    /**
     * The from argument is a String here and in fetchVipTabs, but an int in fetchVipOrder.
     */
    Observable<OrderResponse> fetchOrder(String from);

    Observable<VipOrderResponse> fetchVipOrder(int from);

    Observable<VipTabListResponse> fetchVipTabs(String from);

    Observable<VipHttpResponse> fetchVipInfo(String vipType, String priceId);

    Observable<RenewStateResponse> fetchRenewState();

    Observable<VipHttpResponse> fetchVip();

    Observable<BaseHttpResponse> cancelVipRenew();

    /**
     * Re-reads the user's VIP state from the server.
     */
    Observable<BaseHttpResponse> refreshVipState();
}
