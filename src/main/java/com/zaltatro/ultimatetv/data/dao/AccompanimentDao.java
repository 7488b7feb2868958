package com.zaltatro.ultimatetv.data.dao;

import androidx.room.Dao;

/**
 * Room access to the stored accompaniments (AccompanimentInfo) table of AccAppDatabase. Nothing queries it yet.
 */
@Dao
public interface AccompanimentDao {
}
