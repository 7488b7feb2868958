/*
 * Binds the playlist, song and history contracts to Room SQL. One DAO interface inherits both
 * PlayListDao and HistoryRecordDao and redeclares every method with its query or entity
 * annotation, so a single implementation serves playlists, songs and play history.
 */
package app.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;
import com.dalsaria.dbmusic.model.db.pojo.PlayListAndSongMap;
import com.dalsaria.dbmusic.model.db.pojo.PlayListBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

@Dao
public interface MusicDao extends PlayListDao, HistoryRecordDao {

    @Override
    @Query("SELECT * FROM history_record")
    @Transaction
    List<HistoryRecordBean> getAll();

    /**
     * The playlist row and its related songs are read in a single transaction.
     */
    @Override
    @Query("SELECT * FROM playlist WHERE id= :playlistId")
    @Transaction
    PlayListAndSongMap getPlaylistWithSongs(String playlistId);

    /**
     * onConflict 1 is Room's REPLACE strategy, so a constraint conflict during the update
     * overwrites the conflicting row instead of aborting.
     */
    @Override
    @Update(onConflict = 1)
    void updateSong(SongBean song);

    /**
     * Removes every history row but keeps the table.
     */
    @Override
    @Query("DELETE FROM history_record")
    void clearAll();

    @Override
    @Update(onConflict = 1)
    void updateSongs(List<SongBean> songs);

    @Override
    @Insert(onConflict = 1)
    void insertSongs(List<SongBean> songs);

    @Override
    @Delete
    void deleteSongs(List<SongBean> songs);

    @Override
    @Query("SELECT * FROM playlist")
    @Transaction
    List<PlayListAndSongMap> getAllPlaylists();

    /**
     * Returns the new row id that Room reports for the insert.
     */
    @Override
    @Insert(onConflict = 1)
    long insertRecord(HistoryRecordBean newClickRecordBean);

    @Override
    @Update(onConflict = 1)
    void updatePlaylist(PlayListBean list);

    @Override
    @Insert(onConflict = 1)
    void insertSong(SongBean song);

    @Override
    @Insert(onConflict = 1)
    long insertPlaylist(PlayListBean newPlayList);
}
