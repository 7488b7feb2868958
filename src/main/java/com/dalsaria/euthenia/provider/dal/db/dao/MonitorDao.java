/*
 * Adds two operations to the monitor DAO: expired-data cleanup by an expiration date and a clean
 * operation by id.
 */
package com.dalsaria.euthenia.provider.dal.db.dao;

import com.dalsaria.euthenia.provider.dal.db.model.Monitor;

/**
 * description: 客户端数据监控
 */
public interface MonitorDao extends BaseDao<Monitor> {

    void clearExpiredData(long expirationDate);

    void cleanMonitor(long id);
}
