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

import async.Observable2;
import async.Observable3;

public interface SongApi {
    /**
     * Writes and the song-detail reads use Observable2; list fetches use Observable3.
     */
    Observable2<BaseHttpResponse> unlikeSong(String songId);

    Observable2<BaseHttpResponse> unfollowSong(String songId);

    Observable2<BaseHttpResponse> reportSong(int num, String def, String dstUid, String type);

    Observable3<PlayListHttpResponse> fetchSongPlayList(String singerId, int page);

    /**
     * limit and total are long while page is int, so keep their types when passing values through.
     */
    Observable3<SongReportHttpResponse> fetchSongReport(String numId, int page, long limit, long total);

    Observable3<SongListHttpResponse> fetchSongList(int page);

    /**
     * Takes the list body plus a separate id string.
     */
    Observable3<CreateSongListHttpResponse> createSongList(SongListBean body, String id);

    /**
     * Song id comes first and list id second; both are strings, so a swap compiles.
     */
    Observable2<BaseHttpResponse> addSongToList(String songId, String songListId);

    Observable3<CreateSongListHttpResponse> fetchCreatedSongList(String singerId);

    /**
     * Four strings follow fromId, so the order must match exactly because the types won't catch
     * swaps.
     */
    Observable2<BaseHttpResponse> updateSongList(int fromId, String coverImg, String desc, String dstUid, String id);

    Observable3<PlayListHttpResponse> fetchSongRecommend();

    Observable3<ReportLoopHttpResponse> fetchReportLoop(String id);

    Observable2<SongHttpResponse> fetchSongDetail(String singerId, int page, boolean limit);

    Observable3<PlayListHttpResponse> fetchNewSongPlayList();

    Observable3<NewSongReleaseHttpResponse> fetchNewSongRelease();

    Observable2<SongHttpResponse> fetchSongByAlbum(String singerId, int page);

    /**
     * Same argument order as addSongToList: song id first, then list id.
     */
    Observable2<BaseHttpResponse> deleteSongFromList(String songId, String songListId);

    Observable2<BaseHttpResponse> removeSongList(String songId);

    /**
     * The second argument is dstUid, not a page number.
     */
    Observable3<PlayListHttpResponse> fetchSongPlayListByTag(String id, String dstUid);

    Observable3<PlayListHttpResponse> fetchSongPlayListByCategory(String singerId, int page);

    Observable3<SongListHttpResponse> fetchSongListByPage(int page);

    Observable3<PlayListHttpResponse> fetchSongPlayListBySinger(String singerId);

    Observable2<BaseHttpResponse> likeSong(String songId);

    Observable3<PlayListHttpResponse> fetchSongPlayListByRank(String id, int page);

    Observable2<BaseHttpResponse> collectSong(String songId);

    Observable2<BaseHttpResponse> clearSongHistory();

    Observable2<SongHttpResponse> fetchSongById(String singerId);

    Observable3<PlayListHttpResponse> fetchSongPlayListByAlbum(String singerId, int page);

    Observable2<SongHttpResponse> fetchSongByCode(String singerId);
}
