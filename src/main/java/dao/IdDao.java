/*
 * Defines the DAO contract for FreqControl rows, with two deletes by id.
 */
package dao;

import app.ad.model.FreqControl;

public interface IdDao extends Dao2<FreqControl> {

    void deleteById(Long id) throws Throwable;

    void deleteByIdQuiet(Long id);
}
