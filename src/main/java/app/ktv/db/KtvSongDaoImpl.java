/*
 * Stores and reads KtvSongBean rows in the ktv_song_bean table through a RoomDatabase, flattening
 * each bean's optional Accompaniment into 21 columns beside the bean's own six. Writes go through
 * three adapters and one shared delete statement that the constructor sets up, and each write
 * method runs in its own transaction on the shared database. Every bind method must number its
 * parameters in the same order as the column list in its SQL. Reads rebuild beans column by column
 * from a cursor, using the same mapping for a plain list, a lookup by id, a one-shot Maybe and a
 * Flowable that re-queries when the table changes.
 */
package app.ktv.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

/**
 * Implements KtvSongDao over one RoomDatabase. Every write method opens an explicit transaction
 * and every read acquires a pooled query object, so the instance keeps no per-call state beyond
 * the reusable statements created in the constructor.
 */
public final class KtvSongDaoImpl implements KtvSongDao {
    /**
     * Shared by all methods and, through getDatabase, by the callables that the Maybe and Flowable
     * queries run later, possibly on another thread.
     */
    public final RoomDatabase database;
    /**
     * Writes whole beans with INSERT OR REPLACE, so inserting a bean whose id already exists
     * replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<KtvSongBean> insertAdapter;
    /**
     * Deletes by id only. Every other field of the bean passed in is ignored, so a bean that holds
     * just the right id is enough.
     */
    public final EntityDeletionOrUpdateAdapter<KtvSongBean> deleteAdapter;
    /**
     * Rewrites all 27 columns of the row whose id matches the bean's id. This is not a partial
     * update: fields left at their defaults in the bean overwrite the stored values.
     */
    public final EntityDeletionOrUpdateAdapter<KtvSongBean> updateAdapter;
    /**
     * One DELETE statement reused by every deleteById call. Each acquire must be paired with a
     * release so the statement can be handed out again.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Only the SQL text and the binding rules of each write statement are set here; Room compiles
     * each statement against the database when it is first acquired.
     */
    public KtvSongDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds a bean into the 27 parameters of the insert SQL. The compiled statement is reused
        // across beans, so every index is bound explicitly each time, NULLs included; a skipped
        // index could keep a value from an earlier bean.
        this.insertAdapter = new EntityInsertionAdapter<KtvSongBean>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, KtvSongBean value) {
                // Parameters 1 to 6 hold the bean's own fields and 7 to 27 hold the accompaniment,
                // in the same order as the column list in createQuery. Moving one bind without
                // moving its column would write values into the wrong columns.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTopTime());
                statement.bindLong(3, value.getInsertionTime());
                // SQLite has no boolean type, so the flag is stored as 1 or 0 and the readers turn
                // it back into a boolean by testing for non-zero.
                statement.bindLong(4, value.isClickedLabel() ? 1L : 0L);
                // Each string is checked for null first because bindString does not accept null; a
                // null field is stored as SQL NULL instead.
                if (value.getSourceApi() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getSourceApi());
                }
                if (value.getSourceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSourceId());
                }
                // Read once into a local so the null test and all 21 field reads use the same
                // object.
                Accompaniment _tmpAccompaniment = value.getAccompaniment();
                if (_tmpAccompaniment != null) {
                    if (_tmpAccompaniment.accId == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, _tmpAccompaniment.accId);
                    }
                    if (_tmpAccompaniment.songName == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, _tmpAccompaniment.songName);
                    }
                    if (_tmpAccompaniment.singerId == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, _tmpAccompaniment.singerId);
                    }
                    if (_tmpAccompaniment.singerName == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, _tmpAccompaniment.singerName);
                    }
                    if (_tmpAccompaniment.albumImg == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, _tmpAccompaniment.albumImg);
                    }
                    // Numeric accompaniment fields are bound with no null check, so they are never
                    // NULL while an accompaniment exists. For example, a duration of 0 is stored
                    // as 0, and that non-NULL value later makes the readers treat the
                    // accompaniment as present.
                    statement.bindLong(12, _tmpAccompaniment.duration);
                    statement.bindLong(13, _tmpAccompaniment.bitRate);
                    statement.bindLong(14, _tmpAccompaniment.hasOrigin);
                    statement.bindLong(15, _tmpAccompaniment.hasPitch);
                    statement.bindLong(16, _tmpAccompaniment.isHQ);
                    statement.bindLong(17, _tmpAccompaniment.hasMv);
                    // weight is the one accompaniment number the readers take back with getLong;
                    // every other numeric column here is read back with getInt.
                    statement.bindLong(18, _tmpAccompaniment.weight);
                    if (_tmpAccompaniment.freeToken == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, _tmpAccompaniment.freeToken);
                    }
                    statement.bindLong(20, _tmpAccompaniment.songHot);
                    if (_tmpAccompaniment.formSource == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _tmpAccompaniment.formSource);
                    }
                    if (_tmpAccompaniment.fromSourceId == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, _tmpAccompaniment.fromSourceId);
                    }
                    statement.bindLong(23, _tmpAccompaniment.playableCode);
                    if (_tmpAccompaniment.albumImgLarge == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpAccompaniment.albumImgLarge);
                    }
                    // songId is written to the column named song_id, the one column whose name
                    // differs from its field. The readers look it up under song_id as well.
                    if (_tmpAccompaniment.songId == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpAccompaniment.songId);
                    }
                    if (_tmpAccompaniment.mvId == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, _tmpAccompaniment.mvId);
                    }
                    statement.bindLong(27, _tmpAccompaniment.isCollect);
                    // Returns early so the NULL bindings below run only when the bean has no
                    // accompaniment.
                    return;
                }
                // With no accompaniment, all 21 of its columns are set to NULL, the numeric ones
                // included. The readers test for exactly this all-NULL pattern to give back a null
                // accompaniment.
                statement.bindNull(7);
                statement.bindNull(8);
                statement.bindNull(9);
                statement.bindNull(10);
                statement.bindNull(11);
                statement.bindNull(12);
                statement.bindNull(13);
                statement.bindNull(14);
                statement.bindNull(15);
                statement.bindNull(16);
                statement.bindNull(17);
                statement.bindNull(18);
                statement.bindNull(19);
                statement.bindNull(20);
                statement.bindNull(21);
                statement.bindNull(22);
                statement.bindNull(23);
                statement.bindNull(24);
                statement.bindNull(25);
                statement.bindNull(26);
                statement.bindNull(27);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL. If id is an INTEGER PRIMARY KEY, SQLite
                // then picks the key for a new bean left at 0, while any non-zero id is kept as
                // given and replaces an existing row with that id.
                return "INSERT OR REPLACE INTO `ktv_song_bean` (`id`,`topTime`,`insertionTime`,`clickedLabel`,`sourceApi`,`sourceId`,`accId`,`songName`,`singerId`,`singerName`,`albumImg`,`duration`,`bitRate`,`hasOrigin`,`hasPitch`,`isHQ`,`hasMv`,`weight`,`freeToken`,`songHot`,`formSource`,`fromSourceId`,`playableCode`,`albumImgLarge`,`song_id`,`mvId`,`isCollect`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<KtvSongBean>(database) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, KtvSongBean value) {
                // Only the key is bound. handleMultiple calls this once per bean and adds up the
                // rows removed.
                statement.bindLong(1, value.getId());
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter, androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // A bean whose id matches no row deletes nothing and raises no error.
                return "DELETE FROM `ktv_song_bean` WHERE `id` = ?";
            }
        };
        // Uses the same 27-parameter binding as the insert adapter, plus a 28th parameter for the
        // WHERE clause. The two bind methods must be kept in step, column for column.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<KtvSongBean>(database) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, KtvSongBean value) {
                // Parameter 1 sets id to the bean's own id. Because parameter 28 takes the key
                // from the same bean, this always writes back the value the row already has.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getTopTime());
                statement.bindLong(3, value.getInsertionTime());
                statement.bindLong(4, value.isClickedLabel() ? 1L : 0L);
                if (value.getSourceApi() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getSourceApi());
                }
                if (value.getSourceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSourceId());
                }
                // Same local-copy pattern as the insert, but with an if/else instead of an early
                // return, because binding must continue to parameter 28 after the accompaniment.
                Accompaniment _tmpAccompaniment = value.getAccompaniment();
                if (_tmpAccompaniment != null) {
                    if (_tmpAccompaniment.accId == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, _tmpAccompaniment.accId);
                    }
                    if (_tmpAccompaniment.songName == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, _tmpAccompaniment.songName);
                    }
                    if (_tmpAccompaniment.singerId == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, _tmpAccompaniment.singerId);
                    }
                    if (_tmpAccompaniment.singerName == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, _tmpAccompaniment.singerName);
                    }
                    if (_tmpAccompaniment.albumImg == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, _tmpAccompaniment.albumImg);
                    }
                    statement.bindLong(12, _tmpAccompaniment.duration);
                    statement.bindLong(13, _tmpAccompaniment.bitRate);
                    statement.bindLong(14, _tmpAccompaniment.hasOrigin);
                    statement.bindLong(15, _tmpAccompaniment.hasPitch);
                    statement.bindLong(16, _tmpAccompaniment.isHQ);
                    statement.bindLong(17, _tmpAccompaniment.hasMv);
                    statement.bindLong(18, _tmpAccompaniment.weight);
                    if (_tmpAccompaniment.freeToken == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, _tmpAccompaniment.freeToken);
                    }
                    statement.bindLong(20, _tmpAccompaniment.songHot);
                    if (_tmpAccompaniment.formSource == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _tmpAccompaniment.formSource);
                    }
                    if (_tmpAccompaniment.fromSourceId == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, _tmpAccompaniment.fromSourceId);
                    }
                    statement.bindLong(23, _tmpAccompaniment.playableCode);
                    if (_tmpAccompaniment.albumImgLarge == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpAccompaniment.albumImgLarge);
                    }
                    if (_tmpAccompaniment.songId == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpAccompaniment.songId);
                    }
                    if (_tmpAccompaniment.mvId == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, _tmpAccompaniment.mvId);
                    }
                    // isCollect is parameter 27 and the last SET column; parameter 28 is kept for
                    // the key in the WHERE clause.
                    statement.bindLong(27, _tmpAccompaniment.isCollect);
                } else {
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                }
                // Binds the WHERE key from the same bean, so the key never changes through this
                // path. For example, a bean with id 7 sets id = 7 and touches only row 7.
                statement.bindLong(28, value.getId());
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter, androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // If the new values break a uniqueness rule, UPDATE OR REPLACE deletes the
                // conflicting row. If no row has the given id, nothing is changed and nothing is
                // inserted.
                return "UPDATE OR REPLACE `ktv_song_bean` SET `id` = ?,`topTime` = ?,`insertionTime` = ?,`clickedLabel` = ?,`sourceApi` = ?,`sourceId` = ?,`accId` = ?,`songName` = ?,`singerId` = ?,`singerName` = ?,`albumImg` = ?,`duration` = ?,`bitRate` = ?,`hasOrigin` = ?,`hasPitch` = ?,`isHQ` = ?,`hasMv` = ?,`weight` = ?,`freeToken` = ?,`songHot` = ?,`formSource` = ?,`fromSourceId` = ?,`playableCode` = ?,`albumImgLarge` = ?,`song_id` = ?,`mvId` = ?,`isCollect` = ? WHERE `id` = ?";
            }
        };
        // Unlike deleteAdapter, this takes a bare id, so callers do not need a bean; the SQL
        // removes every row whose id equals the argument.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM ktv_song_bean WHERE id = ?";
            }
        };
    }

    /**
     * Deletes each bean's row by id inside one transaction, so either every delete is committed
     * or, if one throws, none are. An empty list opens and commits an empty transaction.
     */
    @Override
    public void deleteAll(final List<KtvSongBean> mvBeans) {
        // Room's guard against running this blocking call inside a coroutine-based transaction; it
        // fails fast in that case.
        this.database.assertNotSuspendingTransaction();
        // The adapter work runs between beginTransaction and endTransaction, and the finally block
        // below keeps those two calls paired on every path.
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(mvBeans);
            // Marks success before endTransaction. If handleMultiple throws, this line is skipped
            // and endTransaction in the finally block rolls everything back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row id SQLite used for the bean; a bean sent with id 0 comes back with the newly
     * chosen key. The bean itself is not updated here, so a caller that needs the key must copy it
     * in.
     */
    @Override
    public long insert(final KtvSongBean ktvSongBean) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The result is computed inside the transaction and returned from inside try, so the
            // finally block still ends the transaction after the value is known.
            long _result = this.insertAdapter.insertAndReturnId(ktvSongBean);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Loads every row synchronously on the calling thread. An empty table gives an empty list,
     * never null.
     */
    @Override
    public List<KtvSongBean> getAll() {
        // Rows are sorted by topTime descending, so for example topTime values 300, 100 and 200
        // come back as 300, 200, 100; rows with equal topTime have no defined order between them.
        String _sql = "SELECT * FROM ktv_song_bean ORDER BY topTime DESC";
        // acquire takes a query from Room's shared pool, sized here for 0 arguments. It must be
        // released in the finally block below so the pooled object is returned.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // The false flag asks for the cursor as is rather than a copied one, and null passes no
        // cancellation signal.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up once, by name, before the loop. A missing column
            // throws here, before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
            int _cursorIndexOfInsertionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionTime");
            int _cursorIndexOfClickedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clickedLabel");
            int _cursorIndexOfSourceApi = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceApi");
            int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            int _cursorIndexOfHasOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOrigin");
            int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
            int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
            int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
            int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            int _cursorIndexOfSongHot = CursorUtil.getColumnIndexOrThrow(_cursor, "songHot");
            int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
            int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
            int _cursorIndexOfIsCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollect");
            // Sized from the row count so the list does not have to grow while it fills.
            List<KtvSongBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Accompaniment _tmpAccompaniment = null;
                // An accompaniment is rebuilt only when at least one of its 21 columns is
                // non-NULL. A bean stored without an accompaniment has all of them NULL and so
                // reads back with a null accompaniment, keeping the round trip exact.
                if (!_cursor.isNull(_cursorIndexOfAccId) || !_cursor.isNull(_cursorIndexOfSongName) || !_cursor.isNull(_cursorIndexOfSingerId) || !_cursor.isNull(_cursorIndexOfSingerName) || !_cursor.isNull(_cursorIndexOfAlbumImg) || !_cursor.isNull(_cursorIndexOfDuration) || !_cursor.isNull(_cursorIndexOfBitRate) || !_cursor.isNull(_cursorIndexOfHasOrigin) || !_cursor.isNull(_cursorIndexOfHasPitch) || !_cursor.isNull(_cursorIndexOfIsHQ) || !_cursor.isNull(_cursorIndexOfHasMv) || !_cursor.isNull(_cursorIndexOfWeight) || !_cursor.isNull(_cursorIndexOfFreeToken) || !_cursor.isNull(_cursorIndexOfSongHot) || !_cursor.isNull(_cursorIndexOfFormSource) || !_cursor.isNull(_cursorIndexOfFromSourceId) || !_cursor.isNull(_cursorIndexOfPlayableCode) || !_cursor.isNull(_cursorIndexOfAlbumImgLarge) || !_cursor.isNull(_cursorIndexOfSongId) || !_cursor.isNull(_cursorIndexOfMvId) || !_cursor.isNull(_cursorIndexOfIsCollect)) {
                    // Once an accompaniment is present, each string column is null-checked on its
                    // own, since some can be NULL while others are set.
                    _tmpAccompaniment = new Accompaniment();
                    if (_cursor.isNull(_cursorIndexOfAccId)) {
                        _tmpAccompaniment.accId = null;
                    } else {
                        _tmpAccompaniment.accId = _cursor.getString(_cursorIndexOfAccId);
                    }
                    if (_cursor.isNull(_cursorIndexOfSongName)) {
                        _tmpAccompaniment.songName = null;
                    } else {
                        _tmpAccompaniment.songName = _cursor.getString(_cursorIndexOfSongName);
                    }
                    if (_cursor.isNull(_cursorIndexOfSingerId)) {
                        _tmpAccompaniment.singerId = null;
                    } else {
                        _tmpAccompaniment.singerId = _cursor.getString(_cursorIndexOfSingerId);
                    }
                    if (_cursor.isNull(_cursorIndexOfSingerName)) {
                        _tmpAccompaniment.singerName = null;
                    } else {
                        _tmpAccompaniment.singerName = _cursor.getString(_cursorIndexOfSingerName);
                    }
                    if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
                        _tmpAccompaniment.albumImg = null;
                    } else {
                        _tmpAccompaniment.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                    }
                    // Numeric columns are read without a null test. For rows written by this
                    // class, they are NULL only when the whole accompaniment is absent, a case the
                    // check above already excludes.
                    _tmpAccompaniment.duration = _cursor.getInt(_cursorIndexOfDuration);
                    _tmpAccompaniment.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
                    _tmpAccompaniment.hasOrigin = _cursor.getInt(_cursorIndexOfHasOrigin);
                    _tmpAccompaniment.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch);
                    _tmpAccompaniment.isHQ = _cursor.getInt(_cursorIndexOfIsHQ);
                    _tmpAccompaniment.hasMv = _cursor.getInt(_cursorIndexOfHasMv);
                    _tmpAccompaniment.weight = _cursor.getLong(_cursorIndexOfWeight);
                    if (_cursor.isNull(_cursorIndexOfFreeToken)) {
                        _tmpAccompaniment.freeToken = null;
                    } else {
                        _tmpAccompaniment.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
                    }
                    _tmpAccompaniment.songHot = _cursor.getInt(_cursorIndexOfSongHot);
                    if (_cursor.isNull(_cursorIndexOfFormSource)) {
                        _tmpAccompaniment.formSource = null;
                    } else {
                        _tmpAccompaniment.formSource = _cursor.getString(_cursorIndexOfFormSource);
                    }
                    if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
                        _tmpAccompaniment.fromSourceId = null;
                    } else {
                        _tmpAccompaniment.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                    }
                    _tmpAccompaniment.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
                    if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
                        _tmpAccompaniment.albumImgLarge = null;
                    } else {
                        _tmpAccompaniment.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                    }
                    if (_cursor.isNull(_cursorIndexOfSongId)) {
                        _tmpAccompaniment.songId = null;
                    } else {
                        _tmpAccompaniment.songId = _cursor.getString(_cursorIndexOfSongId);
                    }
                    if (_cursor.isNull(_cursorIndexOfMvId)) {
                        _tmpAccompaniment.mvId = null;
                    } else {
                        _tmpAccompaniment.mvId = _cursor.getString(_cursorIndexOfMvId);
                    }
                    _tmpAccompaniment.isCollect = _cursor.getInt(_cursorIndexOfIsCollect);
                }
                // The bean is built through setters, and its accompaniment is attached last, once
                // it has been settled.
                KtvSongBean _item = new KtvSongBean();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setTopTime(_cursor.getLong(_cursorIndexOfTopTime));
                _item.setInsertionTime(_cursor.getLong(_cursorIndexOfInsertionTime));
                // Any non-zero stored value counts as true.
                _item.setClickedLabel(_cursor.getInt(_cursorIndexOfClickedLabel) != 0);
                _item.setSourceApi(_cursor.isNull(_cursorIndexOfSourceApi) ? null : _cursor.getString(_cursorIndexOfSourceApi));
                _item.setSourceId(_cursor.isNull(_cursorIndexOfSourceId) ? null : _cursor.getString(_cursorIndexOfSourceId));
                _item.setAccompaniment(_tmpAccompaniment);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both steps run even if
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row with the given id, or null when none matches. The column-to-field mapping is
     * the same as in getAll, so a change to one copy must be made in all four readers.
     */
    @Override
    public KtvSongBean getById(final long id) {
        String _sql = "SELECT * FROM ktv_song_bean WHERE id = ? ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Binding indexes start at 1, matching the single placeholder in the SQL.
        _statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
            int _cursorIndexOfInsertionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionTime");
            int _cursorIndexOfClickedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clickedLabel");
            int _cursorIndexOfSourceApi = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceApi");
            int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
            int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            int _cursorIndexOfHasOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOrigin");
            int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
            int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
            int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
            int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
            int _cursorIndexOfSongHot = CursorUtil.getColumnIndexOrThrow(_cursor, "songHot");
            int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
            int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
            int _cursorIndexOfIsCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollect");
            // Stays null unless a row is found.
            KtvSongBean _result = null;
            // moveToFirst returns false on an empty result, leaving the result null. Only the
            // first row is mapped, even if more than one row matched.
            if (_cursor.moveToFirst()) {
                Accompaniment _tmpAccompaniment = null;
                // Same all-NULL test as in getAll: the list of 21 columns checked here must match
                // the columns the bind methods write.
                if (!_cursor.isNull(_cursorIndexOfAccId) || !_cursor.isNull(_cursorIndexOfSongName) || !_cursor.isNull(_cursorIndexOfSingerId) || !_cursor.isNull(_cursorIndexOfSingerName) || !_cursor.isNull(_cursorIndexOfAlbumImg) || !_cursor.isNull(_cursorIndexOfDuration) || !_cursor.isNull(_cursorIndexOfBitRate) || !_cursor.isNull(_cursorIndexOfHasOrigin) || !_cursor.isNull(_cursorIndexOfHasPitch) || !_cursor.isNull(_cursorIndexOfIsHQ) || !_cursor.isNull(_cursorIndexOfHasMv) || !_cursor.isNull(_cursorIndexOfWeight) || !_cursor.isNull(_cursorIndexOfFreeToken) || !_cursor.isNull(_cursorIndexOfSongHot) || !_cursor.isNull(_cursorIndexOfFormSource) || !_cursor.isNull(_cursorIndexOfFromSourceId) || !_cursor.isNull(_cursorIndexOfPlayableCode) || !_cursor.isNull(_cursorIndexOfAlbumImgLarge) || !_cursor.isNull(_cursorIndexOfSongId) || !_cursor.isNull(_cursorIndexOfMvId) || !_cursor.isNull(_cursorIndexOfIsCollect)) {
                    _tmpAccompaniment = new Accompaniment();
                    if (_cursor.isNull(_cursorIndexOfAccId)) {
                        _tmpAccompaniment.accId = null;
                    } else {
                        _tmpAccompaniment.accId = _cursor.getString(_cursorIndexOfAccId);
                    }
                    if (_cursor.isNull(_cursorIndexOfSongName)) {
                        _tmpAccompaniment.songName = null;
                    } else {
                        _tmpAccompaniment.songName = _cursor.getString(_cursorIndexOfSongName);
                    }
                    if (_cursor.isNull(_cursorIndexOfSingerId)) {
                        _tmpAccompaniment.singerId = null;
                    } else {
                        _tmpAccompaniment.singerId = _cursor.getString(_cursorIndexOfSingerId);
                    }
                    if (_cursor.isNull(_cursorIndexOfSingerName)) {
                        _tmpAccompaniment.singerName = null;
                    } else {
                        _tmpAccompaniment.singerName = _cursor.getString(_cursorIndexOfSingerName);
                    }
                    if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
                        _tmpAccompaniment.albumImg = null;
                    } else {
                        _tmpAccompaniment.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                    }
                    _tmpAccompaniment.duration = _cursor.getInt(_cursorIndexOfDuration);
                    _tmpAccompaniment.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
                    _tmpAccompaniment.hasOrigin = _cursor.getInt(_cursorIndexOfHasOrigin);
                    _tmpAccompaniment.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch);
                    _tmpAccompaniment.isHQ = _cursor.getInt(_cursorIndexOfIsHQ);
                    _tmpAccompaniment.hasMv = _cursor.getInt(_cursorIndexOfHasMv);
                    _tmpAccompaniment.weight = _cursor.getLong(_cursorIndexOfWeight);
                    if (_cursor.isNull(_cursorIndexOfFreeToken)) {
                        _tmpAccompaniment.freeToken = null;
                    } else {
                        _tmpAccompaniment.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
                    }
                    _tmpAccompaniment.songHot = _cursor.getInt(_cursorIndexOfSongHot);
                    if (_cursor.isNull(_cursorIndexOfFormSource)) {
                        _tmpAccompaniment.formSource = null;
                    } else {
                        _tmpAccompaniment.formSource = _cursor.getString(_cursorIndexOfFormSource);
                    }
                    if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
                        _tmpAccompaniment.fromSourceId = null;
                    } else {
                        _tmpAccompaniment.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                    }
                    _tmpAccompaniment.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
                    if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
                        _tmpAccompaniment.albumImgLarge = null;
                    } else {
                        _tmpAccompaniment.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                    }
                    if (_cursor.isNull(_cursorIndexOfSongId)) {
                        _tmpAccompaniment.songId = null;
                    } else {
                        _tmpAccompaniment.songId = _cursor.getString(_cursorIndexOfSongId);
                    }
                    if (_cursor.isNull(_cursorIndexOfMvId)) {
                        _tmpAccompaniment.mvId = null;
                    } else {
                        _tmpAccompaniment.mvId = _cursor.getString(_cursorIndexOfMvId);
                    }
                    _tmpAccompaniment.isCollect = _cursor.getInt(_cursorIndexOfIsCollect);
                }
                // The bean is created only after the accompaniment is settled, so a null return
                // always means no row was found, never a half-filled bean.
                _result = new KtvSongBean();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setTopTime(_cursor.getLong(_cursorIndexOfTopTime));
                _result.setInsertionTime(_cursor.getLong(_cursorIndexOfInsertionTime));
                _result.setClickedLabel(_cursor.getInt(_cursorIndexOfClickedLabel) != 0);
                _result.setSourceApi(_cursor.isNull(_cursorIndexOfSourceApi) ? null : _cursor.getString(_cursorIndexOfSourceApi));
                _result.setSourceId(_cursor.isNull(_cursorIndexOfSourceId) ? null : _cursor.getString(_cursorIndexOfSourceId));
                _result.setAccompaniment(_tmpAccompaniment);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes rows by id using the shared statement. Unlike the adapter methods, it acquires and
     * binds the statement before opening the transaction.
     */
    @Override
    public void deleteById(final long id) {
        // Checked before the statement is acquired, so a rejected call never takes the statement
        // out of use.
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the cached statement; the matching release happens on both the success
        // path and the failure path below.
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        _stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            // The count of removed rows is dropped, so an unknown id simply removes nothing.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            // On success the transaction is ended before the statement is released, the same order
            // the catch block uses.
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        } catch (Throwable th) {
            // Any failure ends the transaction without marking it successful, so the delete is
            // rolled back. The statement is then released and the original error is rethrown
            // unchanged.
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
            throw th;
        }
    }

    /**
     * Overwrites the stored row with the bean's current values in one transaction. A bean whose id
     * is not in the table changes nothing and reports nothing, because handle's row count is
     * dropped.
     */
    @Override
    public void update(final KtvSongBean ktvSongBean) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the bean once and runs the UPDATE a single time.
            this.updateAdapter.handle(ktvSongBean);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts or replaces every bean in one transaction, so a failure part way through leaves none
     * of them stored. Ids assigned by the database are neither returned nor written back into the
     * beans.
     */
    @Override
    public void insertAll(final List<KtvSongBean> ktvSongBean) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Binds each bean in turn to the same compiled statement and runs it once per bean.
            this.insertAdapter.insert(ktvSongBean);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Wraps an unordered read of the whole table in a Maybe that runs the query each time it is
     * subscribed to, on whatever thread the subscription uses. It emits one list and does not
     * react to later changes.
     */
    @Override
    public Maybe<List<KtvSongBean>> observeAll() {
        // There is no ORDER BY, so unlike getAll the list comes back in whatever order SQLite
        // returns.
        String _sql = "SELECT * FROM ktv_song_bean";
        // The query is acquired when the Maybe is built, not when it runs, and every subscription
        // reuses this one object.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // fromCallable turns a thrown exception into an error. Because this callable never returns
        // null, the Maybe always ends in success or error, never empty; an empty table still
        // succeeds with an empty list.
        return Maybe.fromCallable(new Callable<List<KtvSongBean>>() {
            @Override // java.util.concurrent.Callable
            public List<KtvSongBean> call() throws Exception {
                // Reaches the database through the static accessor; this path makes no
                // assertNotSuspendingTransaction check.
                Cursor _cursor = DBUtil.query(KtvSongDaoImpl.getDatabase(KtvSongDaoImpl.this), _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
                    int _cursorIndexOfInsertionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionTime");
                    int _cursorIndexOfClickedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clickedLabel");
                    int _cursorIndexOfSourceApi = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceApi");
                    int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
                    int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
                    int _cursorIndexOfHasOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOrigin");
                    int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
                    int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
                    int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
                    int _cursorIndexOfSongHot = CursorUtil.getColumnIndexOrThrow(_cursor, "songHot");
                    int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
                    int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
                    int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
                    int _cursorIndexOfIsCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollect");
                    List<KtvSongBean> _result = new ArrayList<>(_cursor.getCount());
                    // The cursor starts before the first row, so for an empty table the loop body
                    // never runs and an empty list is returned.
                    while (_cursor.moveToNext()) {
                        Accompaniment _tmpAccompaniment = null;
                        if (!_cursor.isNull(_cursorIndexOfAccId) || !_cursor.isNull(_cursorIndexOfSongName) || !_cursor.isNull(_cursorIndexOfSingerId) || !_cursor.isNull(_cursorIndexOfSingerName) || !_cursor.isNull(_cursorIndexOfAlbumImg) || !_cursor.isNull(_cursorIndexOfDuration) || !_cursor.isNull(_cursorIndexOfBitRate) || !_cursor.isNull(_cursorIndexOfHasOrigin) || !_cursor.isNull(_cursorIndexOfHasPitch) || !_cursor.isNull(_cursorIndexOfIsHQ) || !_cursor.isNull(_cursorIndexOfHasMv) || !_cursor.isNull(_cursorIndexOfWeight) || !_cursor.isNull(_cursorIndexOfFreeToken) || !_cursor.isNull(_cursorIndexOfSongHot) || !_cursor.isNull(_cursorIndexOfFormSource) || !_cursor.isNull(_cursorIndexOfFromSourceId) || !_cursor.isNull(_cursorIndexOfPlayableCode) || !_cursor.isNull(_cursorIndexOfAlbumImgLarge) || !_cursor.isNull(_cursorIndexOfSongId) || !_cursor.isNull(_cursorIndexOfMvId) || !_cursor.isNull(_cursorIndexOfIsCollect)) {
                            _tmpAccompaniment = new Accompaniment();
                            if (_cursor.isNull(_cursorIndexOfAccId)) {
                                _tmpAccompaniment.accId = null;
                            } else {
                                _tmpAccompaniment.accId = _cursor.getString(_cursorIndexOfAccId);
                            }
                            if (_cursor.isNull(_cursorIndexOfSongName)) {
                                _tmpAccompaniment.songName = null;
                            } else {
                                _tmpAccompaniment.songName = _cursor.getString(_cursorIndexOfSongName);
                            }
                            if (_cursor.isNull(_cursorIndexOfSingerId)) {
                                _tmpAccompaniment.singerId = null;
                            } else {
                                _tmpAccompaniment.singerId = _cursor.getString(_cursorIndexOfSingerId);
                            }
                            if (_cursor.isNull(_cursorIndexOfSingerName)) {
                                _tmpAccompaniment.singerName = null;
                            } else {
                                _tmpAccompaniment.singerName = _cursor.getString(_cursorIndexOfSingerName);
                            }
                            if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
                                _tmpAccompaniment.albumImg = null;
                            } else {
                                _tmpAccompaniment.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                            }
                            _tmpAccompaniment.duration = _cursor.getInt(_cursorIndexOfDuration);
                            _tmpAccompaniment.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
                            _tmpAccompaniment.hasOrigin = _cursor.getInt(_cursorIndexOfHasOrigin);
                            _tmpAccompaniment.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch);
                            _tmpAccompaniment.isHQ = _cursor.getInt(_cursorIndexOfIsHQ);
                            _tmpAccompaniment.hasMv = _cursor.getInt(_cursorIndexOfHasMv);
                            _tmpAccompaniment.weight = _cursor.getLong(_cursorIndexOfWeight);
                            if (_cursor.isNull(_cursorIndexOfFreeToken)) {
                                _tmpAccompaniment.freeToken = null;
                            } else {
                                _tmpAccompaniment.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
                            }
                            _tmpAccompaniment.songHot = _cursor.getInt(_cursorIndexOfSongHot);
                            if (_cursor.isNull(_cursorIndexOfFormSource)) {
                                _tmpAccompaniment.formSource = null;
                            } else {
                                _tmpAccompaniment.formSource = _cursor.getString(_cursorIndexOfFormSource);
                            }
                            if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
                                _tmpAccompaniment.fromSourceId = null;
                            } else {
                                _tmpAccompaniment.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                            }
                            _tmpAccompaniment.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
                            if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
                                _tmpAccompaniment.albumImgLarge = null;
                            } else {
                                _tmpAccompaniment.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                            }
                            if (_cursor.isNull(_cursorIndexOfSongId)) {
                                _tmpAccompaniment.songId = null;
                            } else {
                                _tmpAccompaniment.songId = _cursor.getString(_cursorIndexOfSongId);
                            }
                            if (_cursor.isNull(_cursorIndexOfMvId)) {
                                _tmpAccompaniment.mvId = null;
                            } else {
                                _tmpAccompaniment.mvId = _cursor.getString(_cursorIndexOfMvId);
                            }
                            _tmpAccompaniment.isCollect = _cursor.getInt(_cursorIndexOfIsCollect);
                        }
                        KtvSongBean _item = new KtvSongBean();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setTopTime(_cursor.getLong(_cursorIndexOfTopTime));
                        _item.setInsertionTime(_cursor.getLong(_cursorIndexOfInsertionTime));
                        _item.setClickedLabel(_cursor.getInt(_cursorIndexOfClickedLabel) != 0);
                        _item.setSourceApi(_cursor.isNull(_cursorIndexOfSourceApi) ? null : _cursor.getString(_cursorIndexOfSourceApi));
                        _item.setSourceId(_cursor.isNull(_cursorIndexOfSourceId) ? null : _cursor.getString(_cursorIndexOfSourceId));
                        _item.setAccompaniment(_tmpAccompaniment);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The query object must stay usable
                    // for later subscriptions, so it is released in finalize instead.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled query once the callable is garbage collected, which can
                // happen only after the Maybe and all its subscribers have let it go.
                _statement.release();
            }
        });
    }

    /**
     * Returns a Flowable that emits the whole unordered table once on subscription and again
     * whenever Room reports ktv_song_bean as changed, so writes made through this DAO's methods
     * lead to a fresh list.
     */
    @Override
    public Flowable<List<KtvSongBean>> observeAllList() {
        String _sql = "SELECT * FROM ktv_song_bean";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the read is not wrapped in a transaction. The table-name array is what
        // Room's invalidation tracker watches, so a query reading more tables would need each of
        // them listed here.
        return RxRoom.createFlowable(this.database, false, new String[]{"ktv_song_bean"}, new Callable<List<KtvSongBean>>() {
            @Override // java.util.concurrent.Callable
            public List<KtvSongBean> call() throws Exception {
                // Every change notification re-runs this whole read, so the cost of each write to
                // the table includes a full reload for every active subscriber.
                Cursor _cursor = DBUtil.query(KtvSongDaoImpl.getDatabase(KtvSongDaoImpl.this), _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "topTime");
                    int _cursorIndexOfInsertionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionTime");
                    int _cursorIndexOfClickedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "clickedLabel");
                    int _cursorIndexOfSourceApi = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceApi");
                    int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
                    int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
                    int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
                    int _cursorIndexOfHasOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOrigin");
                    int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
                    int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
                    int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
                    int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
                    int _cursorIndexOfSongHot = CursorUtil.getColumnIndexOrThrow(_cursor, "songHot");
                    int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
                    int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
                    int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
                    int _cursorIndexOfIsCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollect");
                    // A new list is built for each emission, so a list already emitted is never
                    // changed by a later one.
                    List<KtvSongBean> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Accompaniment _tmpAccompaniment = null;
                        // As in the other readers, the accompaniment is null only when all 21
                        // columns are NULL. Each emission carries fresh bean objects, so
                        // subscribers cannot compare beans by identity across emissions.
                        if (!_cursor.isNull(_cursorIndexOfAccId) || !_cursor.isNull(_cursorIndexOfSongName) || !_cursor.isNull(_cursorIndexOfSingerId) || !_cursor.isNull(_cursorIndexOfSingerName) || !_cursor.isNull(_cursorIndexOfAlbumImg) || !_cursor.isNull(_cursorIndexOfDuration) || !_cursor.isNull(_cursorIndexOfBitRate) || !_cursor.isNull(_cursorIndexOfHasOrigin) || !_cursor.isNull(_cursorIndexOfHasPitch) || !_cursor.isNull(_cursorIndexOfIsHQ) || !_cursor.isNull(_cursorIndexOfHasMv) || !_cursor.isNull(_cursorIndexOfWeight) || !_cursor.isNull(_cursorIndexOfFreeToken) || !_cursor.isNull(_cursorIndexOfSongHot) || !_cursor.isNull(_cursorIndexOfFormSource) || !_cursor.isNull(_cursorIndexOfFromSourceId) || !_cursor.isNull(_cursorIndexOfPlayableCode) || !_cursor.isNull(_cursorIndexOfAlbumImgLarge) || !_cursor.isNull(_cursorIndexOfSongId) || !_cursor.isNull(_cursorIndexOfMvId) || !_cursor.isNull(_cursorIndexOfIsCollect)) {
                            _tmpAccompaniment = new Accompaniment();
                            if (_cursor.isNull(_cursorIndexOfAccId)) {
                                _tmpAccompaniment.accId = null;
                            } else {
                                _tmpAccompaniment.accId = _cursor.getString(_cursorIndexOfAccId);
                            }
                            if (_cursor.isNull(_cursorIndexOfSongName)) {
                                _tmpAccompaniment.songName = null;
                            } else {
                                _tmpAccompaniment.songName = _cursor.getString(_cursorIndexOfSongName);
                            }
                            if (_cursor.isNull(_cursorIndexOfSingerId)) {
                                _tmpAccompaniment.singerId = null;
                            } else {
                                _tmpAccompaniment.singerId = _cursor.getString(_cursorIndexOfSingerId);
                            }
                            if (_cursor.isNull(_cursorIndexOfSingerName)) {
                                _tmpAccompaniment.singerName = null;
                            } else {
                                _tmpAccompaniment.singerName = _cursor.getString(_cursorIndexOfSingerName);
                            }
                            if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
                                _tmpAccompaniment.albumImg = null;
                            } else {
                                _tmpAccompaniment.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                            }
                            _tmpAccompaniment.duration = _cursor.getInt(_cursorIndexOfDuration);
                            _tmpAccompaniment.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
                            _tmpAccompaniment.hasOrigin = _cursor.getInt(_cursorIndexOfHasOrigin);
                            _tmpAccompaniment.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch);
                            _tmpAccompaniment.isHQ = _cursor.getInt(_cursorIndexOfIsHQ);
                            _tmpAccompaniment.hasMv = _cursor.getInt(_cursorIndexOfHasMv);
                            _tmpAccompaniment.weight = _cursor.getLong(_cursorIndexOfWeight);
                            if (_cursor.isNull(_cursorIndexOfFreeToken)) {
                                _tmpAccompaniment.freeToken = null;
                            } else {
                                _tmpAccompaniment.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
                            }
                            _tmpAccompaniment.songHot = _cursor.getInt(_cursorIndexOfSongHot);
                            if (_cursor.isNull(_cursorIndexOfFormSource)) {
                                _tmpAccompaniment.formSource = null;
                            } else {
                                _tmpAccompaniment.formSource = _cursor.getString(_cursorIndexOfFormSource);
                            }
                            if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
                                _tmpAccompaniment.fromSourceId = null;
                            } else {
                                _tmpAccompaniment.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                            }
                            _tmpAccompaniment.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
                            if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
                                _tmpAccompaniment.albumImgLarge = null;
                            } else {
                                _tmpAccompaniment.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                            }
                            if (_cursor.isNull(_cursorIndexOfSongId)) {
                                _tmpAccompaniment.songId = null;
                            } else {
                                _tmpAccompaniment.songId = _cursor.getString(_cursorIndexOfSongId);
                            }
                            if (_cursor.isNull(_cursorIndexOfMvId)) {
                                _tmpAccompaniment.mvId = null;
                            } else {
                                _tmpAccompaniment.mvId = _cursor.getString(_cursorIndexOfMvId);
                            }
                            _tmpAccompaniment.isCollect = _cursor.getInt(_cursorIndexOfIsCollect);
                        }
                        KtvSongBean _item = new KtvSongBean();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setTopTime(_cursor.getLong(_cursorIndexOfTopTime));
                        _item.setInsertionTime(_cursor.getLong(_cursorIndexOfInsertionTime));
                        _item.setClickedLabel(_cursor.getInt(_cursorIndexOfClickedLabel) != 0);
                        _item.setSourceApi(_cursor.isNull(_cursorIndexOfSourceApi) ? null : _cursor.getString(_cursorIndexOfSourceApi));
                        _item.setSourceId(_cursor.isNull(_cursorIndexOfSourceId) ? null : _cursor.getString(_cursorIndexOfSourceId));
                        // Attaching null gives a bean without an accompaniment, matching a bean
                        // that was inserted without one.
                        _item.setAccompaniment(_tmpAccompaniment);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Released on garbage collection, as in observeAll, because the same query object
                // is re-run for every change notification.
                _statement.release();
            }
        });
    }

    // Gives the query callables access to the DAO's database.
    public static RoomDatabase getDatabase(KtvSongDaoImpl dao) {
        // Returns the database field as it is; nothing is copied.
        return dao.database;
    }

    /**
     * No type converters are needed because every column maps to a long, an int, a string, or the
     * boolean stored as 1 or 0.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
