/*
 * Supplies singer browsing data. The category navigation comes from a GET on the shared music
 * service, while singer lists, songs, albums, album songs and singer info are delegated to
 * KgHttpManager.INSTANCE. fetchSingerListPage reuses fetchSingerListByTitle with an empty initial,
 * so both list paths build the same query.
 */
package app.api;

import io.reactivex.Observable;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.singer.SingerTitleHttpResponse;
import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.mapper.KgHttpManager;
import app.remote.api.SingerApi;
import scheduler.Schedulers;

public class SingerApiImpl implements SingerApi {

    /**
     * This is the only request in this class built here rather than in KgHttpManager. It uses
     * timeout(10L) and subscribes on the background scheduler.
     */
    @Override
    public Observable<SingerTitleHttpResponse> fetchSingerTitle() {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v5/singer/nav"))
                .get()
                .timeout(10L)
                .toObservable(SingerTitleHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * Area and type are read from the category bean, so a null bean throws NullPointerException
     * before any request exists. The page size is fixed at 20, and an empty int array is passed as
     * the last argument.
     */
    @Override
    public Observable<SingerListHttpResponse> fetchSingerListByTitle(SingerTitleBean singerCategoryBean, String initial, int page) {
        return KgHttpManager.INSTANCE.fetchSingerList(page, 20,
                singerCategoryBean.getArea(),
                singerCategoryBean.getType(),
                initial,
                new int[0]);
    }

    /**
     * Uses the same request as fetchSingerListByTitle with "" as the initial, so only the category
     * and page vary between calls.
     */
    @Override
    public Observable<SingerListHttpResponse> fetchSingerListPage(SingerTitleBean singerTitleBean, int currentPage) {
        return fetchSingerListByTitle(singerTitleBean, "", currentPage);
    }

    /**
     * Songs are paged 50 at a time here, while fetchSingerAlbums pages albums 20 at a time.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSingerPlayList(String mSingerId, int page) {
        return KgHttpManager.INSTANCE.fetchSingerSongs(mSingerId, page, 50);
    }

    @Override
    public Observable<AlbumListHttpResponse> fetchSingerAlbums(String singerId, int page) {
        return KgHttpManager.INSTANCE.fetchSingerAlbums(singerId, page, 20);
    }

    /**
     * No page size is given for album songs; only the album id and page are passed.
     */
    @Override
    public Observable<AlbumHttpResponse> fetchAlbum(String AlbumId, int page) {
        return KgHttpManager.INSTANCE.fetchAlbumSongs(AlbumId, page);
    }

    @Override
    public Observable<SingerInfoHttpResponse> fetchSingerInfo(String singerId) {
        return KgHttpManager.INSTANCE.fetchSingerInfo(singerId);
    }

}
