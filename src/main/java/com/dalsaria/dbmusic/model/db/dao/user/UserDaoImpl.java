/*
 * Stores and loads user rows and per-user settings rows (the setbean table) through a Room
 * database. The constructor builds four statement adapters, an insert and an update for each
 * table, which copy bean getters onto numbered SQL placeholders. The write methods run those
 * adapters inside a transaction. The read methods bind an id, run a query, copy each named column
 * into a fresh bean, and then close the cursor and release the statement. The vipInfo value is
 * kept as text: VipInfoConverter turns it into a string on write and parses it back on read.
 * findUserLiveData differs from the other reads: it keeps its bound statement and re-runs the
 * query whenever the user table changes.
 */
package com.dalsaria.dbmusic.model.db.dao.user;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps UserBean and SetBean objects to and from the user and setbean tables. Every read uses
 * column names rather than positions, so the order of columns in the tables does not affect the
 * results.
 */
public final class UserDaoImpl implements UserDao {
    /**
     * The single database that all reads, writes and transactions go through. The adapters below
     * are built on it, and getDatabase returns it unchanged.
     */
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and used only by insertUsers. It pairs the user INSERT text
     * with a binder that fills 17 placeholders.
     */
    public final EntityInsertionAdapter<UserBean> __insertionAdapterOfUserBean;

    /**
     * Built once in the constructor and used only by insertSet. Its binder must keep the seven
     * placeholders in the same order as the setbean column list.
     */
    public final EntityInsertionAdapter<SetBean> __insertionAdapterOfSetBean;

