/*
 * Binds the generic DAO contract to Entity2 without adding any methods.
 */
package dao;

import entity.Entity2;

public interface ItemDao extends Dao2<Entity2> {
}
