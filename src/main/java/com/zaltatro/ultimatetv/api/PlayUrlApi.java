/*
 * Requests playback URLs for a live room or a teaching video. Each method puts one id into a new
 * map, passes the map to SignUtil and POSTs it through a PlayUrlService proxy from RetrofitHolder,
 * sending the returned signature as a header.
 */
package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.LiveUrl;
import com.zaltatro.ultimatetv.entity.VideoUrl;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class PlayUrlApi {
    private static final String TAG = "kgv";

    public static Observable<Response<LiveUrl>> getLiveUrl(String roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(PlayUrlService.class).getLiveUrl(signature, params);
    }

    public static Observable<Response<VideoUrl>> getVideoUrl(String videoId) {
        Map<String, Object> params = new HashMap<>();
        params.put("video_id", videoId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(PlayUrlService.class).getVideoUrl(signature, params);
    }

    public interface PlayUrlService {

        @POST("live/room/urlv2")
        @Headers("url_code:5001")
        Observable<Response<LiveUrl>> getLiveUrl(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("video/teaching/url")
        @Headers("url_code:5002")
        Observable<Response<VideoUrl>> getVideoUrl(@Header("signature") String signature, @Body Map<String, Object> params);
    }


}
