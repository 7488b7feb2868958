/*
 * Stores and reads per-user play-history rows, turning each row into a RecentSongLocal object and
 * each object back into 37 positional SQL parameters, all through one shared RoomDatabase. A write
 * binds its values, runs one statement between begin and end of a transaction, and rolls back if
 * anything throws before the success mark. A read acquires a pooled RoomSQLiteQuery, binds its
 * arguments, reads the Cursor by column name into fresh objects, then closes the cursor and gives
 * the query back. Statements with fixed SQL text are built once in the constructor and reused
 * across calls. Statements with an IN list are rebuilt on each call, because their parameter count
 * follows the list size. The SQL names the table both `RecentSongLocal` and recentsonglocal;
 * SQLite matches table names without regard to case, so both reach the same table.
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

import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

/**
 * This is the Room implementation of RecentSongDao over the RecentSongLocal table. Writes run in
 * their own transactions, two reads return Maybe and run later, and the other reads run on
 * the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSongDaoImpl implements RecentSongLocalDao {
  // Database handle shared by every adapter, shared statement, cursor and transaction below. Every
  // method reaches the table only through it, so all of them see one connection pool and one
  // transaction state.
  private final RoomDatabase __db;

  // Writes one whole entity per call for insert. It owns the INSERT OR REPLACE text and the
  // 37-slot binder, and its parameter order must match that column list exactly.
  private final EntityInsertionAdapter<RecentSongLocal> __insertionAdapterOfRecentSongLocal;

  // Removes rows by id alone; every other field of the passed entity is ignored when matching.
  private final EntityDeletionOrUpdateAdapter<RecentSongLocal> __deletionAdapterOfRecentSongLocal;

  // Overwrites all 37 columns of the row whose id matches. Both update overloads, single entity
  // and list, go through it, so they share the same SQL and binding.
  private final EntityDeletionOrUpdateAdapter<RecentSongLocal> __updateAdapterOfRecentSongLocal;

  // Reusable compiled statement for deleteByUserAndSong. Each acquire must be paired with a
  // release so the cached copy becomes free for the next caller.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserAndSong;

  // Reusable compiled statement for deleteByUser, paired acquire and release exactly like the one
  // above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUser;

  // Reusable compiled statement for deleteAll. It takes no arguments, so nothing is bound between
  // acquire and execute.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the adapter and statement objects; no SQL runs here. Each createQuery merely
  // supplies text. Room compiles it when the statement is first acquired and then hands back the
  // cached compiled copy on later acquisitions, while that copy is not in use by another caller.
  public RecentSongDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter used by insert. createQuery gives the SQL and bind fills it from one
    // entity, so the two must be edited together whenever a column is added, removed or renamed.
    this.__insertionAdapterOfRecentSongLocal = new EntityInsertionAdapter<RecentSongLocal>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 in the id column. An entity still holding the
        // default id 0 is therefore written without a usable key, while id 17 is written as 17. OR
        // REPLACE means a row that breaks a uniqueness constraint, such as an existing row with id
        // 17, is deleted and fully replaced. Every old column, playCount included, is lost rather
        // than merged.
        return "INSERT OR REPLACE INTO `RecentSongLocal` (`playCount`,`opTime`,`deviceType`,`userId`,`id`,`songId`,`songName`,`singerId`,`singerName`,`singerImg`,`albumId`,`albumName`,`albumImg`,`albumImgMini`,`albumImgSmall`,`albumImgMedium`,`albumImgLarge`,`songExtraId`,`mvId`,`hasAccompany`,`playableCode`,`isVipSong`,`tryPlayable`,`language`,`duration`,`topicUrl`,`highestQuality`,`supportQuality`,`formSource`,`fromSourceId`,`songSize`,`songSizeHq`,`songSizeSq`,`tryBegin`,`tryEnd`,`playedTime`,`localFilePath`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter numbers are 1-based positions in the column list above: playCount is 1, userId
      // 4, id 5, songId 6, localFilePath 37. If a column is inserted or moved, every later number
      // here and in the update binder must shift. Otherwise values land in the wrong columns
      // without any error, since SQLite accepts an integer or text in any column.
      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSongLocal value) {
        stmt.bindLong(1, value.getPlayCount());
        stmt.bindLong(2, value.getOpTime());
        stmt.bindLong(3, value.getDeviceType());
        // Nullable strings are routed through bindNull because Android's bindString rejects a null
        // argument; the same pattern repeats for every String field below.
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        // The raw id, 0 included, goes into slot 5; the nullif in the SQL, not this line, turns 0
        // into NULL.
        stmt.bindLong(5, value.getId());
        if (value.songId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.songId);
        }
        if (value.songName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.songName);
        }
        if (value.singerId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.singerId);
        }
        if (value.singerName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.singerName);
        }
        if (value.singerImg == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.singerImg);
        }
        if (value.albumId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.albumId);
        }
        if (value.albumName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.albumName);
        }
        if (value.albumImg == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.albumImg);
        }
        if (value.albumImgMini == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.albumImgMini);
        }
        if (value.albumImgSmall == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.albumImgSmall);
        }
        if (value.albumImgMedium == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.albumImgMedium);
        }
        if (value.albumImgLarge == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.albumImgLarge);
        }
        if (value.songExtraId == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.songExtraId);
        }
        if (value.mvId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.mvId);
        }
        // Bound with bindLong whatever their Java width. The readers take these four back with
        // getInt, so only values within the int range come back unchanged.
        stmt.bindLong(20, value.hasAccompany);
        stmt.bindLong(21, value.playableCode);
        stmt.bindLong(22, value.isVipSong);
        stmt.bindLong(23, value.tryPlayable);
        if (value.language == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.language);
        }
        stmt.bindLong(25, value.duration);
        if (value.topicUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.topicUrl);
        }
        if (value.highestQuality == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.highestQuality);
        }
        if (value.supportQuality == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.supportQuality);
        }
        // formSource and fromSourceId, like userId, are read through getters here and written
        // through setters by the readers, unlike the public fields around them; a rename must
        // touch both sides.
        if (value.getFormSource() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getFormSource());
        }
        if (value.getFromSourceId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFromSourceId());
        }
        // Sizes, try positions and playedTime are read back with getLong, so values above the int
        // range survive the round trip. playedTime is also the sort key of getRecentSongs,
        // getRecentSongsSince and findLatest.
        stmt.bindLong(31, value.songSize);
        stmt.bindLong(32, value.songSizeHq);
        stmt.bindLong(33, value.songSizeSq);
        stmt.bindLong(34, value.tryBegin);
        stmt.bindLong(35, value.tryEnd);
        stmt.bindLong(36, value.playedTime);
        if (value.localFilePath == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.localFilePath);
        }
      }
    };
    // Deletion adapter used by delete; its binder needs only the id.
    this.__deletionAdapterOfRecentSongLocal = new EntityDeletionOrUpdateAdapter<RecentSongLocal>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only. An entity read back from this table carries its row id. One that was
        // never inserted still holds 0 and removes nothing, because insert never stores 0 as an
        // id.
        return "DELETE FROM `RecentSongLocal` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSongLocal value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter used by both update overloads. Its binder fills the same 37 SET slots as the
    // insert binder, plus one WHERE slot.
    this.__updateAdapterOfRecentSongLocal = new EntityDeletionOrUpdateAdapter<RecentSongLocal>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE: if the new values clash with a uniqueness constraint held by some
        // other row, that other row is deleted and this update still succeeds. id is set to the
        // same value it is matched on, so the key never changes through this path.
        return "UPDATE OR REPLACE `RecentSongLocal` SET `playCount` = ?,`opTime` = ?,`deviceType` = ?,`userId` = ?,`id` = ?,`songId` = ?,`songName` = ?,`singerId` = ?,`singerName` = ?,`singerImg` = ?,`albumId` = ?,`albumName` = ?,`albumImg` = ?,`albumImgMini` = ?,`albumImgSmall` = ?,`albumImgMedium` = ?,`albumImgLarge` = ?,`songExtraId` = ?,`mvId` = ?,`hasAccompany` = ?,`playableCode` = ?,`isVipSong` = ?,`tryPlayable` = ?,`language` = ?,`duration` = ?,`topicUrl` = ?,`highestQuality` = ?,`supportQuality` = ?,`formSource` = ?,`fromSourceId` = ?,`songSize` = ?,`songSizeHq` = ?,`songSizeSq` = ?,`tryBegin` = ?,`tryEnd` = ?,`playedTime` = ?,`localFilePath` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSongLocal value) {
        // Slots 1 to 37 mirror the insert binder one for one; keep the two lists identical when
        // editing either.
        stmt.bindLong(1, value.getPlayCount());
        stmt.bindLong(2, value.getOpTime());
        stmt.bindLong(3, value.getDeviceType());
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        // Unlike insert, there is no nullif here, so id 0 is written as 0. Such an update matches
        // nothing anyway, because no stored row has id 0.
        stmt.bindLong(5, value.getId());
        if (value.songId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.songId);
        }
        if (value.songName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.songName);
        }
        if (value.singerId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.singerId);
        }
        if (value.singerName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.singerName);
        }
        if (value.singerImg == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.singerImg);
        }
        if (value.albumId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.albumId);
        }
        if (value.albumName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.albumName);
        }
        if (value.albumImg == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.albumImg);
        }
        if (value.albumImgMini == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.albumImgMini);
        }
        if (value.albumImgSmall == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.albumImgSmall);
        }
        if (value.albumImgMedium == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.albumImgMedium);
        }
        if (value.albumImgLarge == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.albumImgLarge);
        }
        if (value.songExtraId == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.songExtraId);
        }
        if (value.mvId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.mvId);
        }
        stmt.bindLong(20, value.hasAccompany);
        stmt.bindLong(21, value.playableCode);
        stmt.bindLong(22, value.isVipSong);
        stmt.bindLong(23, value.tryPlayable);
        if (value.language == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.language);
        }
        stmt.bindLong(25, value.duration);
        if (value.topicUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.topicUrl);
        }
        if (value.highestQuality == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.highestQuality);
        }
        if (value.supportQuality == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.supportQuality);
        }
        if (value.getFormSource() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getFormSource());
        }
        if (value.getFromSourceId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFromSourceId());
        }
        stmt.bindLong(31, value.songSize);
        stmt.bindLong(32, value.songSizeHq);
        stmt.bindLong(33, value.songSizeSq);
        stmt.bindLong(34, value.tryBegin);
        stmt.bindLong(35, value.tryEnd);
        stmt.bindLong(36, value.playedTime);
        if (value.localFilePath == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.localFilePath);
        }
        // Slot 38 is the WHERE id, bound after all SET values and repeating getId(). An entity
        // whose id matches no row changes nothing and raises no error; handle's row count is
        // discarded by the callers.
        stmt.bindLong(38, value.getId());
      }
    };
    // Both comparisons use =, so a null userId or songId binds NULL and the condition never holds;
    // passing null deletes nothing. All rows sharing the pair are removed, not just one.
    this.__preparedStmtOfDeleteByUserAndSong = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recentsonglocal WHERE userId = ? AND songId =?";
        return _query;
      }
    };
    // Removes every row of one user whatever the song; a null userId matches no row.
    this.__preparedStmtOfDeleteByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recentsonglocal WHERE userId = ?";
        return _query;
      }
    };
    // No WHERE clause and no parameters: empties the table for all users in one statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recentsonglocal";
        return _query;
      }
    };
  }

  // Returns the rowid SQLite reports for the written row. The passed entity is not modified. After
  // inserting a song with id 0 that is given rowid 42, song.getId() is still 0, so later delete or
  // update calls need an object carrying 42.
  @Override
  public long insert(final RecentSongLocal song) {
    // Room's guard against blocking calls made from inside a suspending transaction; it throws
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // When the caller already holds a transaction, this one nests inside it. The outer transaction
    // decides whether anything is finally committed.
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's shared statement, binds the entity, runs it and
      // releases the statement itself.
      long _result = __insertionAdapterOfRecentSongLocal.insertAndReturnId(song);
      // Reached only if the insert returned normally. The finally below then commits; if an
      // exception skipped this line, the same endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals song.getId(). The outcome is not reported, so callers cannot
  // tell whether the row existed.
  @Override
  public void delete(final RecentSongLocal song) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows; that count is dropped here.
      __deletionAdapterOfRecentSongLocal.handle(song);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the matching row from every field of song. Fields the caller left at defaults
  // overwrite the stored values, since no column is skipped.
  @Override
  public void update(final RecentSongLocal song) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing row is not an error; handle simply affects zero rows.
      __updateAdapterOfRecentSongLocal.handle(song);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Acquires the shared statement before opening the transaction and releases it only after
  // endTransaction, inside finally. The statement therefore returns to reuse even when the delete
  // throws. Releasing it earlier would let another caller rebind it while it is still part of this
  // work.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the DELETE; its affected-row count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Every element is updated inside one transaction, so a failure on any of them rolls back the
  // ones already written. An empty list runs no statement but still opens and commits a
  // transaction.
  @Override
  public void update(final List<RecentSongLocal> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the shared update statement once per element, in list order.
      // If two elements carry the same id, the later one wins.
      __updateAdapterOfRecentSongLocal.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns at most 1000 rows of one user, highest playedTime first. The Maybe emits the list even
  // when it is empty, and it never completes without a value, because call() never returns null; a
  // failed query arrives as onError. A null userId binds NULL, which = never matches, so the list
  // is empty.
  @Override
  public Maybe<List<RecentSongLocal>> getRecentSongs(final String userId) {
    // With 1200 rows for the user, the 200 with the smallest playedTime are left out. Rows tied on
    // playedTime come back in whatever order SQLite picks.
    final String _sql = "SELECT * FROM recentsonglocal WHERE userId =? ORDER BY playedTime DESC LIMIT 1000";
    // Takes a pooled query object sized for one argument. It is given back in finalize rather than
    // after the query, because the same bound statement is read again each time the Maybe is
    // subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Only parameter binding happens on the calling thread. The query itself runs inside call(),
    // wherever and whenever the returned Maybe invokes it. Unlike the synchronous finders,
    // this path does not check for a suspending transaction before querying.
    return Maybe.fromCallable(new Callable<List<RecentSongLocal>>() {
      @Override
      public List<RecentSongLocal> call() throws Exception {
        // Room refuses this query on the main thread unless the database was built to allow
        // main-thread queries, so subscribers should move the work to a background scheduler.
        // false keeps the cursor as returned rather than copying it into memory, and null supplies
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, so the order of SELECT * does
          // not matter. A renamed or dropped column makes getColumnIndexOrThrow throw, and that
          // exception reaches the subscriber through onError.
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
          final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
          final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
          final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
          final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
          final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
          final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
          final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
          final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
          final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
          final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
          final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
          final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
          final int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
          final int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
          final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
          final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
          final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
          final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
          final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
          final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
          final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
          final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
          final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
          // getCount sizes the list to the number of result rows, here at most 1000, so appending
          // never has to grow it.
          final List<RecentSongLocal> _result = new ArrayList<RecentSongLocal>(_cursor.getCount());
          // The cursor starts before the first row, so an empty result skips the loop and yields
          // an empty list. Each row gets a fresh RecentSongLocal, and no object is shared between
          // rows.
          while (_cursor.moveToNext()) {
            final RecentSongLocal _item;
            _item = new RecentSongLocal();
            final int _tmpPlayCount;
            _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
            _item.setPlayCount(_tmpPlayCount);
            final long _tmpOpTime;
            _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
            _item.setOpTime(_tmpOpTime);
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            _item.setDeviceType(_tmpDeviceType);
            final String _tmpUserId;
            // String columns are checked with isNull first, so a stored NULL becomes a Java null
            // instead of going through getString.
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            if (_cursor.isNull(_cursorIndexOfSongId)) {
              _item.songId = null;
            } else {
              _item.songId = _cursor.getString(_cursorIndexOfSongId);
            }
            if (_cursor.isNull(_cursorIndexOfSongName)) {
              _item.songName = null;
            } else {
              _item.songName = _cursor.getString(_cursorIndexOfSongName);
            }
            if (_cursor.isNull(_cursorIndexOfSingerId)) {
              _item.singerId = null;
            } else {
              _item.singerId = _cursor.getString(_cursorIndexOfSingerId);
            }
            if (_cursor.isNull(_cursorIndexOfSingerName)) {
              _item.singerName = null;
            } else {
              _item.singerName = _cursor.getString(_cursorIndexOfSingerName);
            }
            if (_cursor.isNull(_cursorIndexOfSingerImg)) {
              _item.singerImg = null;
            } else {
              _item.singerImg = _cursor.getString(_cursorIndexOfSingerImg);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _item.albumId = null;
            } else {
              _item.albumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _item.albumName = null;
            } else {
              _item.albumName = _cursor.getString(_cursorIndexOfAlbumName);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
              _item.albumImg = null;
            } else {
              _item.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
              _item.albumImgMini = null;
            } else {
              _item.albumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
              _item.albumImgSmall = null;
            } else {
              _item.albumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
              _item.albumImgMedium = null;
            } else {
              _item.albumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
              _item.albumImgLarge = null;
            } else {
              _item.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
            }
            if (_cursor.isNull(_cursorIndexOfSongExtraId)) {
              _item.songExtraId = null;
            } else {
              _item.songExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
            }
            if (_cursor.isNull(_cursorIndexOfMvId)) {
              _item.mvId = null;
            } else {
              _item.mvId = _cursor.getString(_cursorIndexOfMvId);
            }
            // Read back with getInt, the counterpart of bindLong in the binders; values written
            // outside the int range would not come back unchanged.
            _item.hasAccompany = _cursor.getInt(_cursorIndexOfHasAccompany);
            _item.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
            _item.isVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
            _item.tryPlayable = _cursor.getInt(_cursorIndexOfTryPlayable);
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _item.language = null;
            } else {
              _item.language = _cursor.getString(_cursorIndexOfLanguage);
            }
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            if (_cursor.isNull(_cursorIndexOfTopicUrl)) {
              _item.topicUrl = null;
            } else {
              _item.topicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
            }
            if (_cursor.isNull(_cursorIndexOfHighestQuality)) {
              _item.highestQuality = null;
            } else {
              _item.highestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
            }
            if (_cursor.isNull(_cursorIndexOfSupportQuality)) {
              _item.supportQuality = null;
            } else {
              _item.supportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
            }
            final String _tmpFormSource;
            if (_cursor.isNull(_cursorIndexOfFormSource)) {
              _tmpFormSource = null;
            } else {
              _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
            }
            // formSource goes through its setter, matching the getter used on the write side.
            _item.setFormSource(_tmpFormSource);
            final String _tmpFromSourceId;
            if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
              _tmpFromSourceId = null;
            } else {
              _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
            }
            _item.setFromSourceId(_tmpFromSourceId);
            _item.songSize = _cursor.getLong(_cursorIndexOfSongSize);
            _item.songSizeHq = _cursor.getLong(_cursorIndexOfSongSizeHq);
            _item.songSizeSq = _cursor.getLong(_cursorIndexOfSongSizeSq);
            _item.tryBegin = _cursor.getLong(_cursorIndexOfTryBegin);
            _item.tryEnd = _cursor.getLong(_cursorIndexOfTryEnd);
            // playedTime is read as a full long; it is the value the rows were just ordered by.
            _item.playedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
            if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
              _item.localFilePath = null;
            } else {
              _item.localFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
            }
            _result.add(_item);
          }
          // The list is returned before finally runs, so it is fully built before the cursor is
          // closed.
          return _result;
        } finally {
          // The cursor is closed on every path, including a failed column lookup. The query itself
          // stays acquired for later subscriptions.
          _cursor.close();
        }
      }

      // Runs when the garbage collector reclaims this Callable, that is after the Maybe and its
      // subscribers are unreachable. Only then does the query go back to Room's pool, so its bound
      // arguments remain valid for every subscription until that point.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Same shape as getRecentSongs, but keeps only rows whose opTime is strictly greater than the
  // argument. With a cutoff of 5000, a row stamped 5000 is dropped and one stamped 5001 is kept.
  // Filtering uses opTime while ordering and the 1000-row cap use playedTime, so the result is the
  // most recently played of the rows changed after the cutoff.
  @Override
  public Maybe<List<RecentSongLocal>> getRecentSongsSince(final String userId,
      final long opTime) {
    final String _sql = "SELECT * FROM recentsonglocal WHERE userId =? AND opTime > ? ORDER BY playedTime DESC LIMIT 1000";
    // Two arguments: slot 1 userId, slot 2 the opTime cutoff. Like the single-argument query, it
    // is released only from finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // Bound as a plain long with no null case, because opTime is a primitive. Long.MIN_VALUE as
    // the cutoff keeps every row of the user, up to the 1000-row cap.
    _statement.bindLong(_argIndex, opTime);
    return Maybe.fromCallable(new Callable<List<RecentSongLocal>>() {
      @Override
      public List<RecentSongLocal> call() throws Exception {
        // Deferred until subscription and repeated on each one, with the same cursor-to-entity
        // copy as getRecentSongs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
          final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
          final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
          final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
          final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
          final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
          final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
          final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
          final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
          final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
          final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
          final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
          final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
          final int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
          final int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
          final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
          final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
          final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
          final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
          final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
          final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
          final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
          final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
          final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
          // Sized from the filtered row count, never more than the 1000 the LIMIT allows.
          final List<RecentSongLocal> _result = new ArrayList<RecentSongLocal>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentSongLocal _item;
            _item = new RecentSongLocal();
            final int _tmpPlayCount;
            _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
            _item.setPlayCount(_tmpPlayCount);
            final long _tmpOpTime;
            _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
            _item.setOpTime(_tmpOpTime);
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            _item.setDeviceType(_tmpDeviceType);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            if (_cursor.isNull(_cursorIndexOfSongId)) {
              _item.songId = null;
            } else {
              _item.songId = _cursor.getString(_cursorIndexOfSongId);
            }
            if (_cursor.isNull(_cursorIndexOfSongName)) {
              _item.songName = null;
            } else {
              _item.songName = _cursor.getString(_cursorIndexOfSongName);
            }
            if (_cursor.isNull(_cursorIndexOfSingerId)) {
              _item.singerId = null;
            } else {
              _item.singerId = _cursor.getString(_cursorIndexOfSingerId);
            }
            if (_cursor.isNull(_cursorIndexOfSingerName)) {
              _item.singerName = null;
            } else {
              _item.singerName = _cursor.getString(_cursorIndexOfSingerName);
            }
            if (_cursor.isNull(_cursorIndexOfSingerImg)) {
              _item.singerImg = null;
            } else {
              _item.singerImg = _cursor.getString(_cursorIndexOfSingerImg);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _item.albumId = null;
            } else {
              _item.albumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _item.albumName = null;
            } else {
              _item.albumName = _cursor.getString(_cursorIndexOfAlbumName);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
              _item.albumImg = null;
            } else {
              _item.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
              _item.albumImgMini = null;
            } else {
              _item.albumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
              _item.albumImgSmall = null;
            } else {
              _item.albumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
              _item.albumImgMedium = null;
            } else {
              _item.albumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
            }
            if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
              _item.albumImgLarge = null;
            } else {
              _item.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
            }
            if (_cursor.isNull(_cursorIndexOfSongExtraId)) {
              _item.songExtraId = null;
            } else {
              _item.songExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
            }
            if (_cursor.isNull(_cursorIndexOfMvId)) {
              _item.mvId = null;
            } else {
              _item.mvId = _cursor.getString(_cursorIndexOfMvId);
            }
            _item.hasAccompany = _cursor.getInt(_cursorIndexOfHasAccompany);
            _item.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
            _item.isVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
            _item.tryPlayable = _cursor.getInt(_cursorIndexOfTryPlayable);
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _item.language = null;
            } else {
              _item.language = _cursor.getString(_cursorIndexOfLanguage);
            }
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            if (_cursor.isNull(_cursorIndexOfTopicUrl)) {
              _item.topicUrl = null;
            } else {
              _item.topicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
            }
            if (_cursor.isNull(_cursorIndexOfHighestQuality)) {
              _item.highestQuality = null;
            } else {
              _item.highestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
            }
            if (_cursor.isNull(_cursorIndexOfSupportQuality)) {
              _item.supportQuality = null;
            } else {
              _item.supportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
            }
            final String _tmpFormSource;
            if (_cursor.isNull(_cursorIndexOfFormSource)) {
              _tmpFormSource = null;
            } else {
              _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
            }
            _item.setFormSource(_tmpFormSource);
            final String _tmpFromSourceId;
            if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
              _tmpFromSourceId = null;
            } else {
              _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
            }
            _item.setFromSourceId(_tmpFromSourceId);
            _item.songSize = _cursor.getLong(_cursorIndexOfSongSize);
            _item.songSizeHq = _cursor.getLong(_cursorIndexOfSongSizeHq);
            _item.songSizeSq = _cursor.getLong(_cursorIndexOfSongSizeSq);
            _item.tryBegin = _cursor.getLong(_cursorIndexOfTryBegin);
            _item.tryEnd = _cursor.getLong(_cursorIndexOfTryEnd);
            _item.playedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
            if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
              _item.localFilePath = null;
            } else {
              _item.localFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup of one user's row for one song. It returns null when no row matches, which
  // includes whenever either argument is null, since = NULL never holds. The query has no ORDER
  // BY, so if several rows share the pair, which one comes back is not defined.
  @Override
  public RecentSongLocal findByUserAndSong(final String userId, final String songId) {
    final String _sql = "SELECT * FROM recentsonglocal WHERE userId = ? AND songId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // Slot 2 is songId; both arguments are bound before the guard and query below.
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks it until the cursor is ready, with the same
    // main-thread restriction as the deferred reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
      final int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
      final int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
      final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
      final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final RecentSongLocal _result;
      // moveToFirst returns false for an empty result, and that is the only path to the null
      // return. When several rows match, only the first is read.
      if(_cursor.moveToFirst()) {
        _result = new RecentSongLocal();
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _result.setPlayCount(_tmpPlayCount);
        final long _tmpOpTime;
        _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
        _result.setOpTime(_tmpOpTime);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _result.setDeviceType(_tmpDeviceType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _result.songId = null;
        } else {
          _result.songId = _cursor.getString(_cursorIndexOfSongId);
        }
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _result.songName = null;
        } else {
          _result.songName = _cursor.getString(_cursorIndexOfSongName);
        }
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _result.singerId = null;
        } else {
          _result.singerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _result.singerName = null;
        } else {
          _result.singerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _result.singerImg = null;
        } else {
          _result.singerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _result.albumId = null;
        } else {
          _result.albumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _result.albumName = null;
        } else {
          _result.albumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _result.albumImg = null;
        } else {
          _result.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _result.albumImgMini = null;
        } else {
          _result.albumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _result.albumImgSmall = null;
        } else {
          _result.albumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _result.albumImgMedium = null;
        } else {
          _result.albumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _result.albumImgLarge = null;
        } else {
          _result.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        if (_cursor.isNull(_cursorIndexOfSongExtraId)) {
          _result.songExtraId = null;
        } else {
          _result.songExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
        }
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _result.mvId = null;
        } else {
          _result.mvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _result.hasAccompany = _cursor.getInt(_cursorIndexOfHasAccompany);
        _result.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _result.isVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
        _result.tryPlayable = _cursor.getInt(_cursorIndexOfTryPlayable);
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _result.language = null;
        } else {
          _result.language = _cursor.getString(_cursorIndexOfLanguage);
        }
        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfTopicUrl)) {
          _result.topicUrl = null;
        } else {
          _result.topicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
        }
        if (_cursor.isNull(_cursorIndexOfHighestQuality)) {
          _result.highestQuality = null;
        } else {
          _result.highestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
        }
        if (_cursor.isNull(_cursorIndexOfSupportQuality)) {
          _result.supportQuality = null;
        } else {
          _result.supportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
        }
        final String _tmpFormSource;
        if (_cursor.isNull(_cursorIndexOfFormSource)) {
          _tmpFormSource = null;
        } else {
          _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
        }
        _result.setFormSource(_tmpFormSource);
        final String _tmpFromSourceId;
        if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
          _tmpFromSourceId = null;
        } else {
          _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        }
        _result.setFromSourceId(_tmpFromSourceId);
        _result.songSize = _cursor.getLong(_cursorIndexOfSongSize);
        _result.songSizeHq = _cursor.getLong(_cursorIndexOfSongSizeHq);
        _result.songSizeSq = _cursor.getLong(_cursorIndexOfSongSizeSq);
        _result.tryBegin = _cursor.getLong(_cursorIndexOfTryBegin);
        _result.tryEnd = _cursor.getLong(_cursorIndexOfTryEnd);
        _result.playedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _result.localFilePath = null;
        } else {
          _result.localFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
      } else {
        // No match yields null, not an empty object, so callers must null-check before reading
        // fields.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the query released second, on both the found and the
      // not-found paths. After release the pooled query may be handed to another caller, so
      // nothing here may touch it again.
      _cursor.close();
      _statement.release();
    }
  }

  // Binds both arguments onto the shared statement, then deletes every row with that pair inside a
  // transaction. Duplicates of the pair all go in the same statement.
  @Override
  public void deleteByUserAndSong(final String userId, final String songId) {
    __db.assertNotSuspendingTransaction();
    // If another caller is already using the cached statement, acquire compiles a separate one for
    // this call, so concurrent deletes do not overwrite each other's bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserAndSong.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (songId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, songId);
    }
    // Binding happens before the transaction opens, so a failure while binding leaves no
    // transaction to end; the statement is still released only by the finally below.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is free for reuse only once its work is
      // committed or rolled back.
      __preparedStmtOfDeleteByUserAndSong.release(_stmt);
    }
  }

  // Deletes all rows of one user; a null userId binds NULL and removes nothing.
  @Override
  public void deleteByUser(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUser.acquire();
    int _argIndex = 1;
    // The only argument is slot 1; the statement has no other placeholders.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUser.release(_stmt);
    }
  }

  // Returns rows of every user whose songId is in the list, in no defined order. A null list
  // throws NullPointerException at size() before any database work. An empty list builds IN (),
  // which SQLite evaluates as false, so the result is empty. A null element binds NULL, which IN
  // never matches, and a repeated id still returns each matching row once.
  @Override
  public List<RecentSongLocal> findBySongIds(final List<String> songIds) {
    // The SQL text is rebuilt on each call because the placeholder count follows the list. For
    // songIds ["a", "b", "c"], appendPlaceholders writes ?,?,? and the text becomes SELECT * FROM
    // recentsonglocal WHERE songId IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM recentsonglocal WHERE songId IN (");
    final int _inputSize = songIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size. A list longer than SQLite's limit on bound
    // parameters makes the statement fail instead of returning rows.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // _argIndex starts at 1 and advances once per element, so element i (counting from 0) fills
    // slot i + 1 in list order.
    for (String _item : songIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The guard runs only after the whole statement is bound, but still before any cursor is
    // opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
      final int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
      final int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
      final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
      final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      // Sized to the matched row count, which can exceed the list size when several users hold the
      // same song.
      final List<RecentSongLocal> _result = new ArrayList<RecentSongLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentSongLocal _item_1;
        _item_1 = new RecentSongLocal();
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _item_1.setPlayCount(_tmpPlayCount);
        final long _tmpOpTime;
        _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
        _item_1.setOpTime(_tmpOpTime);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item_1.setDeviceType(_tmpDeviceType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item_1.setUserId(_tmpUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _item_1.songId = null;
        } else {
          _item_1.songId = _cursor.getString(_cursorIndexOfSongId);
        }
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _item_1.songName = null;
        } else {
          _item_1.songName = _cursor.getString(_cursorIndexOfSongName);
        }
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _item_1.singerId = null;
        } else {
          _item_1.singerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _item_1.singerName = null;
        } else {
          _item_1.singerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _item_1.singerImg = null;
        } else {
          _item_1.singerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _item_1.albumId = null;
        } else {
          _item_1.albumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _item_1.albumName = null;
        } else {
          _item_1.albumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _item_1.albumImg = null;
        } else {
          _item_1.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _item_1.albumImgMini = null;
        } else {
          _item_1.albumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _item_1.albumImgSmall = null;
        } else {
          _item_1.albumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _item_1.albumImgMedium = null;
        } else {
          _item_1.albumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _item_1.albumImgLarge = null;
        } else {
          _item_1.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        if (_cursor.isNull(_cursorIndexOfSongExtraId)) {
          _item_1.songExtraId = null;
        } else {
          _item_1.songExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
        }
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _item_1.mvId = null;
        } else {
          _item_1.mvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _item_1.hasAccompany = _cursor.getInt(_cursorIndexOfHasAccompany);
        _item_1.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _item_1.isVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
        _item_1.tryPlayable = _cursor.getInt(_cursorIndexOfTryPlayable);
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _item_1.language = null;
        } else {
          _item_1.language = _cursor.getString(_cursorIndexOfLanguage);
        }
        _item_1.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfTopicUrl)) {
          _item_1.topicUrl = null;
        } else {
          _item_1.topicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
        }
        if (_cursor.isNull(_cursorIndexOfHighestQuality)) {
          _item_1.highestQuality = null;
        } else {
          _item_1.highestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
        }
        if (_cursor.isNull(_cursorIndexOfSupportQuality)) {
          _item_1.supportQuality = null;
        } else {
          _item_1.supportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
        }
        final String _tmpFormSource;
        if (_cursor.isNull(_cursorIndexOfFormSource)) {
          _tmpFormSource = null;
        } else {
          _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
        }
        _item_1.setFormSource(_tmpFormSource);
        final String _tmpFromSourceId;
        if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
          _tmpFromSourceId = null;
        } else {
          _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        }
        _item_1.setFromSourceId(_tmpFromSourceId);
        _item_1.songSize = _cursor.getLong(_cursorIndexOfSongSize);
        _item_1.songSizeHq = _cursor.getLong(_cursorIndexOfSongSizeHq);
        _item_1.songSizeSq = _cursor.getLong(_cursorIndexOfSongSizeSq);
        _item_1.tryBegin = _cursor.getLong(_cursorIndexOfTryBegin);
        _item_1.tryEnd = _cursor.getLong(_cursorIndexOfTryEnd);
        _item_1.playedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _item_1.localFilePath = null;
        } else {
          _item_1.localFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Narrows findBySongIds to one user: slot 1 is userId and the song ids fill slots 2 onward. For
  // userId "u" and songIds ["a", "b"], _argCount is 3 and the text ends with userId = ? AND songId
  // IN (?,?). A null userId or an empty list yields an empty list; a null list throws before the
  // query is built.
  @Override
  public List<RecentSongLocal> findByUserAndSongIds(final String userId,
      final List<String> songIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The user placeholder is appended on its own, ahead of the IN list, so it takes slot 1 and
    // the song ids follow it.
    _stringBuilder.append("SELECT * FROM recentsonglocal WHERE userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND songId IN (");
    final int _inputSize = songIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for userId plus one per song id; the pooled query must be acquired with this exact
    // count.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Song ids start at slot 2 because slot 1 already holds userId.
    _argIndex = 2;
    for (String _item : songIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
      final int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
      final int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
      final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
      final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final List<RecentSongLocal> _result = new ArrayList<RecentSongLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentSongLocal _item_1;
        _item_1 = new RecentSongLocal();
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _item_1.setPlayCount(_tmpPlayCount);
        final long _tmpOpTime;
        _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
        _item_1.setOpTime(_tmpOpTime);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item_1.setDeviceType(_tmpDeviceType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item_1.setUserId(_tmpUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _item_1.songId = null;
        } else {
          _item_1.songId = _cursor.getString(_cursorIndexOfSongId);
        }
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _item_1.songName = null;
        } else {
          _item_1.songName = _cursor.getString(_cursorIndexOfSongName);
        }
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _item_1.singerId = null;
        } else {
          _item_1.singerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _item_1.singerName = null;
        } else {
          _item_1.singerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _item_1.singerImg = null;
        } else {
          _item_1.singerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _item_1.albumId = null;
        } else {
          _item_1.albumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _item_1.albumName = null;
        } else {
          _item_1.albumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _item_1.albumImg = null;
        } else {
          _item_1.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _item_1.albumImgMini = null;
        } else {
          _item_1.albumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _item_1.albumImgSmall = null;
        } else {
          _item_1.albumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _item_1.albumImgMedium = null;
        } else {
          _item_1.albumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _item_1.albumImgLarge = null;
        } else {
          _item_1.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        if (_cursor.isNull(_cursorIndexOfSongExtraId)) {
          _item_1.songExtraId = null;
        } else {
          _item_1.songExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
        }
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _item_1.mvId = null;
        } else {
          _item_1.mvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _item_1.hasAccompany = _cursor.getInt(_cursorIndexOfHasAccompany);
        _item_1.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _item_1.isVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
        _item_1.tryPlayable = _cursor.getInt(_cursorIndexOfTryPlayable);
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _item_1.language = null;
        } else {
          _item_1.language = _cursor.getString(_cursorIndexOfLanguage);
        }
        _item_1.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfTopicUrl)) {
          _item_1.topicUrl = null;
        } else {
          _item_1.topicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
        }
        if (_cursor.isNull(_cursorIndexOfHighestQuality)) {
          _item_1.highestQuality = null;
        } else {
          _item_1.highestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
        }
        if (_cursor.isNull(_cursorIndexOfSupportQuality)) {
          _item_1.supportQuality = null;
        } else {
          _item_1.supportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
        }
        final String _tmpFormSource;
        if (_cursor.isNull(_cursorIndexOfFormSource)) {
          _tmpFormSource = null;
        } else {
          _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
        }
        _item_1.setFormSource(_tmpFormSource);
        final String _tmpFromSourceId;
        if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
          _tmpFromSourceId = null;
        } else {
          _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        }
        _item_1.setFromSourceId(_tmpFromSourceId);
        _item_1.songSize = _cursor.getLong(_cursorIndexOfSongSize);
        _item_1.songSizeHq = _cursor.getLong(_cursorIndexOfSongSizeHq);
        _item_1.songSizeSq = _cursor.getLong(_cursorIndexOfSongSizeSq);
        _item_1.tryBegin = _cursor.getLong(_cursorIndexOfTryBegin);
        _item_1.tryEnd = _cursor.getLong(_cursorIndexOfTryEnd);
        _item_1.playedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _item_1.localFilePath = null;
        } else {
          _item_1.localFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the single row with the highest playedTime across all users, or null when the table is
  // empty. When several rows tie on that time, which one is returned is SQLite's choice.
  @Override
  public RecentSongLocal findLatest() {
    final String _sql = "SELECT * FROM recentsonglocal ORDER BY playedTime DESC LIMIT 1";
    // Zero arguments: the query object is taken from the pool only to run the fixed text, and it
    // is returned in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
      final int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
      final int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
      final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
      final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final RecentSongLocal _result;
      // Only the first row exists because of LIMIT 1; an empty table skips to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new RecentSongLocal();
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _result.setPlayCount(_tmpPlayCount);
        final long _tmpOpTime;
        _tmpOpTime = _cursor.getLong(_cursorIndexOfOpTime);
        _result.setOpTime(_tmpOpTime);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _result.setDeviceType(_tmpDeviceType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _result.songId = null;
        } else {
          _result.songId = _cursor.getString(_cursorIndexOfSongId);
        }
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _result.songName = null;
        } else {
          _result.songName = _cursor.getString(_cursorIndexOfSongName);
        }
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _result.singerId = null;
        } else {
          _result.singerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _result.singerName = null;
        } else {
          _result.singerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _result.singerImg = null;
        } else {
          _result.singerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _result.albumId = null;
        } else {
          _result.albumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _result.albumName = null;
        } else {
          _result.albumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _result.albumImg = null;
        } else {
          _result.albumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _result.albumImgMini = null;
        } else {
          _result.albumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _result.albumImgSmall = null;
        } else {
          _result.albumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _result.albumImgMedium = null;
        } else {
          _result.albumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _result.albumImgLarge = null;
        } else {
          _result.albumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        if (_cursor.isNull(_cursorIndexOfSongExtraId)) {
          _result.songExtraId = null;
        } else {
          _result.songExtraId = _cursor.getString(_cursorIndexOfSongExtraId);
        }
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _result.mvId = null;
        } else {
          _result.mvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _result.hasAccompany = _cursor.getInt(_cursorIndexOfHasAccompany);
        _result.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _result.isVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
        _result.tryPlayable = _cursor.getInt(_cursorIndexOfTryPlayable);
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _result.language = null;
        } else {
          _result.language = _cursor.getString(_cursorIndexOfLanguage);
        }
        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfTopicUrl)) {
          _result.topicUrl = null;
        } else {
          _result.topicUrl = _cursor.getString(_cursorIndexOfTopicUrl);
        }
        if (_cursor.isNull(_cursorIndexOfHighestQuality)) {
          _result.highestQuality = null;
        } else {
          _result.highestQuality = _cursor.getString(_cursorIndexOfHighestQuality);
        }
        if (_cursor.isNull(_cursorIndexOfSupportQuality)) {
          _result.supportQuality = null;
        } else {
          _result.supportQuality = _cursor.getString(_cursorIndexOfSupportQuality);
        }
        final String _tmpFormSource;
        if (_cursor.isNull(_cursorIndexOfFormSource)) {
          _tmpFormSource = null;
        } else {
          _tmpFormSource = _cursor.getString(_cursorIndexOfFormSource);
        }
        _result.setFormSource(_tmpFormSource);
        final String _tmpFromSourceId;
        if (_cursor.isNull(_cursorIndexOfFromSourceId)) {
          _tmpFromSourceId = null;
        } else {
          _tmpFromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        }
        _result.setFromSourceId(_tmpFromSourceId);
        _result.songSize = _cursor.getLong(_cursorIndexOfSongSize);
        _result.songSizeHq = _cursor.getLong(_cursorIndexOfSongSizeHq);
        _result.songSizeSq = _cursor.getLong(_cursorIndexOfSongSizeSq);
        _result.tryBegin = _cursor.getLong(_cursorIndexOfTryBegin);
        _result.tryEnd = _cursor.getLong(_cursorIndexOfTryEnd);
        _result.playedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _result.localFilePath = null;
        } else {
          _result.localFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
      } else {
        // An empty table is the only way to get null here.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists songId from every row of all users with no DISTINCT, so a song held by two users appears
  // twice. A NULL songId comes back as a null element rather than being skipped. With no ORDER BY,
  // the order is whatever SQLite's scan produces.
  @Override
  public List<String> getAllSongIds() {
    final String _sql = "SELECT songId FROM recentsonglocal";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is safe without a name lookup because the query selects exactly one column.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        // Null ids are still added, so the list length always equals the row count.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes one user's rows for any of the listed songs inside a transaction. Because its text
  // depends on the list size, the statement is compiled on each call with compileStatement instead
  // of coming from a shared cached statement.
  @Override
  public void deleteByUserAndSongIds(final String userId, final List<String> songIds) {
    // The guard runs before the SQL is built, so misuse fails before anything is compiled.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM recentsonglocal WHERE userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND songId IN (");
    // A null list throws here before compiling. An empty list produces IN (), which deletes
    // nothing but still runs in a committed transaction.
    final int _inputSize = songIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // compileStatement returns a statement owned by this call alone, so the binding loop below
    // cannot clash with other callers.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Song ids fill slots 2 onward, after userId in slot 1, just as in findByUserAndSongIds.
    _argIndex = 2;
    for (String _item : songIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction opens only after every argument is bound, so a binding error leaves nothing
    // to roll back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes rows of every user whose songId is listed; deleteByUserAndSongIds limits the same
  // delete to one user. For songIds ["a", "b"] the text is DELETE FROM recentsonglocal WHERE
  // songId IN (?,?).
  @Override
  public void deleteBySongIds(final List<String> songIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM recentsonglocal WHERE songId IN (");
    // A null list throws here; an empty list builds IN () and removes no row.
    final int _inputSize = songIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call like its per-user counterpart, because the placeholder count changes with
    // the list.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : songIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // One DELETE covers all listed ids, so either every matching row goes or, on failure, none
    // does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports that this DAO needs no Room type converters. Every column here is bound and read
  // directly as a long, an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
