/*
 * Gives generic CRUD access to app icon records and adds no operations of its own.
 */
package com.dalsaria.euthenia.provider.dal.db.dao;

import com.dalsaria.euthenia.provider.dal.db.model.AppIcon;

public interface AppIconDao extends BaseDao<AppIcon> {
}
