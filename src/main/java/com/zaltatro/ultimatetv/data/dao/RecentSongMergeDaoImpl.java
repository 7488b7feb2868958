/*
 * Stores, updates, deletes and reads RecentSongMerge rows in a Room database, mapping the 38 table
 * columns to the entity's getters and setters by fixed bind positions on the way in and by column
 * name on the way out. The constructor builds three entity adapters (insert-or-replace, delete by
 * id, update-or-replace by id) and two shared statements (delete by songId, delete all), all tied
 * to the one RoomDatabase it receives. Each write method wraps its statement in a
 * beginTransaction, setTransactionSuccessful, endTransaction block, so a throw leaves nothing
 * committed. The blocking reads query on the calling thread, copy rows out of a cursor and release
 * both cursor and query in finally. getAll and the two getByActionAfter methods instead return an
 * RxJava Maybe whose callable runs the same row mapping only when subscribed.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltatro.ultimatetv.data.entity.RecentSongMerge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

/**
 * Implements RecentSongMergeDao against SQLite through Room. Every adapter and shared statement
 * held here belongs to the database passed to the constructor, so one instance serves one
 * database. The SQL names the table both as `RecentSongMerge` and as recentsongmerge; SQLite
 * compares table names without regard to case, so both refer to the same table.
 */
