package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.MagicSoundUrl;
import com.zaltatro.ultimatetv.entity.SongUrl;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Play addresses of songs. Whether a full or only a trial address comes back is the server's
 * decision for the signing user; nothing here widens it.
 */
public class SongUrlApi {

    private static SongUrlService service() {
        return RetrofitHolder.getRetrofit().create(SongUrlService.class);
    }

    /**
     * The addresses of the song for the logged-in user; the album id tells the server which
     * release of the song was picked.
     */
    public static Observable<Response<SongUrl>> getSongUrl(String songId, String albumId) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        params.put("album_id", albumId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSongUrl(signature, params);
    }

    /**
     * The addresses of the song in the given quality for the logged-in user.
     */
    public static Observable<Response<SongUrl>> requestSongUrl(String songId, int quality) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        params.put("quality", quality);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSongUrl(signature, params);
    }

    /**
     * The addresses of the song as identified by its file hash.
     */
    public static Observable<Response<SongUrl>> getSongUrlByHash(String songId, String hash) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        params.put("hash", hash);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSongUrl(signature, params);
    }

    /**
     * The addresses of the song for the user a connected phone authorised on this device (device
     * connect); signed with that user's id and token.
     */
    public static Observable<Response<SongUrl>> getSongUrlOfDevice(String songId) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params, false, true);
        return service().getSongUrl(signature, params);
    }

    /**
     * The address of the song's sound-effect ("magic sound") version in the given quality.
     */
    public static Observable<Response<MagicSoundUrl>> getMagicSoundUrl(String songId, String magicSoundQuality) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        params.put("sound_effect_quality", magicSoundQuality);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getMagicSoundUrl(signature, params);
    }

    /**
     * Each endpoint takes the signature as a header and the signed map as the POST body.
     */
    public interface SongUrlService {
        @POST("song/url")
        Observable<Response<SongUrl>> getSongUrl(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("song/magicsound/url")
        Observable<Response<MagicSoundUrl>> getMagicSoundUrl(@Header("signature") String signature, @Body Map<String, Object> params);
    }
}
