/*
 * Extends BaseDao as a raw type, so its methods take and return Object.
 */
package com.dalsaria.euthenia.provider.dal.db.dao;

public interface SettingsDao extends BaseDao {
}
