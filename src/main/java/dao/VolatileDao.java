package dao;

import app.ad.model.AppIconInfo;

/**
 * Binds the generic DAO contract to AppIconInfo without adding any methods.
 */
public interface VolatileDao extends Dao2<AppIconInfo> {
}
