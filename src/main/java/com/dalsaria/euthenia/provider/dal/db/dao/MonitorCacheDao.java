package com.dalsaria.euthenia.provider.dal.db.dao;

import app.ad.model.MonitorCache;

/**
 * description: 监控缓存数据接口
 */
public interface MonitorCacheDao extends BaseDao<MonitorCache> {
}
