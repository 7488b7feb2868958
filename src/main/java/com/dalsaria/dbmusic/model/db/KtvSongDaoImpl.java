/*
 * Forwards the KTV song list to a KtvSongDaoBase, both the blocking calls and the RxJava Maybe and
 * Flowable queries. Two methods add behaviour: getAll turns a null list into an empty one, and
 * deleteSong removes a song by the bean's id.
 */
package com.dalsaria.dbmusic.model.db;

import app.ktv.db.KtvSongDaoBase;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.ArrayList;
import java.util.List;

public final class KtvSongDaoImpl implements KtvSongDao {

    public KtvSongDaoImpl(KtvSongDaoBase ktvDaoInterface) {
        this.ktvSongDao = ktvDaoInterface;
    }

    public KtvSongDaoBase ktvSongDao;

    @Override
    public List<KtvSongBean> getAll() {
        // Callers can iterate the result without a null check; an empty result may be a fresh
        // ArrayList rather than the DAO's own list.
        List<KtvSongBean> list = ktvSongDao.getAll();
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void deleteAll(List<KtvSongBean> ktvSongBeans) {
        ktvSongDao.deleteAll(ktvSongBeans);
    }

    @Override
    public long insert(KtvSongBean ktvSongBean) {
        return ktvSongDao.insert(ktvSongBean);
    }

    @Override
    public KtvSongBean getById(long song_id) {
        return ktvSongDao.getById(song_id);
    }

    @Override
    public void deleteById(long song_id) {
        ktvSongDao.deleteById(song_id);
    }

    @Override
    public void update(KtvSongBean ktvSongBean) {
        ktvSongDao.update(ktvSongBean);
    }

    @Override
    public void insertAll(List<KtvSongBean> ktvSongBeans) {
        ktvSongDao.insertAll(ktvSongBeans);
    }

    @Override
    public Maybe<List<KtvSongBean>> observeAll() {
        return ktvSongDao.observeAll();
    }

    @Override
    public Flowable<List<KtvSongBean>> observeAllList() {
        return ktvSongDao.observeAllList();
    }

    /**
     * Deletes by id alone, so the row goes even if the bean's other fields differ from the stored
     * ones; a null bean throws.
     */
    @Override
    public void deleteSong(KtvSongBean ktvSongBean) {
        deleteById(ktvSongBean.getId());
    }
}
