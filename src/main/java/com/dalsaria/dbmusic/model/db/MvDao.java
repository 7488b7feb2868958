/*
 * MV store contract: batch insert, delete and replace, a full read both direct and as LiveData,
 * and clearing every row.
 */
package com.dalsaria.dbmusic.model.db;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

public interface MvDao {
    void updateMvs(List<MvBean> mvEntities);
    List<MvBean> getAllMvs();
    void deleteMvs(List<MvBean> mvBeans);
    void insertMvs(List<MvBean> mvBeans);
    LiveData<List<MvBean>> getAllMvsLive();
    void clear();
}
