/*
 * Defines the DAO contract for Advertisement, adding flush and a count since a start value.
 */
package dao;

import app.ad.model.Advertisement;

public interface RowCountDao extends Dao2<Advertisement> {

    void flush();

    int countSince(long start);
}
