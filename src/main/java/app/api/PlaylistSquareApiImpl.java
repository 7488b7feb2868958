/*
 * Serves the playlist square. The user's navigation tabs are read and saved through POSTs on the
 * shared music service, while playlists, their songs and the category list come from
 * KgHttpManager.INSTANCE. The two nav methods subscribe on Schedulers.background(). The delegating
 * methods return KgHttpManager's Observable as it is, so its threading applies there.
 */
package app.api;

import io.reactivex.Observable;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.SquareTitleHttpResponse;
import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.mapper.KgHttpManager;
import app.remote.api.SquareApi;
import scheduler.Schedulers;

public class PlaylistSquareApiImpl implements SquareApi {

    @Override
    public Observable<SquareTitleHttpResponse> fetchSquareTitle() {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v3/playlistSquare/getUserPlaylistSquareNav"))
                .post()
                .timeout(10L)
                .toObservable(SquareTitleHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * navs is sent as one string parameter, so the caller must already have joined the chosen tabs
     * into a single value. The reply is only a BaseHttpResponse status.
     */
    @Override
    public Observable<BaseHttpResponse> subscribeSquare(String navs) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v3/playlistSquare/saveUserPlaylistSquareNav"))
                .post()
                .timeout(10L)
                .param("navs", navs)
                .toObservable(BaseHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    @Override
    public Observable<PlayListHttpResponse> fetchSquarePlayList(String id, int currentPage) {
        return KgHttpManager.INSTANCE.fetchPlaylistSongs(id, currentPage);
    }

    /**
     * Page size is fixed at 20 here and in fetchSquareListByTag, while currentPage is passed
     * through as given.
     */
    @Override
    public Observable<SquareListHttpResponse> fetchSquareList(String category_id, int currentPage) {
        return KgHttpManager.INSTANCE.fetchPlaylistsByCategory(category_id, currentPage, 20);
    }

    /**
     * The session string is forwarded as the third argument to fetchRecommendPlaylists. No
     * category id is involved in this lookup.
     */
    @Override
    public Observable<SquareListHttpResponse> fetchSquareListByTag(int currentPage, String kgApiSession) {
        return KgHttpManager.INSTANCE.fetchRecommendPlaylists(currentPage, 20, kgApiSession);
    }

    /**
     * Takes no arguments, and the whole category list comes from a single KgHttpManager call.
     */
    @Override
    public Observable<PlaylistAllCategoryHttpResponse> fetchAllCategory() {
        return KgHttpManager.INSTANCE.fetchPlaylistCategories();
    }
}
