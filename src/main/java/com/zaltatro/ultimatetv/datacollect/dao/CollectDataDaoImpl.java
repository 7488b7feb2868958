/*
 * Implements the collectData DAO on a RoomDatabase. Writes go through Room's insertion and update
 * adapters, or through a shared compiled statement, each inside its own transaction. Reads bind
 * their arguments into a pooled RoomSQLiteQuery, walk the cursor and rebuild CollectData objects
 * column by column. The two adapters bind the nine columns in the same order, and the read methods
 * pass the same nine values, in that order, to the CollectData constructor. Send progress is
 * written onto the row whose _id ends a range, and getPendingData later finds rows where both
 * progress fields are above 0.
 */
package com.zaltatro.ultimatetv.datacollect.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltatro.ultimatetv.datacollect.entity.CollectData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据采集DAO实现类
 */
public final class CollectDataDaoImpl implements CollectDataDao {

    /**
     * Database that every adapter and statement is bound to; it also supplies the transaction each
     * write runs in.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by both the single-row and the batch insert.
     */
    private final EntityInsertionAdapter<CollectData> __insertionAdapterOfCollectData;

    /**
     * Drives update(), binding the entity's _id both as the new value and as the WHERE key.
     */
    private final EntityDeletionOrUpdateAdapter<CollectData> __updateAdapterOfCollectData;

