/*
 * Stores and reads User rows in a Room database, using statement adapters that are built once in
 * the constructor and reused by the public methods. Each write (insert, update, delete, deleteAll)
 * runs in its own transaction, which commits only if the statement completes without throwing.
 * Each read copies every column of a matching row into a new User, choosing null or a string per
 * nullable column and turning stored integers back into booleans. getAll and observeByUserId wrap
 * their query in an RxJava Maybe so it runs only on subscription, while getByUserId and
 * getFirstUser query at once on the calling thread.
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

import com.zaltatro.ultimatetv.data.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

/**
 * Implements LyricDao against the User table; every public method either binds a User into one of
 * the prepared statements below or maps cursor rows back into User objects.
 */
public final class UserDaoImpl implements LyricDao {
    /**
     * Owns the connection and the transaction calls; every adapter and shared statement below is
     * bound to this same instance, so their writes join the transactions opened here.
     */
    private final RoomDatabase database;

    /**
     * Turns one User into the 23 positional arguments of the insert-or-replace statement; the
     * argument order must match the column list in its query string exactly.
     */
    private final EntityInsertionAdapter<User> insertionAdapter;

    /**
     * Binds only the userId of a User, so the delete removes rows by that one value, whatever the
     * other fields hold.
     */
    private final EntityDeletionOrUpdateAdapter<User> deleteAdapter;

    /**
     * Binds all 23 columns and then userId a second time for the WHERE clause, 24 arguments in
     * all.
     */
    private final EntityDeletionOrUpdateAdapter<User> updateAdapter;

