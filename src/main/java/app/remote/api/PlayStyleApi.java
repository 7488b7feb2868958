/*
 * Declares play-style remote calls as RxJava Observables: a keyword search over play styles, an
 * intelligent match for a song and singer with type and extra strings, and detail lookups for a
 * scene, an ElsaRex entry and a player.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.play_style.IntelligentMatchResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.ElsaRexDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.PlayStyleListResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.SceneDetailResponse;

import io.reactivex.Observable;

public interface PlayStyleApi {
    /**
     * Takes both a page number and a page size, limit.
     */
    Observable<PlayStyleListResponse> fetchPlayStyleList(String keywords, int page, int limit);

    Observable<IntelligentMatchResponse> matchIntelligentPlay(String songId, String singerId, String type, String extra);

    Observable<SceneDetailResponse> fetchSceneDetail(String sceneId, String type);

    Observable<ElsaRexDetailResponse> fetchElsaRexDetail(String songId, String type);

    Observable<PlayerDetailResponse> fetchPlayerDetail(String playerId);

}
