package com.zaltatro.ultimatetv.data.dao;

import com.zaltatro.ultimatetv.data.entity.RecentSong;
import io.reactivex.Maybe;
import java.util.List;

/**
 * Reads and writes the local song play history (table RecentSong).
 */
public interface RecentSongDao {

    void delete(RecentSong song);

    void deleteAll();

    void deleteById(String id);

    Maybe<List<RecentSong>> getAll();

    Maybe<List<RecentSong>> getLimitRecentSongsByPlayedTime(int limit);

    long getRecentSongCount();

    RecentSong getSong(String songId);

    RecentSong getSongByPath(String filePath);

    long insert(RecentSong song);

    void update(RecentSong song);

    void updateFileCode(String id, int fileCode);
}
