package com.zaltatro.ultimatetv.data.dao;

import androidx.room.RoomDatabase;
import java.lang.SuppressWarnings;
import javax.annotation.processing.Generated;

/**
 * MvDao's implementation as room-compiler 2.2.5 generates it from the DAO's annotations and the
 * entity's fields (run outside this build, which has no annotation processor; see AccAppDatabase_Impl).
 */
@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class MvDao_Impl implements MvDao {
  private final RoomDatabase __db;

  public MvDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
