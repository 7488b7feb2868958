/*
 * Binds the generic DAO contract to PushAppRecord without adding any methods.
 */
package dao;

import app.ad.model.PushAppRecord;

public interface PackageDao extends Dao2<PushAppRecord> {
}
