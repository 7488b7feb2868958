/*
 * Uploads and fetches play-history records with signed POST requests through PlayHistoryService.
 * uploadPlayHistory wraps the records array under data. It signs with a four-argument overload
 * whose last flag is read from UltimateDeviceConnectManager at call time. getPlayHistory sends
 * only bp and uses the one-argument signing form.
 */
package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.UltimateDeviceConnectManager;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.RecentSyncDataList;
import com.zaltatro.ultimatetv.entity.RecentUploadData;
import com.zaltatro.ultimatetv.entity.RecentUploadResultList;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class PlayHistoryApi {

    /**
     * 上传播放记录
     *
     * @param records 播放记录集合
     * @return obtainer
     */
    public static Observable<Response<RecentUploadResultList>> uploadPlayHistory(RecentUploadData[] records) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", records);

        // isUsing() is read when the request is built, so the same records can be signed
        // differently depending on the device-connect state at that moment.
        String sign = SignUtil.addCommonParamsAndReturnSign(params, false, false, UltimateDeviceConnectManager.getInstance().isUsing());
        return RetrofitHolder.getRetrofit()
                .create(PlayHistoryService.class)
                .uploadPlayHistory(sign, params);
    }

    /**
     * 获取播放记录
     *
     * @param bp 请求参数 bp
     * @return obtainer
     */
    public static Observable<Response<RecentSyncDataList>> getPlayHistory(String bp) {
        // bp is put in unchanged, and nothing here checks it for null or empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("bp", bp);

        String sign = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit()
                .create(PlayHistoryService.class)
                .fetchPlayHistory(sign, params);
    }

    /**
     * 播放记录接口
     */
    public interface PlayHistoryService {

        /**
         * These are relative paths, which Retrofit appends to the base URL's path.
         */
        @POST("playhistory/upload")
        Observable<Response<RecentUploadResultList>> uploadPlayHistory(@Header("signature") String sign,
                                                                        @Body Map<String, Object> params);

        @POST("playhistory/get")
        Observable<Response<RecentSyncDataList>> fetchPlayHistory(@Header("signature") String sign,
                                                                   @Body Map<String, Object> params);

    }

}
