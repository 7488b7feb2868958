/*
 * Builds the common request fields and signatures used by the API classes. The main path,
 * addCommonParamsAndReturnSign, writes pid, device id, a timestamp in seconds, a random nonce,
 * versions, the user identity and a nested device_info map into the caller's map. It then
 * serializes the map with Gson and returns the lowercased MD5 of that JSON followed by the app
 * key. A second scheme adds appid and clientver to a separate map, sorts it by key and signs it
 * through MD5Util with a key index chosen per platform. Device memory and screen size are read
 * once and cached in static fields, and timestamps are corrected by a stored offset plus
 * sLocalTimeDiff.
 */
package com.zaltatro.ultimatetv.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.DeviceLevelHelper;
import com.zaltatro.ultimatetv.UltimateLibInfo;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.deviceconnect.DeviceConnectAuthManager;
import com.zaltatro.ultimatetv.deviceconnect.entity.DeviceAuth;
import com.zaltatro.ultimatetv.util.AppUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;
import com.zaltatro.ultimatetv.util.SHA256Util;
import com.zaltatro.ultimatetv.util.SystemUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Keep
public class SignUtil {

    private static final String ANONYMOUS_USERID = "anonymous";
    private static final String ANONYMOUS_TOKEN = "password";

    /**
     * Milliseconds added to the local clock in getCorrectTimestamp; it is volatile so a write on
     * one thread is seen by signing on another.
     */
    public static volatile long sLocalTimeDiff;
    public static volatile long sServerTime;

    public static volatile long sUptimeMillisWhenGetServerTime;

    /**
     * Shorthand for the logged-in identity, or the anonymous pair when nobody is logged in, with
     * full request info and no device-limit account.
     */
    public static String addCommonParamsAndReturnSign(Map<String, Object> params) {
        return addCommonParamsAndReturnSign(params, false, false, false);
    }

    public static String addCommonParamsAndReturnSign(Map<String, Object> params,
            boolean hasAnonymousUser) {
        return addCommonParamsAndReturnSign(params, hasAnonymousUser, false, false);
    }

    /**
     * -1 marks a value not read yet; a failed read stores 0, so it is never retried.
     */
    private static float deviceMemoryGB = -1;
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    private static String getAppId() {
        String appid;
        // default sits before case 0, so any platform without its own case, such as 4, falls
        // through to the platform 0 id.
        switch (UltimateTv.getInstance().getPlatform()) {
            default:
            case 0:
                appid = "APP_ID_PLATFORM_0";
                break;
            case 1:
                appid = "APP_ID_PLATFORM_1";
                break;
            case 2:
                appid = "APP_ID_PLATFORM_2";
                break;
            case 3:
                appid = "APP_ID_PLATFORM_3";
                break;
            case 5:
                appid = "APP_ID_PLATFORM_5";
                break;
            case 6:
                appid = "APP_ID_PLATFORM_6";
                break;
            case 7:
                appid = "APP_ID_PLATFORM_7";
                break;
            case 8:
                appid = "APP_ID_PLATFORM_8";
                break;
            case 9:
                appid = "APP_ID_PLATFORM_9";
                break;
            case 10:
                appid = "APP_ID_PLATFORM_10";
                break;
        }
        return appid;
    }

    /**
     * 获取设备运行内存大小（G）
     */
    public static float getDeviceMemoryGB() {
        // Only the first call asks the system; for example, a machine memory of 3072 becomes 3072
        // / 1024.0 = 3.0.
        if (deviceMemoryGB < 0) {
            try {
                deviceMemoryGB = SystemUtil
                        .getMachineMemory(ContextProvider.get().getContext()) / 1024.0f;
            } catch (Exception e) {
                e.printStackTrace();
                deviceMemoryGB = 0;
            }
        }
        return deviceMemoryGB;
    }

