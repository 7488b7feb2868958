/*
 * Room DAO for the ktv_song_bean table; it supplies the SQL for the reads and writes declared by
 * KtvSongDaoBase.
 */
package app.ktv.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

@Dao
public interface KtvSongDao extends KtvSongDaoBase {

    /**
     * Newest topTime first; the other whole-table reads are unordered.
     */
    @Override
    @Query("SELECT * FROM ktv_song_bean ORDER BY topTime DESC")
    List<KtvSongBean> getAll();

    /**
     * Returns null when no row has this id.
     */
    @Override
    @Query("SELECT * FROM ktv_song_bean WHERE id = :id ")
    public KtvSongBean getById(long id);

    @Override
    @Query("DELETE FROM ktv_song_bean WHERE id = :id")
    public void deleteById(long id);

    @Override
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void update(KtvSongBean ktvSongBean);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(List<KtvSongBean> ktvSongBeans);

    @Override
    @Delete
    void deleteAll(List<KtvSongBean> songBeans);

    /**
     * REPLACE overwrites a row that has the same primary key; the returned long is the row id.
     */
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(KtvSongBean ktvSongBean);
    @Override
    @Query("SELECT * FROM ktv_song_bean")
    Maybe<List<KtvSongBean>> observeAll();
    /**
     * Room re-emits the full list each time the table changes, while observeAll reads only once.
     */
    @Override
    @Query("SELECT * FROM ktv_song_bean")
    Flowable<List<KtvSongBean>> observeAllList();
}
