package com.zaltatro.ultimatetv.data.dao;

import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;
import io.reactivex.Maybe;
import java.util.List;

/**
 * Reads and writes each user's song play history kept on this device (table RecentSongLocal).
 */
public interface RecentSongLocalDao {

    long insert(RecentSongLocal song);

    void delete(RecentSongLocal song);

    void update(RecentSongLocal song);

    void deleteAll();

    void update(List<RecentSongLocal> list);

    Maybe<List<RecentSongLocal>> getRecentSongs(String userId);

    Maybe<List<RecentSongLocal>> getRecentSongsSince(String userId, long opTime);

    RecentSongLocal findByUserAndSong(String userId, String songId);

    void deleteByUserAndSong(String userId, String songId);

    void deleteByUser(String userId);

    List<RecentSongLocal> findBySongIds(List<String> songIds);

    List<RecentSongLocal> findByUserAndSongIds(String userId, List<String> songIds);

    RecentSongLocal findLatest();

    List<String> getAllSongIds();

    void deleteByUserAndSongIds(String userId, List<String> songIds);

    void deleteBySongIds(List<String> songIds);
}
