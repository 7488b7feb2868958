package com.dalsaria.euthenia.provider.dal.db.dao;

import com.dalsaria.euthenia.provider.dal.db.model.TransmitRequest;

/**
 * The extra cleanup declares no checked exception, unlike the inherited operations.
 */
public interface TransmitRequestDao extends BaseDao<TransmitRequest> {
    void clearExpiredData();
}
