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
import com.zaltatro.ultimatetv.data.entity.AccToSing;
import io.reactivex.Maybe;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;

/**
 * AccToSingDao's implementation as room-compiler 2.2.5 generates it from the DAO's annotations and the
 * entity's fields (run outside this build, which has no annotation processor; see AccAppDatabase_Impl).
 */
@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccToSingDao_Impl implements AccToSingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccToSing> __insertionAdapterOfAccToSing;

  private final EntityDeletionOrUpdateAdapter<AccToSing> __deletionAdapterOfAccToSing;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccToSingById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccToSingByAccId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldestAccToSingByAccId;

  public AccToSingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccToSing = new EntityInsertionAdapter<AccToSing>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AccToSing` (`id`,`accId`,`orderTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccToSing value) {
        stmt.bindLong(1, value.id);
        if (value.accId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.accId);
        }
        stmt.bindLong(3, value.orderTime);
      }
    };
    this.__deletionAdapterOfAccToSing = new EntityDeletionOrUpdateAdapter<AccToSing>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AccToSing` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccToSing value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAccToSingById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM acctosing WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM acctosing";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccToSingByAccId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM acctosing WHERE accId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldestAccToSingByAccId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM acctosing WHERE id = (SELECT id FROM acctosing WHERE accId = ? ORDER BY orderTime ASC LIMIT 1)";
        return _query;
      }
    };
  }

  @Override
  public long insertAccToSing(final AccToSing acc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAccToSing.insertAndReturnId(acc);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final AccToSing... accs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccToSing.insert(accs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAccToSing(final AccToSing acc) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfAccToSing.handle(acc);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAccToSingById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccToSingById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccToSingById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public int deleteAccToSingByAccId(final String accId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccToSingByAccId.acquire();
    int _argIndex = 1;
    if (accId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccToSingByAccId.release(_stmt);
    }
  }

  @Override
  public int deleteOldestAccToSingByAccId(final String accId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldestAccToSingByAccId.acquire();
    int _argIndex = 1;
    if (accId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldestAccToSingByAccId.release(_stmt);
    }
  }

  @Override
  public AccToSing getAnyAccToSing() {
    final String _sql = "SELECT * FROM acctosing LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final AccToSing _result;
      if(_cursor.moveToFirst()) {
        _result = new AccToSing();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.accId = _cursor.getString(_cursorIndexOfAccId);
        _result.orderTime = _cursor.getLong(_cursorIndexOfOrderTime);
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
  public List<AccToSing> getOldestAccToSings(final int count) {
    final String _sql = "SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId ORDER BY orderTime ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final List<AccToSing> _result = new ArrayList<AccToSing>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccToSing _item;
        _item = new AccToSing();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.accId = _cursor.getString(_cursorIndexOfAccId);
        _item.orderTime = _cursor.getLong(_cursorIndexOfOrderTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<List<AccToSing>> observeAccToSingsAsc() {
    final String _sql = "SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId ORDER BY orderTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<AccToSing>>() {
      @Override
      public List<AccToSing> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
          final List<AccToSing> _result = new ArrayList<AccToSing>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccToSing _item;
            _item = new AccToSing();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.accId = _cursor.getString(_cursorIndexOfAccId);
            _item.orderTime = _cursor.getLong(_cursorIndexOfOrderTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<AccToSing> getAllAccToSingsAsc() {
    final String _sql = "SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId ORDER BY orderTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final List<AccToSing> _result = new ArrayList<AccToSing>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccToSing _item;
        _item = new AccToSing();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.accId = _cursor.getString(_cursorIndexOfAccId);
        _item.orderTime = _cursor.getLong(_cursorIndexOfOrderTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AccToSing> getRecentAccToSings(final int count) {
    final String _sql = "SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId ORDER BY orderTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final List<AccToSing> _result = new ArrayList<AccToSing>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccToSing _item;
        _item = new AccToSing();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.accId = _cursor.getString(_cursorIndexOfAccId);
        _item.orderTime = _cursor.getLong(_cursorIndexOfOrderTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<List<AccToSing>> observeAccToSingsDesc() {
    final String _sql = "SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId ORDER BY orderTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<AccToSing>>() {
      @Override
      public List<AccToSing> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
          final List<AccToSing> _result = new ArrayList<AccToSing>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccToSing _item;
            _item = new AccToSing();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.accId = _cursor.getString(_cursorIndexOfAccId);
            _item.orderTime = _cursor.getLong(_cursorIndexOfOrderTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public AccToSing getLatestAccToSing() {
    final String _sql = "SELECT * FROM acctosing ORDER BY orderTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final AccToSing _result;
      if(_cursor.moveToFirst()) {
        _result = new AccToSing();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.accId = _cursor.getString(_cursorIndexOfAccId);
        _result.orderTime = _cursor.getLong(_cursorIndexOfOrderTime);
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
  public AccToSing getOldestAccToSing() {
    final String _sql = "SELECT * FROM acctosing ORDER BY orderTime ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final AccToSing _result;
      if(_cursor.moveToFirst()) {
        _result = new AccToSing();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.accId = _cursor.getString(_cursorIndexOfAccId);
        _result.orderTime = _cursor.getLong(_cursorIndexOfOrderTime);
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
  public int countAccToSings() {
    final String _sql = "SELECT COUNT(id) FROM acctosing";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAccToSingByAccId(final String accId) {
    final String _sql = "SELECT COUNT(id) FROM acctosing WHERE accId = ?";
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
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AccToSing getAccToSingByAccId(final String accId) {
    final String _sql = "SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId AND acctosing.accId = ?";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final AccToSing _result;
      if(_cursor.moveToFirst()) {
        _result = new AccToSing();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.accId = _cursor.getString(_cursorIndexOfAccId);
        _result.orderTime = _cursor.getLong(_cursorIndexOfOrderTime);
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
  public Maybe<AccToSing> observeAccToSing(final String accId) {
    final String _sql = "SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId AND acctosing.accId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accId);
    }
    return Maybe.fromCallable(new Callable<AccToSing>() {
      @Override
      public AccToSing call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
          final AccToSing _result;
          if(_cursor.moveToFirst()) {
            _result = new AccToSing();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            _result.accId = _cursor.getString(_cursorIndexOfAccId);
            _result.orderTime = _cursor.getLong(_cursorIndexOfOrderTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public AccToSing getOldestAccToSingByAccId(final String accId) {
    final String _sql = "SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId AND acctosing.accId = ? ORDER BY orderTime ASC LIMIT 1";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTime");
      final AccToSing _result;
      if(_cursor.moveToFirst()) {
        _result = new AccToSing();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.accId = _cursor.getString(_cursorIndexOfAccId);
        _result.orderTime = _cursor.getLong(_cursorIndexOfOrderTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
