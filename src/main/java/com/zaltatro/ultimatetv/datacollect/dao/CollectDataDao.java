/*
 * Declares the Room access methods for the collectData table. They cover inserts and updates that
 * replace on conflict, counts and reads for one app version, a send-progress marker stored on a
 * single row, and deletion by a list of ids.
 */
package com.zaltatro.ultimatetv.datacollect.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.datacollect.entity.CollectData;

import java.util.List;

/**
 * 数据采集DAO接口
 */
@Dao
public interface CollectDataDao {
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(CollectData data);
    
    /**
     * A null version is bound as SQL NULL, and app_version = NULL is never true, so the count is
     * then 0.
     */
    @Query("SELECT COUNT(_id) FROM collectData WHERE app_version = :appVersion")
    int countByAppVersion(String appVersion);
    
    /**
     * The whole list is written in one call, and a row whose _id already exists is replaced rather
     * than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<CollectData> list);

    // 更新数据
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(List<CollectData> list);
    
    // 更新发送进度
    @Query("UPDATE collectData SET first_post_time = :thisSendTime, lastsent_begin_id = :beginId WHERE _id = :endId")
    void updateSendProgress(long thisSendTime, long beginId, long endId);

    /**
     * Capped at 1000 rows with no ORDER BY, so when a version has more rows, which ones come back
     * is left to SQLite.
     */
    @Query("SELECT * FROM collectData WHERE app_version = :appVersion LIMIT 1000")
    List<CollectData> getByAppVersion(String appVersion);
    
    // 查询已记录发送进度的数据
    @Query("SELECT * FROM collectData WHERE first_post_time > 0 AND lastsent_begin_id > 0")
    List<CollectData> getPendingData();
    
    // 根据ID范围查询数据
    @Query("SELECT * FROM collectData WHERE app_version = :appVersion AND _id >= :beginId AND _id <= :endId LIMIT 1000")
    List<CollectData> getByAppVersionAndIdRange(String appVersion, long beginId, long endId);

    // 删除数据
    @Query("DELETE FROM collectData WHERE _id IN (:ids)")
    void deleteByIds(List<Long> ids);
}
