/*
 * Hands out the MV DAO typed as the annotation-free base contract.
 */
package app.db;

/**
 * MvDao
 */
public interface MvDaoProvider {

    MvBaseDao getMvDao();
}
