/*
 * Implements PlayListRankApi with two read-only streams: the leaderboard overview comes from a GET
 * on the music service, run on the io scheduler, and the songs of one board come from the
 * KgHttpManager singleton.
 */
package app.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse;

import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.mapper.KgHttpManager;
import app.remote.api.PlayListRankApi;
import scheduler.Schedulers;
import io.reactivex.Observable;

public class LeaderBoardRemoteSource implements PlayListRankApi {

    @Override
    public Observable<LeaderBoardProxyHttpResponse> fetchLeaderBoard() {
        // GET with no parameters and a timeout of 10; the reply is parsed as the leaderboard proxy
        // type.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v5/top/getTopInfo"))
                .get()
                .timeout(10)
                .execute(LeaderBoardProxyHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PlayListHttpResponse> fetchPlayListByCategory(String leaderBoardId, int page) {
        // The board id and page go straight to the manager; this class sets no page size or
        // scheduler here.
        return KgHttpManager.INSTANCE.fetchTopSongs(leaderBoardId, page);
    }
}
