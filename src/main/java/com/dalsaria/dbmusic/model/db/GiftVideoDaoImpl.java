/*
 * Forwards gift video reads and writes to a GiftVideoOperations held in a public field, guarding
 * every call against that field being null.
 */
package com.dalsaria.dbmusic.model.db;

import app.gift.db.GiftVideoOperations;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;

import java.util.List;

public class GiftVideoDaoImpl implements GiftVideoDao {

    public GiftVideoOperations dao;

    public GiftVideoDaoImpl(GiftVideoOperations baseDao) {
        this.dao = baseDao;
    }

    @Override
    public void insert(GiftVideoInfo entity) {
        if (dao != null) {
            dao.insert(entity);
        }
    }

    /**
     * With no backing DAO both lookups return null rather than an empty result, and writes are
     * skipped without notice.
     */
    @Override
    public GiftVideoInfo findById(int giftId) {
        if (dao != null) {
            return dao.findById(giftId);
        }
        return null;
    }

    @Override
    public void update(GiftVideoInfo entity) {
        if (dao != null) {
            dao.update(entity);
        }
    }

    @Override
    public List<GiftVideoInfo> findAll() {
        if (dao != null) {
            return dao.findAll();
        }
        return null;
    }
}
