package com.zaltatro.ultimatetv.data.dao;

import androidx.room.Dao;

/**
 * Room access to the cached MVs (MvInfo) table of AccAppDatabase. Nothing queries it yet.
 */
@Dao
public interface MvDao {
}
