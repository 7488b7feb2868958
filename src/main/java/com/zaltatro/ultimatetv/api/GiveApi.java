/*
 * Sends signed POST requests to the give endpoints: redeeming a code, reading the give status for
 * an activity, and fetching give info for a partner and activity. Each method puts its arguments
 * in a map and signs it with SignUtil.addCommonParamsAndReturnSign. It then posts the map as the
 * body, with the signature header, through GiveService.
 */
package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.KgGiveCode;
import com.zaltatro.ultimatetv.entity.KgGiveStatus;
import com.zaltatro.ultimatetv.entity.KgGiveVipInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class GiveApi {

    private static final String TAG = "kgk";

    /**
     * 兑换赠送的会员或VIP
     *
     * @param number 卡号
     * @return obtainer
     */
    public static Observable<Response<KgGiveCode>> getGiveCode(String number) {
        // The card number is sent under the key code without any check, so null or empty input is
        // passed along unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", number);

        String sign = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit()
                .create(GiveService.class)
                .fetchGiveCode(sign, params);
    }

    /**
     * 获取当前设备赠送vip的状态
     *
     * @param activity 上传要赠送的音乐VIP活动
     * @return obtainer
     */
    public static Observable<Response<KgGiveStatus>> getGiveStatus(String activity) {
        // Only the activity name is sent. The endpoint this calls sits under an unlogin path,
        // unlike the other two.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);

        String sign = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit()
                .create(GiveService.class)
                .fetchGiveStatus(sign, params);
    }

    /**
     * 获取渠道赠送的会员或VIP
     *
     * @param partnerNo 渠道码
     * @param activity 活动名称
     * @return obtainer
     */
    public static Observable<Response<KgGiveVipInfo>> getGiveVipInfo(String partnerNo,
                                                                      String activity) {
        // Both arguments go into the same map, so partner_no and activity are covered by one
        // signature.
        HashMap<String, Object> params = new HashMap<>();
        params.put("partner_no", partnerNo);
        params.put("activity", activity);

        String sign = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit()
                .create(GiveService.class)
                .fetchGiveVipInfo(sign, params);
    }

    /**
     * KG赠送服务接口
     */
    public interface GiveService {

        /**
         * The declaration order here differs from the wrapper methods, and routing depends only on
         * the annotations.
         */
        @POST("give/common/vip")
        Observable<Response<KgGiveVipInfo>> fetchGiveVipInfo(@Header("signature") String sign,
                                                              @Body Map<String, Object> params);

        @POST("give/common/unlogin/record")
        Observable<Response<KgGiveStatus>> fetchGiveStatus(@Header("signature") String sign,
                                                            @Body Map<String, Object> params);

        @POST("give/common/code")
        Observable<Response<KgGiveCode>> fetchGiveCode(@Header("signature") String sign,
                                                        @Body Map<String, Object> params);

    }

}
