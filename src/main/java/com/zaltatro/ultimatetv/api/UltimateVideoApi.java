package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.entity.Program;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * The SDK's video and live-room requests used by the app's pages and the MV player. Like the other
 * SDK APIs, each request signs its body and sends the signature as a header.
 */
public class UltimateVideoApi {

    /**
     * Asks for the live room's info (live/room/info, the request LiveApi.getRoomInfo makes).
     */
    public static Observable<Response<Program>> getLiveRoomInfo(String roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(VideoService.class).getLiveRoomInfo(signature, params);
    }

    /**
     * The MV's addresses for the signing user (mv/url). What the user may play is the server's
     * decision; nothing here widens it.
     */
    public static Observable<Response<MvInfo>> getMvUrl(String mvId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mv_id", mvId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(VideoService.class).getMvUrl(signature, params);
    }

    /**
     * The MV's trial addresses and the window that may be played (mv/trialv2).
     */
    public static Observable<Response<MvInfo>> getMvTrialUrl(String mvId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mv_id", mvId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(VideoService.class).getMvTrialUrl(signature, params);
    }

    public interface VideoService {
        @POST("mv/url")
        Observable<Response<MvInfo>> getMvUrl(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("mv/trialv2")
        Observable<Response<MvInfo>> getMvTrialUrl(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("live/room/info")
        Observable<Response<Program>> getLiveRoomInfo(@Header("signature") String signature, @Body Map<String, Object> params);
    }
}
