/*
 * Wraps a HistoryRecordDao and passes calls straight through, except that a null list from getAll
 * becomes an empty one; init does nothing.
 */
package com.dalsaria.dbmusic.model.db;

import app.db.HistoryRecordDao;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordRepositoryImpl implements HistoryRecordRepository {
    /**
     * The DAO is never null-checked, so every method except init needs a non-null argument here.
     */
    public HistoryRecordRepositoryImpl(HistoryRecordDao historyRecordDao){
        this.historyRecordDao = historyRecordDao;
    }
    public HistoryRecordDao historyRecordDao;

    @Override
    public void init() {
    }


    @Override
    public List<HistoryRecordBean> getAll() {
        List<HistoryRecordBean> all = historyRecordDao.getAll();
        return all == null ? new ArrayList<>() : all;
    }


    @Override
    public long insertRecord(HistoryRecordBean historyRecordBean) {
        return historyRecordDao.insertRecord(historyRecordBean);
    }

    @Override
    public void clearAll() {
        historyRecordDao.clearAll();
    }
}
