/*
 * Adds two operations to the frequency-control DAO: a count update by id and an expired-data
 * cleanup that takes a current value.
 */
package com.dalsaria.euthenia.provider.dal.db.dao;

import com.dalsaria.euthenia.provider.dal.db.model.FreqControl;

/**
 * description: 频控Dao层接口
 */
public interface FreqControlDao extends BaseDao<FreqControl> {

    void updateFreqControlCount(Long id) throws Throwable;

    void clearExpiredData(Long current);

}
