package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AIDJMusicInfoList;
import com.zaltatro.ultimatetv.entity.AIDJStarList;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * AI DJ calls of the SDK server: the DJ stars, the DJ clips of a star for a song, the report of the clips played and
 * the DJ's on/off state. Every request is signed with the common parameters.
 */
public class AIDJApi {

    private static AIDJService service() {
        return RetrofitHolder.getRetrofit().create(AIDJService.class);
    }

    public static Observable<Response<AIDJStarList>> getStarList() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getStarList(signature, params);
    }

    /**
     * The star's clips for the song file of this hash; isOpen marks the request that switches the DJ on or to another
     * star (the one before is lastStarId).
     */
    public static Observable<Response<AIDJMusicInfoList>> getMusicInfo(String starId, String songId, String hash, boolean isOpen,
                                                                       String lastStarId, int playableCode, int page, boolean isPreload) {
        Map<String, Object> params = new HashMap<>();
        params.put("star_id", starId);
        params.put("song_id", songId);
        params.put("hash", hash);
        params.put("is_open", isOpen ? 1 : 0);
        params.put("last_star_id", lastStarId == null ? "" : lastStarId);
        params.put("playable_code", playableCode);
        params.put("page", page);
        params.put("is_preload", isPreload ? 1 : 0);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getMusicInfo(signature, params);
    }

    /**
     * Reports the clips (ids joined with commas) of the answer requestId that were played over the song.
     */
    public static Observable<Response> reportMusicInfo(String requestId, String songId, String ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", requestId);
        params.put("song_id", songId);
        params.put("ids", ids);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().reportMusicInfo(signature, params);
    }

    /**
     * The DJ's state: 1 on, 0 off.
     */
    public static Observable<Response> setState(int state) {
        Map<String, Object> params = new HashMap<>();
        params.put("state", state);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().setState(signature, params);
    }

    public interface AIDJService {
        @POST("aidj/star/list")
        Observable<Response<AIDJStarList>> getStarList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("aidj/music/info")
        Observable<Response<AIDJMusicInfoList>> getMusicInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("aidj/music/report")
        Observable<Response> reportMusicInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("aidj/state")
        Observable<Response> setState(@Header("signature") String signature, @Body Map<String, Object> params);
    }
}
