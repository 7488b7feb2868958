package app.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse;

import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.mapper.KgHttpManager;
import app.remote.api.PlayListRankApi;
import rx.RxSchedulers;
import zi.z_2;

/**
 * The leaderboard overview comes from the app's own server. The songs of a single board come
 * through KgHttpManager.
 */
public class LeaderBoardRemoteSource implements PlayListRankApi {

    @Override
    public z_2<LeaderBoardProxyHttpResponse> fetchLeaderBoard() {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v5/top/getTopInfo"))
                .get()
                .timeout(10)
                .execute(LeaderBoardProxyHttpResponse.class)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public z_2<PlayListHttpResponse> fetchPlayListByCategory(String leaderBoardId, int page) {
        // Only the board id and the page are forwarded, with no page size.
        return KgHttpManager.INSTANCE.fetchTopSongs(leaderBoardId, page);
    }
}
