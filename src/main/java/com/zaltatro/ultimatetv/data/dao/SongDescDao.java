package com.zaltatro.ultimatetv.data.dao;

import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import java.util.List;

/**
 * Reads and writes the cached song descriptions (table SongDescInfo).
 */
public interface SongDescDao {

    void deleteSong(SongDescInfo info);

    void updateSong(SongDescInfo info);

    void insertSong(SongDescInfo info);

    void deleteAll();

    List<SongDescInfo> getAll();

    void updatePlayableCode(long playableCode, String songId);

    SongDescInfo getFirst();

    SongDescInfo getById(String songId);

    SongDescInfo getByIdAndVipUser(String songId, boolean isVip);
}
