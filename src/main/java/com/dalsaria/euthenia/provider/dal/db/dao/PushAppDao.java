/*
 * Gives generic CRUD access to push app records and adds no operations of its own.
 */
package com.dalsaria.euthenia.provider.dal.db.dao;

import com.dalsaria.euthenia.provider.dal.db.model.PushApp;

public interface PushAppDao extends BaseDao<PushApp> {
}
