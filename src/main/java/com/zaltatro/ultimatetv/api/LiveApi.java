/*
 * Builds the POST requests for live programmes, rooms, teaching videos and live orders. Each
 * static method fills a new parameter map and passes it to SignUtil.addCommonParamsAndReturnSign.
 * The value that call returns goes into the signature header, and the same map is posted as the
 * request body through a LiveService proxy created from RetrofitHolder's Retrofit instance.
 */
package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.transform.PageComposer;
import com.zaltatro.ultimatetv.entity.LiveOrderList;
import com.zaltatro.ultimatetv.entity.LiveStatus;
import com.zaltatro.ultimatetv.entity.Program;
import com.zaltatro.ultimatetv.entity.ProgramList;
import com.zaltatro.ultimatetv.entity.TeachingVideoList;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class LiveApi {
    private static final String TAG = "kgu";

    /**
     * The map starts empty, so the body holds only what remains in it after SignUtil has handled
     * it; no caller-specific parameters are sent.
     */
    public static Observable<Response<ProgramList>> getProgramList() {
        Map<String, Object> params = new HashMap<>();
        // Every parameter must be in the map before this call, because SignUtil receives this map
        // and the same object is then sent as the body next to the returned signature.
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        // A new LiveService proxy is created from the shared Retrofit instance on every call.
        return RetrofitHolder.getRetrofit().create(LiveService.class).getProgramList(signature, params);
    }

    public static Observable<Response<Program>> getRoomInfo(String roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(LiveService.class).getRoomInfo(signature, params);
    }

    public static Observable<Response<LiveStatus>> getRoomStatus(String roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(LiveService.class).getRoomStatus(signature, params);
    }

    /**
     * Page, size and video type are sent exactly as given, with no range checks here.
     */
    public static Observable<Response<TeachingVideoList>> getTeachingVideoList(int page, int size, int videoType) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("video_type", videoType);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        // This is the only method here whose result also passes through PageComposer.forPage,
        // which receives the requested page number.
        return RetrofitHolder.getRetrofit().create(LiveService.class).getTeachingVideoList(signature, params).compose(PageComposer.forPage(page));
    }

    /**
     * Sends program_id, not room_id, and posts it to live/room/info through the same service
     * method that getRoomInfo uses.
     */
    public static Observable<Response<Program>> getProgramInfo(String programId) {
        Map<String, Object> params = new HashMap<>();
        params.put("program_id", programId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(LiveService.class).getRoomInfo(signature, params);
    }

    /**
     * Paging values are passed through unchanged; unlike the teaching video list, no page
     * transformer is applied.
     */
    public static Observable<Response<LiveOrderList>> getLiveOrderList(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(LiveService.class).getLiveOrderList(signature, params);
    }

    /**
     * Retrofit interface: each method POSTs to a path relative to the Retrofit base URL, with the
     * signature as a header and the map as the body.
     */
    public interface LiveService {
        @POST("live/program/list")
        Observable<Response<ProgramList>> getProgramList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("live/room/status")
        Observable<Response<LiveStatus>> getRoomStatus(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("video/teaching")
        Observable<Response<TeachingVideoList>> getTeachingVideoList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("live/room/info")
        Observable<Response<Program>> getRoomInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("live/order/list")
        Observable<Response<LiveOrderList>> getLiveOrderList(@Header("signature") String signature, @Body Map<String, Object> params);
    }


}
