package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.Program;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * The SDK's video and live-room requests used by the app's pages. Like the other SDK APIs, each
 * request signs its body and sends the signature as a header.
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

    public interface VideoService {
        @POST("live/room/info")
        Observable<Response<Program>> getLiveRoomInfo(@Header("signature") String signature, @Body Map<String, Object> params);
    }
}
