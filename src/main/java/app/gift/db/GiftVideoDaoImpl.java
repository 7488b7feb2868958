/*
 * Stores and reads gift video records in the gift_video_info table through a Room database handle.
 * The constructor builds two statement adapters, one for insert and one for update, and each binds
 * the nine columns in the order its SQL lists them. insert and update run their adapter inside a
 * transaction that commits only if the adapter call returns. The reads take a pooled query, map
 * each cursor row into a GiftVideoInfo field by field with NULL columns becoming null, and close
 * the cursor and return the query to the pool in a finally block.
 */
package app.gift.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GiftVideoDaoImpl implements GiftVideoDao {
    /**
     * This one database handle is shared by both adapters and all four operations, so every call
     * works on the same connection pool and transaction state.
     */
    public final RoomDatabase __db;

    /**
     * Prepared insert statement, compiled from createQuery and reused across calls.
     */
    public final EntityInsertionAdapter<GiftVideoInfo> __insertionAdapterOfGiftVideoInfo;

    /**
     * Prepared update statement, filled by bind with the entity's values and its id for the WHERE
     * clause.
     */
    public final EntityDeletionOrUpdateAdapter<GiftVideoInfo> __deletionOrUpdateAdapterOfGiftVideoInfo;

    public GiftVideoDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfGiftVideoInfo = new EntityInsertionAdapter<GiftVideoInfo>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `gift_video_info` (`id`,`path`,`url`,`md5`,`name`,`low_url`,`low_path`,`sound_url`,`sound_path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GiftVideoInfo value) {
                // Parameter numbers must follow the column order in the SQL above; for example
                // path goes to 2 because it is the second listed column.
                statement.bindLong(1, value.id);
                // Each string column binds NULL explicitly, because binding a null string directly
                // is not accepted.
                if (value.path == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.path);
                }
                if (value.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.url);
                }
                if (value.md5 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.md5);
                }
                if (value.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.name);
                }
                if (value.low_url == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.low_url);
                }
                if (value.low_path == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.low_path);
                }
                if (value.sound_url == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.sound_url);
                }
                if (value.sound_path == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.sound_path);
                }
            }
        };
        this.__deletionOrUpdateAdapterOfGiftVideoInfo = new EntityDeletionOrUpdateAdapter<GiftVideoInfo>(db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 9 set every column and parameter 10 selects the row. If no row
                // has that id, the statement changes nothing and raises no error.
                return "UPDATE OR REPLACE `gift_video_info` SET `id` = ?,`path` = ?,`url` = ?,`md5` = ?,`name` = ?,`low_url` = ?,`low_path` = ?,`sound_url` = ?,`sound_path` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GiftVideoInfo value) {
                // The id is bound both as the new value here and as the key at 10, so an update
                // never moves a record to another id.
                statement.bindLong(1, value.id);
                if (value.path == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.path);
                }
                if (value.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.url);
                }
                if (value.md5 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.md5);
                }
                if (value.name == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.name);
                }
                if (value.low_url == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.low_url);
                }
                if (value.low_path == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.low_path);
                }
                if (value.sound_url == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.sound_url);
                }
                if (value.sound_path == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.sound_path);
                }
                // The WHERE key comes from the same entity, so update identifies the row by the
                // object's current id.
                statement.bindLong(10, value.id);
            }
        };
    }

    @Override
    public void insert(final GiftVideoInfo gift) {
        // Room rejects blocking DAO calls made from inside a coroutine transaction, and this check
        // fails fast in that case.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfGiftVideoInfo.insert(gift);
            // Marks the transaction for commit only after the insert returned. If the insert
            // throws, this line is skipped and endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            // This runs in finally so the transaction is always closed, whether it commits or
            // rolls back.
            __db.endTransaction();
        }
    }

    @Override
    public GiftVideoInfo findById(final int id) {
        final String _sql = "SELECT * FROM gift_video_info WHERE id = ?";
        // acquire takes a pooled query sized for one argument, and release in the finally block
        // returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Argument index 1 fills the single placeholder that replaced :id.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // The false argument asks for no cancellation signal or cursor copying, so the cursor
        // reads directly from the database.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looking columns up by name keeps the mapping correct if the table's column order
            // changes. A missing column throws here instead of returning wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLowUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "low_url");
            final int _cursorIndexOfLowPath = CursorUtil.getColumnIndexOrThrow(_cursor, "low_path");
            final int _cursorIndexOfSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_url");
            final int _cursorIndexOfSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_path");
            final GiftVideoInfo _result;
            // Only the first row is mapped; when no record has the id, the method returns null,
            // not an empty object.
            if (_cursor.moveToFirst()) {
                _result = new GiftVideoInfo();
                // id is read as a plain int, so a NULL id would come back as 0.
                _result.id = _cursor.getInt(_cursorIndexOfId);
                // Each string column is tested for NULL first so the entity field gets a real
                // null, not a driver-specific value.
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _result.path = null;
                } else {
                    _result.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _result.url = null;
                } else {
                    _result.url = _cursor.getString(_cursorIndexOfUrl);
                }
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _result.md5 = null;
                } else {
                    _result.md5 = _cursor.getString(_cursorIndexOfMd5);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.name = null;
                } else {
                    _result.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfLowUrl)) {
                    _result.low_url = null;
                } else {
                    _result.low_url = _cursor.getString(_cursorIndexOfLowUrl);
                }
                if (_cursor.isNull(_cursorIndexOfLowPath)) {
                    _result.low_path = null;
                } else {
                    _result.low_path = _cursor.getString(_cursorIndexOfLowPath);
                }
                if (_cursor.isNull(_cursorIndexOfSoundUrl)) {
                    _result.sound_url = null;
                } else {
                    _result.sound_url = _cursor.getString(_cursorIndexOfSoundUrl);
                }
                if (_cursor.isNull(_cursorIndexOfSoundPath)) {
                    _result.sound_path = null;
                } else {
                    _result.sound_path = _cursor.getString(_cursorIndexOfSoundPath);
                }
            } else {
                // A missing record is reported as null, so callers must check the result.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement here prevents a leak even when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(final GiftVideoInfo gift) {
        // Same pattern as insert: check the calling context, open a transaction, and commit only
        // if handle returns.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE OR REPLACE statement once.
            __deletionOrUpdateAdapterOfGiftVideoInfo.handle(gift);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<GiftVideoInfo> findAll() {
        final String _sql = "SELECT * FROM gift_video_info";
        // With zero arguments, the pooled query carries only the SQL text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLowUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "low_url");
            final int _cursorIndexOfLowPath = CursorUtil.getColumnIndexOrThrow(_cursor, "low_path");
            final int _cursorIndexOfSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_url");
            final int _cursorIndexOfSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_path");
            // The list is presized to the row count. An empty table gives an empty list, never
            // null.
            final List<GiftVideoInfo> _result = new ArrayList<GiftVideoInfo>(_cursor.getCount());
            // moveToNext starts before the first row, so every row, including the first, is
            // visited exactly once.
            while (_cursor.moveToNext()) {
                final GiftVideoInfo _item;
                _item = new GiftVideoInfo();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item.path = null;
                } else {
                    _item.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _item.url = null;
                } else {
                    _item.url = _cursor.getString(_cursorIndexOfUrl);
                }
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _item.md5 = null;
                } else {
                    _item.md5 = _cursor.getString(_cursorIndexOfMd5);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfLowUrl)) {
                    _item.low_url = null;
                } else {
                    _item.low_url = _cursor.getString(_cursorIndexOfLowUrl);
                }
                if (_cursor.isNull(_cursorIndexOfLowPath)) {
                    _item.low_path = null;
                } else {
                    _item.low_path = _cursor.getString(_cursorIndexOfLowPath);
                }
                if (_cursor.isNull(_cursorIndexOfSoundUrl)) {
                    _item.sound_url = null;
                } else {
                    _item.sound_url = _cursor.getString(_cursorIndexOfSoundUrl);
                }
                if (_cursor.isNull(_cursorIndexOfSoundPath)) {
                    _item.sound_path = null;
                } else {
                    _item.sound_path = _cursor.getString(_cursorIndexOfSoundPath);
                }
                _result.add(_item);
            }
            // Rows are returned in the order SQLite produced them, since the query has no ORDER BY
            // clause.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an immutable empty list of classes; nothing in this class uses it.
     */
    public static List<Class<?>> emptyClasses() {
        return Collections.emptyList();
    }
}
