/*
 * Declares search calls as RxJava Observables: voice search, singer, album and MV searches paged
 * by page number, play-list search by keyword, paged id or tag, and recommendation, hot-search and
 * search-tip lookups by id.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchMvHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchPlayListResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchRecommendHotResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchSingerResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchTipHttpResponse;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;

import io.reactivex.Observable;

public interface SearchApi {
    /**
     * Takes the voice text and a province text as two separate strings.
     */
    Observable<SearchVoiceHttpResponse> searchByVoice(String voiceText, String provinceText);

    Observable<SearchSingerResponse> searchSinger(String word, int page);


    Observable<PlayListHttpResponse> searchPlayListByKeyword(String keyword, String uid);

    Observable<RecommendationHttpResponse> fetchSearchRecommendation(String id);

    Observable<SearchPlayListResponse> searchPlayListPaged(String id, int page);

    Observable<AlbumListHttpResponse> searchAlbum(String id, int page);

    Observable<SearchMvHttpResponse> searchMv(String id, int page);

    /**
     * The int here is a type, not a page, unlike the paged searches beside it.
     */
    Observable<PlayListHttpResponse> searchPlayListByTag(String id, int type);

    Observable<SearchRecommendHotResponse> fetchHotSearch(String id);

    Observable<SearchTipHttpResponse> fetchSearchTip(String id);
}
