/*
 * Delegates MV storage to an MvBaseDao, building replace and clear from a full read followed by a
 * delete of what was read.
 */
package com.dalsaria.dbmusic.model.db;

import androidx.lifecycle.LiveData;

import app.db.MvBaseDao;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.ArrayList;
import java.util.List;

public class MvDaoImpl implements MvDao {

    public MvBaseDao mvDao;

    public MvDaoImpl(MvBaseDao mvDao) {
        this.mvDao = mvDao;
    }

    @Override
    public void updateMvs(List<MvBean> mvEntities) {
        // Deletes every stored row before inserting, so rows missing from mvEntities do not
        // survive; the read has to come first because the delete takes the current beans.
        deleteMvs(getAllMvs());
        insertMvs(mvEntities);
    }

    @Override
    public List<MvBean> getAllMvs() {
        List<MvBean> allMvs = mvDao.getAllMvs();
        // A null from the DAO becomes an empty list, so updateMvs and clear then pass an empty
        // list to deleteMvs.
        return allMvs==null?new ArrayList<>():allMvs;
    }

    @Override
    public void deleteMvs(List<MvBean> mvBeans) {
        mvDao.deleteMvs(mvBeans);
    }

    @Override
    public void insertMvs(List<MvBean> mvBeans) {
        mvDao.insertMvs(mvBeans);
    }

    @Override
    public LiveData<List<MvBean>> getAllMvsLive() {
        return mvDao.getAllMvsLive();
    }

    @Override
    public void clear() {
        deleteMvs(getAllMvs());
    }
}
