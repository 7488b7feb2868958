/*
 * Keeps a history of played songs in the RecentSong table of an Android Room database and reads it
 * back as RecentSong objects. The constructor builds one reusable adapter or statement for each
 * kind of write, and each write method runs its statement inside its own transaction. Reads use
 * pooled RoomSQLiteQuery objects and copy all 33 columns into a new RecentSong, looking each
 * column up by name. The two list queries return RxJava Maybe values that run their SQL only when
 * subscribed. The single-row lookups and the count run at once on the caller's thread.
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

import com.zaltatro.ultimatetv.data.entity.RecentSong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

/**
 * Implements RecentSongDao with hand-written binding and cursor mapping. The column order in each
 * INSERT and UPDATE string must match the numbered bind calls in the matching adapter, so adding
 * or moving a column means editing the SQL, both bind methods and every cursor-reading block
 * together. Statements named `RecentSong` and `recentsong` reach the same table, because SQLite
 * table names are not case-sensitive.
 */
public final class RecentSongDaoImpl2 implements RecentSongDao {
    /**
     * The database every statement, transaction and query in this class runs against. It is passed
     * in once and never replaced, so all adapters below share its connection and its transaction
     * state.
     */
    private final RoomDatabase database;

    /**
     * Writes a whole RecentSong row with INSERT OR REPLACE. It is used only by insert, which reads
     * back the new row id.
     */
    private final EntityInsertionAdapter<RecentSong> insertionAdapter;

    /**
     * Deletes one row, matching only on the entity's id. It is used only by delete.
     */
    private final EntityDeletionOrUpdateAdapter<RecentSong> deleteAdapter;

    /**
     * Rewrites every column of the row whose id equals the entity's id. It is used only by update.
     */
    private final EntityDeletionOrUpdateAdapter<RecentSong> updateAdapter;

    /**
     * Holds the compiled statement that changes only playableCode for a given songId. It is
     * acquired and released around each updateFileCode call so the compiled form can be reused.
     */
    private final SharedSQLiteStatement updateFileCodeStatement;

