/*
 * Wraps the device play-queue endpoints: fetching a page of the queue, and uploading, inserting,
 * deleting, updating the current song and clearing it. Every method builds a parameter map and has
 * SignUtil.addCommonParamsAndReturnSign sign it. It then posts that map as the body, with the
 * returned string as the signature header, through DevQueueService. getQueue signs with the
 * one-argument form, while every write method uses the overload with two false flags. Each call
 * creates a new service proxy from the Retrofit instance that RetrofitHolder returns.
 */
package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.DevQueCurSong;
import com.zaltatro.ultimatetv.entity.DevQueDevInfo;
import com.zaltatro.ultimatetv.entity.DevQueFromInfo;
import com.zaltatro.ultimatetv.entity.DevQueSong;
import com.zaltatro.ultimatetv.entity.DevQueSyncDataList;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class DevQueueApi {

    /**
     * 获取设备播放队列
     *
     * @return obtainer
     */
    public static Observable<Response<DevQueSyncDataList>> getQueue(int pageSize, int cursor, DevQueDevInfo devInfo) {
        // pagesize is sent on every call. cursor and dev_info are added only for a positive
        // cursor.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pagesize", pageSize);
        // A first-page call with cursor 0 sends only pagesize. With cursor 5 and a null devInfo
        // the body holds pagesize and cursor. dev_info joins only when devInfo is also non-null.
        if (cursor > 0) {
            params.put("cursor", cursor);
            if (devInfo != null) {
                params.put("dev_info", devInfo);
            }
        }

        // Signing runs after all request keys are in the map, and the signed map is the very
        // object posted as the body.
        String sign = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit()
                .create(DevQueueService.class)
                .getQueue(sign, params);
    }

    /**
     * 上传设备播放队列
     *
     * @param currSong 当前歌曲
     * @param action 上传歌曲的操作
     * @param songs 要上传的歌曲
     * @param fromInfo 来源信息
     * @return obtainer
     */
    public static Observable<Response<Object>> uploadQueue(DevQueCurSong currSong,
                                                            String action,
                                                            DevQueSong[] songs,
                                                            DevQueFromInfo fromInfo) {
        // The four values are stored as given, and none is checked for null here.
        Map<String, Object> params = new HashMap<>();
        params.put("curr_song", currSong);
        params.put("action", action);
        params.put("songs", songs);
        params.put("from_info", fromInfo);

        // The write endpoints use this two-flag overload, where getQueue uses the one-argument
        // form.
        String sign = SignUtil.addCommonParamsAndReturnSign(params, false, false);
        return RetrofitHolder.getRetrofit()
                .create(DevQueueService.class)
                .uploadQueue(sign, params);
    }

    /**
     * 设备播放队列插入歌曲
     *
     * @param currSong 当前歌曲
     * @param song 要插入的歌曲
     * @param fromInfo 来源信息
     * @return obtainer
     */
    public static Observable<Response<Object>> insertSong(DevQueCurSong currSong,
                                                           DevQueSong song,
                                                           DevQueFromInfo fromInfo) {
        // Inserts one song object under the key song, where upload and delete send an array under
        // songs.
        Map<String, Object> params = new HashMap<>();
        params.put("curr_song", currSong);
        params.put("song", song);
        params.put("from_info", fromInfo);

        String sign = SignUtil.addCommonParamsAndReturnSign(params, false, false);
        return RetrofitHolder.getRetrofit()
                .create(DevQueueService.class)
                .insertSong(sign, params);
    }

    /**
     * 设备播放队列删除歌曲
     *
     * @param currSong 当前歌曲
     * @param songs 删除的歌曲
     * @return obtainer
     */
    public static Observable<Response<Object>> deleteSongs(DevQueCurSong currSong,
                                                            DevQueSong[] songs) {
        Map<String, Object> params = new HashMap<>();
        params.put("curr_song", currSong);
        params.put("songs", songs);

        String sign = SignUtil.addCommonParamsAndReturnSign(params, false, false);
        return RetrofitHolder.getRetrofit()
                .create(DevQueueService.class)
                .deleteSongs(sign, params);
    }

    /**
     * 设备播放队列更新歌曲
     *
     * @param currSong 当前歌曲
     * @return obtainer
     */
    public static Observable<Response<Object>> updateCurrSong(DevQueCurSong currSong) {
        // The body carries just curr_song plus whatever the signer puts in the map.
        Map<String, Object> params = new HashMap<>();
        params.put("curr_song", currSong);

        String sign = SignUtil.addCommonParamsAndReturnSign(params, false, false);
        return RetrofitHolder.getRetrofit()
                .create(DevQueueService.class)
                .updateCurrSong(sign, params);
    }

    /**
     * 清空设备播放队列
     *
     * @return obtainer
     */
    public static Observable<Response<Object>> clearQueue() {
        // The map starts empty, so the body holds only what the signer adds.
        HashMap<String, Object> params = new HashMap<>();

        String sign = SignUtil.addCommonParamsAndReturnSign(params, false, false);
        return RetrofitHolder.getRetrofit()
                .create(DevQueueService.class)
                .clearQueue(sign, params);
    }

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path. Each method
     * returns a cold Observable, so no request goes out until it is subscribed.
     */
    public interface DevQueueService {

        @POST("devque/get")
        Observable<Response<DevQueSyncDataList>> getQueue(@Header("signature") String sign,
                                                           @Body Map<String, Object> params);

        @POST("devque/upload")
        Observable<Response<Object>> uploadQueue(@Header("signature") String sign,
                                                  @Body Map<String, Object> params);

        @POST("devque/insert")
        Observable<Response<Object>> insertSong(@Header("signature") String sign,
                                                 @Body Map<String, Object> params);

        @POST("devque/delete")
        Observable<Response<Object>> deleteSongs(@Header("signature") String sign,
                                                  @Body Map<String, Object> params);

        @POST("devque/update_curr_song")
        Observable<Response<Object>> updateCurrSong(@Header("signature") String sign,
                                                     @Body Map<String, Object> params);

        @POST("devque/clear")
        Observable<Response<Object>> clearQueue(@Header("signature") String sign,
                                                 @Body Map<String, Object> params);


    }

}
