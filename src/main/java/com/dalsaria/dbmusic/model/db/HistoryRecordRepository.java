/*
 * Contract for the play history store: read all records, insert one and get back a long, or clear
 * them all.
 */
package com.dalsaria.dbmusic.model.db;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;

import java.util.List;

public interface HistoryRecordRepository {
    void init();

    List<HistoryRecordBean> getAll();

    long insertRecord(HistoryRecordBean historyRecordBean);

    void clearAll();
}
