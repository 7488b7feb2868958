/*
 * Implements SearchApi with two back ends. Voice search, the song lookup by ids and the search
 * recommendation list are requests built on AppCore's music service and subscribed on
 * Schedulers.background(). Singer, playlist, album, MV and song search, plus hot words and tips,
 * are delegated one to one to KgHttpManager.INSTANCE with the same query and page. Those delegated
 * Observables are returned unchanged, so their threading is set inside KgHttpManager.
 */
package app.api;

import io.reactivex.Observable;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchMvHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchPlayListResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchRecommendHotResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchSingerResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchTipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.mapper.KgHttpManager;
import app.remote.api.SearchApi;
import scheduler.Schedulers;

public class SearchApiImpl implements SearchApi {

    /**
     * query and slots go out as POST parameters under the same names. No timeout is set here,
     * unlike fetchSearchRecommendation.
     */
    @Override
    public Observable<SearchVoiceHttpResponse> searchByVoice(String query, String slots) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v2/search/voiceSearch"))
                .post()
                .param("query", query)
                .param("slots", slots)
                .toObservable(SearchVoiceHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * No keyword is sent: the request carries only songs_id and need_vip, and the result is parsed
     * as a PlayListHttpResponse.
     */
    @Override
    public Observable<PlayListHttpResponse> searchPlayListByKeyword(String songs_id, String need_vip) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v2/search/voiceSearchSongsInfo"))
                .post()
                .param("songs_id", songs_id)
                .param("need_vip", need_vip)
                .toObservable(PlayListHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * This is the only GET in this class. It passes type as a query parameter and adds
     * timeout(10L).
     */
    @Override
    public Observable<RecommendationHttpResponse> fetchSearchRecommendation(String type) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v5/search/awesome"))
                .get()
                .param("type", type)
                .timeout(10L)
                .toObservable(RecommendationHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * The page number is passed straight through, and no page size is given from this class.
     */
    @Override
    public Observable<SearchSingerResponse> searchSinger(String query, int page) {
        return KgHttpManager.INSTANCE.searchSingers(query, page);
    }

    @Override
    public Observable<SearchPlayListResponse> searchPlayListPaged(String query, int page) {
        return KgHttpManager.INSTANCE.searchPlaylists(query, page);
    }

    @Override
    public Observable<AlbumListHttpResponse> searchAlbum(String query, int page) {
        return KgHttpManager.INSTANCE.searchAlbums(query, page);
    }

    @Override
    public Observable<SearchMvHttpResponse> searchMv(String query, int page) {
        return KgHttpManager.INSTANCE.searchMvs(query, page);
    }

    /**
     * Routes to searchSongs on KgHttpManager, so this method runs a song search on the query text.
     */
    @Override
    public Observable<PlayListHttpResponse> searchPlayListByTag(String query, int page) {
        return KgHttpManager.INSTANCE.searchSongs(query, page);
    }

    /**
     * fetchHotSearch and fetchSearchTip pass only the type string, with no query or page.
     */
    @Override
    public Observable<SearchRecommendHotResponse> fetchHotSearch(String type) {
        return KgHttpManager.INSTANCE.fetchSearchHot(type);
    }

    @Override
    public Observable<SearchTipHttpResponse> fetchSearchTip(String type) {
        return KgHttpManager.INSTANCE.fetchSearchTips(type);
    }

}
