package com.zaltatro.ultimatetv.api;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.FavoriteCacheManager;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AlbumInfo;
import com.zaltatro.ultimatetv.entity.AlbumList;
import com.zaltatro.ultimatetv.entity.ApiRespondStatus;
import com.zaltatro.ultimatetv.entity.FavAlbumResponses;
import com.zaltatro.ultimatetv.entity.FavPlaylistResponses;
import com.zaltatro.ultimatetv.entity.FavPlaylistVersion;
import com.zaltatro.ultimatetv.entity.FavSongResponses;
import com.zaltatro.ultimatetv.entity.FollowedSingerList;
import com.zaltatro.ultimatetv.entity.KeywordList;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.PlaylistCategoryGroupList;
import com.zaltatro.ultimatetv.entity.PlaylistList;
import com.zaltatro.ultimatetv.entity.RadioList;
import com.zaltatro.ultimatetv.entity.SearchSongList;
import com.zaltatro.ultimatetv.entity.SearchTipList;
import com.zaltatro.ultimatetv.entity.SelfBuildPlayList;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.SingerList;
import com.zaltatro.ultimatetv.entity.SongExtraInfo;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.entity.SongLyric;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Song content of the SDK server: playlists, singers, albums, rankings, radio, search and the
 * user's favourites. The favourite-song calls go through FavoriteCacheManager, which knows the
 * user's favourite playlist and keeps its songs cached. Every request is signed with the common
 * parameters.
 */
public class UltimateSongApi {

    private static SongService service() {
        return RetrofitHolder.getRetrofit().create(SongService.class);
    }

    /**
     * Ids joined with commas, as the server takes id lists.
     */
    private static String joinIds(String[] ids) {
        return ids == null ? "" : TextUtils.join(",", ids);
    }

    private static String joinIds(int[] ids) {
        if (ids == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * Whether the song is in the user's favourite playlist ("我喜欢"), as far as the cached list
     * tells.
     */
    public static Observable<Boolean> isSongInMyFav(String songId) {
        return FavoriteCacheManager.getInstance().waitForSongCache(songId);
    }

    /**
     * All songs of the favourite playlist, from the cache unless forceRefresh.
     */
    public static Observable<Response<SongList>> getAllFavSongList(boolean forceRefresh) {
        return FavoriteCacheManager.getInstance().getFavSongList(forceRefresh);
    }

    public static Observable<Response<FavSongResponses>> collectToFavorite(String songId) {
        // The favourites cache, which the favourites list reads, follows the server once it answers.
        return FavoriteCacheManager.getInstance().collectSong(songId).doOnNext(response -> updateFavCache(response, 1, songId, songId));
    }

    public static Observable<Response<FavSongResponses>> cancelCollectToFavorite(String songId, String songExtraId) {
        return FavoriteCacheManager.getInstance().uncollectSong(songExtraId, songId).doOnNext(response -> updateFavCache(response, 2, songId, songExtraId));
    }

    private static void updateFavCache(Response<FavSongResponses> response, int cmd, String songId, String songExtraId) {
        if (response.isSuccess()) FavoriteCacheManager.getInstance().updateFavCacheWhenCollect(cmd, AppPreferences.getInstance().getFavoritePlaylistIdCache(), songId, songExtraId);
    }

    public static Observable<Response<PlaylistCategoryGroupList>> getPlaylistCategoryList() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getPlaylistCategoryList(signature, params);
    }

    public static Observable<Response<PlaylistList>> getNewClassifyPlaylist(int page, int size, String categoryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("category_id", categoryId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getNewClassifyPlaylist(signature, params);
    }

    public static Observable<Response<PlaylistList>> getNewRecommendPlaylistV2(int page, int size, String kgApiSession) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("client_playlist", kgApiSession);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getNewRecommendPlaylistV2(signature, params);
    }

    public static Observable<Response<PlaylistList>> getFavPlaylist(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getFavPlaylist(signature, params);
    }

    public static Observable<Response<PlaylistList>> getSelfBuiltPlaylist(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSelfBuiltPlaylist(signature, params);
    }

    public static Observable<Response<FavPlaylistVersion>> getFavPlaylistVersion() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getFavPlaylistVersion(signature, params);
    }

