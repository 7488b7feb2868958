/*
 * Contract for playlist and song persistence. It covers creating and updating playlists, writing
 * songs singly or in batches, and reading playlists together with their songs.
 */
package app.db;

import com.dalsaria.dbmusic.model.db.pojo.PlayListAndSongMap;
import com.dalsaria.dbmusic.model.db.pojo.PlayListBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

public interface PlayListDao {
    /**
     * 创建播放列表，如果播放列表已经存在，也完全没有问题，不影响创建
     *
     * @param newPlayList PlayListBean
     * @return 创建的播放列表对应的id
     */
    long insertPlaylist(PlayListBean newPlayList);

    void updatePlaylist(PlayListBean list);

    void insertSong(SongBean song);

    void updateSong(SongBean song);

    /**
     * Batch form of insertSong; in MusicDao both replace on conflict.
     */
    void insertSongs(List<SongBean> songs);

    void deleteSongs(List<SongBean> songs);

    void updateSongs(List<SongBean> songs);

    /**
     * 获取所有的播放列表，每个列表中含有所有其包含的歌曲
     *
     * @return List<PlayListAndSongMap>
     */
    List<PlayListAndSongMap> getAllPlaylists();

    /**
     * 获取某一播放列表，并含有其包含的歌曲
     *
     * @param playlistId String
     * @return PlayListAndSongMap
     */
    PlayListAndSongMap getPlaylistWithSongs(String playlistId);
}
