package com.dalsaria.euthenia.provider.dal.db.dao;

import com.dalsaria.euthenia.provider.dal.db.model.Location;

/**
 * description: 客户端位置表操作
 */
public interface LocationDao extends BaseDao<Location> {

}
