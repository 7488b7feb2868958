/*
 * Reads and writes playlist categories in the playlist_category table through a RoomDatabase. The
 * constructor builds three reusable statements: an insert-or-replace, a delete by category_id, and
 * a delete of every row. The write methods run these inside a transaction. The four read methods
 * each run a fixed SELECT ordered by sort ascending, differ only in their is_default filter, and
 * copy each row into a new PlaylistCategoryBean. Every method first checks that it is not inside a
 * suspending transaction, so callers must use the blocking, non-coroutine path.
 */
package com.dalsaria.dbmusic.model.db.dao.user;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaylistCategoryDaoImpl implements PlaylistCategoryDao
{
  /**
   * Shared database handle; every query, statement and transaction in this class goes through it.
   */
  public final RoomDatabase database;

  /**
   * Insert-or-replace statement for whole beans, used only by insert.
   */
  public final EntityInsertionAdapter<PlaylistCategoryBean> insertionAdapter;

  /**
   * Delete statement keyed by category_id, used only by delete.
   */
  public final EntityDeletionOrUpdateAdapter<PlaylistCategoryBean> deletionOrUpdateAdapter;

  /**
   * Statement that removes every row; each deleteAll call acquires it and releases it so the
   * compiled form can be reused.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Only wires the three statement wrappers to the given database; no SQL runs here.
   */
  public PlaylistCategoryDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PlaylistCategoryBean>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a bean that conflicts with an existing row on a unique constraint
        // replaces that row instead of failing, so re-inserting the same categories acts as an
        // overwrite.
        return "INSERT OR REPLACE INTO `playlist_category` (`is_default`,`category_id`,`category_name`,`sort`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistCategoryBean value) {
        // Placeholders are 1-based and follow the column list in the query: operation_type goes
        // into is_default, then category_id, category_name and sort. Reordering the columns there
        // needs the same change here.
        stmt.bindLong(1, value.getOperation_type());
        stmt.bindLong(2, value.getCategory_id());
        // A null name is bound as SQL NULL explicitly, because the statement's bindString does not
        // accept null.
        if (value.getCategory_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory_name());
        }
        stmt.bindLong(4, value.getSort());
      }
    };
    this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<PlaylistCategoryBean>(database) {
      @Override
      public String createQuery() {
        // Matches rows only by category_id, so the other fields of a bean passed to delete are
        // ignored.
        return "DELETE FROM `playlist_category` WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistCategoryBean value) {
        // Binds the single placeholder; an id with no row deletes nothing and raises no error.
        stmt.bindLong(1, value.getCategory_id());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the whole table.
        final String _query = "DELETE FROM playlist_category";
        return _query;
      }
    };
  }

  @Override
  public void delete(final PlaylistCategoryBean... playlistCategoryBeans) {
    // Fails fast when called within a suspending transaction, which these blocking calls do not
    // support.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs the delete once per bean, and an empty array deletes nothing but still commits. If
      // any delete throws, setTransactionSuccessful is skipped and endTransaction rolls back every
      // delete made in this call.
      deletionOrUpdateAdapter.handleMultiple(playlistCategoryBeans);
      database.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, and commits only when it was marked successful.
      database.endTransaction();
    }
  }

  @Override
  public List<PlaylistCategoryBean> getDefaultCategories() {
    // Keeps only rows whose is_default is exactly 3. The query has no bind arguments, so the
    // pooled statement is acquired with a count of 0.
    final String _sql = "SELECT * FROM playlist_category Where is_default==3 ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The null argument means no cancellation signal, so the query runs to completion once
    // started.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // instead of reading the wrong field. Note that the is_default column feeds operation_type.
      final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // Capacity comes from the row count so the list never has to grow; an empty result gives an
      // empty list, never null.
      final List<PlaylistCategoryBean> _result = new ArrayList<PlaylistCategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistCategoryBean _item;
        _item = new PlaylistCategoryBean();
        final int _tmpOperation_type;
        _tmpOperation_type = _cursor.getInt(_cursorIndexOfOperationType);
        _item.setOperation_type(_tmpOperation_type);
        final int _tmpCategory_id;
        _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        // category_name is the only nullable column read here; the isNull check keeps a NULL
        // column as a null name.
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        _result.add(_item);
      }
      // The cursor and the pooled statement are both freed in the finally below, even when reading
      // a row throws.
      return _result;
    } finally {
      _cursor.close();
      // Returns the statement to RoomSQLiteQuery's shared pool; using _statement after this line
      // is not allowed.
      _statement.release();
    }
  }

  @Override
  public List<PlaylistCategoryBean> getNonHiddenCategories() {
    // Takes every row except those with is_default equal to 2, the exact complement of the filter
    // in getSpecialCategories; each result is ordered by sort.
    final String _sql = "SELECT * FROM playlist_category Where is_default!=2 ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final List<PlaylistCategoryBean> _result = new ArrayList<PlaylistCategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistCategoryBean _item;
        _item = new PlaylistCategoryBean();
        final int _tmpOperation_type;
        _tmpOperation_type = _cursor.getInt(_cursorIndexOfOperationType);
        _item.setOperation_type(_tmpOperation_type);
        final int _tmpCategory_id;
        _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlaylistCategoryBean> getAllCategories() {
    // No filter, so every row comes back lowest sort first; rows with equal sort come back in no
    // defined order.
    final String _sql = "SELECT * FROM playlist_category ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final List<PlaylistCategoryBean> _result = new ArrayList<PlaylistCategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistCategoryBean _item;
        _item = new PlaylistCategoryBean();
        final int _tmpOperation_type;
        _tmpOperation_type = _cursor.getInt(_cursorIndexOfOperationType);
        _item.setOperation_type(_tmpOperation_type);
        final int _tmpCategory_id;
        _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement, which must be handed back with release; the finally
    // block below does that.
    SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Release runs after endTransaction, so the statement is returned even when the delete
      // throws.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<PlaylistCategoryBean> getSpecialCategories() {
    // Takes only rows whose is_default is exactly 2, ordered by sort.
    final String _sql = "SELECT * FROM playlist_category Where is_default==2 ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final List<PlaylistCategoryBean> _result = new ArrayList<PlaylistCategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistCategoryBean _item;
        _item = new PlaylistCategoryBean();
        final int _tmpOperation_type;
        _tmpOperation_type = _cursor.getInt(_cursorIndexOfOperationType);
        _item.setOperation_type(_tmpOperation_type);
        final int _tmpCategory_id;
        _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final List<PlaylistCategoryBean> newList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Inserts the beans in list order, one row each, so a later bean that conflicts with an
      // earlier one replaces it. Any failure rolls back the whole list, and an empty list commits
      // an empty transaction.
      insertionAdapter.insert(newList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Reports that no type converters are needed, since every column maps directly to an int or a
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
