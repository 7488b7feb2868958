/*
 * Implements the MV DAO against a RoomDatabase. Prepared insert and delete adapters bind MvBean
 * fields to statement parameters, and the two read methods map each cursor row back to a new
 * MvBean. Writes run inside a transaction that commits only if the adapter finishes. Reads either
 * query once or hand a Callable to the invalidation tracker, so the LiveData reruns the query
 * whenever the mv table changes. All members share the one database passed to the constructor.
 */
package app.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MvDaoImpl implements MvDao {
    /**
     * Database that every statement, transaction and tracked query runs against; it is set once in
     * the constructor.
     */
    public final RoomDatabase __db;

    /**
     * Reusable insert statement that binds ten MvBean fields in column order.
     */
    public final EntityInsertionAdapter<MvBean> __insertionAdapterOfMvBean;

    /**
     * Reusable delete statement keyed by mv_id alone; the bean's other fields play no part in
     * matching.
     */
    public final EntityDeletionOrUpdateAdapter<MvBean> __deletionAdapterOfMvBean;

    /**
     * Builds both adapters on the given database, each taking its SQL from its createQuery.
     */
    public MvDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMvBean = new EntityInsertionAdapter<MvBean>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces a row that conflicts on a unique constraint instead
                // of failing. The ten placeholders are filled by bind in the same order as the
                // column list.
                return "INSERT OR REPLACE INTO `mv` (`mv_id`,`mv_name`,`mv_img`,`singer_name`,`singer_id`,`hasAcc`,`mv_enjoy`,`formSource`,`accompany_id`,`song_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MvBean value) {
                // Parameter indexes are 1-based and must follow the column list above, from 1 for
                // mv_id to 10 for song_id. Each null getter result is bound as SQL NULL instead of
                // being passed to bindString, which rejects null.
                if (value.getMv_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMv_id());
                }
                if (value.getMv_name() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMv_name());
                }
                if (value.getMv_img() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMv_img());
                }
                if (value.getSinger_name() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSinger_name());
                }
                if (value.getSinger_id() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSinger_id());
                }
                if (value.getHasAcc() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getHasAcc());
                }
                // Getter and column names differ from here on: getMvEnjoy feeds mv_enjoy,
                // getFormSource feeds formSource, getAccompanyId feeds accompany_id and getSongId
                // feeds song_id.
                if (value.getMvEnjoy() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMvEnjoy());
                }
                if (value.getFormSource() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFormSource());
                }
                if (value.getAccompanyId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAccompanyId());
                }
                if (value.getSongId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSongId());
                }
            }
        };
        this.__deletionAdapterOfMvBean = new EntityDeletionOrUpdateAdapter<MvBean>(__db) {
            @Override
            public String createQuery() {
                // Matching is by mv_id only, so a bean with the same id but different other fields
                // still removes the row. A null id binds NULL, and since "= NULL" is never true in
                // SQL, it deletes nothing.
                return "DELETE FROM `mv` WHERE `mv_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MvBean value) {
                if (value.getMv_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMv_id());
                }
            }
        };
    }

    /**
     * Deletes every bean in one transaction. If any delete throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the whole batch. An empty list commits an empty
     * transaction.
     */
    @Override
    public void deleteMvs(final List<MvBean> mvBeans) {
        // Guards against calling this blocking method from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMvBean.handleMultiple(mvBeans);
            // Must stay after the adapter call; marking success earlier would let a partly failed
            // batch commit.
            __db.setTransactionSuccessful();
        } finally {
            // Runs even on exception, committing only if success was marked and rolling back
            // otherwise.
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces every bean in one transaction, writing them in list order. A bean that
     * conflicts with an existing row, or with an earlier bean in the same list, replaces it, so
     * the last one wins.
     */
    @Override
    public void insertMvs(final List<MvBean> mvBeans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMvBean.insert(mvBeans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns LiveData that runs the query when it becomes active and again whenever the
     * invalidation tracker sees a write to mv. The false argument means each run is not wrapped in
     * a transaction.
     */
    @Override
    public LiveData<List<MvBean>> getAllMvsLive() {
        final String _sql = "SELECT * FROM mv";
        // The query takes no bind arguments. This statement is reused by every rerun of the
        // Callable, so it is released only in finalize, not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[] {"mv"}, false, new Callable<List<MvBean>>() {
            @Override
            public List<MvBean> call() throws Exception {
                // A new cursor is opened on each run and closed in finally, while the statement
                // stays for later runs.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name on each run, so the mapping does not
                    // depend on the table's column order. A missing column throws
                    // IllegalArgumentException.
                    final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_id");
                    final int _cursorIndexOfMvName = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_name");
                    final int _cursorIndexOfMvImg = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_img");
                    final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singer_name");
                    final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singer_id");
                    final int _cursorIndexOfHasAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAcc");
                    final int _cursorIndexOfMvEnjoy = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_enjoy");
                    final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    final int _cursorIndexOfAccompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "accompany_id");
                    final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
                    // Sized to the row count; an empty table yields an empty list, never null.
                    final List<MvBean> _result = new ArrayList<MvBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MvBean _item;
                        _item = new MvBean();
                        final String _tmpMv_id;
                        // SQL NULL maps to a null field, and the same check repeats for all ten
                        // columns.
                        if (_cursor.isNull(_cursorIndexOfMvId)) {
                            _tmpMv_id = null;
                        } else {
                            _tmpMv_id = _cursor.getString(_cursorIndexOfMvId);
                        }
                        _item.setMv_id(_tmpMv_id);
                        final String _tmpMv_name;
                        if (_cursor.isNull(_cursorIndexOfMvName)) {
                            _tmpMv_name = null;
                        } else {
                            _tmpMv_name = _cursor.getString(_cursorIndexOfMvName);
                        }
                        _item.setMv_name(_tmpMv_name);
                        final String _tmpMv_img;
                        if (_cursor.isNull(_cursorIndexOfMvImg)) {
                            _tmpMv_img = null;
                        } else {
                            _tmpMv_img = _cursor.getString(_cursorIndexOfMvImg);
                        }
                        _item.setMv_img(_tmpMv_img);
                        final String _tmpSinger_name;
                        if (_cursor.isNull(_cursorIndexOfSingerName)) {
                            _tmpSinger_name = null;
                        } else {
                            _tmpSinger_name = _cursor.getString(_cursorIndexOfSingerName);
                        }
                        _item.setSinger_name(_tmpSinger_name);
                        final String _tmpSinger_id;
                        if (_cursor.isNull(_cursorIndexOfSingerId)) {
                            _tmpSinger_id = null;
                        } else {
                            _tmpSinger_id = _cursor.getString(_cursorIndexOfSingerId);
                        }
                        _item.setSinger_id(_tmpSinger_id);
                        final String _tmpHasAcc;
                        if (_cursor.isNull(_cursorIndexOfHasAcc)) {
                            _tmpHasAcc = null;
                        } else {
                            _tmpHasAcc = _cursor.getString(_cursorIndexOfHasAcc);
                        }
                        _item.setHasAcc(_tmpHasAcc);
                        final String _tmpMvEnjoy;
                        if (_cursor.isNull(_cursorIndexOfMvEnjoy)) {
                            _tmpMvEnjoy = null;
                        } else {
                            _tmpMvEnjoy = _cursor.getString(_cursorIndexOfMvEnjoy);
                        }
                        _item.setMvEnjoy(_tmpMvEnjoy);
                        final String _tmpFormSource;
                        if (_cursor.isNull(_cursorIndexOfFormSource)) {
                            _tmpFormSource = null;
                        } else {
                            _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
                        }
                        _item.setFormSource(_tmpFormSource);
                        final String _tmpAccompanyId;
                        if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
                            _tmpAccompanyId = null;
                        } else {
                            _tmpAccompanyId = _cursor.getString(_cursorIndexOfAccompanyId);
                        }
                        _item.setAccompanyId(_tmpAccompanyId);
                        final String _tmpSongId;
                        if (_cursor.isNull(_cursorIndexOfSongId)) {
                            _tmpSongId = null;
                        } else {
                            _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                        }
                        _item.setSongId(_tmpSongId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the shared statement to the pool only when the Callable itself is collected,
            // that is, once the LiveData no longer holds it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking, one-time read of all rows, using the same field mapping as getAllMvsLive.
     */
    @Override
    public List<MvBean> getAllMvs() {
        final String _sql = "SELECT * FROM mv";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false requests the cursor without copying it into memory, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_id");
            final int _cursorIndexOfMvName = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_name");
            final int _cursorIndexOfMvImg = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_img");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singer_name");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singer_id");
            final int _cursorIndexOfHasAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAcc");
            final int _cursorIndexOfMvEnjoy = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_enjoy");
            final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            final int _cursorIndexOfAccompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "accompany_id");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            // Sized to the row count; no rows gives an empty list.
            final List<MvBean> _result = new ArrayList<MvBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MvBean _item;
                _item = new MvBean();
                final String _tmpMv_id;
                if (_cursor.isNull(_cursorIndexOfMvId)) {
                    _tmpMv_id = null;
                } else {
                    _tmpMv_id = _cursor.getString(_cursorIndexOfMvId);
                }
                _item.setMv_id(_tmpMv_id);
                final String _tmpMv_name;
                if (_cursor.isNull(_cursorIndexOfMvName)) {
                    _tmpMv_name = null;
                } else {
                    _tmpMv_name = _cursor.getString(_cursorIndexOfMvName);
                }
                _item.setMv_name(_tmpMv_name);
                final String _tmpMv_img;
                if (_cursor.isNull(_cursorIndexOfMvImg)) {
                    _tmpMv_img = null;
                } else {
                    _tmpMv_img = _cursor.getString(_cursorIndexOfMvImg);
                }
                _item.setMv_img(_tmpMv_img);
                final String _tmpSinger_name;
                if (_cursor.isNull(_cursorIndexOfSingerName)) {
                    _tmpSinger_name = null;
                } else {
                    _tmpSinger_name = _cursor.getString(_cursorIndexOfSingerName);
                }
                _item.setSinger_name(_tmpSinger_name);
                final String _tmpSinger_id;
                if (_cursor.isNull(_cursorIndexOfSingerId)) {
                    _tmpSinger_id = null;
                } else {
                    _tmpSinger_id = _cursor.getString(_cursorIndexOfSingerId);
                }
                _item.setSinger_id(_tmpSinger_id);
                final String _tmpHasAcc;
                if (_cursor.isNull(_cursorIndexOfHasAcc)) {
                    _tmpHasAcc = null;
                } else {
                    _tmpHasAcc = _cursor.getString(_cursorIndexOfHasAcc);
                }
                _item.setHasAcc(_tmpHasAcc);
                final String _tmpMvEnjoy;
                if (_cursor.isNull(_cursorIndexOfMvEnjoy)) {
                    _tmpMvEnjoy = null;
                } else {
                    _tmpMvEnjoy = _cursor.getString(_cursorIndexOfMvEnjoy);
                }
                _item.setMvEnjoy(_tmpMvEnjoy);
                final String _tmpFormSource;
                if (_cursor.isNull(_cursorIndexOfFormSource)) {
                    _tmpFormSource = null;
                } else {
                    _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
                }
                _item.setFormSource(_tmpFormSource);
                final String _tmpAccompanyId;
                if (_cursor.isNull(_cursorIndexOfAccompanyId)) {
                    _tmpAccompanyId = null;
                } else {
                    _tmpAccompanyId = _cursor.getString(_cursorIndexOfAccompanyId);
                }
                _item.setAccompanyId(_tmpAccompanyId);
                final String _tmpSongId;
                if (_cursor.isNull(_cursorIndexOfSongId)) {
                    _tmpSongId = null;
                } else {
                    _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                }
                _item.setSongId(_tmpSongId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both the cursor and the statement are released here because this statement serves
            // one query only, unlike the one held by the LiveData Callable.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed because every mapped MvBean field is a String.
     */
    public static List<Class<?>> getConverterClasses() {
        return Collections.emptyList();
    }
}
