/*
 * Maps the MV contract onto the Room table mv. Deletes match by entity, inserts replace on
 * conflict, and reads return all rows either once or as LiveData.
 */
package app.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

@Dao
public interface MvDao extends MvBaseDao {

    @Override
    @Delete
    void deleteMvs(List<MvBean> mvs);

    /**
     * Conflict strategy 1 is REPLACE, so reinserting a conflicting MV overwrites it.
     */
    @Override
    @Insert(onConflict = 1)
    void insertMvs(List<MvBean> mvs);

    @Override
    @Query("SELECT * FROM mv")
    LiveData<List<MvBean>> getAllMvsLive();

    @Override
    @Query("SELECT * FROM mv")
    List<MvBean> getAllMvs();
}
