package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.MagicSoundUrl;

import io.reactivex.Observable;

/**
 * The song-address calls in the form the player's preload path uses them (untyped responses);
 * each one is the SongUrlApi request of the same meaning.
 */
public class SongApi {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Observable<Response> getSongUrl(String songId, int quality) {
        return (Observable) SongUrlApi.requestSongUrl(songId, quality);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Observable<Response> getSongUrl(String songId, String hash) {
        return (Observable) SongUrlApi.getSongUrlByHash(songId, hash);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Observable<Response> getSongUrlAuth(String songId) {
        return (Observable) SongUrlApi.getSongUrlOfDevice(songId);
    }

    public static Observable<Response<MagicSoundUrl>> getMagicSoundUrl(String songId, String magicSoundQuality) {
        return SongUrlApi.getMagicSoundUrl(songId, magicSoundQuality);
    }
}
