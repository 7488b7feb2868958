/*
 * Client calls to the data-collection gateway. The random-key pair, one reactive and one
 * synchronous, sends the caller's string as "s". The call is signed through ApiSigner with the
 * current time in seconds and sent as encoded query parameters with an empty form body.
 * sendStartUpEvent2 assembles a startup report from device, user, network and config values plus
 * an MD5 check value, and posts it as unsigned form fields.
 */
package com.zaltatro.ultimatetv.datacollect.apm.api;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.ack.KGNetworkUtil;
import com.zaltatro.ultimatetv.api.RetrofitHolder;
import com.zaltatro.ultimatetv.datacollect.apm.ApiSigner;
import com.zaltatro.ultimatetv.datacollect.apm.ApmConfig;
import com.zaltatro.ultimatetv.datacollect.apm.ApmConfig2;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;
import com.zaltatro.ultimatetv.util.SystemUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

public class KgDataApi {
    private static final String TAG = KgDataApi.class.getSimpleName();

    /**
     * 获取随机 key
     */
    public static Observable<KgDataResp> getRandomKey2(String encodedBase64S) {
        // Null is refused up front: the reactive form delivers the error to the subscriber, while
        // the synchronous form throws at once.
        if (encodedBase64S == null) {
            return Observable.error(new IllegalArgumentException("encodedBase64S cannot be null"));
        }
        return RetrofitHolder.getRetrofit().create(KgDataService.class)
                .getRandomKey(buildSignedParams(encodedBase64S), new HashMap<>());
    }

    /**
     * 获取随机 key（同步版本）
     */
    public static Call<KgDataResp> getRandomKeySync2(String encodedBase64S) {
        if (encodedBase64S == null) {
            throw new IllegalArgumentException("encodedBase64S cannot be null");
        }
        return RetrofitHolder.getRetrofit().create(KgDataService.class)
                .getRandomKeySync(buildSignedParams(encodedBase64S), new HashMap<>());
    }

    /**
     * A new table is built for each call; signRequest adds appid, _t and sign and URL-encodes the
     * String values, including "s". The timestamp is whole seconds, so 12345678 ms becomes 12345.
     */
    private static Hashtable<String, Object> buildSignedParams(String encodedBase64S) {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("s", encodedBase64S);
        return ApiSigner.signRequest(params, ApmConfig2.APP_ID, ApmConfig2.APP_KEY,
                System.currentTimeMillis() / 1000, true);
    }

    public static Observable<Object> sendStartUpEvent2() {
        KGLog.d(TAG, "sendStartUpEvent");
        Hashtable<String, String> queryParams = new Hashtable<>();
        String m;
        String mid = UltimateTv.getDeviceId();
        String ver = String.valueOf(144);
        // The check value m is the MD5 of the device id, then the version text, then a fixed
        // suffix, concatenated with no separators.
        String strToVerify = mid + ver + "SIGN_SALT_PLACEHOLDER";
        m = MD5Util.getStrMD5(strToVerify);
        String providers = SystemUtil.getProvidersName(ContextProvider.get().getContext());
        // A null or empty operator name falls back to "00000".
        if (TextUtils.isEmpty(providers)) {
            providers = "00000";
        }
        // With no login user the uid is "0"; otherwise getLoginUser is called a second time to
        // read the id.
        queryParams.put("uid", UltimateTv.getInstance().getLoginUser() != null ?
                UltimateTv.getInstance().getLoginUser().getUserId() : "0");
        queryParams.put("mid", mid);
        queryParams.put("uuid", mid);
        queryParams.put("chl", ApmConfig.getChannel());
        queryParams.put("ver", ver);
        queryParams.put("plat", ApmConfig.getPlatform());
        queryParams.put("nettype",
                KGNetworkUtil.getNetworkType(ContextProvider.get().getContext()));
        queryParams.put("wh", "0");
        // locid and cellid are sent as empty strings rather than left out.
        queryParams.put("locid", "");
        queryParams.put("cellid", "");
        queryParams.put("active_type", String.valueOf(1));
        queryParams.put("apiver", String.valueOf(Build.VERSION.SDK_INT));
        queryParams.put("m", m);
        queryParams.put("mnc", providers);
        queryParams.put("user_att", "0");
        queryParams.put("ring_tone", "0");
        queryParams.put("huidu", "0");
        queryParams.put("status", "1");
        queryParams.put("themeid", "0");
        queryParams.put("patchid", "0");
        queryParams.put("gitversion", "d0f8b15");
        // Every value goes in as it is; the field map URL-encodes them.
        queryParams.put("model", Build.MODEL);
        KGLog.d(TAG, "sendStartUpEvent: " + queryParams.toString());
        // Unlike the random-key calls, nothing here is signed; the values travel only as form
        // fields.
        return RetrofitHolder.getRetrofit().create(KgDataService.class).sendStartUpEvent(queryParams);
    }

    @Keep
    public interface KgDataService {
        /**
         * Both random-key methods post to the same fixed address and differ only in returning an
         * Observable or a Call.
         */
        @FormUrlEncoded
        @POST("https://gatecollect.data.example/collect/v2/gen")
        @Headers({"not-log:false", "not-stat:true"})
        Observable<KgDataResp> getRandomKey(@QueryMap(encoded = true) Map<String, Object> params, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("https://gatecollect.data.example/collect/v2/gen")
        @Headers({"not-log:false", "not-stat:true"})
        Call<KgDataResp> getRandomKeySync(@QueryMap(encoded = true) Map<String, Object> params, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("https://gatecollect.data.example/mobilelog/use.php")
        @Headers({"not-log:true", "not-stat:true"})
        Observable<Object> sendStartUpEvent(@FieldMap Map<String, String> fields);

    }
}