    /**
     * Holds the compiled delete-everything statement so repeated deleteAll calls can reuse it
     * through acquire and release instead of compiling it each time.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds every statement object up front; none of them touches the database until a public
     * method runs, so construction does no I/O.
     */
    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
            // The column order in this query fixes the meaning of each index used in bind below:
            // index 1 is userId, index 3 is expireTime, index 20 is isLogin, index 23 is gender.
            // Adding or moving a column means renumbering every bind call after it. OR REPLACE
            // means a row that breaks a uniqueness constraint deletes the old row and stores this
            // one instead of failing.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `User` (`userId`,`token`,`expireTime`,`nickName`,`avatar`,`isVip`,`isSuVip`,`suVipEndTime`,`vipEndTime`,`carVipEndTime`,`svipEndTime`,`isVipForKSing`,`vipEndTimeForKSing`,`tvVipEndTime`,`voiceBoxVipEndTime`,`deviceVipType`,`bookVipEndTime`,`carFreeEndTime`,`regTime`,`isLogin`,`kugouUserId`,`kugouToken`,`gender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Nullable string fields are checked before binding because bindString does not
                // take null; a null field is written as SQL NULL instead. The same pattern repeats
                // for every String column below.
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                if (value.token == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.token);
                }
                // expireTime is a primitive long, so it needs no null check and is always stored
                // as a number.
                stmt.bindLong(3, value.expireTime);
                if (value.nickName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.nickName);
                }
                if (value.avatar == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.avatar);
                }
                // Booleans have no SQLite type of their own, so true is stored as 1 and false as
                // 0; the read methods invert this with != 0, so any non-zero value reads back as
                // true.
                final int _tmp = value.isVip ? 1 : 0;
                stmt.bindLong(6, _tmp);
                final int _tmp_1 = value.isSuVip ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                if (value.suVipEndTime == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.suVipEndTime);
                }
                if (value.vipEndTime == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.vipEndTime);
                }
                if (value.carVipEndTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.carVipEndTime);
                }
                if (value.svipEndTime == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.svipEndTime);
                }
                final int _tmp_2 = value.isVipForKSing ? 1 : 0;
                stmt.bindLong(12, _tmp_2);
                if (value.vipEndTimeForKSing == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.vipEndTimeForKSing);
                }
                if (value.tvVipEndTime == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.tvVipEndTime);
                }
                if (value.voiceBoxVipEndTime == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.voiceBoxVipEndTime);
                }
                if (value.deviceVipType == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.deviceVipType);
                }
                if (value.bookVipEndTime == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.bookVipEndTime);
                }
                if (value.carFreeEndTime == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.carFreeEndTime);
                }
                if (value.regTime == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.regTime);
                }
                // isLogin, the two columns at 21 and 22 are read through accessor methods rather
                // than fields; the read methods write them back through the matching setters.
                final int _tmp_3 = value.isLogin() ? 1 : 0;
                stmt.bindLong(20, _tmp_3);
                if (value.getKugouUserId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getKugouUserId());
                }
                if (value.getKugouToken() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getKugouToken());
                }
                // Column 23 is the last placeholder in the VALUES list, so the count of question
                // marks (23) and the highest index bound here must stay equal.
                if (value.gender == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.gender);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
            // Matches rows by userId only; with a null userId the WHERE becomes userId = NULL,
            // which SQL never evaluates to true, so no row is removed and the count is 0.
            @Override
            public String createQuery() {
                return "DELETE FROM `User` WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
            }
        };
        // Rewrites every column of the row whose userId equals the entity's userId; because the
        // same value is bound to SET and WHERE, the key itself never changes through this path.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE here means that if the new values clash with a uniqueness constraint
                // on another row, that other row is deleted so this update can go through.
                return "UPDATE OR REPLACE `User` SET `userId` = ?,`token` = ?,`expireTime` = ?,`nickName` = ?,`avatar` = ?,`isVip` = ?,`isSuVip` = ?,`suVipEndTime` = ?,`vipEndTime` = ?,`carVipEndTime` = ?,`svipEndTime` = ?,`isVipForKSing` = ?,`vipEndTimeForKSing` = ?,`tvVipEndTime` = ?,`voiceBoxVipEndTime` = ?,`deviceVipType` = ?,`bookVipEndTime` = ?,`carFreeEndTime` = ?,`regTime` = ?,`isLogin` = ?,`kugouUserId` = ?,`kugouToken` = ?,`gender` = ? WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                if (value.token == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.token);
                }
                // Indices 1 through 23 follow the same order as the insert statement, so both bind
                // bodies must change together when a column is added.
                stmt.bindLong(3, value.expireTime);
                if (value.nickName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.nickName);
                }
                if (value.avatar == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.avatar);
                }
                final int _tmp = value.isVip ? 1 : 0;
                stmt.bindLong(6, _tmp);
                final int _tmp_1 = value.isSuVip ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                if (value.suVipEndTime == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.suVipEndTime);
                }
                if (value.vipEndTime == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.vipEndTime);
                }
                if (value.carVipEndTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.carVipEndTime);
                }
                if (value.svipEndTime == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.svipEndTime);
                }
                final int _tmp_2 = value.isVipForKSing ? 1 : 0;
                stmt.bindLong(12, _tmp_2);
                if (value.vipEndTimeForKSing == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.vipEndTimeForKSing);
                }
                if (value.tvVipEndTime == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.tvVipEndTime);
                }
                if (value.voiceBoxVipEndTime == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.voiceBoxVipEndTime);
                }
                if (value.deviceVipType == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.deviceVipType);
                }
                if (value.bookVipEndTime == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.bookVipEndTime);
                }
                if (value.carFreeEndTime == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.carFreeEndTime);
                }
                if (value.regTime == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.regTime);
                }
                final int _tmp_3 = value.isLogin() ? 1 : 0;
                stmt.bindLong(20, _tmp_3);
                if (value.getKugouUserId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getKugouUserId());
                }
                if (value.getKugouToken() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getKugouToken());
                }
                if (value.gender == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.gender);
                }
                // Index 24 is the WHERE argument; a null userId binds NULL, which matches no row,
                // so the update then reports 0 rows changed.
                if (value.userId == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.userId);
                }
            }
        };
        // No arguments are bound, so the same compiled statement can be reused as is between
        // calls.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite compares table names without regard to case, so lowercase user names the
                // same table as `User` in the other statements.
                return "DELETE FROM user";
            }
        };
    }

    /**
     * Returns the row id that the insert produced. A replaced row goes through the same call, so
     * callers cannot tell a fresh insert from a replacement by this value.
     */
    @Override
    public long insert(User user) {
        // Refuses to run a blocking write inside a transaction held by a suspended coroutine,
        // where it could deadlock against that transaction's thread.
        this.database.assertNotSuspendingTransaction();
        // The transaction starts before the insert so a failure inside the adapter rolls the write
        // back instead of leaving a partial state.
        this.database.beginTransaction();
        try {
            long _result = this.insertionAdapter.insertAndReturnId(user);
            // Marking success before return is what makes endTransaction commit; if
            // insertAndReturnId throws, this line is skipped and the finally block rolls back.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on both the normal and the exception path, so the transaction is always closed
            // and committed or rolled back.
            this.database.endTransaction();
        }
    }

    /**
     * Returns how many rows the delete removed, 0 when no row has the entity's userId.
     */
    @Override
    public int delete(User user) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _total = 0;
            // handle binds the entity into the delete statement and returns the rows affected;
            // _total starts at 0 so the returned value is exactly that count.
            _total += this.deleteAdapter.handle(user);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Empties the whole table and returns the number of rows removed, 0 if it was already empty.
     */
    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction starts and handed back in the
        // finally block, so it is returned for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the affected row count, e.g. 3 when the table held three
            // users.
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction so the statement is not handed to another caller
            // while this transaction is still open.
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Emits the list of every user on subscription; because the callable never returns null, the
     * Maybe always emits a list, which is empty when the table has no rows, and never completes
     * without a value.
     */
    @Override
    public Maybe<List<User>> getAll() {
        final String _sql = "SELECT * FROM user";
        // The statement is acquired when getAll is called, not when the Maybe is subscribed, and
        // it stays held until the callable below is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // fromCallable defers the query until subscription and re-runs it for each subscriber,
        // each time reading the table as it is at that moment.
        return Maybe.fromCallable(new Callable<List<User>>() {
            @Override
            public List<User> call() throws Exception {
                // The cursor is opened on whatever thread subscribes; unlike the synchronous
                // reads, this path makes no not-suspending-transaction check first.
                final Cursor _cursor = DBUtil.query(UserDaoImpl.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query, so the mapping does
                    // not depend on the order SELECT * returns; a missing column makes
                    // getColumnIndexOrThrow throw before any row is read.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
                    final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
                    final int _cursorIndexOfIsSuVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuVip");
                    final int _cursorIndexOfSuVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "suVipEndTime");
                    final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
                    final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
                    final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
                    final int _cursorIndexOfIsVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
                    final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
                    final int _cursorIndexOfTvVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tvVipEndTime");
                    final int _cursorIndexOfVoiceBoxVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceBoxVipEndTime");
                    final int _cursorIndexOfDeviceVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVipType");
                    final int _cursorIndexOfBookVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVipEndTime");
                    final int _cursorIndexOfCarFreeEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carFreeEndTime");
                    final int _cursorIndexOfRegTime = CursorUtil.getColumnIndexOrThrow(_cursor, "regTime");
                    final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
                    final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
                    final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    // The list is sized from the cursor's row count so it does not grow while rows
                    // are added.
                    final List<User> _result = new ArrayList<User>(_cursor.getCount());
                    // moveToNext starts before the first row, so a table with zero rows skips the
                    // loop and returns the empty list.
                    while (_cursor.moveToNext()) {
                        final User _item = new User();
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _item.userId = null;
                        } else {
                            _item.userId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        if (_cursor.isNull(_cursorIndexOfToken)) {
                            _item.token = null;
                        } else {
                            _item.token = _cursor.getString(_cursorIndexOfToken);
                        }
                        // expireTime is read without a null check because the entity field is a
                        // primitive long.
                        _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                        if (_cursor.isNull(_cursorIndexOfNickName)) {
                            _item.nickName = null;
                        } else {
                            _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                        }
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            _item.avatar = null;
                        } else {
                            _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
                        }
                        // Reverses the 1/0 encoding used when binding: a stored 1 gives true, 0
                        // gives false.
                        final int _tmp = _cursor.getInt(_cursorIndexOfIsVip);
                        _item.isVip = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuVip);
                        _item.isSuVip = _tmp_1 != 0;
                        if (_cursor.isNull(_cursorIndexOfSuVipEndTime)) {
                            _item.suVipEndTime = null;
                        } else {
                            _item.suVipEndTime = _cursor.getString(_cursorIndexOfSuVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfVipEndTime)) {
                            _item.vipEndTime = null;
                        } else {
                            _item.vipEndTime = _cursor.getString(_cursorIndexOfVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfCarVipEndTime)) {
                            _item.carVipEndTime = null;
                        } else {
                            _item.carVipEndTime = _cursor.getString(_cursorIndexOfCarVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfSvipEndTime)) {
                            _item.svipEndTime = null;
                        } else {
                            _item.svipEndTime = _cursor.getString(_cursorIndexOfSvipEndTime);
                        }
                        final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsVipForKSing);
                        _item.isVipForKSing = _tmp_2 != 0;
                        if (_cursor.isNull(_cursorIndexOfVipEndTimeForKSing)) {
                            _item.vipEndTimeForKSing = null;
                        } else {
                            _item.vipEndTimeForKSing = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
                        }
                        if (_cursor.isNull(_cursorIndexOfTvVipEndTime)) {
                            _item.tvVipEndTime = null;
                        } else {
                            _item.tvVipEndTime = _cursor.getString(_cursorIndexOfTvVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfVoiceBoxVipEndTime)) {
                            _item.voiceBoxVipEndTime = null;
                        } else {
                            _item.voiceBoxVipEndTime = _cursor.getString(_cursorIndexOfVoiceBoxVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfDeviceVipType)) {
                            _item.deviceVipType = null;
                        } else {
                            _item.deviceVipType = _cursor.getString(_cursorIndexOfDeviceVipType);
                        }
                        if (_cursor.isNull(_cursorIndexOfBookVipEndTime)) {
                            _item.bookVipEndTime = null;
                        } else {
                            _item.bookVipEndTime = _cursor.getString(_cursorIndexOfBookVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfCarFreeEndTime)) {
                            _item.carFreeEndTime = null;
                        } else {
                            _item.carFreeEndTime = _cursor.getString(_cursorIndexOfCarFreeEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfRegTime)) {
                            _item.regTime = null;
                        } else {
                            _item.regTime = _cursor.getString(_cursorIndexOfRegTime);
                        }
                        final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsLogin);
                        _item.setLogin(_tmp_3 != 0);
                        // The value goes into a local first and is then handed to the setter,
                        // since this column is reached through accessors rather than a public
                        // field.
                        final String _tmpKugouUserId;
                        if (_cursor.isNull(_cursorIndexOfKugouUserId)) {
                            _tmpKugouUserId = null;
                        } else {
                            _tmpKugouUserId = _cursor.getString(_cursorIndexOfKugouUserId);
                        }
                        _item.setKugouUserId(_tmpKugouUserId);
                        final String _tmpKugouToken;
                        if (_cursor.isNull(_cursorIndexOfKugouToken)) {
                            _tmpKugouToken = null;
                        } else {
                            _tmpKugouToken = _cursor.getString(_cursorIndexOfKugouToken);
                        }
                        _item.setKugouToken(_tmpKugouToken);
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _item.gender = null;
                        } else {
                            _item.gender = _cursor.getString(_cursorIndexOfGender);
                        }
                        _result.add(_item);
                    }
                    // Every row becomes its own new User; no object is shared between rows or
                    // reused across calls.
                    return _result;
                } finally {
                    // The cursor is closed on every path, including when a column lookup throws.
                    _cursor.close();
                }
            }

            // The shared query statement goes back to the pool only when this callable is garbage
            // collected, which is why it can still be run for each new subscriber until then.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns how many rows were rewritten, 0 when no row has the entity's userId.
     */
    @Override
    public int update(User user) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _total = 0;
            // handle binds the entity's 24 arguments and runs the update; the count is returned
            // only after the transaction is marked successful.
            _total += this.updateAdapter.handle(user);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs at once on the calling thread and returns the first matching user, or null when none
     * matches or userId is null.
     */
    @Override
    public User getByUserId(String userId) {
        // SQLite treats column names without regard to case, so userid refers to the userId
        // column.
        final String _sql = "SELECT * FROM user WHERE userid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null argument binds NULL, and since userid = NULL is never true, the query then yields
        // no row and the method returns null.
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        // The check comes after binding but before the query, so the misuse is rejected before any
        // database work starts.
        this.database.assertNotSuspendingTransaction();
        // Query runs now, inside this method, unlike observeByUserId which defers it until
        // subscription.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
            final int _cursorIndexOfIsSuVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuVip");
            final int _cursorIndexOfSuVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "suVipEndTime");
            final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
            final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
            final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
            final int _cursorIndexOfIsVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
            final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
            final int _cursorIndexOfTvVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tvVipEndTime");
            final int _cursorIndexOfVoiceBoxVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceBoxVipEndTime");
            final int _cursorIndexOfDeviceVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVipType");
            final int _cursorIndexOfBookVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVipEndTime");
            final int _cursorIndexOfCarFreeEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carFreeEndTime");
            final int _cursorIndexOfRegTime = CursorUtil.getColumnIndexOrThrow(_cursor, "regTime");
            final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
            final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
            final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final User _result;
            // Only the first row is mapped; if several rows shared a userId, the rest would be
            // ignored. An empty cursor makes moveToFirst false and leads to the null branch.
            if (_cursor.moveToFirst()) {
                _result = new User();
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _result.userId = null;
                } else {
                    _result.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _result.token = null;
                } else {
                    _result.token = _cursor.getString(_cursorIndexOfToken);
                }
                _result.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                if (_cursor.isNull(_cursorIndexOfNickName)) {
                    _result.nickName = null;
                } else {
                    _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                }
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _result.avatar = null;
                } else {
                    _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfIsVip);
                _result.isVip = _tmp != 0;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuVip);
                _result.isSuVip = _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfSuVipEndTime)) {
                    _result.suVipEndTime = null;
                } else {
                    _result.suVipEndTime = _cursor.getString(_cursorIndexOfSuVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfVipEndTime)) {
                    _result.vipEndTime = null;
                } else {
                    _result.vipEndTime = _cursor.getString(_cursorIndexOfVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfCarVipEndTime)) {
                    _result.carVipEndTime = null;
                } else {
                    _result.carVipEndTime = _cursor.getString(_cursorIndexOfCarVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfSvipEndTime)) {
                    _result.svipEndTime = null;
                } else {
                    _result.svipEndTime = _cursor.getString(_cursorIndexOfSvipEndTime);
                }
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsVipForKSing);
                _result.isVipForKSing = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfVipEndTimeForKSing)) {
                    _result.vipEndTimeForKSing = null;
                } else {
                    _result.vipEndTimeForKSing = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
                }
                if (_cursor.isNull(_cursorIndexOfTvVipEndTime)) {
                    _result.tvVipEndTime = null;
                } else {
                    _result.tvVipEndTime = _cursor.getString(_cursorIndexOfTvVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfVoiceBoxVipEndTime)) {
                    _result.voiceBoxVipEndTime = null;
                } else {
                    _result.voiceBoxVipEndTime = _cursor.getString(_cursorIndexOfVoiceBoxVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfDeviceVipType)) {
                    _result.deviceVipType = null;
                } else {
                    _result.deviceVipType = _cursor.getString(_cursorIndexOfDeviceVipType);
                }
                if (_cursor.isNull(_cursorIndexOfBookVipEndTime)) {
                    _result.bookVipEndTime = null;
                } else {
                    _result.bookVipEndTime = _cursor.getString(_cursorIndexOfBookVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfCarFreeEndTime)) {
                    _result.carFreeEndTime = null;
                } else {
                    _result.carFreeEndTime = _cursor.getString(_cursorIndexOfCarFreeEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfRegTime)) {
                    _result.regTime = null;
                } else {
                    _result.regTime = _cursor.getString(_cursorIndexOfRegTime);
                }
                final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsLogin);
                _result.setLogin(_tmp_3 != 0);
                final String _tmpKugouUserId;
                if (_cursor.isNull(_cursorIndexOfKugouUserId)) {
                    _tmpKugouUserId = null;
                } else {
                    _tmpKugouUserId = _cursor.getString(_cursorIndexOfKugouUserId);
                }
                _result.setKugouUserId(_tmpKugouUserId);
                final String _tmpKugouToken;
                if (_cursor.isNull(_cursorIndexOfKugouToken)) {
                    _tmpKugouToken = null;
                } else {
                    _tmpKugouToken = _cursor.getString(_cursorIndexOfKugouToken);
                }
                _result.setKugouToken(_tmpKugouToken);
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _result.gender = null;
                } else {
                    _result.gender = _cursor.getString(_cursorIndexOfGender);
                }
            } else {
                // Absence is reported as null rather than an exception, so callers must check the
                // return value.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Both the cursor and the pooled statement are released here, since this method does
            // not outlive the query.
            _statement.release();
        }
    }

    /**
     * Unlike getByUserId, the result comes through a Maybe: a found row is emitted as a value, and
     * when no row matches the callable returns null, which makes the Maybe complete without
     * emitting.
     */
    @Override
    public Maybe<User> observeByUserId(String userId) {
        final String _sql = "SELECT * FROM user WHERE userid = ?";
        // The argument is bound now, when observeByUserId is called, so the userId used is fixed
        // at that moment even though the query runs later.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        // Each subscription runs the query again, so a Maybe kept and re-subscribed sees the row's
        // current state, not the one from when it was built.
        return Maybe.fromCallable(new Callable<User>() {
            // The statement is held until this callable is garbage collected and then returned to
            // the pool, matching the pattern used by getAll.
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public User call() throws Exception {
                // The query runs on whatever thread invokes call(), not on the thread that created
                // this Maybe.
                final Cursor _cursor = DBUtil.query(UserDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
                    final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
                    final int _cursorIndexOfIsSuVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuVip");
                    final int _cursorIndexOfSuVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "suVipEndTime");
                    final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
                    final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
                    final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
                    final int _cursorIndexOfIsVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
                    final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
                    final int _cursorIndexOfTvVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tvVipEndTime");
                    final int _cursorIndexOfVoiceBoxVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceBoxVipEndTime");
                    final int _cursorIndexOfDeviceVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVipType");
                    final int _cursorIndexOfBookVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVipEndTime");
                    final int _cursorIndexOfCarFreeEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carFreeEndTime");
                    final int _cursorIndexOfRegTime = CursorUtil.getColumnIndexOrThrow(_cursor, "regTime");
                    final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
                    final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
                    final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final User _result;
                    // Exactly one row is mapped when present; zero rows leave _result null, which
                    // the Maybe turns into an empty completion.
                    if (_cursor.moveToFirst()) {
                        _result = new User();
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _result.userId = null;
                        } else {
                            _result.userId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        if (_cursor.isNull(_cursorIndexOfToken)) {
                            _result.token = null;
                        } else {
                            _result.token = _cursor.getString(_cursorIndexOfToken);
                        }
                        _result.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                        if (_cursor.isNull(_cursorIndexOfNickName)) {
                            _result.nickName = null;
                        } else {
                            _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                        }
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            _result.avatar = null;
                        } else {
                            _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
                        }
                        final int _tmp = _cursor.getInt(_cursorIndexOfIsVip);
                        _result.isVip = _tmp != 0;
                        final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuVip);
                        _result.isSuVip = _tmp_1 != 0;
                        if (_cursor.isNull(_cursorIndexOfSuVipEndTime)) {
                            _result.suVipEndTime = null;
                        } else {
                            _result.suVipEndTime = _cursor.getString(_cursorIndexOfSuVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfVipEndTime)) {
                            _result.vipEndTime = null;
                        } else {
                            _result.vipEndTime = _cursor.getString(_cursorIndexOfVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfCarVipEndTime)) {
                            _result.carVipEndTime = null;
                        } else {
                            _result.carVipEndTime = _cursor.getString(_cursorIndexOfCarVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfSvipEndTime)) {
                            _result.svipEndTime = null;
                        } else {
                            _result.svipEndTime = _cursor.getString(_cursorIndexOfSvipEndTime);
                        }
                        final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsVipForKSing);
                        _result.isVipForKSing = _tmp_2 != 0;
                        if (_cursor.isNull(_cursorIndexOfVipEndTimeForKSing)) {
                            _result.vipEndTimeForKSing = null;
                        } else {
                            _result.vipEndTimeForKSing = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
                        }
                        if (_cursor.isNull(_cursorIndexOfTvVipEndTime)) {
                            _result.tvVipEndTime = null;
                        } else {
                            _result.tvVipEndTime = _cursor.getString(_cursorIndexOfTvVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfVoiceBoxVipEndTime)) {
                            _result.voiceBoxVipEndTime = null;
                        } else {
                            _result.voiceBoxVipEndTime = _cursor.getString(_cursorIndexOfVoiceBoxVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfDeviceVipType)) {
                            _result.deviceVipType = null;
                        } else {
                            _result.deviceVipType = _cursor.getString(_cursorIndexOfDeviceVipType);
                        }
                        if (_cursor.isNull(_cursorIndexOfBookVipEndTime)) {
                            _result.bookVipEndTime = null;
                        } else {
                            _result.bookVipEndTime = _cursor.getString(_cursorIndexOfBookVipEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfCarFreeEndTime)) {
                            _result.carFreeEndTime = null;
                        } else {
                            _result.carFreeEndTime = _cursor.getString(_cursorIndexOfCarFreeEndTime);
                        }
                        if (_cursor.isNull(_cursorIndexOfRegTime)) {
                            _result.regTime = null;
                        } else {
                            _result.regTime = _cursor.getString(_cursorIndexOfRegTime);
                        }
                        final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsLogin);
                        _result.setLogin(_tmp_3 != 0);
                        final String _tmpKugouUserId;
                        if (_cursor.isNull(_cursorIndexOfKugouUserId)) {
                            _tmpKugouUserId = null;
                        } else {
                            _tmpKugouUserId = _cursor.getString(_cursorIndexOfKugouUserId);
                        }
                        _result.setKugouUserId(_tmpKugouUserId);
                        final String _tmpKugouToken;
                        if (_cursor.isNull(_cursorIndexOfKugouToken)) {
                            _tmpKugouToken = null;
                        } else {
                            _tmpKugouToken = _cursor.getString(_cursorIndexOfKugouToken);
                        }
                        _result.setKugouToken(_tmpKugouToken);
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _result.gender = null;
                        } else {
                            _result.gender = _cursor.getString(_cursorIndexOfGender);
                        }
                    } else {
                        // Returning null here does not reach subscribers as a value; fromCallable
                        // treats it as empty.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Returns some single user, or null on an empty table; with no ORDER BY, SQL does not fix
     * which row LIMIT 1 picks when several exist.
     */
    @Override
    public User getFirstUser() {
        // LIMIT 1 keeps the cursor to at most one row, so only that row is mapped.
        final String _sql = "SELECT * FROM user LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Same guard as the other synchronous methods: the blocking read is refused inside a
        // suspended coroutine's transaction.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
            final int _cursorIndexOfIsSuVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuVip");
            final int _cursorIndexOfSuVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "suVipEndTime");
            final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
            final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
            final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
            final int _cursorIndexOfIsVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
            final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
            final int _cursorIndexOfTvVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tvVipEndTime");
            final int _cursorIndexOfVoiceBoxVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceBoxVipEndTime");
            final int _cursorIndexOfDeviceVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVipType");
            final int _cursorIndexOfBookVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVipEndTime");
            final int _cursorIndexOfCarFreeEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carFreeEndTime");
            final int _cursorIndexOfRegTime = CursorUtil.getColumnIndexOrThrow(_cursor, "regTime");
            final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
            final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
            final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final User _result;
            // A false result here means the table is empty, which leads to the null return below.
            if (_cursor.moveToFirst()) {
                _result = new User();
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _result.userId = null;
                } else {
                    _result.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _result.token = null;
                } else {
                    _result.token = _cursor.getString(_cursorIndexOfToken);
                }
                _result.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                if (_cursor.isNull(_cursorIndexOfNickName)) {
                    _result.nickName = null;
                } else {
                    _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                }
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _result.avatar = null;
                } else {
                    _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfIsVip);
                _result.isVip = _tmp != 0;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuVip);
                _result.isSuVip = _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfSuVipEndTime)) {
                    _result.suVipEndTime = null;
                } else {
                    _result.suVipEndTime = _cursor.getString(_cursorIndexOfSuVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfVipEndTime)) {
                    _result.vipEndTime = null;
                } else {
                    _result.vipEndTime = _cursor.getString(_cursorIndexOfVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfCarVipEndTime)) {
                    _result.carVipEndTime = null;
                } else {
                    _result.carVipEndTime = _cursor.getString(_cursorIndexOfCarVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfSvipEndTime)) {
                    _result.svipEndTime = null;
                } else {
                    _result.svipEndTime = _cursor.getString(_cursorIndexOfSvipEndTime);
                }
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfIsVipForKSing);
                _result.isVipForKSing = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfVipEndTimeForKSing)) {
                    _result.vipEndTimeForKSing = null;
                } else {
                    _result.vipEndTimeForKSing = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
                }
                if (_cursor.isNull(_cursorIndexOfTvVipEndTime)) {
                    _result.tvVipEndTime = null;
                } else {
                    _result.tvVipEndTime = _cursor.getString(_cursorIndexOfTvVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfVoiceBoxVipEndTime)) {
                    _result.voiceBoxVipEndTime = null;
                } else {
                    _result.voiceBoxVipEndTime = _cursor.getString(_cursorIndexOfVoiceBoxVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfDeviceVipType)) {
                    _result.deviceVipType = null;
                } else {
                    _result.deviceVipType = _cursor.getString(_cursorIndexOfDeviceVipType);
                }
                if (_cursor.isNull(_cursorIndexOfBookVipEndTime)) {
                    _result.bookVipEndTime = null;
                } else {
                    _result.bookVipEndTime = _cursor.getString(_cursorIndexOfBookVipEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfCarFreeEndTime)) {
                    _result.carFreeEndTime = null;
                } else {
                    _result.carFreeEndTime = _cursor.getString(_cursorIndexOfCarFreeEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfRegTime)) {
                    _result.regTime = null;
                } else {
                    _result.regTime = _cursor.getString(_cursorIndexOfRegTime);
                }
                final int _tmp_3 = _cursor.getInt(_cursorIndexOfIsLogin);
                _result.setLogin(_tmp_3 != 0);
                final String _tmpKugouUserId;
                if (_cursor.isNull(_cursorIndexOfKugouUserId)) {
                    _tmpKugouUserId = null;
                } else {
                    _tmpKugouUserId = _cursor.getString(_cursorIndexOfKugouUserId);
                }
                _result.setKugouUserId(_tmpKugouUserId);
                final String _tmpKugouToken;
                if (_cursor.isNull(_cursorIndexOfKugouToken)) {
                    _tmpKugouToken = null;
                } else {
                    _tmpKugouToken = _cursor.getString(_cursorIndexOfKugouToken);
                }
                _result.setKugouToken(_tmpKugouToken);
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _result.gender = null;
                } else {
                    _result.gender = _cursor.getString(_cursorIndexOfGender);
                }
            } else {
                // Null signals an empty table to the caller; no exception is thrown for that case.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the statement is released, in the same order as
            // getByUserId.
            _statement.release();
        }
    }

    /**
     * Returns Collections.emptyList(), an immutable list, so callers that try to add to it get an
     * UnsupportedOperationException.
     */
    public static List<Class<?>> getEmptyClassList() {
        return Collections.emptyList();
    }
}
