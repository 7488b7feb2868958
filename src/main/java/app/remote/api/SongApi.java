/*
 * Declares song and song-list remote calls: like, unlike, follow, collect and report writes;
 * song-list creation, update and membership changes; history clearing; song lookups by id, code or
 * album; and play lists by tag, category, singer, rank or album. createSongList is a write yet
 * returns an Observable<CreateSongListHttpResponse>, as fetchCreatedSongList does. updatePlayMode
 * has a default body, so implementations need not supply one.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.NewSongReleaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.ReportLoopHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongReportHttpResponse;

import io.reactivex.Single;
import io.reactivex.Observable;

public interface SongApi {
    /**
     * Writes and the song-detail reads use Single; list fetches use Observable.
     */
    Single<BaseHttpResponse> unlikeSong(String songId);

    Single<BaseHttpResponse> unfollowSong(String songId);

    /**
     * Takes num as an int, then def, dstUid and type as strings, in that order.
     */
    Single<BaseHttpResponse> reportSong(int num, String def, String dstUid, String type);

    Observable<PlayListHttpResponse> fetchSongPlayList(String singerId, int page);

    /**
     * Paging here mixes an int page with long limit and total values supplied by the caller.
     */
    Observable<SongReportHttpResponse> fetchSongReport(String numId, int page, long limit, long total);

    Observable<SongListHttpResponse> fetchSongList(int page);

    Observable<CreateSongListHttpResponse> createSongList(SongListBean body, String id);

    /**
     * addSongToList and deleteSongFromList take the song id first and the song-list id second;
     * swapped arguments still compile because both are strings.
     */
    Single<BaseHttpResponse> addSongToList(String songId, String songListId);

    Observable<CreateSongListHttpResponse> fetchCreatedSongList(String singerId);

    /**
     * Sends the list's cover image, description and ids as separate arguments, with fromId as an
     * int.
     */
    Single<BaseHttpResponse> updateSongList(int fromId, String coverImg, String desc, String dstUid, String id);

    Observable<PlayListHttpResponse> fetchSongRecommend();

    Observable<ReportLoopHttpResponse> fetchReportLoop(String id);

    /**
     * Takes a boolean limit flag alongside the page.
     */
    Single<SongHttpResponse> fetchSongDetail(String singerId, int page, boolean limit);

    Observable<PlayListHttpResponse> fetchNewSongPlayList();

    Observable<NewSongReleaseHttpResponse> fetchNewSongRelease();

    Single<SongHttpResponse> fetchSongByAlbum(String singerId, int page);

    Single<BaseHttpResponse> deleteSongFromList(String songId, String songListId);

    Single<BaseHttpResponse> removeSongList(String songId);

    Observable<PlayListHttpResponse> fetchSongPlayListByTag(String id, String dstUid);

    Observable<PlayListHttpResponse> fetchSongPlayListByCategory(String singerId, int page);

    Observable<SongListHttpResponse> fetchSongListByPage(int page);

    Observable<PlayListHttpResponse> fetchSongPlayListBySinger(String singerId);

    Single<BaseHttpResponse> likeSong(String songId);

    Observable<PlayListHttpResponse> fetchSongPlayListByRank(String id, int page);

    Single<BaseHttpResponse> collectSong(String songId);

    Single<BaseHttpResponse> clearSongHistory();

    Single<SongHttpResponse> fetchSongById(String singerId);

    Observable<PlayListHttpResponse> fetchSongPlayListByAlbum(String singerId, int page);

    Single<SongHttpResponse> fetchSongByCode(String singerId);

    /**
     * The play mode upload. Its address is not in the sources, so it always fails.
     */
    default Observable<BaseHttpResponse> updatePlayMode(int playListId, int publicStatus, int playListType, int playMode) {
        // Observable.error fails at subscription, not at the call, so subscribers receive onError
        // with this UnsupportedOperationException.
        return Observable.error(new UnsupportedOperationException("play mode upload"));
    }
}
