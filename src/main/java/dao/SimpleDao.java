/*
 * Binds the generic DAO contract to MonitorCache without adding any methods.
 */
package dao;

import app.ad.model.MonitorCache;

public interface SimpleDao extends Dao2<MonitorCache> {
}
