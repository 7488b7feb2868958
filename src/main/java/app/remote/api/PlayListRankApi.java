/*
 * Declares two RxJava calls: a play list paged by category id, and the argumentless leaderboard
 * fetch returning LeaderBoardProxyHttpResponse.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse;

import io.reactivex.Observable;

public interface PlayListRankApi {
    Observable<PlayListHttpResponse> fetchPlayListByCategory(String id, int page);

    Observable<LeaderBoardProxyHttpResponse> fetchLeaderBoard();
}
