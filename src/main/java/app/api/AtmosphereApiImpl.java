/*
 * Builds the GET requests behind PlayStyleApi for the atmosphere-listening screens: a paged list,
 * an intelligent match, and detail lookups for a scene, a lyric show and a player. Each method
 * takes the shared music service from AppCore and prepends the server base URL to a fixed path. It
 * adds its arguments as query parameters and maps the reply body to its own response class. Each
 * method subscribes on Schedulers.background(), and the class keeps no state between calls.
 */
package app.api;

import io.reactivex.Observable;
import com.dalsaria.dbmusic.model.http.response.play_style.IntelligentMatchResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.ElsaRexDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.PlayStyleListResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse;
import com.dalsaria.dbmusic.model.http.response.play_style.SceneDetailResponse;
import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.remote.api.PlayStyleApi;
import scheduler.Schedulers;

public class AtmosphereApiImpl implements PlayStyleApi {

    /**
     * Page and size are sent under the names page and size. Unlike the main menu and music library
     * fetches, this request sets no timeout or retry.
     */
    @Override
    public Observable<PlayStyleListResponse> fetchPlayStyleList(String type, int curPageNum, int pageSize) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v1/atmosphereListen/list"))
                .get()
                .param("type", type)
                .param("page", curPageNum)
                .param("size", pageSize)
                .toObservable(PlayStyleListResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * The current detail id is sent as the id parameter, next to the type, bpmType and genre
     * filters.
     */
    @Override
    public Observable<IntelligentMatchResponse> matchIntelligentPlay(String type, String bpmType, String genre, String curDetailId) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v1/atmosphereListen/intelligentMatch"))
                .get()
                .param("type", type)
                .param("bpmType", bpmType)
                .param("genre", genre)
                .param("id", curDetailId)
                .toObservable(IntelligentMatchResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * The caller's definitionType is sent under the name sharpnessType, so the server sees that
     * name rather than the Java one.
     */
    @Override
    public Observable<SceneDetailResponse> fetchSceneDetail(String atmosphereId, String definitionType) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v1/atmosphereListen/scene/info"))
                .get()
                .param("id", atmosphereId)
                .param("sharpnessType", definitionType)
                .toObservable(SceneDetailResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * Has the same query shape as fetchSceneDetail, id plus sharpnessType, but against the
     * lyricShow info path.
     */
    @Override
    public Observable<ElsaRexDetailResponse> fetchElsaRexDetail(String elsaRexId, String definitionType) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v1/atmosphereListen/lyricShow/info"))
                .get()
                .param("id", elsaRexId)
                .param("sharpnessType", definitionType)
                .toObservable(ElsaRexDetailResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * Only the player id is sent, and no definition type is used for this lookup.
     */
    @Override
    public Observable<PlayerDetailResponse> fetchPlayerDetail(String playerId) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v1/atmosphereListen/bfq/info"))
                .get()
                .param("id", playerId)
                .toObservable(PlayerDetailResponse.class)
                .subscribeOn(Schedulers.background());
    }

}
