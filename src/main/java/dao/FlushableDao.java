/*
 * Defines the DAO contract for TransmitRequest rows and adds a flush operation.
 */
package dao;

import app.ad.model.TransmitRequest;

public interface FlushableDao extends Dao2<TransmitRequest> {
    void flush();
}
