/*
 * Adds expired-data cleanup and a lookup of an int position by placement id to the generic
 * advertisement DAO.
 */
package com.dalsaria.euthenia.provider.dal.db.dao;

import com.dalsaria.euthenia.provider.dal.db.model.Advertisement;

public interface AdvertisementDao extends BaseDao<Advertisement> {

    void clearExpiredData();

    int getAdPositionByPlaceId(long adPlacementId);

}
