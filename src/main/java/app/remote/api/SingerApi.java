/*
 * Declares singer-related RxJava calls: the title list, singer lists paged by a SingerTitleBean,
 * optionally with a title string, and a singer's play list, albums, single album and info.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;

import io.reactivex.Observable;

public interface SingerApi {
    Observable<SingerTitleHttpResponse> fetchSingerTitle();

    /**
     * fetchSingerListPage and fetchSingerListByTitle both page by SingerTitleBean; the latter also
     * takes a separate title string.
     */
    Observable<SingerListHttpResponse> fetchSingerListPage(SingerTitleBean titleBean, int page);

    Observable<PlayListHttpResponse> fetchSingerPlayList(String singerId, int page);

    Observable<AlbumListHttpResponse> fetchSingerAlbums(String singerId, int page);

    Observable<AlbumHttpResponse> fetchAlbum(String albumId, int page);

    /**
     * Info is fetched by singer id alone, without paging.
     */
    Observable<SingerInfoHttpResponse> fetchSingerInfo(String singerId);

    Observable<SingerListHttpResponse> fetchSingerListByTitle(SingerTitleBean titleBean, String title, int page);
}
