/*
 * Builds signed POST requests for VIP purchase, subscription-contract, partner and goods endpoints
 * and returns them as Observables of Response wrappers. Each method fills a new HashMap and adds
 * optional string fields only when they are non-empty. It then gets the signature header value
 * from SignUtil.addCommonParamsAndReturnSign with that map. Finally it sends the same map as the
 * body through a VipOrderService proxy created from RetrofitHolder's Retrofit instance. No
 * response composer is applied to any of these calls.
 */
package com.zaltatro.ultimatetv.api;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.BuyInfo;
import com.zaltatro.ultimatetv.entity.BuyPage;
import com.zaltatro.ultimatetv.entity.GoodBugInfo;
import com.zaltatro.ultimatetv.entity.GoodInfo;
import com.zaltatro.ultimatetv.entity.JoinOrderList;
import com.zaltatro.ultimatetv.entity.MallGoodsInfo;
import com.zaltatro.ultimatetv.entity.PartnerInfo;
import com.zaltatro.ultimatetv.entity.PurchaseSummary;
import com.zaltatro.ultimatetv.entity.SaleVipInfo;
import com.zaltatro.ultimatetv.entity.SignContractResult;
import com.zaltatro.ultimatetv.entity.SignInfo;
import com.zaltatro.ultimatetv.entity.UserInfoV2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * Static methods only; every call builds its own map and service proxy, so nothing is shared
 * between calls here.
 */
public class VipOrderApi {
    /**
     * Constant used as a request-body key in signContract and buyGood, where it carries the
     * content argument.
     */
    private static final String EMPTY = "";

    /**
     * joinno is always put, even when null. scene and source are added only when non-empty, so
     * passing null or an empty string for either omits that key. Example: scene "home" and source
     * null sends joinno and scene only.
     */
    public static Observable<Response<BuyPage>> getBuyPage(String joinNo, String scene, String source) {
        Map<String, Object> body = new HashMap<>();
        body.put("joinno", joinNo);
        if (!TextUtils.isEmpty(scene)) {
            body.put("scene", scene);
        }
        if (!TextUtils.isEmpty(source)) {
            body.put("source", source);
        }
        // Signing happens after the optional fields are decided, so the map handed to the helper
        // is the exact body that is sent.
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.getBuyPage(signature, body);
    }