    public static Observable<Response<Playlist>> getPlaylistInfo(String playlistId) {
        Map<String, Object> params = new HashMap<>();
        params.put("playlist_id", playlistId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getPlaylistInfo(signature, params);
    }

    public static Observable<Response<SongList>> getSongListInPlayList(String playlistId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("playlist_id", playlistId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSongListInPlayList(signature, params);
    }

    public static Observable<Response<SongList>> getSongListInCollectPlaylistList(String playlistId, int page, int size, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("playlist_id", playlistId);
        params.put("source", source);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSongListInCollectPlaylistList(signature, params);
    }

    public static Observable<Response<SingerList>> getSingerList(int page, int size, int area, int type, String initial, int[] langIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("area", area);
        params.put("type", type);
        params.put("initial", initial);
        params.put("lang_ids", joinIds(langIds));
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSingerList(signature, params);
    }

    public static Observable<Response<Singer>> getSingerInfo(String singerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("singer_id", singerId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSingerInfo(signature, params);
    }

    public static Observable<Response<SongList>> getSingerSongList(String singerId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("singer_id", singerId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSingerSongList(signature, params);
    }

    public static Observable<Response<AlbumList>> getSingerAlbumList(int page, int size, String singerId, int sort) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("singer_id", singerId);
        params.put("sort", sort);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSingerAlbumList(signature, params);
    }

    public static Observable<Response<FollowedSingerList>> getFollowedSingerList() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getFollowedSingerList(signature, params);
    }

    public static Observable<Response<ApiRespondStatus>> FollowOrCancelSinger(int cmd, String singerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("singer_id", singerId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().FollowOrCancelSinger(signature, params);
    }

    public static Observable<Response<AlbumInfo>> getAlbumInfoList(String albumId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("album_id", albumId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getAlbumInfoList(signature, params);
    }

    public static Observable<Response<AlbumList>> getFavoriteAlbumList(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getFavoriteAlbumList(signature, params);
    }

    public static Observable<Response<FavAlbumResponses>> addOrRemoveFavAlbum(int cmd, String albumId, String albumExtraId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("album_id", albumId);
        params.put("album_extra_id", albumExtraId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().addOrRemoveFavAlbum(signature, params);
    }

    public static Observable<Response<AlbumList>> getPurchasedAlbumListV2(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getPurchasedAlbumListV2(signature, params);
    }

    public static Observable<Response<SongList>> getPurchasedSongListV2(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getPurchasedSongListV2(signature, params);
    }

    public static Observable<Response<SongList>> getFirstPublishSongList(int page, int size, int topId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("top_id", topId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getFirstPublishSongList(signature, params);
    }

    public static Observable<Response<SongList>> getSimilarSongListBySongId(String songId) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSimilarSongListBySongId(signature, params);
    }

    public static Observable<Response<SongList>> getDailyRecommendList() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getDailyRecommendList(signature, params);
    }

    public static Observable<Response<SongList>> getRecommendSongList() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getRecommendSongList(signature, params);
    }

    public static Observable<Response<SongList>> getTopSongList(int page, int size, String topId) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("top_id", topId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getTopSongList(signature, params);
    }

    public static Observable<Response<RadioList>> getRadioList() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getRadioList(signature, params);
    }

    public static Observable<Response<SongList>> getRadioSongList(String radioId) {
        Map<String, Object> params = new HashMap<>();
        params.put("radio_id", radioId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getRadioSongList(signature, params);
    }

    public static Observable<Response<SelfBuildPlayList>> createSelfBuiltPlaylist(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().createSelfBuiltPlaylist(signature, params);
    }

    public static Observable<Response<SelfBuildPlayList>> editSelfBuiltPlaylist(String playlistId, String name, String intro, String pic, String tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("playlist_id", playlistId);
        params.put("name", name);
        params.put("intro", intro);
        params.put("pic", pic);
        params.put("tag", tag);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().editSelfBuiltPlaylist(signature, params);
    }

    public static Observable<Response<FavPlaylistResponses>> setFavoriteOrUncollectPlaylist(int cmd, String playlistId, String playlistExtraId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("playlist_id", playlistId);
        params.put("playlist_extra_id", playlistExtraId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().setFavoriteOrUncollectPlaylist(signature, params);
    }

    public static Observable<Response<FavSongResponses>> setFavoriteOrUncollectSong(int cmd, String playlistId, String songId, String songExtraId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("playlist_id", playlistId);
        params.put("song_id", songId);
        params.put("song_extra_id", songExtraId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().setFavoriteOrUncollectSong(signature, params);
    }

    public static Observable<Response<SongList>> getBatchQuerySongInfoList(String[] songIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("songs_id", joinIds(songIds));
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getBatchQuerySongInfoList(signature, params);
    }

    public static Observable<Response<SongLyric>> getSongLyric(String songId, int quality) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        params.put("quality", quality);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSongLyric(signature, params);
    }

    public static Observable<Response<SongExtraInfo>> getSongExtraInfo(String songId) {
        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSongExtraInfo(signature, params);
    }

    public static Observable<Response<SearchTipList>> getSongSearchTips(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSongSearchTips(signature, params);
    }

    public static Observable<Response<SearchSongList>> getSearchSongList(int page, int size, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("keyword", keyword);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSearchSongList(signature, params);
    }

    public static Observable<Response<AlbumList>> getSearchAlbum(String keyword, int page, int size, String filter) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("keyword", keyword);
        params.put("filter", filter);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSearchAlbum(signature, params);
    }

    public static Observable<Response<PlaylistList>> getSearchPlaylist(String keyword, int page, int size, String filter) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("keyword", keyword);
        params.put("filter", filter);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSearchPlaylist(signature, params);
    }

    public static Observable<Response<SingerList>> getSearchSingerListV2(String keyword, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("keyword", keyword);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().getSearchSingerListV2(signature, params);
    }

    public static Observable<Response<KeywordList>> searchHotTab() {
        Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().searchHotTab(signature, params);
    }

    /**
     * Each endpoint takes the signature as a header and the signed map as the POST body.
     */
    public interface SongService {
        @POST("playlist/category")
        Observable<Response<PlaylistCategoryGroupList>> getPlaylistCategoryList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("playlist/classify")
        Observable<Response<PlaylistList>> getNewClassifyPlaylist(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("playlist/personality")
        Observable<Response<PlaylistList>> getNewRecommendPlaylistV2(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/otherv2/list")
        Observable<Response<PlaylistList>> getFavPlaylist(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/selfv2/list")
        Observable<Response<PlaylistList>> getSelfBuiltPlaylist(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/playlist/version")
        Observable<Response<FavPlaylistVersion>> getFavPlaylistVersion(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("playlist/info")
        Observable<Response<Playlist>> getPlaylistInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("playlist/song")
        Observable<Response<SongList>> getSongListInPlayList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/song")
        Observable<Response<SongList>> getSongListInCollectPlaylistList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("singer/list")
        Observable<Response<SingerList>> getSingerList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("singer/info")
        Observable<Response<Singer>> getSingerInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("singer/song")
        Observable<Response<SongList>> getSingerSongList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("singer/album")
        Observable<Response<AlbumList>> getSingerAlbumList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/singer/list")
        Observable<Response<FollowedSingerList>> getFollowedSingerList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/oper/singer")
        Observable<Response<ApiRespondStatus>> FollowOrCancelSinger(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("album/info")
        Observable<Response<AlbumInfo>> getAlbumInfoList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/album/list")
        Observable<Response<AlbumList>> getFavoriteAlbumList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/oper/album")
        Observable<Response<FavAlbumResponses>> addOrRemoveFavAlbum(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("asset/purchased/albumsv2")
        Observable<Response<AlbumList>> getPurchasedAlbumListV2(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("asset/purchased/songsv2")
        Observable<Response<SongList>> getPurchasedSongListV2(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("awesome/newsong")
        Observable<Response<SongList>> getFirstPublishSongList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("awesome/similar")
        Observable<Response<SongList>> getSimilarSongListBySongId(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("awesome/recommend/daily")
        Observable<Response<SongList>> getDailyRecommendList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("recommend/song")
        Observable<Response<SongList>> getRecommendSongList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("top/song")
        Observable<Response<SongList>> getTopSongList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("radio/list")
        Observable<Response<RadioList>> getRadioList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("radio/song")
        Observable<Response<SongList>> getRadioSongList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/self/add/list")
        Observable<Response<SelfBuildPlayList>> createSelfBuiltPlaylist(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/self/modify/list")
        Observable<Response<SelfBuildPlayList>> editSelfBuiltPlaylist(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/oper/playlist")
        Observable<Response<FavPlaylistResponses>> setFavoriteOrUncollectPlaylist(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("favorite/oper/song")
        Observable<Response<FavSongResponses>> setFavoriteOrUncollectSong(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("song/infos")
        Observable<Response<SongList>> getBatchQuerySongInfoList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("song/lyric")
        Observable<Response<SongLyric>> getSongLyric(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("song/extrainfo")
        Observable<Response<SongExtraInfo>> getSongExtraInfo(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/tips")
        Observable<Response<SearchTipList>> getSongSearchTips(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/song")
        Observable<Response<SearchSongList>> getSearchSongList(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/album")
        Observable<Response<AlbumList>> getSearchAlbum(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/playlist")
        Observable<Response<PlaylistList>> getSearchPlaylist(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/singer")
        Observable<Response<SingerList>> getSearchSingerListV2(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("search/hot")
        Observable<Response<KeywordList>> searchHotTab(@Header("signature") String signature, @Body Map<String, Object> params);
    }
}
