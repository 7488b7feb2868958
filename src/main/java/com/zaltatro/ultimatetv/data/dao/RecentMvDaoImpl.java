/*
 * Implements RecentMvDao against the RecentMv table on a RoomDatabase. The constructor prepares
 * insert, delete and update adapters plus two reusable delete statements. Each write runs inside a
 * transaction that is marked successful just before it ends. Rows map to RecentMv field by field,
 * with absent strings stored and read as SQL NULL. getMv and getRecentMvCount query on the calling
 * thread, while getAllMv runs its query only when the returned Maybe is subscribed.
 */
package com.zaltatro.ultimatetv.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltatro.ultimatetv.data.entity.RecentMv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

/**
 * Single-row work is keyed on mvId: the delete adapter, the update's WHERE clause, deleteById and
 * getMv all match that column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentMvDaoImpl implements RecentMvDao {
  // The one database every adapter and statement is bound to; transactions begin and end on it.
  private final RoomDatabase __db;

  // Insert uses INSERT OR REPLACE, so a row clashing on a unique key replaces the stored one
  // instead of raising an error.
  private final EntityInsertionAdapter<RecentMv> __insertionAdapterOfRecentMv;

  // Deletes by mvId alone.
  private final EntityDeletionOrUpdateAdapter<RecentMv> __deletionAdapterOfRecentMv;

  // Rewrites all twelve columns of the row found by mvId.
  private final EntityDeletionOrUpdateAdapter<RecentMv> __updateAdapterOfRecentMv;

  // The statement is compiled once and shared: callers acquire it, bind, execute, then release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds every adapter and statement once, so each later call reuses the same SQL text.
  public RecentMvDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentMv = new EntityInsertionAdapter<RecentMv>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RecentMv` (`mvId`,`mvName`,`singerId`,`singerName`,`duration`,`mvImg`,`intro`,`songId`,`accompanyId`,`authorName`,`playedTime`,`playedCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentMv value) {
        // A null string is bound as SQL NULL, because bindString is given a value only when one is
        // present.
        if (value.getMvId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMvId());
        }
        if (value.getMvName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMvName());
        }
        if (value.getSingerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSingerId());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSingerName());
        }
        // duration, playedTime and playedCount come from primitive getters, so they are bound
        // directly and are never NULL.
        stmt.bindLong(5, value.getDuration());
        if (value.getMvImg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMvImg());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIntro());
        }
        if (value.getSongId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSongId());
        }
        if (value.getAccompanyId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAccompanyId());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAuthorName());
        }
        stmt.bindLong(11, value.getPlayedTime());
        stmt.bindLong(12, value.getPlayedCount());
      }
    };
    this.__deletionAdapterOfRecentMv = new EntityDeletionOrUpdateAdapter<RecentMv>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the other fields of the passed RecentMv do not affect which
        // row is deleted.
        return "DELETE FROM `RecentMv` WHERE `mvId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentMv value) {
        if (value.getMvId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMvId());
        }
      }
    };
    this.__updateAdapterOfRecentMv = new EntityDeletionOrUpdateAdapter<RecentMv>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR REPLACE, if the new values clash with another row's unique key, that
        // other row is removed so the update still succeeds.
        return "UPDATE OR REPLACE `RecentMv` SET `mvId` = ?,`mvName` = ?,`singerId` = ?,`singerName` = ?,`duration` = ?,`mvImg` = ?,`intro` = ?,`songId` = ?,`accompanyId` = ?,`authorName` = ?,`playedTime` = ?,`playedCount` = ? WHERE `mvId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentMv value) {
        if (value.getMvId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMvId());
        }
        if (value.getMvName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMvName());
        }
        if (value.getSingerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSingerId());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSingerName());
        }
        stmt.bindLong(5, value.getDuration());
        if (value.getMvImg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMvImg());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIntro());
        }
        if (value.getSongId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSongId());
        }
        if (value.getAccompanyId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAccompanyId());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAuthorName());
        }
        stmt.bindLong(11, value.getPlayedTime());
        stmt.bindLong(12, value.getPlayedCount());
        // Parameter 13 feeds WHERE mvId = ?, so the row changed is the one holding the object's
        // own mvId; an mvId not in the table updates nothing.
        if (value.getMvId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMvId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has the same effect as the deletion adapter but needs only the id, so callers do not
        // have to build a RecentMv.
        final String _query = "DELETE FROM recentmv WHERE mvId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recentmv";
        return _query;
      }
    };
  }

  // No type converters are needed, because every column maps to a String, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final RecentMv recentMv) {
    // The assertion runs before any work, so a call made inside a suspending transaction fails
    // before touching the table.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row.
      long _result = __insertionAdapterOfRecentMv.insertAndReturnId(recentMv);
      // Without this mark, endTransaction in the finally rolls the insert back; an exception skips
      // it, so a failed insert leaves nothing behind.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<RecentMv> recentMvs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every row is stored or, on an
      // exception, none are; the ids are returned in list order.
      List<Long> _result = __insertionAdapterOfRecentMv.insertAndReturnIdsList(recentMvs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RecentMv recentMv) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRecentMv.handle(recentMv);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the row with this mvId; fields left null in the object become NULL in
  // the table.
  @Override
  public void update(final RecentMv recentMv) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRecentMv.handle(recentMv);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<RecentMv> recentMvs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Handles each item inside the same transaction, so a failure partway through also rolls
      // back the earlier updates.
      __updateAdapterOfRecentMv.handleMultiple(recentMvs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String mvId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction begins and released in the finally, so
    // the next caller can acquire it even after an exception.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null mvId binds SQL NULL, and because NULL = NULL is never true in SQL, the delete then
    // removes no rows.
    if (mvId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mvId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // One statement clears every row; it is released after endTransaction so later calls can reuse
    // it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public RecentMv getMv(final String mvId) {
    final String _sql = "SELECT * FROM recentmv WHERE mvId = ?";
    // Acquires a pooled query with one bind slot; the finally releases it after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mvId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mvId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws when a column is missing, so the code never reads the wrong column.
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfMvName = CursorUtil.getColumnIndexOrThrow(_cursor, "mvName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfMvImg = CursorUtil.getColumnIndexOrThrow(_cursor, "mvImg");
      final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfAccompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "accompanyId");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
      final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfPlayedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playedCount");
      final RecentMv _result;
      // Reads only the first row; any further matches are ignored.
      if (_cursor.moveToFirst()) {
        _result = new RecentMv();
        final String _tmpMvId;
        // String columns check isNull first, so a stored NULL becomes a Java null instead of a
        // string.
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _tmpMvId = null;
        } else {
          _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _result.setMvId(_tmpMvId);
        final String _tmpMvName;
        if (_cursor.isNull(_cursorIndexOfMvName)) {
          _tmpMvName = null;
        } else {
          _tmpMvName = _cursor.getString(_cursorIndexOfMvName);
        }
        _result.setMvName(_tmpMvName);
        final String _tmpSingerId;
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _tmpSingerId = null;
        } else {
          _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        _result.setSingerId(_tmpSingerId);
        final String _tmpSingerName;
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _tmpSingerName = null;
        } else {
          _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        _result.setSingerName(_tmpSingerName);
        final int _tmpDuration;
        // Numeric columns skip the null check because the entity's fields are primitives.
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final String _tmpMvImg;
        if (_cursor.isNull(_cursorIndexOfMvImg)) {
          _tmpMvImg = null;
        } else {
          _tmpMvImg = _cursor.getString(_cursorIndexOfMvImg);
        }
        _result.setMvImg(_tmpMvImg);
        final String _tmpIntro;
        if (_cursor.isNull(_cursorIndexOfIntro)) {
          _tmpIntro = null;
        } else {
          _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
        }
        _result.setIntro(_tmpIntro);
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _result.setSongId(_tmpSongId);
        final String _tmpAccompanyId;
        if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
          _tmpAccompanyId = null;
        } else {
          _tmpAccompanyId = _cursor.getString(_cursorIndexOfAccompanyId);
        }
        _result.setAccompanyId(_tmpAccompanyId);
        final String _tmpAuthorName;
        if (_cursor.isNull(_cursorIndexOfAuthorName)) {
          _tmpAuthorName = null;
        } else {
          _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        }
        _result.setAuthorName(_tmpAuthorName);
        final long _tmpPlayedTime;
        _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
        _result.setPlayedTime(_tmpPlayedTime);
        final int _tmpPlayedCount;
        _tmpPlayedCount = _cursor.getInt(_cursorIndexOfPlayedCount);
        _result.setPlayedCount(_tmpPlayedCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<List<RecentMv>> getAllMv() {
    // Sorts the most recent plays first by playedTime, capped at 1000 rows.
    final String _sql = "SELECT * FROM recentmv ORDER BY playedTime DESC LIMIT 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs only when the Maybe is subscribed, and again on each subscription. The
    // callable never returns null, so the Maybe emits the list, possibly empty, rather than
    // completing without a value.
    return Maybe.fromCallable(new Callable<List<RecentMv>>() {
      @Override
      public List<RecentMv> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
          final int _cursorIndexOfMvName = CursorUtil.getColumnIndexOrThrow(_cursor, "mvName");
          final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfMvImg = CursorUtil.getColumnIndexOrThrow(_cursor, "mvImg");
          final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
          final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
          final int _cursorIndexOfAccompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "accompanyId");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
          final int _cursorIndexOfPlayedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playedCount");
          // The capacity is preset to the cursor's row count, so the list does not have to grow
          // while it fills.
          final List<RecentMv> _result = new ArrayList<RecentMv>(_cursor.getCount());
          // Starting from before the first row, moveToNext visits each row once in query order.
          while(_cursor.moveToNext()) {
            final RecentMv _item;
            _item = new RecentMv();
            final String _tmpMvId;
            if (_cursor.isNull(_cursorIndexOfMvId)) {
              _tmpMvId = null;
            } else {
              _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
            }
            _item.setMvId(_tmpMvId);
            final String _tmpMvName;
            if (_cursor.isNull(_cursorIndexOfMvName)) {
              _tmpMvName = null;
            } else {
              _tmpMvName = _cursor.getString(_cursorIndexOfMvName);
            }
            _item.setMvName(_tmpMvName);
            final String _tmpSingerId;
            if (_cursor.isNull(_cursorIndexOfSingerId)) {
              _tmpSingerId = null;
            } else {
              _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
            }
            _item.setSingerId(_tmpSingerId);
            final String _tmpSingerName;
            if (_cursor.isNull(_cursorIndexOfSingerName)) {
              _tmpSingerName = null;
            } else {
              _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
            }
            _item.setSingerName(_tmpSingerName);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final String _tmpMvImg;
            if (_cursor.isNull(_cursorIndexOfMvImg)) {
              _tmpMvImg = null;
            } else {
              _tmpMvImg = _cursor.getString(_cursorIndexOfMvImg);
            }
            _item.setMvImg(_tmpMvImg);
            final String _tmpIntro;
            if (_cursor.isNull(_cursorIndexOfIntro)) {
              _tmpIntro = null;
            } else {
              _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
            }
            _item.setIntro(_tmpIntro);
            final String _tmpSongId;
            if (_cursor.isNull(_cursorIndexOfSongId)) {
              _tmpSongId = null;
            } else {
              _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
            }
            _item.setSongId(_tmpSongId);
            final String _tmpAccompanyId;
            if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
              _tmpAccompanyId = null;
            } else {
              _tmpAccompanyId = _cursor.getString(_cursorIndexOfAccompanyId);
            }
            _item.setAccompanyId(_tmpAccompanyId);
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            _item.setAuthorName(_tmpAuthorName);
            final long _tmpPlayedTime;
            _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
            _item.setPlayedTime(_tmpPlayedTime);
            final int _tmpPlayedCount;
            _tmpPlayedCount = _cursor.getInt(_cursorIndexOfPlayedCount);
            _item.setPlayedCount(_tmpPlayedCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes only the cursor; the statement stays acquired so a later subscription can run
          // it again.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long getRecentMvCount() {
    // COUNT(*) always yields one row, so the 0L branch covers only a cursor that unexpectedly has
    // no rows.
    final String _sql = "SELECT COUNT(*) FROM recentmv";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column in the COUNT result.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
