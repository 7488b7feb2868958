package com.zaltatro.ultimatetv.data.dao;

import androidx.room.Dao;

/**
 * Room access to the favourite accompaniments (FavAccInfo) table of AccAppDatabase. Nothing queries it yet.
 */
@Dao
public interface FavAccDao {
}
