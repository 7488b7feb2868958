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

import async.Observable3;

public interface SearchApi {
    /**
     * Voice text and province text are both strings, so swapping them compiles.
     */
    Observable3<SearchVoiceHttpResponse> searchByVoice(String voiceText, String provinceText);

    Observable3<SearchSingerResponse> searchSinger(String word, int page);


    /**
     * Returns the full playlist response, while searchPlayListPaged returns
     * SearchPlayListResponse.
     */
    Observable3<PlayListHttpResponse> searchPlayListByKeyword(String keyword, String uid);

    Observable3<RecommendationHttpResponse> fetchSearchRecommendation(String id);

    Observable3<SearchPlayListResponse> searchPlayListPaged(String id, int page);

    Observable3<AlbumListHttpResponse> searchAlbum(String id, int page);

    Observable3<SearchMvHttpResponse> searchMv(String id, int page);

    /**
     * The second argument is an int type, not a page number.
     */
    Observable3<PlayListHttpResponse> searchPlayListByTag(String id, int type);

    Observable3<SearchRecommendHotResponse> fetchHotSearch(String id);

    /**
     * This and fetchHotSearch take only an id, with no paging.
     */
    Observable3<SearchTipHttpResponse> fetchSearchTip(String id);
}
