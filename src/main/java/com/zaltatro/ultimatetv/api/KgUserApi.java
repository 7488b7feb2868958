package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.BindInfo;
import com.zaltatro.ultimatetv.entity.DeviceExcuseLoginInfo;
import com.zaltatro.ultimatetv.entity.DeviceStatus;
import com.zaltatro.ultimatetv.entity.ExchangeTokenData;
import com.zaltatro.ultimatetv.entity.H5QRCodeUrl;
import com.zaltatro.ultimatetv.entity.KgQRCodeUrl;
import com.zaltatro.ultimatetv.entity.KgUserIpData;
import com.zaltatro.ultimatetv.entity.ProtocolData;
import com.zaltatro.ultimatetv.entity.ProtocolVersion;
import com.zaltatro.ultimatetv.entity.RefreshToken;
import com.zaltatro.ultimatetv.entity.SdkAuthStatus;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Login, account and device-activation calls of the SDK server. Each call signs its body with the
 * common parameters (the logged-in user, or the anonymous one) and posts it to the shared Retrofit.
 */
public class KgUserApi {

    private static KgUserService service() {
        return RetrofitHolder.getRetrofit().create(KgUserService.class);
    }

    /**
     * Checks that this app (package name and signing-certificate SHA1) is registered for the pid.
     */
    public static Observable<Response<SdkAuthStatus>> getSdkAuthStatus(String packageName, String sign) {
        Map<String, Object> params = new HashMap<>();
        params.put("package_name", packageName);
        params.put("sign", sign);
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().getSdkAuthStatus(signature, params);
    }