    /**
     * Holds the compiled statement that deletes rows by songId, not by the numeric id. It is used
     * by deleteById.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Holds the compiled statement that empties the table. It takes no bind arguments.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the adapters and statements. Each one is given the same database, and its SQL
     * text is supplied later by its createQuery override, so no statement runs against the
     * database here.
     */
    public RecentSongDaoImpl2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Maps a RecentSong to the 33 placeholders of the INSERT text below. Positions 1 to 33
        // follow the column list in createQuery exactly, so the bind index for a field is its
        // place in that list.
        this.insertionAdapter = new EntityInsertionAdapter<RecentSong>(roomDatabase) {

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, RecentSong value) {
                // The id goes in first, and the SQL wraps this placeholder in nullif(?, 0). An
                // unsaved entity whose id is 0 is therefore written with a NULL id, and any other
                // id is written unchanged.
                statement.bindLong(1, value.getId());
                // String fields need an explicit bindNull when they are null, because bindString
                // does not take a null value. The same if-else pattern repeats for each nullable
                // text column below.
                if (value.songId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.songId);
                }
                if (value.songName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.songName);
                }
                if (value.singerId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.singerId);
                }
                if (value.singerName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.singerName);
                }
                if (value.singerImg == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.singerImg);
                }
                if (value.albumId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.albumId);
                }
                if (value.albumName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.albumName);
                }
                if (value.albumImg == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.albumImg);
                }
                if (value.albumImgMini == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.albumImgMini);
                }
                if (value.albumImgSmall == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.albumImgSmall);
                }
                if (value.albumImgMedium == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.albumImgMedium);
                }
                if (value.albumImgLarge == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.albumImgLarge);
                }
                if (value.songExtraId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.songExtraId);
                }
                if (value.mvId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.mvId);
                }
                // These four are primitive ints, so they cannot be null and are always bound. They
                // are widened to long, since the statement has only bindLong for integers.
                statement.bindLong(16, value.hasAccompany);
                statement.bindLong(17, value.playableCode);
                statement.bindLong(18, value.isVipSong);
                statement.bindLong(19, value.tryPlayable);
                if (value.language == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.language);
                }
                statement.bindLong(21, value.duration);
                if (value.topicUrl == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.topicUrl);
                }
                if (value.highestQuality == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.highestQuality);
                }
                if (value.supportQuality == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.supportQuality);
                }
                // formSource and fromSourceId are reached through getters, unlike the fields bound
                // directly above. The getter is called twice, once to test for null and once to
                // bind.
                if (value.getFormSource() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getFormSource());
                }
                if (value.getFromSourceId() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getFromSourceId());
                }
                // The three size fields, the two try bounds and playedTime are always bound as
                // numbers. playedTime is the column that both list queries sort on, newest first.
                statement.bindLong(27, value.songSize);
                statement.bindLong(28, value.songSizeHq);
                statement.bindLong(29, value.songSizeSq);
                statement.bindLong(30, value.tryBegin);
                statement.bindLong(31, value.tryEnd);
                statement.bindLong(32, value.playedTime);
                if (value.localFilePath == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.localFilePath);
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR REPLACE means a row that collides on a unique or primary-key constraint is
                // deleted and replaced by this one rather than failing. For example, inserting an
                // entity with id 5 when row 5 exists overwrites row 5.
                return "INSERT OR REPLACE INTO `RecentSong` (`id`,`songId`,`songName`,`singerId`,`singerName`,`singerImg`,`albumId`,`albumName`,`albumImg`,`albumImgMini`,`albumImgSmall`,`albumImgMedium`,`albumImgLarge`,`songExtraId`,`mvId`,`hasAccompany`,`playableCode`,`isVipSong`,`tryPlayable`,`language`,`duration`,`topicUrl`,`highestQuality`,`supportQuality`,`formSource`,`fromSourceId`,`songSize`,`songSizeHq`,`songSizeSq`,`tryBegin`,`tryEnd`,`playedTime`,`localFilePath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds only the id, so the other fields of the passed entity play no part in which row is
        // removed.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<RecentSong>(roomDatabase) {

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, RecentSong value) {
                // This single value fills the WHERE `id` = ? placeholder. An entity whose id
                // matches no row deletes nothing.
                statement.bindLong(1, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement, androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `RecentSong` WHERE `id` = ?";
            }
        };
        // Binds 34 values: the 33 column values in the same order as the insert adapter, then the
        // id once more for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RecentSong>(roomDatabase) {

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, RecentSong value) {
                // Position 1 sets the id column, while position 34 below picks the row. Because
                // both come from getId, the row keeps its id.
                statement.bindLong(1, value.getId());
                if (value.songId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.songId);
                }
                if (value.songName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.songName);
                }
                if (value.singerId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.singerId);
                }
                if (value.singerName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.singerName);
                }
                if (value.singerImg == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.singerImg);
                }
                if (value.albumId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.albumId);
                }
                if (value.albumName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.albumName);
                }
                if (value.albumImg == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.albumImg);
                }
                if (value.albumImgMini == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.albumImgMini);
                }
                if (value.albumImgSmall == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.albumImgSmall);
                }
                if (value.albumImgMedium == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.albumImgMedium);
                }
                if (value.albumImgLarge == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.albumImgLarge);
                }
                if (value.songExtraId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.songExtraId);
                }
                if (value.mvId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.mvId);
                }
                statement.bindLong(16, value.hasAccompany);
                statement.bindLong(17, value.playableCode);
                statement.bindLong(18, value.isVipSong);
                statement.bindLong(19, value.tryPlayable);
                if (value.language == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.language);
                }
                statement.bindLong(21, value.duration);
                if (value.topicUrl == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.topicUrl);
                }
                if (value.highestQuality == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.highestQuality);
                }
                if (value.supportQuality == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.supportQuality);
                }
                if (value.getFormSource() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getFormSource());
                }
                if (value.getFromSourceId() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getFromSourceId());
                }
                statement.bindLong(27, value.songSize);
                statement.bindLong(28, value.songSizeHq);
                statement.bindLong(29, value.songSizeSq);
                statement.bindLong(30, value.tryBegin);
                statement.bindLong(31, value.tryEnd);
                statement.bindLong(32, value.playedTime);
                if (value.localFilePath == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.localFilePath);
                }
                // This extra id binding fills the trailing WHERE `id` = ?. If no row has this id,
                // the statement changes nothing and adds no row.
                statement.bindLong(34, value.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement, androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // OR REPLACE applies the same conflict rule as the insert. If the new values
                // collide with another row on a unique constraint, that other row is removed so
                // this update can succeed.
                return "UPDATE OR REPLACE `RecentSong` SET `id` = ?,`songId` = ?,`songName` = ?,`singerId` = ?,`singerName` = ?,`singerImg` = ?,`albumId` = ?,`albumName` = ?,`albumImg` = ?,`albumImgMini` = ?,`albumImgSmall` = ?,`albumImgMedium` = ?,`albumImgLarge` = ?,`songExtraId` = ?,`mvId` = ?,`hasAccompany` = ?,`playableCode` = ?,`isVipSong` = ?,`tryPlayable` = ?,`language` = ?,`duration` = ?,`topicUrl` = ?,`highestQuality` = ?,`supportQuality` = ?,`formSource` = ?,`fromSourceId` = ?,`songSize` = ?,`songSizeHq` = ?,`songSizeSq` = ?,`tryBegin` = ?,`tryEnd` = ?,`playedTime` = ?,`localFilePath` = ? WHERE `id` = ?";
            }
        };
        // Changes only playableCode. Placeholder 1 is the new code and placeholder 2 is the songId
        // to match, so every row with that songId is updated.
        this.updateFileCodeStatement = new SharedSQLiteStatement(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE recentsong SET playableCode = ? WHERE songId = ? ";
            }
        };
        // Matches on songId, so all rows with a repeated songId are removed together.
        this.deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM recentsong WHERE songId =?";
            }
        };
        // Has no WHERE clause, so it removes every row in the table.
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM recentsong";
            }
        };
    }

    /**
     * Deletes the row whose id equals song's id, committing or rolling back as one transaction.
     */
    @Override // com.zaltatro.ultimatetv.data.dao.RecentSongDao
    public void delete(RecentSong song) {
        // Room's guard against running this blocking call while a suspending transaction is active
        // on the database. It throws instead of letting the two transactions interleave.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle acquires the shared delete statement, binds the id and runs it. It returns
            // the number of rows removed, which this method discards.
            this.deleteAdapter.handle(song);
            // The work is committed only if handle did not throw. If it threw, endTransaction in
            // the finally block rolls the delete back.
            this.database.setTransactionSuccessful();
        } finally {
            // Always closes the transaction, whether the delete succeeded or failed, so a failed
            // call does not leave the database inside an open transaction.
            this.database.endTransaction();
        }
    }

    /**
     * Clears the whole history in one statement and one transaction.
     */
    @Override // com.zaltatro.ultimatetv.data.dao.RecentSongDao
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released only after it ends.
        // Releasing in finally returns it for reuse even if the delete throws.
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // This comes after endTransaction, so the statement is not handed back while the
            // transaction that used it is still open.
            this.deleteAllStatement.release(acquire);
        }
    }

    /**
     * Despite the parameter name, the argument is compared with the songId column, not the numeric
     * id.
     */
    @Override // com.zaltatro.ultimatetv.data.dao.RecentSongDao
    public void deleteById(String id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        // A null argument binds SQL NULL. Because `songId = NULL` is never true in SQL, a null id
        // deletes no rows, even rows whose songId is NULL.
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the count of removed rows, but it is not used. A songId
            // shared by three rows removes all three.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(acquire);
        }
    }

    /**
     * Returns up to 1000 rows, newest playedTime first, wrapped in a Maybe. Nothing is read until
     * the Maybe is subscribed, and each new subscription runs the query again.
     */
    @Override // com.zaltatro.ultimatetv.data.dao.RecentSongDao
    public Maybe<List<RecentSong>> getAll() {
        // The 0 tells the pool that this SQL has no placeholders. The 1000-row cap is fixed in the
        // SQL text, unlike the bound limit in getLimitRecentSongsByPlayedTime.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM recentsong  ORDER BY playedTime DESC LIMIT 1000", 0);
        // fromCallable runs the callable on whatever thread the subscriber uses. A thrown
        // exception reaches onError, and a returned list, even an empty one, is emitted as a
        // success.
        return Maybe.fromCallable(new Callable<List<RecentSong>>() {

            @Override
            public List<RecentSong> call() throws Exception {
                // false means the cursor is not copied first, and null means there is no
                // cancellation signal. The cursor is closed in the finally block below whether
                // mapping succeeds or throws.
                Cursor query = DBUtil.query(RecentSongDaoImpl2.this.database, acquire, false, null);
                try {
                    // Columns are found by name, so the column order that SELECT * returns does
                    // not matter. A missing column throws IllegalArgumentException before any row
                    // is read.
                    int cursorIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int cursorIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "songId");
                    int cursorIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "songName");
                    int cursorIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "singerId");
                    int cursorIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "singerName");
                    int cursorIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "singerImg");
                    int cursorIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "albumId");
                    int cursorIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "albumName");
                    int cursorIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "albumImg");
                    int cursorIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "albumImgMini");
                    int cursorIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "albumImgSmall");
                    int cursorIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "albumImgMedium");
                    int cursorIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "albumImgLarge");
                    int cursorIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "songExtraId");
                    int cursorIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "mvId");
                    int cursorIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "hasAccompany");
                    int cursorIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "playableCode");
                    int cursorIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "isVipSong");
                    int cursorIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tryPlayable");
                    int cursorIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "language");
                    int cursorIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "duration");
                    int cursorIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "topicUrl");
                    int cursorIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "highestQuality");
                    int cursorIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "supportQuality");
                    int cursorIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "formSource");
                    int cursorIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "fromSourceId");
                    int cursorIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "songSize");
                    int cursorIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "songSizeHq");
                    int cursorIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "songSizeSq");
                    int cursorIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "tryBegin");
                    int cursorIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "tryEnd");
                    int cursorIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "playedTime");
                    int cursorIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
                    // getCount is only the initial list capacity. For a table of 40 rows the list
                    // starts sized for 40, and with LIMIT 1000 it never needs more than 1000.
                    ArrayList<RecentSong> arrayList = new ArrayList<>(query.getCount());
                    // moveToNext starts before the first row, so an empty table skips the loop and
                    // returns an empty list rather than null.
                    while (query.moveToNext()) {
                        RecentSong recentSong = new RecentSong();
                        recentSong.setId(query.getLong(cursorIndexOrThrow));
                        // Each nullable text column is checked with isNull first, so a NULL in the
                        // database stays null on the object rather than being read through
                        // getString.
                        if (query.isNull(cursorIndexOrThrow2)) {
                            recentSong.songId = null;
                        } else {
                            recentSong.songId = query.getString(cursorIndexOrThrow2);
                        }
                        if (query.isNull(cursorIndexOrThrow3)) {
                            recentSong.songName = null;
                        } else {
                            recentSong.songName = query.getString(cursorIndexOrThrow3);
                        }
                        if (query.isNull(cursorIndexOrThrow4)) {
                            recentSong.singerId = null;
                        } else {
                            recentSong.singerId = query.getString(cursorIndexOrThrow4);
                        }
                        if (query.isNull(cursorIndexOrThrow5)) {
                            recentSong.singerName = null;
                        } else {
                            recentSong.singerName = query.getString(cursorIndexOrThrow5);
                        }
                        if (query.isNull(cursorIndexOrThrow6)) {
                            recentSong.singerImg = null;
                        } else {
                            recentSong.singerImg = query.getString(cursorIndexOrThrow6);
                        }
                        if (query.isNull(cursorIndexOrThrow7)) {
                            recentSong.albumId = null;
                        } else {
                            recentSong.albumId = query.getString(cursorIndexOrThrow7);
                        }
                        if (query.isNull(cursorIndexOrThrow8)) {
                            recentSong.albumName = null;
                        } else {
                            recentSong.albumName = query.getString(cursorIndexOrThrow8);
                        }
                        if (query.isNull(cursorIndexOrThrow9)) {
                            recentSong.albumImg = null;
                        } else {
                            recentSong.albumImg = query.getString(cursorIndexOrThrow9);
                        }
                        if (query.isNull(cursorIndexOrThrow10)) {
                            recentSong.albumImgMini = null;
                        } else {
                            recentSong.albumImgMini = query.getString(cursorIndexOrThrow10);
                        }
                        if (query.isNull(cursorIndexOrThrow11)) {
                            recentSong.albumImgSmall = null;
                        } else {
                            recentSong.albumImgSmall = query.getString(cursorIndexOrThrow11);
                        }
                        if (query.isNull(cursorIndexOrThrow12)) {
                            recentSong.albumImgMedium = null;
                        } else {
                            recentSong.albumImgMedium = query.getString(cursorIndexOrThrow12);
                        }
                        if (query.isNull(cursorIndexOrThrow13)) {
                            recentSong.albumImgLarge = null;
                        } else {
                            recentSong.albumImgLarge = query.getString(cursorIndexOrThrow13);
                        }
                        if (query.isNull(cursorIndexOrThrow14)) {
                            recentSong.songExtraId = null;
                        } else {
                            recentSong.songExtraId = query.getString(cursorIndexOrThrow14);
                        }
                        if (query.isNull(cursorIndexOrThrow15)) {
                            recentSong.mvId = null;
                        } else {
                            recentSong.mvId = query.getString(cursorIndexOrThrow15);
                        }
                        // Integer columns are read without a null check and go straight into
                        // primitive int fields.
                        recentSong.hasAccompany = query.getInt(cursorIndexOrThrow16);
                        recentSong.playableCode = query.getInt(cursorIndexOrThrow17);
                        recentSong.isVipSong = query.getInt(cursorIndexOrThrow18);
                        recentSong.tryPlayable = query.getInt(cursorIndexOrThrow19);
                        if (query.isNull(cursorIndexOrThrow20)) {
                            recentSong.language = null;
                        } else {
                            recentSong.language = query.getString(cursorIndexOrThrow20);
                        }
                        recentSong.duration = query.getInt(cursorIndexOrThrow21);
                        if (query.isNull(cursorIndexOrThrow22)) {
                            recentSong.topicUrl = null;
                        } else {
                            recentSong.topicUrl = query.getString(cursorIndexOrThrow22);
                        }
                        if (query.isNull(cursorIndexOrThrow23)) {
                            recentSong.highestQuality = null;
                        } else {
                            recentSong.highestQuality = query.getString(cursorIndexOrThrow23);
                        }
                        if (query.isNull(cursorIndexOrThrow24)) {
                            recentSong.supportQuality = null;
                        } else {
                            recentSong.supportQuality = query.getString(cursorIndexOrThrow24);
                        }
                        // The two source fields go through setters rather than direct field
                        // writes. They follow the same NULL-to-null rule as the other text
                        // columns.
                        recentSong.setFormSource(query.isNull(cursorIndexOrThrow25) ? null : query.getString(cursorIndexOrThrow25));
                        recentSong.setFromSourceId(query.isNull(cursorIndexOrThrow26) ? null : query.getString(cursorIndexOrThrow26));
                        recentSong.songSize = query.getLong(cursorIndexOrThrow27);
                        recentSong.songSizeHq = query.getLong(cursorIndexOrThrow28);
                        recentSong.songSizeSq = query.getLong(cursorIndexOrThrow29);
                        recentSong.tryBegin = query.getLong(cursorIndexOrThrow30);
                        recentSong.tryEnd = query.getLong(cursorIndexOrThrow31);
                        recentSong.playedTime = query.getLong(cursorIndexOrThrow32);
                        if (query.isNull(cursorIndexOrThrow33)) {
                            recentSong.localFilePath = null;
                        } else {
                            recentSong.localFilePath = query.getString(cursorIndexOrThrow33);
                        }
                        arrayList.add(recentSong);
                    }
                    // The caller gets a new ArrayList it can change. The list is not tied to the
                    // cursor, which is closed right after.
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            // The pooled query object goes back to the pool only when this callable is finalized
            // by the garbage collector, not when the Maybe finishes. Re-subscribing before that
            // reuses the same bound query.
            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Same mapping as getAll, but the row cap comes from the caller instead of being fixed at
     * 1000.
     */
    @Override // com.zaltatro.ultimatetv.data.dao.RecentSongDao
    public Maybe<List<RecentSong>> getLimitRecentSongsByPlayedTime(int limit) {
        // The 1 reserves one bind slot, which matches the single LIMIT placeholder in the SQL.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM RecentSong ORDER BY playedTime DESC LIMIT ?", 1);
        // The limit is bound once, here, before subscription, so every subscription to the
        // returned Maybe uses this same value. A limit of 3 yields at most the three most recently
        // played rows.
        acquire.bindLong(1, limit);
        return Maybe.fromCallable(new Callable<List<RecentSong>>() {

            @Override
            public List<RecentSong> call() throws Exception {
                Cursor query = DBUtil.query(RecentSongDaoImpl2.this.database, acquire, false, null);
                try {
                    int cursorIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int cursorIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "songId");
                    int cursorIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "songName");
                    int cursorIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "singerId");
                    int cursorIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "singerName");
                    int cursorIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "singerImg");
                    int cursorIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "albumId");
                    int cursorIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "albumName");
                    int cursorIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "albumImg");
                    int cursorIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "albumImgMini");
                    int cursorIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "albumImgSmall");
                    int cursorIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "albumImgMedium");
                    int cursorIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "albumImgLarge");
                    int cursorIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "songExtraId");
                    int cursorIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "mvId");
                    int cursorIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "hasAccompany");
                    int cursorIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "playableCode");
                    int cursorIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "isVipSong");
                    int cursorIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tryPlayable");
                    int cursorIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "language");
                    int cursorIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "duration");
                    int cursorIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "topicUrl");
                    int cursorIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "highestQuality");
                    int cursorIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "supportQuality");
                    int cursorIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "formSource");
                    int cursorIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "fromSourceId");
                    int cursorIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "songSize");
                    int cursorIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "songSizeHq");
                    int cursorIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "songSizeSq");
                    int cursorIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "tryBegin");
                    int cursorIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "tryEnd");
                    int cursorIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "playedTime");
                    int cursorIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
                    ArrayList<RecentSong> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        RecentSong recentSong = new RecentSong();
                        recentSong.setId(query.getLong(cursorIndexOrThrow));
                        if (query.isNull(cursorIndexOrThrow2)) {
                            recentSong.songId = null;
                        } else {
                            recentSong.songId = query.getString(cursorIndexOrThrow2);
                        }
                        if (query.isNull(cursorIndexOrThrow3)) {
                            recentSong.songName = null;
                        } else {
                            recentSong.songName = query.getString(cursorIndexOrThrow3);
                        }
                        if (query.isNull(cursorIndexOrThrow4)) {
                            recentSong.singerId = null;
                        } else {
                            recentSong.singerId = query.getString(cursorIndexOrThrow4);
                        }
                        if (query.isNull(cursorIndexOrThrow5)) {
                            recentSong.singerName = null;
                        } else {
                            recentSong.singerName = query.getString(cursorIndexOrThrow5);
                        }
                        if (query.isNull(cursorIndexOrThrow6)) {
                            recentSong.singerImg = null;
                        } else {
                            recentSong.singerImg = query.getString(cursorIndexOrThrow6);
                        }
                        if (query.isNull(cursorIndexOrThrow7)) {
                            recentSong.albumId = null;
                        } else {
                            recentSong.albumId = query.getString(cursorIndexOrThrow7);
                        }
                        if (query.isNull(cursorIndexOrThrow8)) {
                            recentSong.albumName = null;
                        } else {
                            recentSong.albumName = query.getString(cursorIndexOrThrow8);
                        }
                        if (query.isNull(cursorIndexOrThrow9)) {
                            recentSong.albumImg = null;
                        } else {
                            recentSong.albumImg = query.getString(cursorIndexOrThrow9);
                        }
                        if (query.isNull(cursorIndexOrThrow10)) {
                            recentSong.albumImgMini = null;
                        } else {
                            recentSong.albumImgMini = query.getString(cursorIndexOrThrow10);
                        }
                        if (query.isNull(cursorIndexOrThrow11)) {
                            recentSong.albumImgSmall = null;
                        } else {
                            recentSong.albumImgSmall = query.getString(cursorIndexOrThrow11);
                        }
                        if (query.isNull(cursorIndexOrThrow12)) {
                            recentSong.albumImgMedium = null;
                        } else {
                            recentSong.albumImgMedium = query.getString(cursorIndexOrThrow12);
                        }
                        if (query.isNull(cursorIndexOrThrow13)) {
                            recentSong.albumImgLarge = null;
                        } else {
                            recentSong.albumImgLarge = query.getString(cursorIndexOrThrow13);
                        }
                        if (query.isNull(cursorIndexOrThrow14)) {
                            recentSong.songExtraId = null;
                        } else {
                            recentSong.songExtraId = query.getString(cursorIndexOrThrow14);
                        }
                        if (query.isNull(cursorIndexOrThrow15)) {
                            recentSong.mvId = null;
                        } else {
                            recentSong.mvId = query.getString(cursorIndexOrThrow15);
                        }
                        recentSong.hasAccompany = query.getInt(cursorIndexOrThrow16);
                        recentSong.playableCode = query.getInt(cursorIndexOrThrow17);
                        recentSong.isVipSong = query.getInt(cursorIndexOrThrow18);
                        recentSong.tryPlayable = query.getInt(cursorIndexOrThrow19);
                        if (query.isNull(cursorIndexOrThrow20)) {
                            recentSong.language = null;
                        } else {
                            recentSong.language = query.getString(cursorIndexOrThrow20);
                        }
                        recentSong.duration = query.getInt(cursorIndexOrThrow21);
                        if (query.isNull(cursorIndexOrThrow22)) {
                            recentSong.topicUrl = null;
                        } else {
                            recentSong.topicUrl = query.getString(cursorIndexOrThrow22);
                        }
                        if (query.isNull(cursorIndexOrThrow23)) {
                            recentSong.highestQuality = null;
                        } else {
                            recentSong.highestQuality = query.getString(cursorIndexOrThrow23);
                        }
                        if (query.isNull(cursorIndexOrThrow24)) {
                            recentSong.supportQuality = null;
                        } else {
                            recentSong.supportQuality = query.getString(cursorIndexOrThrow24);
                        }
                        recentSong.setFormSource(query.isNull(cursorIndexOrThrow25) ? null : query.getString(cursorIndexOrThrow25));
                        recentSong.setFromSourceId(query.isNull(cursorIndexOrThrow26) ? null : query.getString(cursorIndexOrThrow26));
                        recentSong.songSize = query.getLong(cursorIndexOrThrow27);
                        recentSong.songSizeHq = query.getLong(cursorIndexOrThrow28);
                        recentSong.songSizeSq = query.getLong(cursorIndexOrThrow29);
                        recentSong.tryBegin = query.getLong(cursorIndexOrThrow30);
                        recentSong.tryEnd = query.getLong(cursorIndexOrThrow31);
                        recentSong.playedTime = query.getLong(cursorIndexOrThrow32);
                        if (query.isNull(cursorIndexOrThrow33)) {
                            recentSong.localFilePath = null;
                        } else {
                            recentSong.localFilePath = query.getString(cursorIndexOrThrow33);
                        }
                        arrayList.add(recentSong);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Counts rows synchronously on the calling thread and returns 0 only if the cursor has no
     * first row.
     */
    @Override // com.zaltatro.ultimatetv.data.dao.RecentSongDao
    public long getRecentSongCount() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM recentsong", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // COUNT(*) always produces exactly one row, so moveToFirst succeeds and column 0 holds
            // the count. The 0 fallback covers an empty cursor.
            return query.moveToFirst() ? query.getLong(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up one history entry by songId and returns null when nothing matches.
     */
    @Override // com.zaltatro.ultimatetv.data.dao.RecentSongDao
    public RecentSong getSong(String songId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM recentsong WHERE songId = ?", 1);
        // Binding null makes the condition `songId = NULL`, which SQL never treats as true, so a
        // null songId always yields a null result.
        if (songId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, songId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        RecentSong song;
        try {
            int cursorIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int cursorIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "songId");
            int cursorIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "songName");
            int cursorIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "singerId");
            int cursorIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "singerName");
            int cursorIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "singerImg");
            int cursorIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "albumId");
            int cursorIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "albumName");
            int cursorIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "albumImg");
            int cursorIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "albumImgMini");
            int cursorIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "albumImgSmall");
            int cursorIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "albumImgMedium");
            int cursorIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "albumImgLarge");
            int cursorIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "songExtraId");
            int cursorIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "mvId");
            int cursorIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "hasAccompany");
            int cursorIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "playableCode");
            int cursorIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "isVipSong");
            int cursorIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tryPlayable");
            int cursorIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "language");
            int cursorIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int cursorIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "topicUrl");
            int cursorIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "highestQuality");
            int cursorIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "supportQuality");
            int cursorIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "formSource");
            int cursorIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "fromSourceId");
            int cursorIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "songSize");
            int cursorIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "songSizeHq");
            int cursorIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "songSizeSq");
            int cursorIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "tryBegin");
            int cursorIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "tryEnd");
            int cursorIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "playedTime");
            int cursorIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            // Only the first row is mapped. The query has no ORDER BY, so if several rows share a
            // songId, which one is returned is left to the database.
            if (query.moveToFirst()) {
                song = new RecentSong();
                song.setId(query.getLong(cursorIndexOrThrow));
                if (query.isNull(cursorIndexOrThrow2)) {
                    song.songId = null;
                } else {
                    song.songId = query.getString(cursorIndexOrThrow2);
                }
                if (query.isNull(cursorIndexOrThrow3)) {
                    song.songName = null;
                } else {
                    song.songName = query.getString(cursorIndexOrThrow3);
                }
                if (query.isNull(cursorIndexOrThrow4)) {
                    song.singerId = null;
                } else {
                    song.singerId = query.getString(cursorIndexOrThrow4);
                }
                if (query.isNull(cursorIndexOrThrow5)) {
                    song.singerName = null;
                } else {
                    song.singerName = query.getString(cursorIndexOrThrow5);
                }
                if (query.isNull(cursorIndexOrThrow6)) {
                    song.singerImg = null;
                } else {
                    song.singerImg = query.getString(cursorIndexOrThrow6);
                }
                if (query.isNull(cursorIndexOrThrow7)) {
                    song.albumId = null;
                } else {
                    song.albumId = query.getString(cursorIndexOrThrow7);
                }
                if (query.isNull(cursorIndexOrThrow8)) {
                    song.albumName = null;
                } else {
                    song.albumName = query.getString(cursorIndexOrThrow8);
                }
                if (query.isNull(cursorIndexOrThrow9)) {
                    song.albumImg = null;
                } else {
                    song.albumImg = query.getString(cursorIndexOrThrow9);
                }
                if (query.isNull(cursorIndexOrThrow10)) {
                    song.albumImgMini = null;
                } else {
                    song.albumImgMini = query.getString(cursorIndexOrThrow10);
                }
                if (query.isNull(cursorIndexOrThrow11)) {
                    song.albumImgSmall = null;
                } else {
                    song.albumImgSmall = query.getString(cursorIndexOrThrow11);
                }
                if (query.isNull(cursorIndexOrThrow12)) {
                    song.albumImgMedium = null;
                } else {
                    song.albumImgMedium = query.getString(cursorIndexOrThrow12);
                }
                if (query.isNull(cursorIndexOrThrow13)) {
                    song.albumImgLarge = null;
                } else {
                    song.albumImgLarge = query.getString(cursorIndexOrThrow13);
                }
                if (query.isNull(cursorIndexOrThrow14)) {
                    song.songExtraId = null;
                } else {
                    song.songExtraId = query.getString(cursorIndexOrThrow14);
                }
                if (query.isNull(cursorIndexOrThrow15)) {
                    song.mvId = null;
                } else {
                    song.mvId = query.getString(cursorIndexOrThrow15);
                }
                song.hasAccompany = query.getInt(cursorIndexOrThrow16);
                song.playableCode = query.getInt(cursorIndexOrThrow17);
                song.isVipSong = query.getInt(cursorIndexOrThrow18);
                song.tryPlayable = query.getInt(cursorIndexOrThrow19);
                if (query.isNull(cursorIndexOrThrow20)) {
                    song.language = null;
                } else {
                    song.language = query.getString(cursorIndexOrThrow20);
                }
                song.duration = query.getInt(cursorIndexOrThrow21);
                if (query.isNull(cursorIndexOrThrow22)) {
                    song.topicUrl = null;
                } else {
                    song.topicUrl = query.getString(cursorIndexOrThrow22);
                }
                if (query.isNull(cursorIndexOrThrow23)) {
                    song.highestQuality = null;
                } else {
                    song.highestQuality = query.getString(cursorIndexOrThrow23);
                }
                if (query.isNull(cursorIndexOrThrow24)) {
                    song.supportQuality = null;
                } else {
                    song.supportQuality = query.getString(cursorIndexOrThrow24);
                }
                song.setFormSource(query.isNull(cursorIndexOrThrow25) ? null : query.getString(cursorIndexOrThrow25));
                song.setFromSourceId(query.isNull(cursorIndexOrThrow26) ? null : query.getString(cursorIndexOrThrow26));
                song.songSize = query.getLong(cursorIndexOrThrow27);
                song.songSizeHq = query.getLong(cursorIndexOrThrow28);
                song.songSizeSq = query.getLong(cursorIndexOrThrow29);
                song.tryBegin = query.getLong(cursorIndexOrThrow30);
                song.tryEnd = query.getLong(cursorIndexOrThrow31);
                song.playedTime = query.getLong(cursorIndexOrThrow32);
                if (query.isNull(cursorIndexOrThrow33)) {
                    song.localFilePath = null;
                } else {
                    song.localFilePath = query.getString(cursorIndexOrThrow33);
                }
            } else {
                // Covers the no-match case. The null is assigned before the finally block closes
                // the cursor and releases the query, then returned.
                song = null;
            }
        } finally {
            query.close();
            acquire.release();
        }
        return song;
    }

    /**
     * Same lookup and mapping as getSong, but it matches on localFilePath instead of songId.
     */
    @Override // com.zaltatro.ultimatetv.data.dao.RecentSongDao
    public RecentSong getSongByPath(String filePath) {
        // An exact string match on the stored path. A null path binds NULL and never matches,
        // because `= NULL` is never true.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM recentsong WHERE localFilePath = ?", 1);
        if (filePath == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, filePath);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        RecentSong song;
        try {
            int cursorIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int cursorIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "songId");
            int cursorIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "songName");
            int cursorIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "singerId");
            int cursorIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "singerName");
            int cursorIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "singerImg");
            int cursorIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "albumId");
            int cursorIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "albumName");
            int cursorIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "albumImg");
            int cursorIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "albumImgMini");
            int cursorIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "albumImgSmall");
            int cursorIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "albumImgMedium");
            int cursorIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "albumImgLarge");
            int cursorIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "songExtraId");
            int cursorIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "mvId");
            int cursorIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "hasAccompany");
            int cursorIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "playableCode");
            int cursorIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "isVipSong");
            int cursorIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tryPlayable");
            int cursorIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "language");
            int cursorIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int cursorIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "topicUrl");
            int cursorIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "highestQuality");
            int cursorIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "supportQuality");
            int cursorIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "formSource");
            int cursorIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "fromSourceId");
            int cursorIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "songSize");
            int cursorIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "songSizeHq");
            int cursorIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "songSizeSq");
            int cursorIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "tryBegin");
            int cursorIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "tryEnd");
            int cursorIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "playedTime");
            int cursorIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            // As in getSong, only the first matching row is read. Any further rows with the same
            // path are ignored.
            if (query.moveToFirst()) {
                song = new RecentSong();
                song.setId(query.getLong(cursorIndexOrThrow));
                if (query.isNull(cursorIndexOrThrow2)) {
                    song.songId = null;
                } else {
                    song.songId = query.getString(cursorIndexOrThrow2);
                }
                if (query.isNull(cursorIndexOrThrow3)) {
                    song.songName = null;
                } else {
                    song.songName = query.getString(cursorIndexOrThrow3);
                }
                if (query.isNull(cursorIndexOrThrow4)) {
                    song.singerId = null;
                } else {
                    song.singerId = query.getString(cursorIndexOrThrow4);
                }
                if (query.isNull(cursorIndexOrThrow5)) {
                    song.singerName = null;
                } else {
                    song.singerName = query.getString(cursorIndexOrThrow5);
                }
                if (query.isNull(cursorIndexOrThrow6)) {
                    song.singerImg = null;
                } else {
                    song.singerImg = query.getString(cursorIndexOrThrow6);
                }
                if (query.isNull(cursorIndexOrThrow7)) {
                    song.albumId = null;
                } else {
                    song.albumId = query.getString(cursorIndexOrThrow7);
                }
                if (query.isNull(cursorIndexOrThrow8)) {
                    song.albumName = null;
                } else {
                    song.albumName = query.getString(cursorIndexOrThrow8);
                }
                if (query.isNull(cursorIndexOrThrow9)) {
                    song.albumImg = null;
                } else {
                    song.albumImg = query.getString(cursorIndexOrThrow9);
                }
                if (query.isNull(cursorIndexOrThrow10)) {
                    song.albumImgMini = null;
                } else {
                    song.albumImgMini = query.getString(cursorIndexOrThrow10);
                }
                if (query.isNull(cursorIndexOrThrow11)) {
                    song.albumImgSmall = null;
                } else {
                    song.albumImgSmall = query.getString(cursorIndexOrThrow11);
                }
                if (query.isNull(cursorIndexOrThrow12)) {
                    song.albumImgMedium = null;
                } else {
                    song.albumImgMedium = query.getString(cursorIndexOrThrow12);
                }
                if (query.isNull(cursorIndexOrThrow13)) {
                    song.albumImgLarge = null;
                } else {
                    song.albumImgLarge = query.getString(cursorIndexOrThrow13);
                }
                if (query.isNull(cursorIndexOrThrow14)) {
                    song.songExtraId = null;
                } else {
                    song.songExtraId = query.getString(cursorIndexOrThrow14);
                }
                if (query.isNull(cursorIndexOrThrow15)) {
                    song.mvId = null;
                } else {
                    song.mvId = query.getString(cursorIndexOrThrow15);
                }
                song.hasAccompany = query.getInt(cursorIndexOrThrow16);
                song.playableCode = query.getInt(cursorIndexOrThrow17);
                song.isVipSong = query.getInt(cursorIndexOrThrow18);
                song.tryPlayable = query.getInt(cursorIndexOrThrow19);
                if (query.isNull(cursorIndexOrThrow20)) {
                    song.language = null;
                } else {
                    song.language = query.getString(cursorIndexOrThrow20);
                }
                song.duration = query.getInt(cursorIndexOrThrow21);
                if (query.isNull(cursorIndexOrThrow22)) {
                    song.topicUrl = null;
                } else {
                    song.topicUrl = query.getString(cursorIndexOrThrow22);
                }
                if (query.isNull(cursorIndexOrThrow23)) {
                    song.highestQuality = null;
                } else {
                    song.highestQuality = query.getString(cursorIndexOrThrow23);
                }
                if (query.isNull(cursorIndexOrThrow24)) {
                    song.supportQuality = null;
                } else {
                    song.supportQuality = query.getString(cursorIndexOrThrow24);
                }
                song.setFormSource(query.isNull(cursorIndexOrThrow25) ? null : query.getString(cursorIndexOrThrow25));
                song.setFromSourceId(query.isNull(cursorIndexOrThrow26) ? null : query.getString(cursorIndexOrThrow26));
                song.songSize = query.getLong(cursorIndexOrThrow27);
                song.songSizeHq = query.getLong(cursorIndexOrThrow28);
                song.songSizeSq = query.getLong(cursorIndexOrThrow29);
                song.tryBegin = query.getLong(cursorIndexOrThrow30);
                song.tryEnd = query.getLong(cursorIndexOrThrow31);
                song.playedTime = query.getLong(cursorIndexOrThrow32);
                if (query.isNull(cursorIndexOrThrow33)) {
                    song.localFilePath = null;
                } else {
                    song.localFilePath = query.getString(cursorIndexOrThrow33);
                }
            } else {
                song = null;
            }
        } finally {
            query.close();
            acquire.release();
        }
        return song;
    }

    /**
     * Inserts or replaces the song and returns the row id that SQLite reports for the written row.
     */
    @Override // com.zaltatro.ultimatetv.data.dao.RecentSongDao
    public long insert(RecentSong song) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId runs the INSERT OR REPLACE above. An entity with id 0 reaches the
            // table as a NULL id through nullif, and the id the database assigns comes back here.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(song);
            this.database.setTransactionSuccessful();
            // Returning inside try still runs the finally block, so the transaction marked
            // successful is committed before the caller receives the id.
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Overwrites every column of the row with the entity's id. Nothing is inserted if that id is
     * absent.
     */
    @Override // com.zaltatro.ultimatetv.data.dao.RecentSongDao
    public void update(RecentSong song) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds all 34 arguments through the update adapter and runs the statement. The
            // count of changed rows is discarded.
            this.updateAdapter.handle(song);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets playableCode to fileCode on every row whose songId equals id. No other column changes.
     */
    @Override // com.zaltatro.ultimatetv.data.dao.RecentSongDao
    public void updateFileCode(String id, int fileCode) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateFileCodeStatement.acquire();
        // The binding order follows the SQL: position 1 is the SET value and position 2 is the
        // WHERE songId. Swapping them would compare songId against the code.
        acquire.bindLong(1, fileCode);
        if (id == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, id);
        }
        this.database.beginTransaction();
        try {
            // With a null id the WHERE clause is `songId = NULL`, so no row changes, and the
            // transaction still commits.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateFileCodeStatement.release(acquire);
        }
    }

    /**
     * Returns the shared immutable empty list from Collections. Any attempt to add to it throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> getEmptyClassList() {
        return Collections.emptyList();
    }
}
