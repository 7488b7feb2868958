/*
 * Exposes a single accessor that returns the history record DAO.
 */
package app.db;

/**
 * 历史播放记录Dao
 */
public interface HistoryDaoProvider {

    HistoryRecordDao getHistoryDao();
}