    /**
     * Returns the HMAC-SHA256 string from SHA256Util, called with pKey and then clientTimeMs; any
     * exception yields an empty string rather than null.
     */
    public static String getKgIdentity(String clientTimeMs, String pKey) {
        String ret = "";
        try {
            ret = SHA256Util.getHmacSHA256Str1(pKey, clientTimeMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取设备屏幕高度
     */
    public static int getScreenHeight() {
        if (screenHeight < 0) {
            try {
                // One lookup fills both width and height, so whichever getter runs first also
                // caches the other value.
                final int[] screenSize = AppUtil.getScreenSize(ContextProvider.get().getContext());
                screenWidth = screenSize[0];
                screenHeight = screenSize[1];
            } catch (Exception e) {
                e.printStackTrace();
                screenWidth = 0;
                screenHeight = 0;
            }
        }
        return screenHeight;
    }

    /**
     * 获取设备屏幕宽度
     */
    public static int getScreenWidth() {
        if (screenWidth < 0) {
            try {
                final int[] screenSize = AppUtil.getScreenSize(ContextProvider.get().getContext());
                screenWidth = screenSize[0];
                screenHeight = screenSize[1];
            } catch (Exception e) {
                e.printStackTrace();
                screenWidth = 0;
                screenHeight = 0;
            }
        }
        return screenWidth;
    }

    public static String getSigntrial(Map<String, Object> params) {

        String content = new GsonBuilder().disableHtmlEscaping().create().toJson(params);

        try {
            String sigtnature = SHA256Util.getHmacSHA256Str(content, UltimateTv.getPKey());
            return sigtnature;
        } catch (Exception e) {
            KGLog.e("SignUtil", "getSigntrial Exception:" + e);
        }
        return null;
    }

    /**
     * Copies args into a LinkedHashMap in ascending key order, drops empty keys and turns each
     * value into a string, so a null value becomes "null" and 5 becomes "5".
     */
    private static Map<String, Object> toMapSortParams(Map<String, ?> args) {
        List<String> keys = new ArrayList<>(args.keySet());
        Collections.sort(keys);
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            map.put(key, String.valueOf(args.get(key)));
        }
        return map;
    }

    /**
     * Same signing as the common path but with a caller-supplied pid, key, device and account; it
     * adds no apk_ver, ssl or device_info, and it changes params in place.
     */
    public static String addCustomParamsAndReturnSign(Map<String, Object> params, String pid,
            String pkey, String deviceId, String userId, String token) {

        long timestamp = getCorrectTimestamp();
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");

        params.put("pid", pid);
        params.put("device_id", deviceId);
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("client_ver", UltimateLibInfo.string1());
        params.put("sp", "KG");
        params.put("client_ip", UltimateTv.getClientIp());

        params.put("userid", userId);
        params.put("token", token);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String content = gson.toJson(params);
        return getSignature(content, pkey);
    }


    /**
     * The result is in whole seconds, truncated: with a clock of 10,500 ms, a stored offset of
     * 2,000 and sLocalTimeDiff of -500, (10,500 + 2,000 - 500) / 1000 = 12.
     */
    public static long getCorrectTimestamp() {
        return (System.currentTimeMillis()
                + AppPreferences.getInstance().getDeviceTimestampOffset()
                + sLocalTimeDiff) / 1000;
    }

    public static String addCommonParamsAndReturnSign(
            Map<String, Object> params, boolean hasAnonymousUser, boolean shouldUseDeviceLimitUserId) {
        return addCommonParamsAndReturnSign(params, hasAnonymousUser, false, shouldUseDeviceLimitUserId);
    }

    public static String addCommonParamsAndReturnSign(Map<String, Object> params,
            boolean hasAnonymousUser, boolean hasAnonymousReqInfo, boolean shouldUseDeviceLimitUserId) {
        String pid = UltimateTv.getPid();
        long timestamp = getCorrectTimestamp();

        String nonce = UUID.randomUUID().toString().replaceAll("-", "");

        params.put("pid", pid);
        params.put("device_id", UltimateTv.getDeviceId());
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("client_ver", UltimateLibInfo.string1());

        params.put("apk_ver", String.valueOf(UltimateTv.getAppVerCode()));

        // With hasAnonymousReqInfo set, the request carries no sp, client_ip, userid or token at
        // all.
        if (!hasAnonymousReqInfo) {
            params.put("sp", "KG");
            params.put("client_ip", UltimateTv.getClientIp());

            DeviceAuth deviceAuth = DeviceConnectAuthManager.getInstance().getDeviceAuth();
            // The device-limit account is used only when it is requested and
            // DeviceConnectAuthManager has one. Otherwise the login user is used, or the anonymous
            // pair when hasAnonymousUser is set or nobody is logged in.
            if (shouldUseDeviceLimitUserId && deviceAuth != null) {
                params.put("userid", deviceAuth.getUserid());
                params.put("token", deviceAuth.getToken());
            } else {
                final User userInfo = UserManager.getInstance().getLoginUser();

                if (hasAnonymousUser || userInfo == null) {
                    params.put("userid", ANONYMOUS_USERID);
                    params.put("token", ANONYMOUS_TOKEN);
                } else {
                    params.put("userid", userInfo.getUserId());
                    params.put("token", userInfo.getToken());
                }
            }
        }
        // ssl is added only for HTTPS, so otherwise the key is absent rather than 0.
        if (UltimateTv.getInstance().useHttpsUrl()) {
            params.put("ssl", 1);
        }

        // This nested map is serialized as a JSON object inside the signed content, so its values
        // are covered by the signature.
        final Map<String, Object> deviceInfoMap = new HashMap<>();
        // 设备内存（float  单位G）
        deviceInfoMap.put("memory_size", getDeviceMemoryGB());
        // 设备电视屏幕分辨率
        deviceInfoMap.put("resolution_width", getScreenWidth());
        deviceInfoMap.put("resolution_height", getScreenHeight());
        deviceInfoMap.put("api_level", SystemUtil.getSdkInt());
        deviceInfoMap.put("device_level", DeviceLevelHelper.getLevel());

        params.put("device_info", deviceInfoMap);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String content = gson.toJson(params);
        // content carries the user token, so only its size is logged
        KGLog.d("SignUtils", "addCommonParamsAndReturnSign()>> content length:" + content.length());
        // The signature covers the JSON as it stands at this moment, so anything added to params
        // later is not covered.
        return getSignature(content, UltimateTv.getPKey());
    }

    /**
     * Second signing scheme. paramsSignature gets appid and clientver and is copied into a
     * key-sorted map, and that new map receives the signature and is returned. The caller's own
     * paramsSignature keeps appid and clientver but never gets signature. params only gains
     * clienttime, mid, uuid and dfid and plays no part in the signature.
     */
    public static Map<String, Object> addCommonParamsAndReturnSign(Map<String, Object> params,
            Map<String, Object> paramsSignature) {
        paramsSignature.put("appid", getAppId());
        paramsSignature.put("clientver",UltimateLibInfo.string1());
        paramsSignature = SignUtil.toMapSortParams(paramsSignature);

        String str = MD5Util.objectKeyUpSortAndEqualSign(paramsSignature);
        int index = MD5Util.APPKEY_CAR_INDEX;
        // Platforms 1, 2 and any unlisted value use the car index; 0 and 3 use the TV index; 5
        // uses the new TV index; 6 to 9 use the four new car indexes in order; 10 uses the HD
        // index.
        switch (UltimateTv.getInstance().getPlatform()) {
            default:
                index = MD5Util.APPKEY_CAR_INDEX;
                break;
            case 0:
            case 3:
                index = MD5Util.APPKEY_TV_INDEX;
                break;
            case 6:
                index = MD5Util.APPKEY_CAR_NEW_INDEX_1;
                break;
            case 7:
                index = MD5Util.APPKEY_CAR_NEW_INDEX_2;
                break;
            case 8:
                index = MD5Util.APPKEY_CAR_NEW_INDEX_3;
                break;
            case 9:
                index = MD5Util.APPKEY_CAR_NEW_INDEX_4;
                break;
            case 5:
                index = MD5Util.APPKEY_TV_NEW_INDEX;
                break;
            case 10:
                index = MD5Util.APPKEY_HD_NEW_INDEX;
                break;
        }
        String signature = MD5Util.kgMd51(str, index);
        paramsSignature.put("signature", signature);

        // clienttime is the corrected timestamp in seconds as a string; mid and uuid both carry
        // the device id.
        params.put("clienttime", String.valueOf(SignUtil.getCorrectTimestamp()));
        params.put("mid", UltimateTv.getDeviceId());
        params.put("uuid", UltimateTv.getDeviceId());
        params.put("dfid", "-");
        return paramsSignature;
    }

    /**
     * The key is appended rather than mixed in: the result is the MD5 of json followed by pkey,
     * lowercased, so it does not depend on the letter case MD5Util returns.
     */
    public static String getSignature(String json, String pkey) {
        return MD5Util.getStrMD5(json + pkey).toLowerCase();
    }
}