    /**
     * Activates this device id for the pid.
     */
    public static Observable<Response> activeDevice() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().activeDevice(signature, params);
    }

    public static Observable<Response<DeviceStatus>> getDeviceStatus() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().getDeviceStatus(signature, params);
    }

    /**
     * Asks for a new token of the logged-in user; the reply says whether it was refreshed.
     */
    public static Observable<Response<RefreshToken>> refreshToken() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().refreshToken(signature, params);
    }

    /**
     * The device's public IP as the server sees it, and the server time.
     */
    public static Observable<Response<KgUserIpData>> getUserIpData() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getUserIpData(signature, params);
    }

    public static Observable<Response<UserInfo>> getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getUserInfo(signature, params);
    }

    /**
     * The profile of the given account (not necessarily the logged-in one), signed with its own
     * user id and token.
     */
    public static Observable<Response<UserInfo>> getUserInfo(String userId, String token) {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCustomParamsAndReturnSign(params, UltimateTv.getPid(),
                UltimateTv.getPKey(), UltimateTv.getDeviceId(), userId, token);
        return service().getUserInfo(signature, params);
    }

    public static Observable<Response<List<UserInfo>>> getMultiUserInfo() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getMultiUserInfo(signature, params);
    }

    public static Observable<Response<DeviceExcuseLoginInfo>> activeOrQueryDeviceFreeLogin(int timeKey, int scene) {
        Map<String, Object> params = new HashMap<>();
        params.put("time_key", timeKey);
        params.put("scene", scene);
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().activeOrQueryDeviceFreeLogin(signature, params);
    }

    public static Observable<Response> bindToken(int timeKey, String userId, long tokenKugouId) {
        Map<String, Object> params = new HashMap<>();
        params.put("time_key", timeKey);
        params.put("kugou_userid", userId);
        params.put("token_kugou_id", tokenKugouId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().bindToken(signature, params);
    }

    public static Observable<Response> callbackWhenH5Login(String platform, String authCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", platform);
        params.put("auth_code", authCode);
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().callbackWhenH5Login(signature, params);
    }

    public static Observable<Response<UserAuth>> checkH5Auth(String authKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", authKey);
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().checkH5Auth(signature, params);
    }

    public static Observable<Response<UserAuth>> checkKgAuth(String authKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("auth_key", authKey);
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().checkKgAuth(signature, params);
    }

    public static Observable<Response<UserAuth>> checkWxoaAuth(String authKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("auth_key", authKey);
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().checkWxoaAuth(signature, params);
    }

    public static Observable<Response<ExchangeTokenData>> exchangeToken(String token, String appId,
            String clientId, String partner, String userId, String goods, String terminalType) {
        Map<String, Object> params = new HashMap<>();
        params.put("partner_token", token);
        params.put("appid", appId);
        params.put("client_id", clientId);
        params.put("partner", partner);
        params.put("partner_userid", userId);
        params.put("goods", goods);
        params.put("terminal_type", terminalType);
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().exchangeToken(signature, params);
    }

    public static Observable<Response<BindInfo>> getBindInfo(String thirdBindId) {
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", thirdBindId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getBindInfo(signature, params);
    }

    public static Observable<Response<H5QRCodeUrl>> getH5QRCode(int timeKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("time_key", timeKey);
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().getH5QRCode(signature, params);
    }

    public static Observable<Response<KgQRCodeUrl>> getKgQRCodeUrl() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().getKgQRCodeUrl(signature, params);
    }

    public static Observable<Response<KgQRCodeUrl>> getWxoaQRCode() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().getWxoaQRCode(signature, params);
    }

    public static Observable<Response<UserAuth>> refreshKgToken(String token, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("kugou_token", token);
        params.put("kugou_userid", userId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().refreshKgToken(signature, params);
    }

    public static Observable<Response<UserAuth>> iptvAuth(String code, String extendParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("extend_params", extendParams);
        String signature = SignUtil.addCommonParamsAndReturnSign(params, true);
        return service().iptvAuth(signature, params);
    }

    public static Observable<Response<ProtocolData>> getProtocolContent(String protocolKeyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("protocol_key_id", protocolKeyId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getProtocolContent(signature, params);
    }

    public static Observable<Response<List<ProtocolVersion>>> getProtocolVersion() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getProtocolVersion(signature, params);
    }

    /**
     * Each endpoint takes the signature as a header and the signed map as the POST body.
     */
    public interface KgUserService {
        @POST("sdk/auth/status")
        Observable<Response<SdkAuthStatus>> getSdkAuthStatus(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("device/active")
        Observable<Response> activeDevice(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("device/status")
        Observable<Response<DeviceStatus>> getDeviceStatus(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("device/freelogin")
        Observable<Response<DeviceExcuseLoginInfo>> activeOrQueryDeviceFreeLogin(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/token/refresh")
        Observable<Response<RefreshToken>> refreshToken(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/ip")
        Observable<Response<KgUserIpData>> getUserIpData(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/info")
        Observable<Response<UserInfo>> getUserInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/infos")
        Observable<Response<List<UserInfo>>> getMultiUserInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/token/bind")
        Observable<Response> bindToken(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/h5/login/callback")
        Observable<Response> callbackWhenH5Login(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/h5/login/auth")
        Observable<Response<UserAuth>> checkH5Auth(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/kg/auth")
        Observable<Response<UserAuth>> checkKgAuth(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/wxoa/auth")
        Observable<Response<UserAuth>> checkWxoaAuth(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/token/exchange")
        Observable<Response<ExchangeTokenData>> exchangeToken(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/bind/info")
        Observable<Response<BindInfo>> getBindInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/h5/qrcode")
        Observable<Response<H5QRCodeUrl>> getH5QRCode(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/kg/qrcode")
        Observable<Response<KgQRCodeUrl>> getKgQRCodeUrl(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/wxoa/qrcode")
        Observable<Response<KgQRCodeUrl>> getWxoaQRCode(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/kg/token/refresh")
        Observable<Response<UserAuth>> refreshKgToken(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/iptv/auth")
        Observable<Response<UserAuth>> iptvAuth(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/protocol/content")
        Observable<Response<ProtocolData>> getProtocolContent(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("user/protocol/version")
        Observable<Response<List<ProtocolVersion>>> getProtocolVersion(@Header("signature") String signature, @Body Map<String, Object> params);
    }
}
