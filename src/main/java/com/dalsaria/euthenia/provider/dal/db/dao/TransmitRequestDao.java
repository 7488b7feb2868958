/*
 * Adds only an expired-data cleanup to the generic DAO for transmit requests.
 */
package com.dalsaria.euthenia.provider.dal.db.dao;

import app.ad.model.TransmitRequest;

public interface TransmitRequestDao extends BaseDao<TransmitRequest> {
    void clearExpiredData();
}
