package app.remote.api;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;

import async.Observable3;

public interface SingerApi {
    Observable3<SingerTitleHttpResponse> fetchSingerTitle();

    /**
     * The title bean alone selects the list here; fetchSingerListByTitle also takes a title
     * string.
     */
    Observable3<SingerListHttpResponse> fetchSingerListPage(SingerTitleBean titleBean, int page);

    Observable3<PlayListHttpResponse> fetchSingerPlayList(String singerId, int page);

    Observable3<AlbumListHttpResponse> fetchSingerAlbums(String singerId, int page);

    /**
     * Album contents are paged separately from the album list that fetchSingerAlbums returns.
     */
    Observable3<AlbumHttpResponse> fetchAlbum(String albumId, int page);

    /**
     * This is the only unpaged singer lookup in this interface.
     */
    Observable3<SingerInfoHttpResponse> fetchSingerInfo(String singerId);

    Observable3<SingerListHttpResponse> fetchSingerListByTitle(SingerTitleBean titleBean, String title, int page);
}
