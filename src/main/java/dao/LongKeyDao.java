/*
 * Defines the MonitorData DAO, adding deletes of entries before or after a cutoff.
 */
package dao;

import app.ad.model.MonitorData;

public interface LongKeyDao extends Dao2<MonitorData> {
    void deleteOlderThan(long cutoffTime);

    void deleteNewerThan(long cutoffTime);
}