public final class RecentSongMergeDaoImpl implements RecentSongMergeDao {
    /**
     * Database that every statement below runs against. Its transaction methods wrap each write,
     * and DBUtil.query uses it for each read, including reads made later from inside the Maybe
     * callables.
     */
    private final RoomDatabase database;
    /**
     * Used by insertMerge and insert. It holds the INSERT OR REPLACE text and binds one entity at
     * a time through the bind override below.
     */
    private final EntityInsertionAdapter<RecentSongMerge> insertionAdapter;
    /**
     * Used by deleteMerge and deleteList. Only the entity's id reaches the SQL, so every other
     * field of the passed entity is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<RecentSongMerge> deletionAdapter;
    /**
     * Used by updateMerge and update. It rewrites all 38 columns of the row whose id matches the
     * entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<RecentSongMerge> updateAdapter;
    /**
     * Shared statement behind deleteById. Its SQL filters on songId, so it can remove several rows
     * at once when they share a songId.
     */
    private final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Shared statement behind deleteAll. It has no placeholders, so it needs no binding before it
     * runs.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only creates the adapter and statement objects and compiles no SQL here. Each object
     * supplies its text through createQuery, and the Room base classes compile that text when a
     * statement is acquired.
     */
    public RecentSongMergeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RecentSongMerge>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind positions in bind below: position 1 is id,
                // 2 is songId, and so on up to 38 for devicesInfo. Adding or moving a column means
                // renumbering every later bind call. nullif(?, 0) turns a bound id of 0 into NULL,
                // so an entity whose id was left at 0 never inserts a literal key of 0. OR REPLACE
                // makes a row that clashes with an existing key or unique constraint replace that
                // row instead of failing.
                return "INSERT OR REPLACE INTO `RecentSongMerge` (`id`,`songId`,`opTime`,`playCount`,`action`,`songName`,`singerId`,`singerName`,`singerImg`,`albumId`,`albumName`,`albumImg`,`albumImgMini`,`albumImgSmall`,`albumImgMedium`,`albumImgLarge`,`songExtraId`,`mvId`,`hasAccompany`,`playableCode`,`isVipSong`,`tryPlayable`,`language`,`duration`,`topicUrl`,`highestQuality`,`supportQuality`,`formSource`,`fromSourceId`,`songSize`,`songSizeHq`,`songSizeSq`,`tryBegin`,`tryEnd`,`playedTime`,`localFilePath`,`deviceType`,`devicesInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecentSongMerge value) {
                // The id is bound as a plain long. The nullif in the SQL, not this method, handles
                // the 0 case, so any non-zero id is written as given and, through OR REPLACE,
                // overwrites the row already holding it.
                statement.bindLong(1, value.getId());
                // Android's bindString rejects null, so every String column is checked first and a
                // null value is written as SQL NULL through bindNull. The same pattern repeats for
                // each nullable column through position 38.
                if (value.getSongId() == null) {
                    statement.bindNull(2);
                } else {
                    // songId is the value that deleteById, getBySongId and the IN-list methods
                    // match on. A row stored with a null songId can be reached only through
                    // getAll, the action queries, getAllSongIds or by its id.
                    statement.bindString(2, value.getSongId());
                }
                // opTime, playCount and action are bound with bindLong and have no null branch, so
                // these columns always get a number. opTime is the value that every ordered read
                // in this class sorts and filters on.
                statement.bindLong(3, value.getOpTime());
                statement.bindLong(4, value.getPlayCount());
                // action is the value that getByActionAfter and getByActionAfterWithLimit compare
                // for equality, so it decides which of those result sets a row appears in.
                statement.bindLong(5, value.getAction());
                if (value.getSongName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSongName());
                }
                if (value.getSingerId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getSingerId());
                }
                if (value.getSingerName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSingerName());
                }
                if (value.getSingerImg() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSingerImg());
                }
                if (value.getAlbumId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getAlbumId());
                }
                if (value.getAlbumName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getAlbumName());
                }
                if (value.getAlbumImg() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAlbumImg());
                }
                if (value.getAlbumImgMini() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getAlbumImgMini());
                }
                if (value.getAlbumImgSmall() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getAlbumImgSmall());
                }
                if (value.getAlbumImgMedium() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getAlbumImgMedium());
                }
                if (value.getAlbumImgLarge() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getAlbumImgLarge());
                }
                if (value.getSongExtraId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSongExtraId());
                }
                if (value.getMvId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getMvId());
                }
                // Positions 19 to 22 are bound through bindLong and read back in every query
                // method with getInt. The stored value therefore comes back as an int.
                statement.bindLong(19, value.getHasAccompany());
                statement.bindLong(20, value.getPlayableCode());
                statement.bindLong(21, value.getIsVipSong());
                statement.bindLong(22, value.getTryPlayable());
                if (value.getLanguage() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getLanguage());
                }
                // duration is bound through bindLong here and read back with getInt, like the
                // other int-read columns.
                statement.bindLong(24, value.getDuration());
                if (value.getTopicUrl() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getTopicUrl());
                }
                if (value.getHighestQuality() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getHighestQuality());
                }
                if (value.getSupportQuality() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getSupportQuality());
                }
                if (value.getFormSource() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.getFormSource());
                }
                if (value.getFromSourceId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.getFromSourceId());
                }
                // Positions 30 to 35 (three sizes, the try range and playedTime) are bound as
                // longs and read back with getLong, so these values keep the full long range on a
                // round trip.
                statement.bindLong(30, value.getSongSize());
                statement.bindLong(31, value.getSongSizeHq());
                statement.bindLong(32, value.getSongSizeSq());
                statement.bindLong(33, value.getTryBegin());
                statement.bindLong(34, value.getTryEnd());
                statement.bindLong(35, value.getPlayedTime());
                if (value.getLocalFilePath() == null) {
                    statement.bindNull(36);
                } else {
                    // localFilePath follows the same null handling as the other strings. A null
                    // path is stored as SQL NULL, not as an empty string.
                    statement.bindString(36, value.getLocalFilePath());
                }
                // deviceType is bound as a number without a null branch. It sits between two
                // nullable strings, so its position 37 must stay in step with the column list
                // above.
                statement.bindLong(37, value.getDeviceType());
                if (value.getDevicesInfo() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, value.getDevicesInfo());
                }
            }
        };
        // Deletes the one row whose id equals the entity's id. Because only getId is bound, a
        // stale or partly filled copy of an entity still deletes the current row with that id.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RecentSongMerge>(database) {
            @Override
            public String createQuery() {
                // The adapter's handle methods report how many rows changed. The callers in this
                // class discard that count, so deleting an entity with no matching row is silent.
                return "DELETE FROM `RecentSongMerge` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecentSongMerge value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RecentSongMerge>(database) {
            @Override
            public String createQuery() {
                // Sets every column, including id, from the entity and finds the row by the same
                // id, bound again at position 39, so the key itself never moves. OR REPLACE means
                // that if the new values clash with a unique constraint held by a different row,
                // SQLite removes that other row and lets this update proceed. An id that matches
                // no row changes nothing, and nothing is inserted.
                return "UPDATE OR REPLACE `RecentSongMerge` SET `id` = ?,`songId` = ?,`opTime` = ?,`playCount` = ?,`action` = ?,`songName` = ?,`singerId` = ?,`singerName` = ?,`singerImg` = ?,`albumId` = ?,`albumName` = ?,`albumImg` = ?,`albumImgMini` = ?,`albumImgSmall` = ?,`albumImgMedium` = ?,`albumImgLarge` = ?,`songExtraId` = ?,`mvId` = ?,`hasAccompany` = ?,`playableCode` = ?,`isVipSong` = ?,`tryPlayable` = ?,`language` = ?,`duration` = ?,`topicUrl` = ?,`highestQuality` = ?,`supportQuality` = ?,`formSource` = ?,`fromSourceId` = ?,`songSize` = ?,`songSizeHq` = ?,`songSizeSq` = ?,`tryBegin` = ?,`tryEnd` = ?,`playedTime` = ?,`localFilePath` = ?,`deviceType` = ?,`devicesInfo` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecentSongMerge value) {
                // Positions 1 to 38 follow the SET list, which has the same order as the insert's
                // column list. The two bind methods must therefore be changed together whenever a
                // column is added or reordered.
                statement.bindLong(1, value.getId());
                if (value.getSongId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSongId());
                }
                // Rewriting opTime through an update changes where the row falls in the descending
                // order of getAll and the action queries, and whether it passes their opTime > ?
                // filter.
                statement.bindLong(3, value.getOpTime());
                statement.bindLong(4, value.getPlayCount());
                // Changing action through an update moves the row from one action's result set to
                // another's in getByActionAfter and getByActionAfterWithLimit.
                statement.bindLong(5, value.getAction());
                if (value.getSongName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSongName());
                }
                if (value.getSingerId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getSingerId());
                }
                if (value.getSingerName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSingerName());
                }
                if (value.getSingerImg() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSingerImg());
                }
                if (value.getAlbumId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getAlbumId());
                }
                if (value.getAlbumName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getAlbumName());
                }
                if (value.getAlbumImg() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAlbumImg());
                }
                if (value.getAlbumImgMini() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getAlbumImgMini());
                }
                if (value.getAlbumImgSmall() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getAlbumImgSmall());
                }
                if (value.getAlbumImgMedium() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getAlbumImgMedium());
                }
                if (value.getAlbumImgLarge() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getAlbumImgLarge());
                }
                if (value.getSongExtraId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getSongExtraId());
                }
                if (value.getMvId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getMvId());
                }
                statement.bindLong(19, value.getHasAccompany());
                statement.bindLong(20, value.getPlayableCode());
                statement.bindLong(21, value.getIsVipSong());
                statement.bindLong(22, value.getTryPlayable());
                if (value.getLanguage() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getLanguage());
                }
                statement.bindLong(24, value.getDuration());
                if (value.getTopicUrl() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getTopicUrl());
                }
                if (value.getHighestQuality() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getHighestQuality());
                }
                if (value.getSupportQuality() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getSupportQuality());
                }
                if (value.getFormSource() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.getFormSource());
                }
                if (value.getFromSourceId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.getFromSourceId());
                }
                statement.bindLong(30, value.getSongSize());
                statement.bindLong(31, value.getSongSizeHq());
                statement.bindLong(32, value.getSongSizeSq());
                statement.bindLong(33, value.getTryBegin());
                statement.bindLong(34, value.getTryEnd());
                statement.bindLong(35, value.getPlayedTime());
                if (value.getLocalFilePath() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, value.getLocalFilePath());
                }
                statement.bindLong(37, value.getDeviceType());
                if (value.getDevicesInfo() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, value.getDevicesInfo());
                }
                // Position 39 fills the WHERE clause by calling getId again. If the caller changed
                // the entity's id before updating, the update looks for a row with the new id, not
                // the old one.
                statement.bindLong(39, value.getId());
            }
        };
        // A shared statement is compiled once and reused through acquire and release. Its single
        // placeholder is rebound on each call to deleteById, so no value carries over between
        // calls.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Filters on songId, not id, so one call removes every row holding that songId,
                // whether that is none, one or several.
                return "DELETE FROM recentsongmerge WHERE songId =?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row in the table in a single statement. Rows inserted later get
                // keys from SQLite as before.
                return "DELETE FROM recentsongmerge";
            }
        };
    }

    /**
     * Updates the row matching songMerge's id inside its own transaction, which nests in the
     * caller's transaction if one is already open. If handle throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the change back.
     */
    @Override
    public void updateMerge(RecentSongMerge songMerge) {
        // Room check that rejects running this blocking method from inside a suspending
        // transaction. It is called before any transaction work starts.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(songMerge);
            // Marking success only after handle returns is what makes a failed update roll back.
            // Calling it earlier would let endTransaction commit even when handle had thrown.
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction closes on both success and
            // failure. Without it the database would be left with an open transaction on this
            // thread.
            this.database.endTransaction();
        }
    }

    /**
     * Inserts or replaces one row and returns the row id that the insert reports, read before the
     * commit. For an entity with id 0 the stored key comes from SQLite rather than the entity, and
     * this return value is the only place the caller sees it.
     */
    @Override
    public long insertMerge(RecentSongMerge songMerge) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The id is captured inside the try so that only a completed insert is marked
            // successful. The value is returned as the finally block ends the transaction.
            long insertedId = this.insertionAdapter.insertAndReturnId(songMerge);
            this.database.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Clears the whole table inside one transaction. A throw from the delete leaves the table as
     * it was.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction starts and released in finally
        // after endTransaction, so it returns to Room for reuse even when the delete throws.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed. That count is dropped, so an
            // already empty table gives no signal.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    /**
     * Removes every row whose songId equals the argument. A null argument is bound as SQL NULL,
     * and because songId = NULL is never true in SQL, nothing is deleted in that case.
     */
    @Override
    public void deleteById(String songId) {
        this.database.assertNotSuspendingTransaction();
        // The value is bound before beginTransaction, so only executing the statement happens
        // inside the transaction. The acquired statement must reach the release in finally on
        // every path.
        SupportSQLiteStatement stmt = this.deleteByIdStatement.acquire();
        if (songId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, songId);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(stmt);
        }
    }

    /**
     * Returns every row as a Maybe, newest opTime first. No query runs until subscription. Each
     * subscription calls the callable again on the subscribing thread and sees the table as it is
     * at that moment. The callable never returns null, so the Maybe emits a list, possibly empty,
     * instead of completing without a value.
     */
    @Override
    public Maybe<List<RecentSongMerge>> getAll() {
        // The query takes zero arguments. It is acquired once, here, and shared by every
        // subscription of the returned Maybe; the callable's finalize hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recentsongmerge ORDER BY opTime DESC", 0);
        return Maybe.fromCallable(new Callable<List<RecentSongMerge>>() {
            @Override
            public List<RecentSongMerge> call() throws Exception {
                // These locals only carry a nullable string from the isNull check to its setter.
                // They are overwritten for each row, so no value leaks from one row into the next.
                String songId;
                String singerId;
                String singerName;
                String singerImg;
                String albumId;
                String albumName;
                String albumImg;
                String albumImgMini;
                String albumImgSmall;
                String albumImgMedium;
                String albumImgLarge;
                String songExtraId;
                String mvId;
                String language;
                String topicUrl;
                String highestQuality;
                String supportQuality;
                String formSource;
                String fromSourceId;
                String devicesInfo;
                // The false argument tells DBUtil not to copy the result into an in-memory cursor,
                // and null passes no cancellation signal. The query therefore runs to completion
                // once started.
                Cursor _cursor = DBUtil.query(RecentSongMergeDaoImpl.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query instead of once per
                    // row. getColumnIndexOrThrow throws if a name is missing, so renaming a column
                    // in the schema without updating these strings fails on the first read.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
                    int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
                    int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
                    int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
                    int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
                    int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
                    int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
                    int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
                    int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
                    int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
                    int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
                    int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
                    int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
                    int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
                    int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
                    int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
                    int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
                    int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
                    int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
                    int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
                    int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
                    int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
                    int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
                    int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
                    int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
                    int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
                    int _cursorIndexOfDevicesInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "devicesInfo");
                    // getCount sizes the list to the row count up front, so the list does not need
                    // to grow while rows are added.
                    List<RecentSongMerge> _result = new ArrayList<>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once and returns false at once on an empty table, giving an empty
                    // list.
                    while (_cursor.moveToNext()) {
                        // A fresh entity is built for each row and all 38 columns are copied into
                        // it. The returned objects therefore carry the same fields that an insert
                        // would write back.
                        RecentSongMerge recentSongMerge = new RecentSongMerge();
                        recentSongMerge.setId(_cursor.getLong(_cursorIndexOfId));
                        if (_cursor.isNull(_cursorIndexOfSongId)) {
                            songId = null;
                        } else {
                            songId = _cursor.getString(_cursorIndexOfSongId);
                        }
                        recentSongMerge.setSongId(songId);
                        // opTime is the sort key of this query, so every entity added after this
                        // one has an opTime no larger than this one's.
                        recentSongMerge.setOpTime(_cursor.getLong(_cursorIndexOfOpTime));
                        recentSongMerge.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
                        recentSongMerge.setAction(_cursor.getInt(_cursorIndexOfAction));
                        // songName uses an inline conditional instead of a local. The effect is
                        // the same: null for SQL NULL, otherwise the stored text.
                        recentSongMerge.setSongName(_cursor.isNull(_cursorIndexOfSongName) ? null : _cursor.getString(_cursorIndexOfSongName));
                        if (_cursor.isNull(_cursorIndexOfSingerId)) {
                            singerId = null;
                        } else {
                            singerId = _cursor.getString(_cursorIndexOfSingerId);
                        }
                        recentSongMerge.setSingerId(singerId);
                        if (_cursor.isNull(_cursorIndexOfSingerName)) {
                            singerName = null;
                        } else {
                            singerName = _cursor.getString(_cursorIndexOfSingerName);
                        }
                        recentSongMerge.setSingerName(singerName);
                        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
                            singerImg = null;
                        } else {
                            singerImg = _cursor.getString(_cursorIndexOfSingerImg);
                        }
                        recentSongMerge.setSingerImg(singerImg);
                        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                            albumId = null;
                        } else {
                            albumId = _cursor.getString(_cursorIndexOfAlbumId);
                        }
                        recentSongMerge.setAlbumId(albumId);
                        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                            albumName = null;
                        } else {
                            albumName = _cursor.getString(_cursorIndexOfAlbumName);
                        }
                        recentSongMerge.setAlbumName(albumName);
                        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
                            albumImg = null;
                        } else {
                            albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                        }
                        recentSongMerge.setAlbumImg(albumImg);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
                            albumImgMini = null;
                        } else {
                            albumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
                        }
                        recentSongMerge.setAlbumImgMini(albumImgMini);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
                            albumImgSmall = null;
                        } else {
                            albumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
                        }
                        recentSongMerge.setAlbumImgSmall(albumImgSmall);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
                            albumImgMedium = null;
                        } else {
                            albumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
                        }
                        recentSongMerge.setAlbumImgMedium(albumImgMedium);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
                            albumImgLarge = null;
                        } else {
                            albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                        }
                        recentSongMerge.setAlbumImgLarge(albumImgLarge);
                        if (_cursor.isNull(_cursorIndexOfSongExtraId)) {
                            songExtraId = null;
                        } else {
                            songExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
                        }
                        recentSongMerge.setSongExtraId(songExtraId);
                        if (_cursor.isNull(_cursorIndexOfMvId)) {
                            mvId = null;
                        } else {
                            mvId = _cursor.getString(_cursorIndexOfMvId);
                        }
                        recentSongMerge.setMvId(mvId);
                        // The four int columns are read without a null check. getInt is the
                        // matching read for the bindLong writes in the adapters.
                        recentSongMerge.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
                        recentSongMerge.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        recentSongMerge.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                        recentSongMerge.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            language = null;
                        } else {
                            language = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        recentSongMerge.setLanguage(language);
                        recentSongMerge.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        if (_cursor.isNull(_cursorIndexOfTopicUrl)) {
                            topicUrl = null;
                        } else {
                            topicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
                        }
                        recentSongMerge.setTopicUrl(topicUrl);
                        if (_cursor.isNull(_cursorIndexOfHighestQuality)) {
                            highestQuality = null;
                        } else {
                            highestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
                        }
                        recentSongMerge.setHighestQuality(highestQuality);
                        if (_cursor.isNull(_cursorIndexOfSupportQuality)) {
                            supportQuality = null;
                        } else {
                            supportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
                        }
                        recentSongMerge.setSupportQuality(supportQuality);
                        if (_cursor.isNull(_cursorIndexOfFormSource)) {
                            formSource = null;
                        } else {
                            formSource = _cursor.getString(_cursorIndexOfFormSource);
                        }
                        recentSongMerge.setFormSource(formSource);
                        if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
                            fromSourceId = null;
                        } else {
                            fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                        }
                        recentSongMerge.setFromSourceId(fromSourceId);
                        recentSongMerge.setSongSize(_cursor.getLong(_cursorIndexOfSongSize));
                        recentSongMerge.setSongSizeHq(_cursor.getLong(_cursorIndexOfSongSizeHq));
                        recentSongMerge.setSongSizeSq(_cursor.getLong(_cursorIndexOfSongSizeSq));
                        recentSongMerge.setTryBegin(_cursor.getLong(_cursorIndexOfTryBegin));
                        recentSongMerge.setTryEnd(_cursor.getLong(_cursorIndexOfTryEnd));
                        recentSongMerge.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
                        // localFilePath comes back as null when it was stored as NULL, so callers
                        // must test for null rather than for an empty path.
                        recentSongMerge.setLocalFilePath(_cursor.isNull(_cursorIndexOfLocalFilePath) ? null : _cursor.getString(_cursorIndexOfLocalFilePath));
                        recentSongMerge.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                        if (_cursor.isNull(_cursorIndexOfDevicesInfo)) {
                            devicesInfo = null;
                        } else {
                            devicesInfo = _cursor.getString(_cursorIndexOfDevicesInfo);
                        }
                        recentSongMerge.setDevicesInfo(devicesInfo);
                        // Adding entities in cursor order keeps the list in descending opTime
                        // order, with index 0 as the newest.
                        _result.add(recentSongMerge);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query is not released because later
                    // subscriptions of the same Maybe still run it.
                    _cursor.close();
                }
            }

            // finalize runs only if and when the garbage collector finalizes this callable. That
            // is the point at which the shared query is handed back to Room's pool; until then it
            // stays acquired.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts or replaces each entity in one transaction and returns their row ids. If any single
     * insert throws, none of the list is committed.
     */
    @Override
    public List<Long> insert(List<RecentSongMerge> songMergeList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The returned ids line up with songMergeList by position: the first id belongs to the
            // first entity, the second id to the second entity, and so on.
            List<Long> insertFromSongIds = this.insertionAdapter.insertAndReturnIdsList(songMergeList);
            this.database.setTransactionSuccessful();
            return insertFromSongIds;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Applies the id-keyed update to each entity in one transaction. An entity whose id matches no
     * row changes nothing and raises no error, while a throw on any entity rolls back the whole
     * batch.
     */
    @Override
    public void update(List<RecentSongMerge> songMerges) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(songMerges);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the row with songMerge's id inside its own transaction. The entity's other fields
     * play no part in the delete.
     */
    @Override
    public void deleteMerge(RecentSongMerge songMerge) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(songMerge);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Blocking lookup of every row whose songId appears in the list. The query has no ORDER BY, so
     * the order of the result is not fixed. Rows sharing a songId all come back, and a songId with
     * no row adds nothing. Duplicate entries in the list do not duplicate rows in the result.
     */
    @Override
    public List<RecentSongMerge> getBySongIds(List<String> list) {
        // Only some nullable columns use these locals; the rest are read through inline
        // conditionals further down. Both forms give the same values.
        String songId;
        String singerId;
        String singerName;
        String singerImg;
        String albumId;
        String albumName;
        String albumImg;
        String songExtraId;
        String mvId;
        String fromSourceId;
        String devicesInfo;
        // The IN list gets one placeholder per element, so the SQL text changes with the list size
        // and cannot be a fixed shared statement. For three ids the text reads SELECT * FROM
        // recentsongmerge WHERE songId IN (?,?,?). An empty list produces IN (), which SQLite
        // accepts and treats as matching no row.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM recentsongmerge WHERE songId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, list.size());
        _stringBuilder.append(")");
        // The argument count given to acquire equals list.size(). The pooled query therefore has
        // exactly one slot for each placeholder appended above.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + list.size());
        // SQL bind positions start at 1, so the first list element goes to position 1. A null
        // element is bound as NULL, and because NULL never equals anything under IN, it matches no
        // row.
        int _argIndex = 1;
        for (String _item : list) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The check runs after binding but before the query. A call from inside a suspending
        // transaction therefore fails before any cursor is opened.
        this.database.assertNotSuspendingTransaction();
        // Runs synchronously on the calling thread. Unlike getAll, this method returns only after
        // the whole result has been copied into entities.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
            int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
            int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
            int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
            int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
            int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
            int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
            int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
            int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
            int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
            int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
            int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
            int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
            int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
            int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
            int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
            int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
            int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
            int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
            int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
            int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
            int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
            int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
            int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            int _cursorIndexOfDevicesInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "devicesInfo");
            // The list is presized from the cursor's row count. With an empty list argument the
            // count is 0 and an empty list is returned.
            List<RecentSongMerge> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                RecentSongMerge recentSongMerge = new RecentSongMerge();
                recentSongMerge.setId(_cursor.getLong(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfSongId)) {
                    songId = null;
                } else {
                    songId = _cursor.getString(_cursorIndexOfSongId);
                }
                recentSongMerge.setSongId(songId);
                recentSongMerge.setOpTime(_cursor.getLong(_cursorIndexOfOpTime));
                recentSongMerge.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
                recentSongMerge.setAction(_cursor.getInt(_cursorIndexOfAction));
                recentSongMerge.setSongName(_cursor.isNull(_cursorIndexOfSongName) ? null : _cursor.getString(_cursorIndexOfSongName));
                if (_cursor.isNull(_cursorIndexOfSingerId)) {
                    singerId = null;
                } else {
                    singerId = _cursor.getString(_cursorIndexOfSingerId);
                }
                recentSongMerge.setSingerId(singerId);
                if (_cursor.isNull(_cursorIndexOfSingerName)) {
                    singerName = null;
                } else {
                    singerName = _cursor.getString(_cursorIndexOfSingerName);
                }
                recentSongMerge.setSingerName(singerName);
                if (_cursor.isNull(_cursorIndexOfSingerImg)) {
                    singerImg = null;
                } else {
                    singerImg = _cursor.getString(_cursorIndexOfSingerImg);
                }
                recentSongMerge.setSingerImg(singerImg);
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    albumId = null;
                } else {
                    albumId = _cursor.getString(_cursorIndexOfAlbumId);
                }
                recentSongMerge.setAlbumId(albumId);
                if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                    albumName = null;
                } else {
                    albumName = _cursor.getString(_cursorIndexOfAlbumName);
                }
                recentSongMerge.setAlbumName(albumName);
                if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
                    albumImg = null;
                } else {
                    albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                }
                recentSongMerge.setAlbumImg(albumImg);
                // The image columns here use inline conditionals where getAll uses locals. Both
                // produce null for SQL NULL and the stored text otherwise, so entities from both
                // methods match.
                recentSongMerge.setAlbumImgMini(_cursor.isNull(_cursorIndexOfAlbumImgMini) ? null : _cursor.getString(_cursorIndexOfAlbumImgMini));
                recentSongMerge.setAlbumImgSmall(_cursor.isNull(_cursorIndexOfAlbumImgSmall) ? null : _cursor.getString(_cursorIndexOfAlbumImgSmall));
                recentSongMerge.setAlbumImgMedium(_cursor.isNull(_cursorIndexOfAlbumImgMedium) ? null : _cursor.getString(_cursorIndexOfAlbumImgMedium));
                recentSongMerge.setAlbumImgLarge(_cursor.isNull(_cursorIndexOfAlbumImgLarge) ? null : _cursor.getString(_cursorIndexOfAlbumImgLarge));
                if (_cursor.isNull(_cursorIndexOfSongExtraId)) {
                    songExtraId = null;
                } else {
                    songExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
                }
                recentSongMerge.setSongExtraId(songExtraId);
                if (_cursor.isNull(_cursorIndexOfMvId)) {
                    mvId = null;
                } else {
                    mvId = _cursor.getString(_cursorIndexOfMvId);
                }
                recentSongMerge.setMvId(mvId);
                recentSongMerge.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
                recentSongMerge.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                recentSongMerge.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                recentSongMerge.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                // language and the quality and source columns are null-checked like the other
                // strings. Numeric columns around them have no null branch.
                recentSongMerge.setLanguage(_cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage));
                recentSongMerge.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                recentSongMerge.setTopicUrl(_cursor.isNull(_cursorIndexOfTopicUrl) ? null : _cursor.getString(_cursorIndexOfTopicUrl));
                recentSongMerge.setHighestQuality(_cursor.isNull(_cursorIndexOfHighestQuality) ? null : _cursor.getString(_cursorIndexOfHighestQuality));
                recentSongMerge.setSupportQuality(_cursor.isNull(_cursorIndexOfSupportQuality) ? null : _cursor.getString(_cursorIndexOfSupportQuality));
                recentSongMerge.setFormSource(_cursor.isNull(_cursorIndexOfFormSource) ? null : _cursor.getString(_cursorIndexOfFormSource));
                if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
                    fromSourceId = null;
                } else {
                    fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                }
                recentSongMerge.setFromSourceId(fromSourceId);
                recentSongMerge.setSongSize(_cursor.getLong(_cursorIndexOfSongSize));
                recentSongMerge.setSongSizeHq(_cursor.getLong(_cursorIndexOfSongSizeHq));
                recentSongMerge.setSongSizeSq(_cursor.getLong(_cursorIndexOfSongSizeSq));
                recentSongMerge.setTryBegin(_cursor.getLong(_cursorIndexOfTryBegin));
                recentSongMerge.setTryEnd(_cursor.getLong(_cursorIndexOfTryEnd));
                recentSongMerge.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
                recentSongMerge.setLocalFilePath(_cursor.isNull(_cursorIndexOfLocalFilePath) ? null : _cursor.getString(_cursorIndexOfLocalFilePath));
                recentSongMerge.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                if (_cursor.isNull(_cursorIndexOfDevicesInfo)) {
                    devicesInfo = null;
                } else {
                    devicesInfo = _cursor.getString(_cursorIndexOfDevicesInfo);
                }
                recentSongMerge.setDevicesInfo(devicesInfo);
                _result.add(recentSongMerge);
            }
            // Returns a list that the caller owns. The cursor and query behind it are already
            // released by the time the caller sees it.
            return _result;
        } finally {
            // Both the cursor and the pooled query are released in finally. This query serves a
            // single call and, unlike the Maybe queries, has no later subscriber that needs it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes each listed entity by id in one transaction. Entities with no matching row are
     * passed over, and an empty list commits a transaction that changes nothing.
     */
    @Override
    public void deleteList(List<RecentSongMerge> songMerges) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(songMerges);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row whose songId matches, or null when none does. If several rows share the
     * songId, only the first one the cursor yields is returned, and without ORDER BY which row
     * that is is not fixed.
     */
    @Override
    public RecentSongMerge getBySongId(String songId) {
        RecentSongMerge _result;
        String storedSongId;
        String songName;
        String singerId;
        String singerName;
        String singerImg;
        String albumId;
        String albumName;
        String mvId;
        String language;
        String topicUrl;
        String highestQuality;
        String supportQuality;
        String formSource;
        String fromSourceId;
        String localFilePath;
        String devicesInfo;
        // A null songId is bound as NULL. songId = NULL is never true, so a null argument always
        // leads to a null result.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recentsongmerge WHERE songId = ?", 1);
        if (songId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, songId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
            int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
            int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
            int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
            int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
            int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
            int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
            int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
            int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
            int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
            int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
            int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
            int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
            int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
            int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
            int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
            int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
            int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
            int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
            int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
            int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
            int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
            int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
            int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            int _cursorIndexOfDevicesInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "devicesInfo");
            // moveToFirst returns false on an empty cursor, which is the path to the null result
            // below. It is called only once, so any further matching rows are never read.
            if (_cursor.moveToFirst()) {
                RecentSongMerge recentSongMerge = new RecentSongMerge();
                recentSongMerge.setId(_cursor.getLong(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfSongId)) {
                    storedSongId = null;
                } else {
                    storedSongId = _cursor.getString(_cursorIndexOfSongId);
                }
                // storedSongId is read from the row, so the entity holds exactly what the column
                // contains.
                recentSongMerge.setSongId(storedSongId);
                recentSongMerge.setOpTime(_cursor.getLong(_cursorIndexOfOpTime));
                recentSongMerge.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
                recentSongMerge.setAction(_cursor.getInt(_cursorIndexOfAction));
                if (_cursor.isNull(_cursorIndexOfSongName)) {
                    songName = null;
                } else {
                    songName = _cursor.getString(_cursorIndexOfSongName);
                }
                recentSongMerge.setSongName(songName);
                if (_cursor.isNull(_cursorIndexOfSingerId)) {
                    singerId = null;
                } else {
                    singerId = _cursor.getString(_cursorIndexOfSingerId);
                }
                recentSongMerge.setSingerId(singerId);
                if (_cursor.isNull(_cursorIndexOfSingerName)) {
                    singerName = null;
                } else {
                    singerName = _cursor.getString(_cursorIndexOfSingerName);
                }
                recentSongMerge.setSingerName(singerName);
                if (_cursor.isNull(_cursorIndexOfSingerImg)) {
                    singerImg = null;
                } else {
                    singerImg = _cursor.getString(_cursorIndexOfSingerImg);
                }
                recentSongMerge.setSingerImg(singerImg);
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    albumId = null;
                } else {
                    albumId = _cursor.getString(_cursorIndexOfAlbumId);
                }
                recentSongMerge.setAlbumId(albumId);
                if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                    albumName = null;
                } else {
                    albumName = _cursor.getString(_cursorIndexOfAlbumName);
                }
                recentSongMerge.setAlbumName(albumName);
                recentSongMerge.setAlbumImg(_cursor.isNull(_cursorIndexOfAlbumImg) ? null : _cursor.getString(_cursorIndexOfAlbumImg));
                recentSongMerge.setAlbumImgMini(_cursor.isNull(_cursorIndexOfAlbumImgMini) ? null : _cursor.getString(_cursorIndexOfAlbumImgMini));
                recentSongMerge.setAlbumImgSmall(_cursor.isNull(_cursorIndexOfAlbumImgSmall) ? null : _cursor.getString(_cursorIndexOfAlbumImgSmall));
                recentSongMerge.setAlbumImgMedium(_cursor.isNull(_cursorIndexOfAlbumImgMedium) ? null : _cursor.getString(_cursorIndexOfAlbumImgMedium));
                recentSongMerge.setAlbumImgLarge(_cursor.isNull(_cursorIndexOfAlbumImgLarge) ? null : _cursor.getString(_cursorIndexOfAlbumImgLarge));
                recentSongMerge.setSongExtraId(_cursor.isNull(_cursorIndexOfSongExtraId) ? null : _cursor.getString(_cursorIndexOfSongExtraId));
                if (_cursor.isNull(_cursorIndexOfMvId)) {
                    mvId = null;
                } else {
                    mvId = _cursor.getString(_cursorIndexOfMvId);
                }
                recentSongMerge.setMvId(mvId);
                recentSongMerge.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
                recentSongMerge.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                recentSongMerge.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                recentSongMerge.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    language = null;
                } else {
                    language = _cursor.getString(_cursorIndexOfLanguage);
                }
                recentSongMerge.setLanguage(language);
                recentSongMerge.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                if (_cursor.isNull(_cursorIndexOfTopicUrl)) {
                    topicUrl = null;
                } else {
                    topicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
                }
                recentSongMerge.setTopicUrl(topicUrl);
                if (_cursor.isNull(_cursorIndexOfHighestQuality)) {
                    highestQuality = null;
                } else {
                    highestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
                }
                recentSongMerge.setHighestQuality(highestQuality);
                if (_cursor.isNull(_cursorIndexOfSupportQuality)) {
                    supportQuality = null;
                } else {
                    supportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
                }
                recentSongMerge.setSupportQuality(supportQuality);
                if (_cursor.isNull(_cursorIndexOfFormSource)) {
                    formSource = null;
                } else {
                    formSource = _cursor.getString(_cursorIndexOfFormSource);
                }
                recentSongMerge.setFormSource(formSource);
                if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
                    fromSourceId = null;
                } else {
                    fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                }
                recentSongMerge.setFromSourceId(fromSourceId);
                recentSongMerge.setSongSize(_cursor.getLong(_cursorIndexOfSongSize));
                recentSongMerge.setSongSizeHq(_cursor.getLong(_cursorIndexOfSongSizeHq));
                recentSongMerge.setSongSizeSq(_cursor.getLong(_cursorIndexOfSongSizeSq));
                recentSongMerge.setTryBegin(_cursor.getLong(_cursorIndexOfTryBegin));
                recentSongMerge.setTryEnd(_cursor.getLong(_cursorIndexOfTryEnd));
                recentSongMerge.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
                if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
                    localFilePath = null;
                } else {
                    localFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                }
                recentSongMerge.setLocalFilePath(localFilePath);
                recentSongMerge.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                if (_cursor.isNull(_cursorIndexOfDevicesInfo)) {
                    devicesInfo = null;
                } else {
                    devicesInfo = _cursor.getString(_cursorIndexOfDevicesInfo);
                }
                recentSongMerge.setDevicesInfo(devicesInfo);
                // The single entity becomes the result. The finally block still closes the cursor
                // and releases the query before it is returned.
                _result = recentSongMerge;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports that this DAO needs no Room TypeConverter classes. Every column is bound and read
     * directly as a String or a number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns every stored songId, one entry per row, with duplicates kept and in no fixed order.
     * A NULL songId is added as a null entry rather than skipped, so the list size always equals
     * the table's row count.
     */
    @Override
    public List<String> getAllSongIds() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT songId FROM recentsongmerge", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String songId = null;
                // Index 0 is the only column because the query selects songId alone, so no name
                // lookup is needed.
                if (!_cursor.isNull(0)) {
                    songId = _cursor.getString(0);
                }
                _result.add(songId);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the largest opTime in the table. An empty table yields 0, the same value a table
     * whose top row has opTime 0 would give.
     */
    @Override
    public long getLatestOpTime() {
        long latestOpTime = 0;
        // Sorting descending and taking one row picks the maximum: rows with opTime 100, 250 and
        // 180 give 250.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT opTime FROM recentsongmerge ORDER BY opTime DESC LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // When no row exists, moveToFirst is false and the initial 0 is returned unchanged.
            if (_cursor.moveToFirst()) {
                latestOpTime = _cursor.getLong(0);
            }
            return latestOpTime;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deferred query for rows with the given action whose opTime is strictly greater than
     * minOpTime, newest first. Both values are bound once, when this method is called, so every
     * subscription uses the same filter. With minOpTime 1000, a row at 1000 is left out and one at
     * 1001 is kept.
     */
    @Override
    public Maybe<List<RecentSongMerge>> getByActionAfter(int action, long minOpTime) {
        // Two arguments: position 1 is the action, compared for equality, and position 2 is the
        // exclusive lower bound on opTime.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recentsongmerge WHERE `action` = ? AND opTime >? ORDER BY opTime DESC", 2);
        _statement.bindLong(1, action);
        _statement.bindLong(2, minOpTime);
        return Maybe.fromCallable(new Callable<List<RecentSongMerge>>() {
            @Override
            public List<RecentSongMerge> call() throws Exception {
                // Per-row holders for the nullable strings, reset for each row as in getAll.
                String songId;
                String singerId;
                String singerName;
                String singerImg;
                String albumId;
                String albumName;
                String albumImg;
                String albumImgMini;
                String albumImgSmall;
                String albumImgMedium;
                String albumImgLarge;
                String songExtraId;
                String mvId;
                String language;
                String topicUrl;
                String highestQuality;
                String supportQuality;
                String formSource;
                String fromSourceId;
                String devicesInfo;
                // Reaches the database through the outer instance because this runs inside the
                // anonymous callable, on whatever thread subscribes to the Maybe.
                Cursor _cursor = DBUtil.query(RecentSongMergeDaoImpl.this.database, _statement, false, null);
                try {
                    // The same by-name column lookup as the other readers. A schema that lacks any
                    // of these 38 names makes the subscription fail with the exception from
                    // getColumnIndexOrThrow.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
                    int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
                    int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
                    int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
                    int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
                    int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
                    int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
                    int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
                    int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
                    int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
                    int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
                    int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
                    int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
                    int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
                    int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
                    int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
                    int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
                    int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
                    int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
                    int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
                    int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
                    int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
                    int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
                    int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
                    int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
                    int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
                    int _cursorIndexOfDevicesInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "devicesInfo");
                    // An empty result, whether there are no rows with that action or none newer
                    // than minOpTime, still yields an empty list, so the Maybe emits rather than
                    // completing empty.
                    List<RecentSongMerge> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        RecentSongMerge recentSongMerge = new RecentSongMerge();
                        recentSongMerge.setId(_cursor.getLong(_cursorIndexOfId));
                        if (_cursor.isNull(_cursorIndexOfSongId)) {
                            songId = null;
                        } else {
                            songId = _cursor.getString(_cursorIndexOfSongId);
                        }
                        recentSongMerge.setSongId(songId);
                        recentSongMerge.setOpTime(_cursor.getLong(_cursorIndexOfOpTime));
                        recentSongMerge.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
                        // action is read back even though the query fixes it, so every entity here
                        // holds the requested action value.
                        recentSongMerge.setAction(_cursor.getInt(_cursorIndexOfAction));
                        recentSongMerge.setSongName(_cursor.isNull(_cursorIndexOfSongName) ? null : _cursor.getString(_cursorIndexOfSongName));
                        if (_cursor.isNull(_cursorIndexOfSingerId)) {
                            singerId = null;
                        } else {
                            singerId = _cursor.getString(_cursorIndexOfSingerId);
                        }
                        recentSongMerge.setSingerId(singerId);
                        if (_cursor.isNull(_cursorIndexOfSingerName)) {
                            singerName = null;
                        } else {
                            singerName = _cursor.getString(_cursorIndexOfSingerName);
                        }
                        recentSongMerge.setSingerName(singerName);
                        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
                            singerImg = null;
                        } else {
                            singerImg = _cursor.getString(_cursorIndexOfSingerImg);
                        }
                        recentSongMerge.setSingerImg(singerImg);
                        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                            albumId = null;
                        } else {
                            albumId = _cursor.getString(_cursorIndexOfAlbumId);
                        }
                        recentSongMerge.setAlbumId(albumId);
                        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                            albumName = null;
                        } else {
                            albumName = _cursor.getString(_cursorIndexOfAlbumName);
                        }
                        recentSongMerge.setAlbumName(albumName);
                        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
                            albumImg = null;
                        } else {
                            albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                        }
                        recentSongMerge.setAlbumImg(albumImg);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
                            albumImgMini = null;
                        } else {
                            albumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
                        }
                        recentSongMerge.setAlbumImgMini(albumImgMini);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
                            albumImgSmall = null;
                        } else {
                            albumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
                        }
                        recentSongMerge.setAlbumImgSmall(albumImgSmall);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
                            albumImgMedium = null;
                        } else {
                            albumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
                        }
                        recentSongMerge.setAlbumImgMedium(albumImgMedium);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
                            albumImgLarge = null;
                        } else {
                            albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                        }
                        recentSongMerge.setAlbumImgLarge(albumImgLarge);
                        if (_cursor.isNull(_cursorIndexOfSongExtraId)) {
                            songExtraId = null;
                        } else {
                            songExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
                        }
                        recentSongMerge.setSongExtraId(songExtraId);
                        if (_cursor.isNull(_cursorIndexOfMvId)) {
                            mvId = null;
                        } else {
                            mvId = _cursor.getString(_cursorIndexOfMvId);
                        }
                        recentSongMerge.setMvId(mvId);
                        recentSongMerge.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
                        recentSongMerge.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        recentSongMerge.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                        recentSongMerge.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            language = null;
                        } else {
                            language = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        recentSongMerge.setLanguage(language);
                        recentSongMerge.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        if (_cursor.isNull(_cursorIndexOfTopicUrl)) {
                            topicUrl = null;
                        } else {
                            topicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
                        }
                        recentSongMerge.setTopicUrl(topicUrl);
                        if (_cursor.isNull(_cursorIndexOfHighestQuality)) {
                            highestQuality = null;
                        } else {
                            highestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
                        }
                        recentSongMerge.setHighestQuality(highestQuality);
                        if (_cursor.isNull(_cursorIndexOfSupportQuality)) {
                            supportQuality = null;
                        } else {
                            supportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
                        }
                        recentSongMerge.setSupportQuality(supportQuality);
                        if (_cursor.isNull(_cursorIndexOfFormSource)) {
                            formSource = null;
                        } else {
                            formSource = _cursor.getString(_cursorIndexOfFormSource);
                        }
                        recentSongMerge.setFormSource(formSource);
                        if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
                            fromSourceId = null;
                        } else {
                            fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                        }
                        recentSongMerge.setFromSourceId(fromSourceId);
                        recentSongMerge.setSongSize(_cursor.getLong(_cursorIndexOfSongSize));
                        recentSongMerge.setSongSizeHq(_cursor.getLong(_cursorIndexOfSongSizeHq));
                        recentSongMerge.setSongSizeSq(_cursor.getLong(_cursorIndexOfSongSizeSq));
                        recentSongMerge.setTryBegin(_cursor.getLong(_cursorIndexOfTryBegin));
                        recentSongMerge.setTryEnd(_cursor.getLong(_cursorIndexOfTryEnd));
                        recentSongMerge.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
                        recentSongMerge.setLocalFilePath(_cursor.isNull(_cursorIndexOfLocalFilePath) ? null : _cursor.getString(_cursorIndexOfLocalFilePath));
                        recentSongMerge.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                        if (_cursor.isNull(_cursorIndexOfDevicesInfo)) {
                            devicesInfo = null;
                        } else {
                            devicesInfo = _cursor.getString(_cursorIndexOfDevicesInfo);
                        }
                        recentSongMerge.setDevicesInfo(devicesInfo);
                        // Rows are appended in cursor order, so the list stays sorted by
                        // descending opTime.
                        _result.add(recentSongMerge);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every run, while the bound query stays alive for
                    // further subscriptions until finalize.
                    _cursor.close();
                }
            }

            // Returns the query with its two bound arguments to Room's pool once this callable is
            // finalized by the garbage collector.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same filter and order as getByActionAfter, but capped at limit rows, so it yields the newest
     * matches. With five matching rows at opTime 10 to 50 and limit 3, it returns the rows at 50,
     * 40 and 30. SQLite returns nothing for LIMIT 0 and treats a negative LIMIT as no limit.
     */
    @Override
    public Maybe<List<RecentSongMerge>> getByActionAfterWithLimit(int action, long minOpTime, int limit) {
        // Three arguments: action, the exclusive opTime lower bound, and the row cap, in that
        // order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recentsongmerge WHERE `action` = ? AND opTime >? ORDER BY opTime DESC LIMIT ?", 3);
        _statement.bindLong(1, action);
        _statement.bindLong(2, minOpTime);
        // limit is bound as a parameter at position 3. Like the other two values it stays fixed
        // for the life of the returned Maybe.
        _statement.bindLong(3, limit);
        return Maybe.fromCallable(new Callable<List<RecentSongMerge>>() {
            @Override
            public List<RecentSongMerge> call() throws Exception {
                String songId;
                String singerId;
                String singerName;
                String singerImg;
                String albumId;
                String albumName;
                String albumImg;
                String albumImgMini;
                String albumImgSmall;
                String albumImgMedium;
                String albumImgLarge;
                String songExtraId;
                String mvId;
                String language;
                String topicUrl;
                String highestQuality;
                String supportQuality;
                String formSource;
                String fromSourceId;
                String devicesInfo;
                // The query runs on the subscribing thread each time the Maybe is subscribed,
                // applying the cap to the rows present at that moment.
                Cursor _cursor = DBUtil.query(RecentSongMergeDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
                    int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
                    int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
                    int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
                    int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
                    int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
                    int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
                    int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
                    int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
                    int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
                    int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
                    int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
                    int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
                    int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
                    int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
                    int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
                    int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
                    int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
                    int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
                    int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
                    int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
                    int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
                    int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
                    int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
                    int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
                    int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
                    int _cursorIndexOfDevicesInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "devicesInfo");
                    // The row count is already at most limit when limit is not negative, so the
                    // presized list matches the capped result.
                    List<RecentSongMerge> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each row becomes a new entity filled from all 38 columns, in the same
                        // mapping as getAll.
                        RecentSongMerge item = new RecentSongMerge();
                        item.setId(_cursor.getLong(_cursorIndexOfId));
                        if (_cursor.isNull(_cursorIndexOfSongId)) {
                            songId = null;
                        } else {
                            songId = _cursor.getString(_cursorIndexOfSongId);
                        }
                        item.setSongId(songId);
                        item.setOpTime(_cursor.getLong(_cursorIndexOfOpTime));
                        item.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
                        item.setAction(_cursor.getInt(_cursorIndexOfAction));
                        item.setSongName(_cursor.isNull(_cursorIndexOfSongName) ? null : _cursor.getString(_cursorIndexOfSongName));
                        if (_cursor.isNull(_cursorIndexOfSingerId)) {
                            singerId = null;
                        } else {
                            singerId = _cursor.getString(_cursorIndexOfSingerId);
                        }
                        item.setSingerId(singerId);
                        if (_cursor.isNull(_cursorIndexOfSingerName)) {
                            singerName = null;
                        } else {
                            singerName = _cursor.getString(_cursorIndexOfSingerName);
                        }
                        item.setSingerName(singerName);
                        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
                            singerImg = null;
                        } else {
                            singerImg = _cursor.getString(_cursorIndexOfSingerImg);
                        }
                        item.setSingerImg(singerImg);
                        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                            albumId = null;
                        } else {
                            albumId = _cursor.getString(_cursorIndexOfAlbumId);
                        }
                        item.setAlbumId(albumId);
                        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                            albumName = null;
                        } else {
                            albumName = _cursor.getString(_cursorIndexOfAlbumName);
                        }
                        item.setAlbumName(albumName);
                        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
                            albumImg = null;
                        } else {
                            albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
                        }
                        item.setAlbumImg(albumImg);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
                            albumImgMini = null;
                        } else {
                            albumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
                        }
                        item.setAlbumImgMini(albumImgMini);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
                            albumImgSmall = null;
                        } else {
                            albumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
                        }
                        item.setAlbumImgSmall(albumImgSmall);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
                            albumImgMedium = null;
                        } else {
                            albumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
                        }
                        item.setAlbumImgMedium(albumImgMedium);
                        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
                            albumImgLarge = null;
                        } else {
                            albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
                        }
                        item.setAlbumImgLarge(albumImgLarge);
                        if (_cursor.isNull(_cursorIndexOfSongExtraId)) {
                            songExtraId = null;
                        } else {
                            songExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
                        }
                        item.setSongExtraId(songExtraId);
                        if (_cursor.isNull(_cursorIndexOfMvId)) {
                            mvId = null;
                        } else {
                            mvId = _cursor.getString(_cursorIndexOfMvId);
                        }
                        item.setMvId(mvId);
                        item.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
                        item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        item.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                        item.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                        if (_cursor.isNull(_cursorIndexOfLanguage)) {
                            language = null;
                        } else {
                            language = _cursor.getString(_cursorIndexOfLanguage);
                        }
                        item.setLanguage(language);
                        item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        if (_cursor.isNull(_cursorIndexOfTopicUrl)) {
                            topicUrl = null;
                        } else {
                            topicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
                        }
                        item.setTopicUrl(topicUrl);
                        if (_cursor.isNull(_cursorIndexOfHighestQuality)) {
                            highestQuality = null;
                        } else {
                            highestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
                        }
                        item.setHighestQuality(highestQuality);
                        if (_cursor.isNull(_cursorIndexOfSupportQuality)) {
                            supportQuality = null;
                        } else {
                            supportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
                        }
                        item.setSupportQuality(supportQuality);
                        if (_cursor.isNull(_cursorIndexOfFormSource)) {
                            formSource = null;
                        } else {
                            formSource = _cursor.getString(_cursorIndexOfFormSource);
                        }
                        item.setFormSource(formSource);
                        if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
                            fromSourceId = null;
                        } else {
                            fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
                        }
                        item.setFromSourceId(fromSourceId);
                        item.setSongSize(_cursor.getLong(_cursorIndexOfSongSize));
                        item.setSongSizeHq(_cursor.getLong(_cursorIndexOfSongSizeHq));
                        item.setSongSizeSq(_cursor.getLong(_cursorIndexOfSongSizeSq));
                        item.setTryBegin(_cursor.getLong(_cursorIndexOfTryBegin));
                        item.setTryEnd(_cursor.getLong(_cursorIndexOfTryEnd));
                        item.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
                        item.setLocalFilePath(_cursor.isNull(_cursorIndexOfLocalFilePath) ? null : _cursor.getString(_cursorIndexOfLocalFilePath));
                        item.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
                        if (_cursor.isNull(_cursorIndexOfDevicesInfo)) {
                            devicesInfo = null;
                        } else {
                            devicesInfo = _cursor.getString(_cursorIndexOfDevicesInfo);
                        }
                        item.setDevicesInfo(devicesInfo);
                        _result.add(item);
                    }
                    // The list holds at most limit entities, newest first, and is never null.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query only when the garbage collector finalizes this callable, as
            // in the other Maybe-returning methods.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Deletes every row whose songId is in the list, in one transaction. An empty list gives IN ()
     * and deletes nothing, null entries match no row, and duplicates in the list have no extra
     * effect.
     */
    @Override
    public void deleteBySongIds(List<String> list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM recentsongmerge WHERE songId IN (");
        // One placeholder per list element, as in getBySongIds, so the statement text depends on
        // list.size() and is built fresh on each call.
        StringUtil.appendPlaceholders(_stringBuilder, list.size());
        _stringBuilder.append(")");
        // compileStatement returns a statement used by this call alone rather than one from a
        // shared adapter, so there is no acquire and release pairing here.
        SupportSQLiteStatement _stmt = this.database.compileStatement(_stringBuilder.toString());
        // Binding starts at position 1 and follows the list's iteration order, so element i goes
        // to placeholder i + 1.
        int _argIndex = 1;
        for (String _item : list) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // All binding is finished before the transaction opens, so only the delete itself runs
        // inside it, and a throw there rolls the delete back.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
