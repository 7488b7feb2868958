/*
 * Defines the DAO contract for AdContent, adding put and clearBefore operations.
 */
package dao;

import app.ad.model.AdContent;

public interface KeyValueDao extends Dao2<AdContent> {

    void clearBefore(long endOfDay);

    void put(String adId, String flowId);
}