    /**
     * Compiled send-progress UPDATE reused across calls; each use must acquire it and then release
     * it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSendProgress;

    /**
     * Creates the two entity adapters and the shared statement up front, so each DAO call reuses
     * them instead of building its SQL again.
     */
    public CollectDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCollectData = new EntityInsertionAdapter<CollectData>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, which for an integer primary key lets
                // SQLite assign the next rowid. Any other id is kept, and OR REPLACE overwrites an
                // existing row with that id.
                return "INSERT OR REPLACE INTO `CollectData` (`_id`,`type`,`data`,`business`,`time`,`first_post_time`,`lastsent_begin_id`,`app_version`,`page_path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectData value) {
                // Parameter positions 1 to 9 follow the column list in createQuery; nullable
                // reference fields bind NULL instead of passing null to bindString or bindBlob.
                stmt.bindLong(1, value.getId());
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                if (value.getData() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.getData());
                }
                if (value.getBusiness() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBusiness());
                }
                // time, first_post_time and lastsent_begin_id go straight to bindLong with no NULL
                // branch.
                stmt.bindLong(5, value.getTime());
                stmt.bindLong(6, value.getFirstPostTime());
                stmt.bindLong(7, value.getLastSentBeginId());
                if (value.getAppVersion() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAppVersion());
                }
                if (value.getPagePath() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPagePath());
                }
            }
        };
        this.__updateAdapterOfCollectData = new EntityDeletionOrUpdateAdapter<CollectData>(__db) {
            @Override
            public String createQuery() {
                // The row is matched by its current _id, and _id is written back with the same
                // value, so an update never moves a row; OR REPLACE resolves a constraint conflict
                // by dropping the conflicting row.
                return "UPDATE OR REPLACE `CollectData` SET `_id` = ?,`type` = ?,`data` = ?,`business` = ?,`time` = ?,`first_post_time` = ?,`lastsent_begin_id` = ?,`app_version` = ?,`page_path` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectData value) {
                stmt.bindLong(1, value.getId());
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                if (value.getData() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.getData());
                }
                if (value.getBusiness() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBusiness());
                }
                stmt.bindLong(5, value.getTime());
                stmt.bindLong(6, value.getFirstPostTime());
                stmt.bindLong(7, value.getLastSentBeginId());
                if (value.getAppVersion() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAppVersion());
                }
                if (value.getPagePath() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPagePath());
                }
                // The tenth parameter is the WHERE key and repeats getId(), so an entity whose id
                // has no row changes nothing.
                stmt.bindLong(10, value.getId());
            }
        };
        this.__preparedStmtOfUpdateSendProgress = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Touches only the one row whose _id equals the range end, storing the send time
                // and the range start on it.
                final String query = "UPDATE collectData SET first_post_time = ?, lastsent_begin_id = ? WHERE _id = ?";
                return query;
            }
        };
    }

    @Override
    public void insertData(CollectData data) {
        // The single-row insert runs in its own transaction; if the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCollectData.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countByAppVersion(String appVersion) {
        final String _sql = "SELECT COUNT(_id) FROM collectData WHERE app_version = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (appVersion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appVersion);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _result = 0;
            // COUNT always yields exactly one row; the 0 default covers only an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if reading throws; the
            // released query must not be used again.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(List<CollectData> list) {
        // The whole list goes in under one transaction, so a failure on any element rolls back the
        // entire batch.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCollectData.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(List<CollectData> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once for each element inside the transaction;
            // elements whose id has no row change nothing, and one failure rolls back the whole
            // list.
            __updateAdapterOfCollectData.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateSendProgress(long thisSendTime, long beginId, long endId) {
        __db.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction begins, in the placeholder order
        // thisSendTime, beginId, endId. For example, (5000, 101, 200) sets first_post_time 5000
        // and lastsent_begin_id 101 on row 200.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSendProgress.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, thisSendTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, beginId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, endId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The shared statement is handed back for reuse only after the transaction has ended,
            // whether or not the update succeeded.
            __preparedStmtOfUpdateSendProgress.release(_stmt);
        }
    }

    /**
     * No type converters are needed, because every column maps to a long, a String or a byte[].
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<CollectData> getByAppVersion(String appVersion) {
        // A null version matches nothing and yields an empty list; otherwise at most 1000 rows
        // come back, in no guaranteed order.
        final String _sql = "SELECT * FROM collectData WHERE app_version = ? LIMIT 1000";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (appVersion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appVersion);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFirstPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_post_time");
            final int _cursorIndexOfLastSentBeginId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastsent_begin_id");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            final int _cursorIndexOfPagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "page_path");
            // Presized to the cursor's row count, which the LIMIT keeps at 1000 or below.
            final List<CollectData> _result = new ArrayList<CollectData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CollectData _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpType;
                // Text and blob columns are checked with isNull first, so a stored NULL stays null
                // in the entity.
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final byte[] _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getBlob(_cursorIndexOfData);
                }
                final String _tmpBusiness;
                if (_cursor.isNull(_cursorIndexOfBusiness)) {
                    _tmpBusiness = null;
                } else {
                    _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                }
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final long _tmpFirstPostTime;
                _tmpFirstPostTime = _cursor.getLong(_cursorIndexOfFirstPostTime);
                final long _tmpLastSentBeginId;
                _tmpLastSentBeginId = _cursor.getLong(_cursorIndexOfLastSentBeginId);
                final String _tmpAppVersion;
                if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                    _tmpAppVersion = null;
                } else {
                    _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                }
                final String _tmpPagePath;
                if (_cursor.isNull(_cursorIndexOfPagePath)) {
                    _tmpPagePath = null;
                } else {
                    _tmpPagePath = _cursor.getString(_cursorIndexOfPagePath);
                }
                // The values go to the constructor in the same order the insert adapter binds
                // them: id, type, data, business, time, first_post_time, lastsent_begin_id,
                // app_version, page_path.
                _item = new CollectData(_tmpId,_tmpType,_tmpData,_tmpBusiness,_tmpTime,_tmpFirstPostTime,_tmpLastSentBeginId,_tmpAppVersion,_tmpPagePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CollectData> getPendingData() {
        final String _sql = "SELECT * FROM collectData WHERE first_post_time > 0 AND lastsent_begin_id > 0";
        // Takes no arguments, so the query is acquired with 0 bind slots. There is no LIMIT, so
        // every marked row is returned, and a row counts as marked only when first_post_time and
        // lastsent_begin_id are both above 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFirstPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_post_time");
            final int _cursorIndexOfLastSentBeginId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastsent_begin_id");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            final int _cursorIndexOfPagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "page_path");
            final List<CollectData> _result = new ArrayList<CollectData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CollectData _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final byte[] _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getBlob(_cursorIndexOfData);
                }
                final String _tmpBusiness;
                if (_cursor.isNull(_cursorIndexOfBusiness)) {
                    _tmpBusiness = null;
                } else {
                    _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                }
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final long _tmpFirstPostTime;
                _tmpFirstPostTime = _cursor.getLong(_cursorIndexOfFirstPostTime);
                final long _tmpLastSentBeginId;
                _tmpLastSentBeginId = _cursor.getLong(_cursorIndexOfLastSentBeginId);
                final String _tmpAppVersion;
                if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                    _tmpAppVersion = null;
                } else {
                    _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                }
                final String _tmpPagePath;
                if (_cursor.isNull(_cursorIndexOfPagePath)) {
                    _tmpPagePath = null;
                } else {
                    _tmpPagePath = _cursor.getString(_cursorIndexOfPagePath);
                }
                _item = new CollectData(_tmpId,_tmpType,_tmpData,_tmpBusiness,_tmpTime,_tmpFirstPostTime,_tmpLastSentBeginId,_tmpAppVersion,_tmpPagePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CollectData> getByAppVersionAndIdRange(String appVersion, long beginId, long endId) {
        final String _sql = "SELECT * FROM collectData WHERE app_version = ? AND _id >= ? AND _id <= ? LIMIT 1000";
        // Three bind slots: the version, then the lower and upper _id bounds, both inclusive. For
        // example, beginId 101 and endId 200 return that version's rows 101 to 200, at most 1000;
        // a beginId greater than endId returns an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (appVersion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, appVersion);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, beginId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfFirstPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_post_time");
            final int _cursorIndexOfLastSentBeginId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastsent_begin_id");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            final int _cursorIndexOfPagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "page_path");
            final List<CollectData> _result = new ArrayList<CollectData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CollectData _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final byte[] _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getBlob(_cursorIndexOfData);
                }
                final String _tmpBusiness;
                if (_cursor.isNull(_cursorIndexOfBusiness)) {
                    _tmpBusiness = null;
                } else {
                    _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                }
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                final long _tmpFirstPostTime;
                _tmpFirstPostTime = _cursor.getLong(_cursorIndexOfFirstPostTime);
                final long _tmpLastSentBeginId;
                _tmpLastSentBeginId = _cursor.getLong(_cursorIndexOfLastSentBeginId);
                final String _tmpAppVersion;
                if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                    _tmpAppVersion = null;
                } else {
                    _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                }
                final String _tmpPagePath;
                if (_cursor.isNull(_cursorIndexOfPagePath)) {
                    _tmpPagePath = null;
                } else {
                    _tmpPagePath = _cursor.getString(_cursorIndexOfPagePath);
                }
                _item = new CollectData(_tmpId,_tmpType,_tmpData,_tmpBusiness,_tmpTime,_tmpFirstPostTime,_tmpLastSentBeginId,_tmpAppVersion,_tmpPagePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        // The IN list gets one placeholder per id, so a list of 3 ids produces IN (?,?,?).
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM collectData WHERE _id IN (");
        // An empty list yields IN (), which SQLite accepts and which deletes nothing; each id
        // takes one host parameter, so the list size is bounded by SQLite's parameter limit.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled anew on each call, because the SQL text depends on the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null element binds NULL, which matches no _id.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The delete runs in its own transaction, and endTransaction rolls it back if
        // executeUpdateDelete throws.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
