/*
 * Implements PlayListApi with a single POST of the song list id and page to a fixed path, parsed
 * as a playlist response on the io scheduler.
 */
package app.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;

import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.remote.api.PlayListApi;
import scheduler.Schedulers;
import io.reactivex.Observable;

public class SymeNoRemoteSource implements PlayListApi {

    @Override
    public Observable<PlayListHttpResponse> fetchPlayList(String songListId, int page) {
        // No retry is set, so one failure ends the stream; the timeout is 10.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v2/randListen/getRandListenSongs"))
                .post()
                .param("song_list_id", songListId)
                .param("page", page)
                .timeout(10)
                .execute(PlayListHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }
}
