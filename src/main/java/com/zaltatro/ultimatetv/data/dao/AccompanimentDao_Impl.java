package com.zaltatro.ultimatetv.data.dao;

import androidx.room.RoomDatabase;
import java.lang.SuppressWarnings;
import javax.annotation.processing.Generated;

/**
 * AccompanimentDao's implementation as room-compiler 2.2.5 generates it from the DAO's annotations and the
 * entity's fields (run outside this build, which has no annotation processor; see AccAppDatabase_Impl).
 */
@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccompanimentDao_Impl implements AccompanimentDao {
  private final RoomDatabase __db;

  public AccompanimentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
