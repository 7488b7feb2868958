/*
 * Exposes a single accessor that returns the playlist DAO.
 */
package app.db;

/**
 * 播放列表Dao
 */
public interface PlayListDaoProvider {

    PlayListDao getPlaylistDao();
}
