/*
 * Supplies the song DAO as its annotation-free base type.
 */
package app.ktv.db;

public interface KtvSongDaoProvider {

    KtvSongDaoBase getSongDao();
}
