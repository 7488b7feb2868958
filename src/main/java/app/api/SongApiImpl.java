/*
 * Implements SongApi by mixing requests on AppCore's music service with delegation to
 * KgHttpManager.INSTANCE. The requests cover play records, the song URL, playlist songs, play
 * reports, order status, new release titles and group songs. KgHttpManager handles song info,
 * lyrics, recommendations, playlists and favorite or follow changes. Requests turned into a Single
 * use single with a code -1 fallback, so an empty reply still yields a response object.
 * fetchSongDetail is the one composed call: it zips song info with a lyric source that may come
 * from the lyric cache in AppCore settings, and it writes freshly fetched lyrics back to that
 * cache.
 */
package app.api;

import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.Observable;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.NewSongReleaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.ReportLoopHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongReportHttpResponse;
import app.core2.AppCore;
import app.endpoints.ServerConfig;
import io.reactivex.functions.BiFunction;
import app.util2.LyricLine;
import app.mapper.KgHttpManager;
import app.remote.api.SongApi;
import scheduler.Schedulers;
import util.collection.CollectionUtils;

public class SongApiImpl implements SongApi {

    /**
     * Observable.single(default) emits the code -1 fallback when the request completes without a
     * value, and it signals an error if more than one value arrives.
     */
    @Override
    public Single<BaseHttpResponse> unlikeSong(String song_id) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v1/play/delRecord"))
                .post()
                .param("song_id", song_id)
                .toObservable(BaseHttpResponse.class)
                .single(new BaseHttpResponse(-1, "默认返回参数"))
                .subscribeOn(Schedulers.background());

    }

    public Single<SongHttpResponse> fetchSongUrl(String song_id) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v1/song/getSongUrl"))
                .post()
                .param("song_id", song_id)
                .timeout(10L)
                .priority(1)
                .toObservable(SongHttpResponse.class)
                .single(new SongHttpResponse(-1, "默认返回参数"))
                .subscribeOn(Schedulers.background());
    }

    /**
     * The uid argument is sent to the server as playlist_id, together with the page.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSongPlayList(String uid, int page) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v1/dangbeiPlaylist/getDangbeiPlaylistSongs"))
                .post()
                .param("playlist_id", uid)
                .param("page", page)
                .toObservable(PlayListHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * Each call posts one playback report, and the four values are sent as given with no checks or
     * conversion.
     */
    @Override
    public Observable<SongReportHttpResponse> fetchSongReport(String songId, int duration, long startTime, long switchTime) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/main/activity/uploadData"))
                .post()
                .param("songId", songId)
                .param("duration", duration)
                .param("startTime", startTime)
                .param("switchTime", switchTime)
                .toObservable(SongReportHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * Here and in the other KgHttpManager-backed Observables of this class, subscribeOn moves
     * subscription to Schedulers.background(). The Single-returning delegations below add no
     * scheduler.
     */
    @Override
    public Observable<SongListHttpResponse> fetchSongList(int page) {
        return KgHttpManager.INSTANCE.fetchSelfBuiltSongLists2(page)
                .subscribeOn(Schedulers.background());
    }

    @Override
    public Observable<PlayListHttpResponse> fetchSongRecommend() {
        return KgHttpManager.INSTANCE.fetchRecommendSongs()
                .subscribeOn(Schedulers.background());
    }

    /**
     * The order id is sent under the name orderNo. Each subscription issues one GET with no retry.
     */
    @Override
    public Observable<ReportLoopHttpResponse> fetchReportLoop(String orderId) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/main/order/status"))
                .get()
                .param("orderNo", orderId)
                .toObservable(ReportLoopHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * Runs the song info and the lyric source side by side and merges the lyric into the info
     * response.
     */
    @Override
    public Single<SongHttpResponse> fetchSongDetail(String song_id, int quality_type, boolean isHaveLyric) {

        // Song info is looked up by id alone, because fetchSongByAlbum accepts quality_type but
        // does not pass it on.
        Single<SongHttpResponse> songUrlObs = fetchSongByAlbum(song_id, quality_type);

        Single<SongHttpResponse> songLyricObs;
        // Each of the three branches yields a SongHttpResponse, so zip always has two inputs to
        // combine.
        if (isHaveLyric) {
            // Reads the cached lyric text for this song id from AppCore settings.
            String lyric = AppCore.getInstance().getSettings().getLyrics(song_id);

            // a cached lyric that still parses is answered with code 100000, otherwise it is fetched again
            if (!CollectionUtils.isEmpty(LyricLine.parseLrcText(lyric))) {
                // Code 100000 marks a cache answer. The combiner merges it like a fetched lyric
                // but never saves it back, so the cache is not rewritten with its own content.
                SongHttpResponse songHttpResponse = new SongHttpResponse(100000, "");
                SongInfoBean songInfoBean = new SongInfoBean();
                songInfoBean.setLyric(lyric);
                songHttpResponse.setSongInfoBean(songInfoBean);
                songLyricObs = Single.just(songHttpResponse);
            } else {
                // The unusable cache entry is reset to an empty string before fetching, so a
                // failed fetch leaves no unparsable text behind.
                AppCore.getInstance().getSettings().saveLyrics(song_id, "");
                songLyricObs = fetchSong(song_id);
            }
        } else {
            // This response has code 0 and no SongInfoBean set. The combiner reads a bean from the
            // lyric response only when isHaveLyric is true, which is never the case on this
            // branch.
            songLyricObs = Single.just(new SongHttpResponse(0, ""));
        }

        // zip waits for both sources and errors if either one errors, so a failed lyric fetch also
        // fails the song info result.
        return Single
                .zip(songUrlObs, songLyricObs, new BiFunction<SongHttpResponse, SongHttpResponse, SongHttpResponse>() {
                    @Override
                    public SongHttpResponse apply(SongHttpResponse songHttpResponse, SongHttpResponse songHttpResponseLyrics) throws Exception {
                        // Only a successful info response is enriched; a failed one is returned as
                        // it is, whatever the lyric result.
                        if (songHttpResponse.isBizSucceed(false)) {
                            // A lyric response with any code other than 0 or 100000 leaves the
                            // info response untouched, and isVipUser is then not copied either.
                            if (songHttpResponseLyrics.getCode() == 0 || songHttpResponseLyrics.getCode() == 100000) {
                                SongInfoBean songInfoBean1 = songHttpResponse.getSongInfoBean();
                                // isVipUser is lifted from the bean onto the response itself.
                                songHttpResponse.setIsVipUser(songInfoBean1.getIsVipUser());
                                if (isHaveLyric) {
                                    String lyric = songHttpResponseLyrics.getSongInfoBean().getLyric();
                                    songInfoBean1.setLyric(lyric);
                                    songHttpResponse.setSongInfoBean(songInfoBean1);
                                    // Example: the cache is empty and the fetch returns code 0
                                    // with lyric text, so the text is copied and saved. A later
                                    // call finds it in the cache, answers 100000 and skips the
                                    // save. Code 0 with an empty lyric is copied but not saved.
                                    if (songHttpResponseLyrics.getCode() == 0 && !TextUtils.isEmpty(lyric)) {
                                        AppCore.getInstance().getSettings().saveLyrics(song_id, songInfoBean1.getLyric());
                                    }
                                }
                            }
                        }
                        return songHttpResponse;
                    }
                })
                .subscribeOn(Schedulers.background());
    }

    @Override
    public Observable<PlayListHttpResponse> fetchNewSongPlayList() {
        return KgHttpManager.INSTANCE.fetchDailyRecommend()
                .subscribeOn(Schedulers.background());
    }

    @Override
    public Observable<NewSongReleaseHttpResponse> fetchNewSongRelease() {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v5/awesome/getNewSongReleaseTitle"))
                .get()
                .toObservable(NewSongReleaseHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    @Override
    public Observable<PlayListHttpResponse> fetchSongPlayListByTag(String source, String groupId) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v3/sourceGroup/getSongByGroup"))
                .post()
                .param("source", source)
                .param("group_id", groupId)
                .toObservable(PlayListHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    @Override
    public Observable<PlayListHttpResponse> fetchSongPlayListBySinger(String songId) {
        return KgHttpManager.INSTANCE.fetchSimilarSongs(songId)
                .subscribeOn(Schedulers.background());
    }

    /**
     * Integer.parseInt runs when this method is called. A non-numeric id therefore throws
     * NumberFormatException to the caller instead of arriving as an Observable error. The page is
     * the first argument and the parsed id the second.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSongPlayListByRank(String id, int page) {
        return KgHttpManager.INSTANCE.fetchFirstPublishSongs(page, Integer.parseInt(id))
                .subscribeOn(Schedulers.background());
    }

    /**
     * Uses the same fallback as unlikeSong, so an empty reply becomes code -1.
     */
    @Override
    public Single<BaseHttpResponse> clearSongHistory() {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v1/play/delAllRecord"))
                .post()
                .toObservable(BaseHttpResponse.class)
                .single(new BaseHttpResponse(-1, "默认返回参数"))
                .subscribeOn(Schedulers.background());
    }

    /**
     * Calls changeFavoriteAlbum with action 1 and the album id in both id positions.
     * deleteSongFromList uses action 2 with a separate extra id.
     */
    @Override
    public Single<BaseHttpResponse> unfollowSong(String albumId) {
        return KgHttpManager.INSTANCE.changeFavoriteAlbum(1, albumId, albumId);
    }

    /**
     * Calls changeFavoriteSong with action 1, song_list_id, and song_id in both id positions.
     * updateSongList uses action 2 with a separate extra id.
     */
    @Override
    public Single<BaseHttpResponse> reportSong(int type, String song_id, String song_list_id, String singerId) {
        return KgHttpManager.INSTANCE.changeFavoriteSong(1, song_list_id, song_id, song_id);

    }

    /**
     * fetchSongDetail uses this lyric lookup when the cache holds no parsable lyric. The second
     * argument to fetchSongLyric is fixed at 0.
     */
    public Single<SongHttpResponse> fetchSong(String song_id) {
        return KgHttpManager.INSTANCE.fetchSongLyric(song_id, 0);
    }

    /**
     * Delegates to renamePlaylist with the given bean and name, while fetchCreatedSongList creates
     * a playlist from the name alone.
     */
    @Override
    public Observable<CreateSongListHttpResponse> createSongList(SongListBean songListBean, String song_list_name) {
        return KgHttpManager.INSTANCE.renamePlaylist(songListBean, song_list_name);
    }

    /**
     * likeSong and addSongToList both go to changeFavoritePlaylist. likeSong uses action 1 with
     * the id twice, and this method uses action 2 with a separate extra id.
     */
    @Override
    public Single<BaseHttpResponse> addSongToList(String id, String extra_playlist_id) {
        return KgHttpManager.INSTANCE.changeFavoritePlaylist(2, id, extra_playlist_id);
    }

    @Override
    public Observable<CreateSongListHttpResponse> fetchCreatedSongList(String song_list_name) {
        return KgHttpManager.INSTANCE.createPlaylist(song_list_name);
    }

    @Override
    public Single<BaseHttpResponse> updateSongList(int type, String song_id, String songListId, String singerId, String songExtraId) {
        return KgHttpManager.INSTANCE.changeFavoriteSong(2, songListId, song_id, songExtraId);
    }

    @Override
    public Single<SongHttpResponse> fetchSongByAlbum(String song_id, int quality_type) {
        return KgHttpManager.INSTANCE.fetchSongInfo(song_id);
    }

    @Override
    public Single<BaseHttpResponse> deleteSongFromList(String albumId, String albumExtraId) {
        return KgHttpManager.INSTANCE.changeFavoriteAlbum(2, albumId, albumExtraId);
    }

    /**
     * removeSongList and collectSong both call changeSingerFollow, with actions 1 and 2
     * respectively.
     */
    @Override
    public Single<BaseHttpResponse> removeSongList(String singerId) {
        return KgHttpManager.INSTANCE.changeSingerFollow(1, singerId);
    }

    /**
     * Uses the same fetchPlaylistSongs call as the playlist square's fetchSquarePlayList.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSongPlayListByCategory(String category_id, int page) {
        return KgHttpManager.INSTANCE.fetchPlaylistSongs(category_id, page);
    }

    @Override
    public Observable<SongListHttpResponse> fetchSongListByPage(int page) {
        return KgHttpManager.INSTANCE.fetchFavPlaylists(page);
    }

    @Override
    public Single<BaseHttpResponse> likeSong(String playlistId) {
        return KgHttpManager.INSTANCE.changeFavoritePlaylist(1, playlistId, playlistId);
    }

    @Override
    public Single<BaseHttpResponse> collectSong(String singerId) {
        return KgHttpManager.INSTANCE.changeSingerFollow(2, singerId);
    }

    /**
     * Sends the same request as fetchSongByCode, since both end in fetchSongInfo with the id
     * alone.
     */
    @Override
    public Single<SongHttpResponse> fetchSongById(String song_id) {
        return fetchSongByAlbum(song_id, 0);
    }

    /**
     * The page is passed through, and the last argument to fetchCollectPlaylistSongs is fixed at
     * 1.
     */
    @Override
    public Observable<PlayListHttpResponse> fetchSongPlayListByAlbum(String songListId, int page) {
        return KgHttpManager.INSTANCE.fetchCollectPlaylistSongs(songListId, page, 1);
    }

    @Override
    public Single<SongHttpResponse> fetchSongByCode(String song_id) {
        return KgHttpManager.INSTANCE.fetchSongInfo(song_id);
    }

}
