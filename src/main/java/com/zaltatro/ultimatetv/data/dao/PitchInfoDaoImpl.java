/*
 * Implements PitchInfoDao on a Room database. Each instance builds one insert adapter, one delete
 * adapter and one shared delete-all statement in its constructor, all tied to the same database.
 * Each write wraps its single statement in a transaction, and the finally block always ends that
 * transaction. If the statement throws, setTransactionSuccessful is skipped, so the write is
 * rolled back. Reads take a pooled query, copy PitchInfo columns by name from a cursor into new
 * objects, and close the cursor afterwards. findByAccIdAsync wraps the same lookup in an RxJava
 * Maybe that runs the query again on each subscription.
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

import com.zaltatro.ultimatetv.data.entity.PitchInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

public final class PitchInfoDaoImpl implements PitchInfoDao {
  /**
   * Database that every adapter, statement and query in this class runs against; it is set once in
   * the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Binds all six PitchInfo fields in column order. Because the SQL is INSERT OR REPLACE, a row
   * that clashes on a unique key is replaced instead of raising an error.
   */
  private final EntityInsertionAdapter<PitchInfo> __insertionAdapterOfPitchInfo;

  /**
   * Deletes by accId alone, so only that field of the PitchInfo passed in affects which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<PitchInfo> __deletionAdapterOfPitchInfo;

  /**
   * Compiled once and shared, so each use must acquire it and then release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PitchInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPitchInfo = new EntityInsertionAdapter<PitchInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PitchInfo` (`accId`,`md5`,`offset`,`type`,`pitch`,`updateTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PitchInfo value) {
        // Placeholders are 1-based and follow the column list: accId=1, md5=2, offset=3, type=4,
        // pitch=5, updateTime=6. String fields bind NULL when unset, while numeric fields are
        // always bound as longs.
        if (value.getAccId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccId());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMd5());
        }
        stmt.bindLong(3, value.getOffset());
        stmt.bindLong(4, value.getType());
        if (value.getPitch() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPitch());
        }
        stmt.bindLong(6, value.getUpdateTime());
      }
    };
    this.__deletionAdapterOfPitchInfo = new EntityDeletionOrUpdateAdapter<PitchInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PitchInfo` WHERE `accId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PitchInfo value) {
        // A null accId binds NULL. Since `accId = NULL` is never true in SQL, such a call deletes
        // no row.
        if (value.getAccId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PitchInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(PitchInfo pitchInfo) {
    // Throws early if called from a suspending transaction. After that, the insert runs in its own
    // transaction and commits only when setTransactionSuccessful is reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPitchInfo.insert(pitchInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PitchInfo pitchInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this one entity and runs the delete statement.
      __deletionAdapterOfPitchInfo.handle(pitchInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins, and released in finally after endTransaction, so the
    // shared statement is freed even if the delete throws.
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
  public List<PitchInfo> getAll() {
    // The table is spelled `pitchInfo` here and `PitchInfo` in the writes. SQLite table names are
    // case-insensitive, so both refer to the same table.
    final String _sql = "SELECT * FROM pitchInfo";
    // The second argument is the number of bind parameters, which is zero for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned and not copied first, so it must stay open while
    // rows are read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name. If a column is missing, this throws before any
      // row is read.
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Capacity is taken from the row count. An empty table yields an empty list, not null.
      final List<PitchInfo> _result = new ArrayList<PitchInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PitchInfo _item;
        _item = new PitchInfo();
        final String _tmpAccId;
        // Text columns are checked for NULL so they map to null fields instead of strings.
        if (_cursor.isNull(_cursorIndexOfAccId)) {
          _tmpAccId = null;
        } else {
          _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
        }
        _item.setAccId(_tmpAccId);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _item.setMd5(_tmpMd5);
        final int _tmpOffset;
        // Numeric columns are read directly, with no NULL check.
        _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
        _item.setOffset(_tmpOffset);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpPitch;
        if (_cursor.isNull(_cursorIndexOfPitch)) {
          _tmpPitch = null;
        } else {
          _tmpPitch = _cursor.getString(_cursorIndexOfPitch);
        }
        _item.setPitch(_tmpPitch);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit, including exceptions, so the cursor is closed and the pooled query is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PitchInfo findByAccId(String accId) {
    // For a null accId, `accId = NULL` matches no row, so the method returns null.
    final String _sql = "SELECT * FROM pitchInfo WHERE accId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final PitchInfo _result;
      // Only the first row is read and any others are ignored. If there is no row, the result is
      // null.
      if(_cursor.moveToFirst()) {
        _result = new PitchInfo();
        final String _tmpAccId;
        if (_cursor.isNull(_cursorIndexOfAccId)) {
          _tmpAccId = null;
        } else {
          _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
        }
        _result.setAccId(_tmpAccId);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _result.setMd5(_tmpMd5);
        final int _tmpOffset;
        _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
        _result.setOffset(_tmpOffset);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpPitch;
        if (_cursor.isNull(_cursorIndexOfPitch)) {
          _tmpPitch = null;
        } else {
          _tmpPitch = _cursor.getString(_cursorIndexOfPitch);
        }
        _result.setPitch(_tmpPitch);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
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
  public Maybe<PitchInfo> findByAccIdAsync(String accId) {
    final String _sql = "SELECT * FROM pitchInfo WHERE accId = ?";
    // Bound now, at call time, so accId stays fixed for every later subscription to the returned
    // Maybe.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accId);
    }
    // Nothing runs until subscription, and each subscriber reruns the query. A null result makes
    // the Maybe complete empty rather than emit a value.
    return Maybe.fromCallable(new Callable<PitchInfo>() {
      @Override
      public PitchInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "pitch");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final PitchInfo _result;
          if(_cursor.moveToFirst()) {
            _result = new PitchInfo();
            final String _tmpAccId;
            if (_cursor.isNull(_cursorIndexOfAccId)) {
              _tmpAccId = null;
            } else {
              _tmpAccId = _cursor.getString(_cursorIndexOfAccId);
            }
            _result.setAccId(_tmpAccId);
            final String _tmpMd5;
            if (_cursor.isNull(_cursorIndexOfMd5)) {
              _tmpMd5 = null;
            } else {
              _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
            }
            _result.setMd5(_tmpMd5);
            final int _tmpOffset;
            _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
            _result.setOffset(_tmpOffset);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpPitch;
            if (_cursor.isNull(_cursorIndexOfPitch)) {
              _tmpPitch = null;
            } else {
              _tmpPitch = _cursor.getString(_cursorIndexOfPitch);
            }
            _result.setPitch(_tmpPitch);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result.setUpdateTime(_tmpUpdateTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays bound so later subscriptions can
          // query again.
          _cursor.close();
        }
      }

      // The query is released only when this callable object is finalized by the garbage
      // collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports no other classes this DAO depends on.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }
}
