package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse;

import async.Observable3;

/**
 * Category pages and the leaderboard share this interface but return different response types.
 */
public interface PlayListRankApi {
    Observable3<PlayListHttpResponse> fetchPlayListByCategory(String id, int page);

    Observable3<LeaderBoardProxyHttpResponse> fetchLeaderBoard();
}
