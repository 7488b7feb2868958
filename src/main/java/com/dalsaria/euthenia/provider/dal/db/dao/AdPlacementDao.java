/*
 * Adds placement-specific operations to the generic DAO: a lookup of available placements for an
 * ad position, a timestamp update over a list, and deletion by one id or by several.
 */
package com.dalsaria.euthenia.provider.dal.db.dao;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;

import java.util.List;

/**
 * description: 广告位Dao层接口
 */
public interface AdPlacementDao extends BaseDao<AdPlacement> {

    /**
     * May return null, so callers must check the result before iterating it.
     */
    @Nullable
    List<AdPlacement> queryAvailableAdPlacements(AdPosition adPosition) throws Throwable;

    void updateTimeStamp(List<AdPlacement> list) throws Throwable;

    int deletePlacementById(@Nullable Long id) throws Throwable;

    int deletePlacementByIds(@Nullable Long[] ids) throws Throwable;

}
