/*
 * Turns app, user, payment and playback actions into analytics events sent through BLogSdk. Each
 * reporting method builds a map of string keys to string values and sends it under a fixed event
 * name, such as "userLogin" or "appPayEnd". init starts the SDK and registers the device ID as a
 * parameter added to every send, and setAppId adds the app ID the same way. Playback reporting
 * first maps a PlayEvent action code to an event name, then builds the video parameters in
 * getVideoParam.
 */
package com.lanvezo.ott.blog;

import android.content.Context;
import android.text.TextUtils;

import com.lanvezo.blog.BGlobal;
import com.lanvezo.blog.BLogSdk;
import com.lanvezo.ott.auth.config.AuthConfig;
import app.rx.Logger;

import java.util.HashMap;
import java.util.Map;

public class BlogSdkUtils {

    public static void playSearch(String keyword){
        Map<String, String> param = new HashMap<>();
        param.put("key", keyword);
        BLogSdk.send("playSearch", param);
    }
    public static void selectTab(String tabname){
        Map<String, String> param = new HashMap<>();
        param.put("tab", tabname);
        BLogSdk.send("selectTab", param);
    }
    public static void selectTag(String tagname){
        Map<String, String> param = new HashMap<>();
        param.put("tag", tagname);
        BLogSdk.send("selectTag", param);
    }


    public static void setAppId(String appid) {
        // The app ID is written both to BGlobal and to the common parameters under "app_id", so
        // later sends carry it.
        BGlobal.appid = appid;
        addSendParam("app_id", appid);
    }

    public static void setDebug(boolean isDebug) {
        BLogSdk.setDebug(isDebug);
    }

    public static void setMultipleRequest(boolean isMultipleRequest) {
        BLogSdk.setMultipleRequest(isMultipleRequest);
    }

    public static void appExit(){
        BLogSdk.exit(null);
    }
    public static Map<String, String> getVideoParam(PlayEvent playEvent){
        // Returns null when there is no event or its video ID is empty; the video ID is the only
        // required field.
        if (playEvent == null || TextUtils.isEmpty(playEvent.getVideoId())) {
            return null;
        }
        Map<String, String> param = new HashMap<>();

        param.put("video_id", playEvent.getVideoId());
        // Optional text fields are added only when non-empty, so empty values leave their keys out
        // of the map entirely.
        if (!TextUtils.isEmpty(playEvent.getErrCode2())) {
            param.put("error_code2", playEvent.getErrCode2());
        }

        if (!TextUtils.isEmpty(playEvent.getErrCode())) {
            param.put("error_code", playEvent.getErrCode());
        }

        if (!TextUtils.isEmpty(playEvent.getVideoName())) {
            param.put("video_name", playEvent.getVideoName());
        }
        if (!TextUtils.isEmpty(playEvent.getBitrate())) {
            param.put("bitrate", playEvent.getBitrate());
        }
        if (!TextUtils.isEmpty(playEvent.getPlayUrl())) {
            param.put("video_play_url", playEvent.getPlayUrl());
        }
        // Length and progress are always added, through String.valueOf, even when zero, e.g. a
        // length of 5400 becomes "5400".
        param.put("video_length",String.valueOf(playEvent.getVideoLength()));
        if (!TextUtils.isEmpty(playEvent.getVideoType())) {
            param.put("video_type", playEvent.getVideoType());
        }
        param.put("video_progress",String.valueOf(playEvent.getVideoProgress())); // 播放进度
        return param;
    }

    public static void playEvent(String eventId, PlayEvent playEvent) {
        Map<String, String> param = getVideoParam(playEvent);
        // Forwards the map as is, including when getVideoParam returned null.
        onEventObject(eventId, param);

    }

    public static void playEvent(PlayEvent playEvent) {
        if (playEvent == null) {
            return;
        }
        String eventId = "";
        // Maps action codes 1–6 to event names, e.g. 2 gives "playPause" and 6 gives "errPlay";
        // any other code leaves eventId empty, and nothing is sent.
        switch (playEvent.getAction()) {
            //播放开始
            case 1:
                eventId = "playStart";
                break;
            //暂停播放
            case 2:
                eventId = "playPause";
                break;
            //继续播放
            case 3:
                eventId = "playResume";
                break;
            //播放结束
            case 4:
                eventId = "playEnd";
                break;
            //强制退出
            case 5:
                eventId = "playExit";
                break;
            //播放错误
            case 6:
                eventId = "errPlay";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        playEvent(eventId, playEvent);
    }


    public static void deviceReport(){
        Map<String, String> param = new HashMap<>();
        param.put("tag","tag");
        BLogSdk.send("deviceReport", param);
    }

    public static void errorCode(String err){
        Map<String, String> param = new HashMap<>();
        param.put("error_code", err);

        // Uses the same event name as playback action 6 but carries only error_code, with no video
        // fields.
        BLogSdk.send("errPlay", param);
    }

    public static void userLogin(String uid, String uname) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", uid);
        param.put("userName", uname);

        BLogSdk.send("userLogin", param);
    }

    public static void userLogout(String uid, String uname) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", uid);
        param.put("userName", uname);

        BLogSdk.send("userLogout", param);
    }

    public static void init(Context context, String app_id, String app_secret, boolean isDebug) {
        // The device ID is registered as a common parameter only after the SDK is started, and
        // setDebug then applies the same flag passed to init.
        BLogSdk.init(context, app_id, app_secret, isDebug);
        String deviceId = AuthConfig.getDeviceId();
        addSendParam("deviceID", deviceId);
        setDebug(isDebug);
    }

    public static void addSendParam(String key, String value){
        BLogSdk.addSendParam(key, value);
    }

    public static void onEventObject(String eventName, Map<String, String> object){
        BLogSdk.send(eventName, object);
    }

    public static void onUIHidden(int type){
        // Logs every call at error level but forwards to the SDK only when type is 10 or more,
        // e.g. 5 is only logged while 10 and 20 are forwarded.
        Logger.error("BlogSdkUtils", "sss onUIHidden level=" + type);

        if (type >= 10) {
            BLogSdk.onUIHidden();
        }
    }

    public static void appStart() {
        BLogSdk.appStart(null);
    }

    /**
     * This eight-argument overload sends "appPayStart". uid goes to user_id and pUserId to
     * pay_userid, and since every argument is a String, swapped arguments still compile.
     */
    public static void userPay(String uid, String pUserId, String pname, String price, String orderId, String productType, String payType, String pcode) {
        Map<String, String> param = new HashMap<>();
        param.put("pay_userid",pUserId);
        param.put("user_id", uid);
        param.put("product_name", pname);
        param.put("price", price);
        param.put("order_id", orderId);
        param.put("product_type", productType);
        param.put("pay_type", payType);
        param.put("pCode", pcode);

        BLogSdk.send("appPayStart", param);
    }

    /**
     * The nine-argument overload adds payStatus just before pcode and sends "appPayEnd" instead,
     * so argument count alone picks start versus end.
     */
    public static void userPay(String uid, String pUserId, String pname, String price, String orderId, String productType, String payType, String payStatus, String pcode) {
        Map<String, String> param = new HashMap<>();
        param.put("pay_userid",pUserId);
        param.put("user_id", uid);
        param.put("product_name", pname);
        param.put("price", price);
        param.put("order_id", orderId);
        param.put("product_type", productType);
        param.put("pay_type", payType);
        param.put("pay_status", payStatus);
        param.put("pCode", pcode);

        BLogSdk.send("appPayEnd", param);
    }


}
