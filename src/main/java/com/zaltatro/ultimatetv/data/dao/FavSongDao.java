package com.zaltatro.ultimatetv.data.dao;

import com.zaltatro.ultimatetv.data.entity.SongEntity;

import java.util.List;

/**
 * Reads and writes each user's favourite songs kept on this device (table SongEntity).
 */
public interface FavSongDao {

    long insert(SongEntity song);

    int countByUserId(String userId);

    void deleteByUserId(String userId);

    List<SongEntity> getSongsByUserId(String userId);

    /**
     * Deletes the user's rows for this song and returns how many were deleted.
     */
    int deleteSong(String userId, String songId);
}
