/*
 * Adds two operations to the generic ad content DAO: clearing a row by id and updating a file
 * name.
 */
package com.dalsaria.euthenia.provider.dal.db.dao;

import com.dalsaria.euthenia.provider.dal.db.model.AdContent;

/**
 * description: 广告内容Dao层接口
 */
public interface AdContentDao extends BaseDao<AdContent> {

    void clearAdContent(long id);

    void updateFileMd5(String oldFileName, String newFileName);

}