    /**
     * Calls with no parameters still pass their empty map through the signing helper. As a result,
     * every request from this class carries a signature header.
     */
    public static Observable<Response<PurchaseSummary>> getPurchaseSummary() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.getPurchaseSummary(signature, body);
    }

    public static Observable<Response<BuyInfo>> getRecentBuyInfo() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.getRecentBuyInfo(signature, body);
    }

    public static Observable<Response<SaleVipInfo>> getSaleVipInfo() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.getSaleVipInfo(signature, body);
    }

    /**
     * Calls the service method named signStatus; the wrapper and service names differ.
     */
    public static Observable<Response<SignInfo>> getSignStatus() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.signStatus(signature, body);
    }

    @Deprecated
    public static Observable<Response<UserInfoV2>> getUserInfoV2() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.getUserInfoV2(signature, body);
    }

    /**
     * The response payload is typed as Object, so callers get whatever the converter produces,
     * with no dedicated model.
     */
    public static Observable<Response<Object>> unsignContract() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.unsignContract(signature, body);
    }

    /**
     * The partner number goes under partnerno, null included.
     */
    public static Observable<Response<PartnerInfo>> getPartnerInfo(String partnerNo) {
        Map<String, Object> body = new HashMap<>();
        body.put("partnerno", partnerNo);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.getPartnerInfo(signature, body);
    }

    /**
     * No field here is optional: content, paytype and qrcode are all sent exactly as passed.
     */
    public static Observable<Response<SignContractResult>> signContract(String content, int payType, int qrcode) {
        Map<String, Object> body = new HashMap<>();
        body.put(EMPTY, content);
        body.put("paytype", payType);
        body.put("qrcode", qrcode);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.signContract(signature, body);
    }

    /**
     * Sends joinno, page and size unchanged. The observable is returned directly, with no page
     * post-processing.
     */
    public static Observable<Response<JoinOrderList>> getJoinOrderList(String joinNo, int page, int size) {
        Map<String, Object> body = new HashMap<>();
        body.put("joinno", joinNo);
        body.put("page", page);
        body.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.getJoinOrderList(signature, body);
    }

    public static Observable<Response<GoodInfo>> getGoodInfo() {
        Map<String, Object> body = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.getGoodInfo(signature, body);
    }

    /**
     * autoSign is sent under paychan, a key that does not match the parameter name. wx_openid is
     * added only when wxOpenId is non-empty. Example: wxOpenId null sends partnerno, the content
     * entry, paytype and paychan only.
     */
    public static Observable<Response<GoodBugInfo>> buyGood(String partnerNo, String content, int payType, String autoSign, String wxOpenId) {
        Map<String, Object> body = new HashMap<>();
        body.put("partnerno", partnerNo);
        body.put(EMPTY, content);
        body.put("paytype", payType);
        body.put("paychan", autoSign);
        if (!TextUtils.isEmpty(wxOpenId)) {
            body.put("wx_openid", wxOpenId);
        }
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.buyGood(signature, body);
    }

    /**
     * The goods number goes under goods_no and is posted to the mall path rather than a vip one.
     */
    public static Observable<Response<MallGoodsInfo>> getMallGoodsInfo(String goodsNo) {
        Map<String, Object> body = new HashMap<>();
        body.put("goods_no", goodsNo);
        String signature = SignUtil.addCommonParamsAndReturnSign(body);
        VipOrderService service = RetrofitHolder.getRetrofit().create(VipOrderService.class);
        return service.getMallGoodsInfo(signature, body);
    }

    /**
     * Retrofit interface whose paths are relative to the base URL. Most sit under vip/client,
     * several of those under ssov2, while the purchase summary, sale and mall goods calls use
     * other prefixes. Every method sends the signature as a header and the map as the body.
     */
    public interface VipOrderService {
        @POST("vip/client/ssov2/getbuypage")
        Observable<Response<BuyPage>> getBuyPage(@Header("signature") String signature, @Body Map<String, Object> body);

        /**
         * The only endpoint under the asset/ prefix; getPurchaseSummary returns its observable
         * unchanged.
         */
        @POST("asset/purchased/summary")
        Observable<Response<PurchaseSummary>> getPurchaseSummary(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST("vip/client/ssov2/getrecent")
        Observable<Response<BuyInfo>> getRecentBuyInfo(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST("vip/sale")
        Observable<Response<SaleVipInfo>> getSaleVipInfo(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST("vip/client/ssov2/signstatus")
        Observable<Response<SignInfo>> signStatus(@Header("signature") String signature, @Body Map<String, Object> body);

        /**
         * Backs the deprecated getUserInfoV2 wrapper.
         */
        @POST("vip/client/ssov2/userinfo")
        Observable<Response<UserInfoV2>> getUserInfoV2(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST("vip/client/ssov2/unsigncontract")
        Observable<Response<Object>> unsignContract(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST("vip/client/getpartner")
        Observable<Response<PartnerInfo>> getPartnerInfo(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST("vip/client/ssov2/signcontract")
        Observable<Response<SignContractResult>> signContract(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST("vip/client/getjoin")
        Observable<Response<JoinOrderList>> getJoinOrderList(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST("vip/client/ssov2/getgood")
        Observable<Response<GoodInfo>> getGoodInfo(@Header("signature") String signature, @Body Map<String, Object> body);

        /**
         * The response model is GoodBugInfo as declared here; buyGood returns this observable
         * unchanged.
         */
        @POST("vip/client/ssov2/buygood")
        Observable<Response<GoodBugInfo>> buyGood(@Header("signature") String signature, @Body Map<String, Object> body);

        @POST("mall/goods/info")
        Observable<Response<MallGoodsInfo>> getMallGoodsInfo(@Header("signature") String signature, @Body Map<String, Object> body);
    }
}
