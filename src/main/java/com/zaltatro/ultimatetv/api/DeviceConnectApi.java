/*
 * Talks to the device-connect service through the device-connect Retrofit instance from
 * RetrofitHolder. getDeviceAuth signs through SignUtil and fetches device auth. It then chains a
 * user-info lookup, attaches the result to the auth data, and emits the original response.
 * uploadUserInfo and unsetCast fill in their own common fields instead. They sign by taking an MD5
 * hash of the map's JSON followed by UltimateTv.getPKey().
 */
package com.zaltatro.ultimatetv.api;

import com.google.gson.GsonBuilder;
import com.zaltatro.ultimatetv.UltimateDeviceConnectManager;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.deviceconnect.entity.DeviceAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;
import com.zaltatro.ultimatetv.util.MD5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class DeviceConnectApi {

    private static final String TAG = "kgi";

    /**
     * 获取设备认证信息
     *
     * @return obtainer
     */
    public static Observable<Response<DeviceAuth>> getDeviceAuth() {
        HashMap<String, Object> params = new HashMap<>();

        String sign = SignUtil.addCommonParamsAndReturnSign(params);
        // The auth request and the user-info lookup form one chain, so subscribers get the auth
        // response only after fetchUserInfoForAuth completes.
        return RetrofitHolder.getDeviceConnectRetrofit()
                .create(DeviceConnectService.class)
                .fetchDeviceAuth(sign, params)
                .flatMap(auth -> fetchUserInfoForAuth(auth));
    }

    /**
     * 上传用户信息
     *
     * @return obtainer
     */
    public static Observable<Response<Object>> uploadUserInfo() {
        String sp = "KG";

        Map<String, Object> params = new HashMap<>();
        params.put("pid", UltimateTv.getPid());
        params.put("sp", sp);
        params.put("device_id", UltimateTv.getDeviceId());
        // timestamp comes from SignUtil.getCorrectTimestamp. nonce is a UUID with its dashes
        // removed, giving 32 hex characters, so each signed body differs.
        params.put("timestamp", SignUtil.getCorrectTimestamp());
        params.put("nonce", UUID.randomUUID().toString().replaceAll("-", ""));
        params.put("client_ip", UltimateTv.getClientIp());
        // userid stays the string 0 when no one is logged in or when getLoginUser returns null.
        String userId = "0";
        if (UserManager.getInstance().isLogin()) {
            User loginUser = UserManager.getInstance().getLoginUser();
            if (loginUser != null) {
                userId = loginUser.getKugouUserId();
            }
        }
        params.put("userid", userId);
        Integer[] features = UltimateDeviceConnectManager.getInstance().getSupportFeatures();
        // support_features is left out entirely, not sent as null, when the manager returns no
        // array.
        if (features != null) {
            params.put("support_features", features);
        }

        // This must run after every key is put, since the signature covers the map as it stands at
        // this point. HTML escaping is off because Gson would otherwise write characters such as <
        // > & = ' as unicode escapes, which changes the hashed text.
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(params) + UltimateTv.getPKey();
        // The hex digest is lowercased before it goes into the signature header.
        String sign = MD5Util.getStrMD5(json).toLowerCase();
        return RetrofitHolder.getDeviceConnectRetrofit()
                .create(DeviceConnectService.class)
                .uploadUserInfo(sign, params);
    }

    /**
     * A null data payload becomes an IllegalStateException error, so no auth response is emitted
     * without a user-info lookup first.
     */
    private static Observable<Response<DeviceAuth>> fetchUserInfoForAuth(Response<DeviceAuth> deviceAuthResponse) throws Exception {
        DeviceAuth auth = deviceAuthResponse.getData();
        if (auth != null) {
            String userId = auth.getUserid();
            String token = auth.getToken();
            // The user-info call is retried through a RetryWhenHandler built with 2. Any error
            // that handler passes on ends the whole getDeviceAuth chain.
            return KgUserApi.getUserInfo(userId, token)
                    .retryWhen(new RetryWhenHandler(2))
                    .flatMap(userInfoResponse -> attachUserInfo(auth, deviceAuthResponse, userInfoResponse));
        } else {
            return Observable.error(new IllegalStateException("Invalid; device auth response is empty"));
        }
    }

    /**
     * An unsuccessful user-info response is not turned into an error. The auth response is still
     * emitted, just without user info set. The raw Observable return type lets this fit the
     * flatMap that expects Response<DeviceAuth>.
     */
    private static Observable attachUserInfo(DeviceAuth auth,
                                              Response<DeviceAuth> deviceAuthResponse,
                                              Response<UserInfo> userInfoResponse) throws Exception {
        if (userInfoResponse.isSuccess()) {
            auth.setUserInfo(userInfoResponse.getData());
        }
        return Observable.just(deviceAuthResponse);
    }

    /**
     * 删除用户使用的设备
     *
     * @param reason 原因
     * @return obtainer
     */
    public static Observable<Response<Object>> unsetCast(String reason) {
        // Uses the same signing scheme as uploadUserInfo, with reason as the only extra field.
        Map<String, Object> params = new HashMap<>();
        params.put("pid", UltimateTv.getPid());
        params.put("sp", "KG");
        params.put("device_id", UltimateTv.getDeviceId());
        params.put("timestamp", SignUtil.getCorrectTimestamp());
        params.put("nonce", UUID.randomUUID().toString().replaceAll("-", ""));
        params.put("client_ip", UltimateTv.getClientIp());
        params.put("reason", reason);

        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(params) + UltimateTv.getPKey();
        String sign = MD5Util.getStrMD5(json).toLowerCase();

        return RetrofitHolder.getDeviceConnectRetrofit()
                .create(DeviceConnectService.class)
                .unsetCast(sign, params);
    }

    /**
     * 设备连接接口
     */
    public interface DeviceConnectService {

        @POST("sso/dev/getauth")
        Observable<Response<DeviceAuth>> fetchDeviceAuth(@Header("signature") String sign,
                                                          @Body Map<String, Object> params);

        @POST("cast/upload/userinfo")
        Observable<Response<Object>> uploadUserInfo(@Header("signature") String sign,
                                                     @Body Map<String, Object> params);

        @POST("cast/unset")
        Observable<Response<Object>> unsetCast(@Header("signature") String sign,
                                                @Body Map<String, Object> params);
    }


}