    /**
     * Used by updateUsers. Its statement has 18 placeholders: the 17 column values followed by the
     * id for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<UserBean> __updateAdapterOfUserBean;

    /**
     * Used by updateSets. Its statement has eight placeholders: seven column values followed by
     * the set_id for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<SetBean> __updateAdapterOfSetBean;

    /**
     * Only stores the database and defines the four adapters here; no SQL runs until one of the
     * DAO methods is called.
     */
    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserBean = new EntityInsertionAdapter<UserBean>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes any constraint violation throw. Inside insertUsers that exception
                // skips setTransactionSuccessful, so the whole batch rolls back: if the second of
                // three users fails, none of the three stay inserted.
                return "INSERT OR ABORT INTO `user` (`id`,`name`,`avatar`,`openid`,`token`,`mobile`,`isVip`,`expireTime`,`expireTimeToken`,`outUid`,`kgLogin`,`kgUid`,`kgToken`,`isKtvVip`,`expireTimeKtv`,`loginSource`,`vipInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserBean value) {
                // Each nullable string field is bound as SQL NULL instead of being passed to
                // bindString. The same null pattern repeats for every string column that follows.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAvatar());
                }
                if (value.getOpenid() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOpenid());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getToken());
                }
                if (value.getMobile() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMobile());
                }
                // isVip is bound as a number with no null branch, unlike the string fields around
                // it.
                stmt.bindLong(7, value.getIsVip());
                // The getter is named expireTimeVip, but its value lands in the column called
                // expireTime; the reads use the same pairing.
                if (value.getExpireTimeVip() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getExpireTimeVip());
                }
                if (value.getExpireTimeToken() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getExpireTimeToken());
                }
                if (value.getOutUid() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOutUid());
                }
                if (value.getKgLogin() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getKgLogin());
                }
                if (value.getKgUid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getKgUid());
                }
                if (value.getKgToken() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getKgToken());
                }
                // isKtvVip is bound as a string, while isVip at placeholder 7 is bound as a
                // number. Reads must use getString and getInt to match.
                if (value.getIsKtvVip() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getIsKtvVip());
                }
                if (value.getExpireTimeKtv() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getExpireTimeKtv());
                }
                // loginSource is bound as a number with no null branch, like isVip.
                stmt.bindLong(16, value.getLoginSource());
                // The VIP info is turned into one string before binding. A null result becomes
                // NULL in the column, and the reads then pass that null to parseVipInfoList.
                final String _tmp = VipInfoConverter.toVipInfoJson(value.getVipInfo());
                if (_tmp == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp);
                }
            }
        };
        this.__insertionAdapterOfSetBean = new EntityInsertionAdapter<SetBean>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound 0 into NULL. A SetBean whose id is still 0 therefore
                // inserts with a NULL set_id, which SQLite replaces with a new rowid when the
                // column is an INTEGER PRIMARY KEY. Any nonzero id, such as 7, is inserted as
                // given.
                return "INSERT OR ABORT INTO `setbean` (`set_id`,`user_id`,`play_mode`,`bitRate`,`backgroundPlay`,`screensaverType`,`screensaverStartTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SetBean value) {
                // The id is bound even when it is 0; the nullif in the SQL decides what is
                // actually stored.
                stmt.bindLong(1, value.getId());
                // user_id is the only nullable field in SetBean and the only one bound as a
                // string. It is the column that findUserAndSetMap joins against user.id.
                if (value.getUser_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUser_id());
                }
                // The remaining five settings are bound as plain numbers, in the same order as the
                // column list.
                stmt.bindLong(3, value.getPlayMode());
                stmt.bindLong(4, value.getBitRate());
                stmt.bindLong(5, value.getBackgroundPlay());
                stmt.bindLong(6, value.getScreensaverType());
                stmt.bindLong(7, value.getScreensaverStartTime());
            }
        };
        this.__updateAdapterOfUserBean = new EntityDeletionOrUpdateAdapter<UserBean>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten, including id, and the row is found by the id passed
                // again as placeholder 18. Since both come from the same getter, the id never
                // changes. A bean whose id matches no row changes nothing and raises no error.
                return "UPDATE OR ABORT `user` SET `id` = ?,`name` = ?,`avatar` = ?,`openid` = ?,`token` = ?,`mobile` = ?,`isVip` = ?,`expireTime` = ?,`expireTimeToken` = ?,`outUid` = ?,`kgLogin` = ?,`kgUid` = ?,`kgToken` = ?,`isKtvVip` = ?,`expireTimeKtv` = ?,`loginSource` = ?,`vipInfo` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserBean value) {
                // Placeholders 1 to 17 are bound exactly as in the insert adapter, so the two
                // binders must be kept in step.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAvatar());
                }
                if (value.getOpenid() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOpenid());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getToken());
                }
                if (value.getMobile() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMobile());
                }
                stmt.bindLong(7, value.getIsVip());
                if (value.getExpireTimeVip() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getExpireTimeVip());
                }
                if (value.getExpireTimeToken() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getExpireTimeToken());
                }
                if (value.getOutUid() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOutUid());
                }
                if (value.getKgLogin() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getKgLogin());
                }
                if (value.getKgUid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getKgUid());
                }
                if (value.getKgToken() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getKgToken());
                }
                if (value.getIsKtvVip() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getIsKtvVip());
                }
                if (value.getExpireTimeKtv() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getExpireTimeKtv());
                }
                stmt.bindLong(16, value.getLoginSource());
                // The VIP info goes through the same conversion as on insert, so updated and
                // inserted rows store it in the same form.
                final String _tmp = VipInfoConverter.toVipInfoJson(value.getVipInfo());
                if (_tmp == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp);
                }
                // Placeholder 18 feeds WHERE `id` = ?. A null id binds NULL, and because id = NULL
                // is never true in SQL, such a bean updates no row.
                if (value.getId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getId());
                }
            }
        };
        this.__updateAdapterOfSetBean = new EntityDeletionOrUpdateAdapter<SetBean>(__db) {
            @Override
            public String createQuery() {
                // Matches the row by set_id. Unlike the insert, there is no nullif here, so a bean
                // with id 0 updates only a row whose set_id really is 0.
                return "UPDATE OR ABORT `setbean` SET `set_id` = ?,`user_id` = ?,`play_mode` = ?,`bitRate` = ?,`backgroundPlay` = ?,`screensaverType` = ?,`screensaverStartTime` = ? WHERE `set_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SetBean value) {
                // Placeholders 1 to 7 mirror the SetBean insert binder.
                stmt.bindLong(1, value.getId());
                if (value.getUser_id() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUser_id());
                }
                stmt.bindLong(3, value.getPlayMode());
                stmt.bindLong(4, value.getBitRate());
                stmt.bindLong(5, value.getBackgroundPlay());
                stmt.bindLong(6, value.getScreensaverType());
                stmt.bindLong(7, value.getScreensaverStartTime());
                // The eighth placeholder repeats the id for the WHERE clause, so set_id is
                // rewritten with its own value.
                stmt.bindLong(8, value.getId());
            }
        };
    }

    @Override
    public UserBean findUserById(String id) {
        // SELECT * is read by column name below. getColumnIndexOrThrow throws if the table lacks
        // any of the 17 expected columns, for example after a schema change.
        final String _sql = "SELECT * FROM user WHERE id = ?";
        // Takes a statement with one argument slot from Room's pool. It must be released in the
        // finally block so that it can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL. Because id = NULL matches nothing, the method then returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Refuses to run this blocking query while a suspending transaction is open on the
        // database.
        __db.assertNotSuspendingTransaction();
        // Passes false so the cursor is not copied, and null so the query has no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfOpenid = CursorUtil.getColumnIndexOrThrow(_cursor, "openid");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
            // The expireTime column fills the bean's expireTimeVip field, mirroring the write
            // binders.
            final int _cursorIndexOfExpireTimeVip = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfExpireTimeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeToken");
            final int _cursorIndexOfOutUid = CursorUtil.getColumnIndexOrThrow(_cursor, "outUid");
            final int _cursorIndexOfKgLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "kgLogin");
            final int _cursorIndexOfKgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "kgUid");
            final int _cursorIndexOfKgToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kgToken");
            final int _cursorIndexOfIsKtvVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isKtvVip");
            final int _cursorIndexOfExpireTimeKtv = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeKtv");
            final int _cursorIndexOfLoginSource = CursorUtil.getColumnIndexOrThrow(_cursor, "loginSource");
            final int _cursorIndexOfVipInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "vipInfo");
            final UserBean _result;
            // Only the first row is read. With no row the result is null, and any further rows
            // with the same id are ignored.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                // The id goes into the UserBean constructor; every other column is applied
                // afterwards through setters.
                _result = new UserBean(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                _result.setAvatar(_tmpAvatar);
                final String _tmpOpenid;
                if (_cursor.isNull(_cursorIndexOfOpenid)) {
                    _tmpOpenid = null;
                } else {
                    _tmpOpenid = _cursor.getString(_cursorIndexOfOpenid);
                }
                _result.setOpenid(_tmpOpenid);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                _result.setToken(_tmpToken);
                final String _tmpMobile;
                if (_cursor.isNull(_cursorIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                }
                _result.setMobile(_tmpMobile);
                final int _tmpIsVip;
                // isVip and loginSource are read with getInt and no null check, matching how they
                // are bound as numbers.
                _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                _result.setIsVip(_tmpIsVip);
                final String _tmpExpireTimeVip;
                if (_cursor.isNull(_cursorIndexOfExpireTimeVip)) {
                    _tmpExpireTimeVip = null;
                } else {
                    _tmpExpireTimeVip = _cursor.getString(_cursorIndexOfExpireTimeVip);
                }
                _result.setExpireTimeVip(_tmpExpireTimeVip);
                final String _tmpExpireTimeToken;
                if (_cursor.isNull(_cursorIndexOfExpireTimeToken)) {
                    _tmpExpireTimeToken = null;
                } else {
                    _tmpExpireTimeToken = _cursor.getString(_cursorIndexOfExpireTimeToken);
                }
                _result.setExpireTimeToken(_tmpExpireTimeToken);
                final String _tmpOutUid;
                if (_cursor.isNull(_cursorIndexOfOutUid)) {
                    _tmpOutUid = null;
                } else {
                    _tmpOutUid = _cursor.getString(_cursorIndexOfOutUid);
                }
                _result.setOutUid(_tmpOutUid);
                final String _tmpKgLogin;
                if (_cursor.isNull(_cursorIndexOfKgLogin)) {
                    _tmpKgLogin = null;
                } else {
                    _tmpKgLogin = _cursor.getString(_cursorIndexOfKgLogin);
                }
                _result.setKgLogin(_tmpKgLogin);
                final String _tmpKgUid;
                if (_cursor.isNull(_cursorIndexOfKgUid)) {
                    _tmpKgUid = null;
                } else {
                    _tmpKgUid = _cursor.getString(_cursorIndexOfKgUid);
                }
                _result.setKgUid(_tmpKgUid);
                final String _tmpKgToken;
                if (_cursor.isNull(_cursorIndexOfKgToken)) {
                    _tmpKgToken = null;
                } else {
                    _tmpKgToken = _cursor.getString(_cursorIndexOfKgToken);
                }
                _result.setKgToken(_tmpKgToken);
                final String _tmpIsKtvVip;
                if (_cursor.isNull(_cursorIndexOfIsKtvVip)) {
                    _tmpIsKtvVip = null;
                } else {
                    // isKtvVip is read back as a string, matching how it is bound.
                    _tmpIsKtvVip = _cursor.getString(_cursorIndexOfIsKtvVip);
                }
                _result.setIsKtvVip(_tmpIsKtvVip);
                final String _tmpExpireTimeKtv;
                if (_cursor.isNull(_cursorIndexOfExpireTimeKtv)) {
                    _tmpExpireTimeKtv = null;
                } else {
                    _tmpExpireTimeKtv = _cursor.getString(_cursorIndexOfExpireTimeKtv);
                }
                _result.setExpireTimeKtv(_tmpExpireTimeKtv);
                final int _tmpLoginSource;
                _tmpLoginSource = _cursor.getInt(_cursorIndexOfLoginSource);
                _result.setLoginSource(_tmpLoginSource);
                final String _tmpVipInfo;
                if (_cursor.isNull(_cursorIndexOfVipInfo)) {
                    _tmpVipInfo = null;
                } else {
                    _tmpVipInfo = _cursor.getString(_cursorIndexOfVipInfo);
                }
                // Parses the stored text back into the bean's VIP info; a NULL column reaches the
                // parser as null.
                _result.setVipInfo(VipInfoConverter.parseVipInfoList(_tmpVipInfo));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the statement sit in finally, so both happen
            // even if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public UserAndSetMap findUserAndSetMap(String id) {
        // The INNER JOIN drops users without settings and settings without a user. Only setbean
        // columns are selected, and the bare id refers to user.id. With several settings rows for
        // one user and no ORDER BY, which row comes first is not fixed.
        final String _sql = "SELECT set_id,play_mode ,user_id,bitRate,backgroundPlay,screensaverType,screensaverStartTime from user INNER JOIN setbean ON user.id=setbean.user_id WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // This index is for the set_id column even though the variable is named for id; it
            // feeds setId below.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "set_id");
            final int _cursorIndexOfPlayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "play_mode");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
            final int _cursorIndexOfBackgroundPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundPlay");
            final int _cursorIndexOfScreensaverType = CursorUtil.getColumnIndexOrThrow(_cursor, "screensaverType");
            final int _cursorIndexOfScreensaverStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "screensaverStartTime");
            final UserAndSetMap _result;
            // As in findUserById, only the first joined row is read.
            if(_cursor.moveToFirst()) {
                _result = new UserAndSetMap();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setPlayMode(_cursor.getInt(_cursorIndexOfPlayMode));
                // user_id is the only column here that is checked for NULL; the numeric columns
                // are read straight with getInt.
                final String _tmpUser_id;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUser_id = null;
                } else {
                    _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUser_id(_tmpUser_id);
                _result.setBitRate(_cursor.getInt(_cursorIndexOfBitRate));
                _result.setBackgroundPlay(_cursor.getInt(_cursorIndexOfBackgroundPlay));
                _result.setScreensaverType(_cursor.getInt(_cursorIndexOfScreensaverType));
                // The start time is read with getInt, although the write binders pass it with
                // bindLong.
                _result.setScreensaverStartTime(_cursor.getInt(_cursorIndexOfScreensaverStartTime));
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
    public void insertUsers(UserBean... userBeans) {
        // Stops a blocking transaction from starting inside a suspending one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Passes the whole array to the adapter, which inserts the beans one after another
            // with the same statement.
            __insertionAdapterOfUserBean.insert(userBeans);
            // Reached only if every insert succeeded. If any insert throws, this is skipped and
            // endTransaction rolls back the whole batch.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction in finally always closes the transaction: it commits if marked
            // successful and rolls back otherwise.
            __db.endTransaction();
        }
    }

    @Override
    public void insertSet(SetBean setBean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSetBean.insert(setBean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<UserBean> getAllUsers() {
        final String _sql = "SELECT * FROM user";
        // Zero argument slots, because this query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfOpenid = CursorUtil.getColumnIndexOrThrow(_cursor, "openid");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
            final int _cursorIndexOfExpireTimeVip = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfExpireTimeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeToken");
            final int _cursorIndexOfOutUid = CursorUtil.getColumnIndexOrThrow(_cursor, "outUid");
            final int _cursorIndexOfKgLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "kgLogin");
            final int _cursorIndexOfKgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "kgUid");
            final int _cursorIndexOfKgToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kgToken");
            final int _cursorIndexOfIsKtvVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isKtvVip");
            final int _cursorIndexOfExpireTimeKtv = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeKtv");
            final int _cursorIndexOfLoginSource = CursorUtil.getColumnIndexOrThrow(_cursor, "loginSource");
            final int _cursorIndexOfVipInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "vipInfo");
            // Sized from the row count so the list does not need to grow while rows are added.
            final List<UserBean> _result = new ArrayList<UserBean>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first, and the loop ends after the last.
            while(_cursor.moveToNext()) {
                final UserBean _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                // Each row builds a new UserBean the same way findUserById does: the id through
                // the constructor and the rest through setters.
                _item = new UserBean(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpAvatar;
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null;
                } else {
                    _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                _item.setAvatar(_tmpAvatar);
                final String _tmpOpenid;
                if (_cursor.isNull(_cursorIndexOfOpenid)) {
                    _tmpOpenid = null;
                } else {
                    _tmpOpenid = _cursor.getString(_cursorIndexOfOpenid);
                }
                _item.setOpenid(_tmpOpenid);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                _item.setToken(_tmpToken);
                final String _tmpMobile;
                if (_cursor.isNull(_cursorIndexOfMobile)) {
                    _tmpMobile = null;
                } else {
                    _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                }
                _item.setMobile(_tmpMobile);
                final int _tmpIsVip;
                _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                _item.setIsVip(_tmpIsVip);
                final String _tmpExpireTimeVip;
                if (_cursor.isNull(_cursorIndexOfExpireTimeVip)) {
                    _tmpExpireTimeVip = null;
                } else {
                    _tmpExpireTimeVip = _cursor.getString(_cursorIndexOfExpireTimeVip);
                }
                _item.setExpireTimeVip(_tmpExpireTimeVip);
                final String _tmpExpireTimeToken;
                if (_cursor.isNull(_cursorIndexOfExpireTimeToken)) {
                    _tmpExpireTimeToken = null;
                } else {
                    _tmpExpireTimeToken = _cursor.getString(_cursorIndexOfExpireTimeToken);
                }
                _item.setExpireTimeToken(_tmpExpireTimeToken);
                final String _tmpOutUid;
                if (_cursor.isNull(_cursorIndexOfOutUid)) {
                    _tmpOutUid = null;
                } else {
                    _tmpOutUid = _cursor.getString(_cursorIndexOfOutUid);
                }
                _item.setOutUid(_tmpOutUid);
                final String _tmpKgLogin;
                if (_cursor.isNull(_cursorIndexOfKgLogin)) {
                    _tmpKgLogin = null;
                } else {
                    _tmpKgLogin = _cursor.getString(_cursorIndexOfKgLogin);
                }
                _item.setKgLogin(_tmpKgLogin);
                final String _tmpKgUid;
                if (_cursor.isNull(_cursorIndexOfKgUid)) {
                    _tmpKgUid = null;
                } else {
                    _tmpKgUid = _cursor.getString(_cursorIndexOfKgUid);
                }
                _item.setKgUid(_tmpKgUid);
                final String _tmpKgToken;
                if (_cursor.isNull(_cursorIndexOfKgToken)) {
                    _tmpKgToken = null;
                } else {
                    _tmpKgToken = _cursor.getString(_cursorIndexOfKgToken);
                }
                _item.setKgToken(_tmpKgToken);
                final String _tmpIsKtvVip;
                if (_cursor.isNull(_cursorIndexOfIsKtvVip)) {
                    _tmpIsKtvVip = null;
                } else {
                    _tmpIsKtvVip = _cursor.getString(_cursorIndexOfIsKtvVip);
                }
                _item.setIsKtvVip(_tmpIsKtvVip);
                final String _tmpExpireTimeKtv;
                if (_cursor.isNull(_cursorIndexOfExpireTimeKtv)) {
                    _tmpExpireTimeKtv = null;
                } else {
                    _tmpExpireTimeKtv = _cursor.getString(_cursorIndexOfExpireTimeKtv);
                }
                _item.setExpireTimeKtv(_tmpExpireTimeKtv);
                final int _tmpLoginSource;
                _tmpLoginSource = _cursor.getInt(_cursorIndexOfLoginSource);
                _item.setLoginSource(_tmpLoginSource);
                final String _tmpVipInfo;
                if (_cursor.isNull(_cursorIndexOfVipInfo)) {
                    _tmpVipInfo = null;
                } else {
                    _tmpVipInfo = _cursor.getString(_cursorIndexOfVipInfo);
                }
                // Each row's VIP text is parsed separately; a NULL column reaches the parser as
                // null.
                _item.setVipInfo(VipInfoConverter.parseVipInfoList(_tmpVipInfo));
                // Rows are added in cursor order; the query has no ORDER BY.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<UserBean> findUserLiveData(String userId) {
        final String _sql = "SELECT * FROM user WHERE id = ?";
        // Binding happens once, here. The statement is kept by the callable and reused on every
        // reload instead of being released after one query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Watches only the user table, so writes to setbean do not trigger a reload. The false
        // flag means the reload does not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<UserBean>() {
            @Override
            public UserBean call() throws Exception {
                // Runs each time Room recomputes the LiveData. The query runs on Room's background
                // executor, so this path has no assertNotSuspendingTransaction check.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    final int _cursorIndexOfOpenid = CursorUtil.getColumnIndexOrThrow(_cursor, "openid");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
                    final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
                    final int _cursorIndexOfExpireTimeVip = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
                    final int _cursorIndexOfExpireTimeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeToken");
                    final int _cursorIndexOfOutUid = CursorUtil.getColumnIndexOrThrow(_cursor, "outUid");
                    final int _cursorIndexOfKgLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "kgLogin");
                    final int _cursorIndexOfKgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "kgUid");
                    final int _cursorIndexOfKgToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kgToken");
                    final int _cursorIndexOfIsKtvVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isKtvVip");
                    final int _cursorIndexOfExpireTimeKtv = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimeKtv");
                    final int _cursorIndexOfLoginSource = CursorUtil.getColumnIndexOrThrow(_cursor, "loginSource");
                    final int _cursorIndexOfVipInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "vipInfo");
                    final UserBean _result;
                    // Reads the first row only, like findUserById, so an unmatched id produces a
                    // null value.
                    if(_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _result = new UserBean(_tmpId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _result.setName(_tmpName);
                        final String _tmpAvatar;
                        if (_cursor.isNull(_cursorIndexOfAvatar)) {
                            _tmpAvatar = null;
                        } else {
                            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                        }
                        _result.setAvatar(_tmpAvatar);
                        final String _tmpOpenid;
                        if (_cursor.isNull(_cursorIndexOfOpenid)) {
                            _tmpOpenid = null;
                        } else {
                            _tmpOpenid = _cursor.getString(_cursorIndexOfOpenid);
                        }
                        _result.setOpenid(_tmpOpenid);
                        final String _tmpToken;
                        if (_cursor.isNull(_cursorIndexOfToken)) {
                            _tmpToken = null;
                        } else {
                            _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        }
                        _result.setToken(_tmpToken);
                        final String _tmpMobile;
                        if (_cursor.isNull(_cursorIndexOfMobile)) {
                            _tmpMobile = null;
                        } else {
                            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
                        }
                        _result.setMobile(_tmpMobile);
                        final int _tmpIsVip;
                        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                        _result.setIsVip(_tmpIsVip);
                        final String _tmpExpireTimeVip;
                        if (_cursor.isNull(_cursorIndexOfExpireTimeVip)) {
                            _tmpExpireTimeVip = null;
                        } else {
                            _tmpExpireTimeVip = _cursor.getString(_cursorIndexOfExpireTimeVip);
                        }
                        _result.setExpireTimeVip(_tmpExpireTimeVip);
                        final String _tmpExpireTimeToken;
                        if (_cursor.isNull(_cursorIndexOfExpireTimeToken)) {
                            _tmpExpireTimeToken = null;
                        } else {
                            _tmpExpireTimeToken = _cursor.getString(_cursorIndexOfExpireTimeToken);
                        }
                        _result.setExpireTimeToken(_tmpExpireTimeToken);
                        final String _tmpOutUid;
                        if (_cursor.isNull(_cursorIndexOfOutUid)) {
                            _tmpOutUid = null;
                        } else {
                            _tmpOutUid = _cursor.getString(_cursorIndexOfOutUid);
                        }
                        _result.setOutUid(_tmpOutUid);
                        final String _tmpKgLogin;
                        if (_cursor.isNull(_cursorIndexOfKgLogin)) {
                            _tmpKgLogin = null;
                        } else {
                            _tmpKgLogin = _cursor.getString(_cursorIndexOfKgLogin);
                        }
                        _result.setKgLogin(_tmpKgLogin);
                        final String _tmpKgUid;
                        if (_cursor.isNull(_cursorIndexOfKgUid)) {
                            _tmpKgUid = null;
                        } else {
                            _tmpKgUid = _cursor.getString(_cursorIndexOfKgUid);
                        }
                        _result.setKgUid(_tmpKgUid);
                        final String _tmpKgToken;
                        if (_cursor.isNull(_cursorIndexOfKgToken)) {
                            _tmpKgToken = null;
                        } else {
                            _tmpKgToken = _cursor.getString(_cursorIndexOfKgToken);
                        }
                        _result.setKgToken(_tmpKgToken);
                        final String _tmpIsKtvVip;
                        if (_cursor.isNull(_cursorIndexOfIsKtvVip)) {
                            _tmpIsKtvVip = null;
                        } else {
                            _tmpIsKtvVip = _cursor.getString(_cursorIndexOfIsKtvVip);
                        }
                        _result.setIsKtvVip(_tmpIsKtvVip);
                        final String _tmpExpireTimeKtv;
                        if (_cursor.isNull(_cursorIndexOfExpireTimeKtv)) {
                            _tmpExpireTimeKtv = null;
                        } else {
                            _tmpExpireTimeKtv = _cursor.getString(_cursorIndexOfExpireTimeKtv);
                        }
                        _result.setExpireTimeKtv(_tmpExpireTimeKtv);
                        final int _tmpLoginSource;
                        _tmpLoginSource = _cursor.getInt(_cursorIndexOfLoginSource);
                        _result.setLoginSource(_tmpLoginSource);
                        final String _tmpVipInfo;
                        if (_cursor.isNull(_cursorIndexOfVipInfo)) {
                            _tmpVipInfo = null;
                        } else {
                            _tmpVipInfo = _cursor.getString(_cursorIndexOfVipInfo);
                        }
                        _result.setVipInfo(VipInfoConverter.parseVipInfoList(_tmpVipInfo));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the statement stays bound for the
                    // next reload.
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
    public void updateUsers(UserBean... users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the update statement once for each bean in array
            // order. An exception from any one rolls back the earlier ones too, because the
            // transaction is never marked successful.
            __updateAdapterOfUserBean.handleMultiple(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateSets(SetBean... setBeans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfSetBean.handleMultiple(setBeans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Static accessor that returns the database the given DAO was built with.
     */
    public static RoomDatabase getDatabase(UserDaoImpl dao) {
        return dao.__db;
    }

    /**
     * Returns an empty list, because VipInfoConverter is called statically in the binders and
     * reads rather than being supplied as a converter instance.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
