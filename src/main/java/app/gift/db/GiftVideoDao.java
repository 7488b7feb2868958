/*
 * Room DAO whose annotations declare the SQL for inserting, fetching by id, updating and listing
 * gift video records. Room generates the implementation, and each method also fulfils
 * GiftVideoOperations.
 */
package app.gift.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;

import java.util.List;

@Dao
public interface GiftVideoDao extends GiftVideoOperations {

    @Override
    @Insert
    void insert(GiftVideoInfo info);

    @Override
    @Query("SELECT * FROM gift_video_info WHERE id = :id")
    GiftVideoInfo findById(int id);

    // 修改
    @Override
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(GiftVideoInfo info);

    @Override
    @Query("SELECT * FROM gift_video_info")
    List<GiftVideoInfo> findAll(); // 查询所有
}
