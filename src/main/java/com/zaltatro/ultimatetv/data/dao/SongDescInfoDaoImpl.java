/*
 * Persists SongDescInfo objects in one SQLite table through Room and reads them back. Writes go
 * through statement holders built once in the constructor: adapters that bind every property of an
 * entity by position, and two statements for a single-column update and a full wipe. Each write
 * runs in its own transaction, which commits only after the statement succeeds. Reads build a
 * pooled query, resolve every column by name on the returned cursor, and copy each row into a new
 * SongDescInfo through its setters. Strings travel as nullable text, numbers as integers and the
 * three boolean flags as 1 or 0, so the bind code and the read code must list the same columns in
 * matching form.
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

import com.zaltatro.ultimatetv.data.entity.SongDescInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every public method runs synchronously on the caller's thread and finishes its statement before
 * returning. The fields below are assigned only in the constructor and never reassigned, so one
 * instance can be reused for any number of calls against the same database.
 */
public final class SongDescInfoDaoImpl implements SongDescDao {
  /**
   * The database handle every method uses, both to run SQL and to begin, mark and end the
   * transactions around writes. All statement holders below are bound to this same instance.
   */
  private final RoomDatabase database;

  /**
   * Holds the 73-column insert built from createQuery below. insertSong hands it one entity per
   * call, and the adapter acquires and releases its compiled statement itself.
   */
  private final EntityInsertionAdapter<SongDescInfo> insertAdapter;

  /**
   * Binds only songId, so a delete matches rows on that column alone and ignores every other
   * property of the object passed in.
   */
  private final EntityDeletionOrUpdateAdapter<SongDescInfo> deleteAdapter;

  /**
   * Full-row update keyed by songId: all 73 columns are rewritten from the entity, and a 74th
   * placeholder repeats the id to pick the row.
   */
  private final EntityDeletionOrUpdateAdapter<SongDescInfo> updateAdapter;

  /**
   * Two-parameter statement that changes the playableCode column alone, so a caller can adjust
   * that value without loading and writing back the whole entity.
   */
  private final SharedSQLiteStatement updatePlayableCodeQuery;

  /**
   * Statement with no parameters and no WHERE clause; running it removes every row of the table.
   */
  private final SharedSQLiteStatement deleteAllQuery;

  /**
   * Only creates the five statement holders against the given database; no SQL runs here. Each
   * holder compiles the string returned by its createQuery when it is first acquired, and reuses
   * it afterwards.
   */
  public SongDescInfoDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // bind and createQuery of this adapter must agree place by place. Placeholder n in the VALUES
    // list receives whatever bind puts at index n, so swapping two bind lines stores each value in
    // the other's column without any error. Example: songId goes to index 1, the first name in the
    // column list.
    this.insertAdapter = new EntityInsertionAdapter<SongDescInfo>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, SongDescInfo value) {
        // Each nullable string uses the same two branches: a null property is written as SQL NULL
        // with bindNull, otherwise the text goes through bindString, which on Android rejects a
        // null argument with an IllegalArgumentException. The read methods map NULL back to null,
        // so a null property survives a write and a read unchanged.
        if (value.getSongId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongName());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSingerName());
        }
        // Indexes 4 to 15 take tryUrl, then songUrl and its ten variant properties, in exactly the
        // order the column list names them after singerName.
        if (value.getTryUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTryUrl());
        }
        if (value.getSongUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSongUrl());
        }
        if (value.getSongUrlHq() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSongUrlHq());
        }
        if (value.getSongUrlSq() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSongUrlSq());
        }
        if (value.getSongUrlPq() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSongUrlPq());
        }
        if (value.getSongUrlVq() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSongUrlVq());
        }
        if (value.getSongUrlMq() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSongUrlMq());
        }
        if (value.getSongUrlDolbySq() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSongUrlDolbySq());
        }
        if (value.getSongUrlAq() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSongUrlAq());
        }
        if (value.getSongUrlTq() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSongUrlTq());
        }
        if (value.getSongUrlMtq() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSongUrlMtq());
        }
        if (value.getSongUrlVcq() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSongUrlVcq());
        }
        // Indexes 16 to 27 repeat the layout of 4 to 15 for the properties ending in Bk: tryUrlBk
        // first, then songUrlBk and its variants in the same sequence. Index k+12 therefore always
        // holds the Bk counterpart of index k, for example 5 songUrl and 17 songUrlBk.
        if (value.getTryUrlBk() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTryUrlBk());
        }
        if (value.getSongUrlBk() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSongUrlBk());
        }
        if (value.getSongUrlHqBk() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSongUrlHqBk());
        }
        if (value.getSongUrlSqBk() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSongUrlSqBk());
        }
        if (value.getSongUrlPqBk() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSongUrlPqBk());
        }
        if (value.getSongUrlVqBk() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSongUrlVqBk());
        }
        if (value.getSongUrlMqBk() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSongUrlMqBk());
        }
        if (value.getSongUrlDolbySqBk() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSongUrlDolbySqBk());
        }
        if (value.getSongUrlAqBk() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSongUrlAqBk());
        }
        if (value.getSongUrlTqBk() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSongUrlTqBk());
        }
        if (value.getSongUrlMtqBk() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSongUrlMtqBk());
        }
        if (value.getSongUrlVcqBk() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSongUrlVcqBk());
        }
        // Sizes fill indexes 28 to 38 through bindLong, with no null branch. Their order matches
        // songUrl and its variants without the try entry: songSize pairs with songUrl, songSizeHq
        // with songUrlHq, and so on. The read methods restore them with getInt.
        stmt.bindLong(28, value.getSongSize());
        stmt.bindLong(29, value.getSongSizeHq());
        stmt.bindLong(30, value.getSongSizeSq());
        stmt.bindLong(31, value.getSongSizePq());
        stmt.bindLong(32, value.getSongSizeVq());
        stmt.bindLong(33, value.getSongSizeMq());
        stmt.bindLong(34, value.getSongSizeDolbySq());
        stmt.bindLong(35, value.getSongSizeAq());
        stmt.bindLong(36, value.getSongSizeTq());
        stmt.bindLong(37, value.getSongSizeMtq());
        stmt.bindLong(38, value.getSongSizeVcq());
        // The eleven hash strings at indexes 39 to 49 follow the same variant order as the sizes,
        // songHash first and songHashVcq last, each with the usual null branch.
        if (value.getSongHash() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSongHash());
        }
        if (value.getSongHashHq() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getSongHashHq());
        }
        if (value.getSongHashSq() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getSongHashSq());
        }
        if (value.getSongHashPq() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getSongHashPq());
        }
        if (value.getSongHashVq() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getSongHashVq());
        }
        if (value.getSongHashMq() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getSongHashMq());
        }
        if (value.getSongHashDolbySq() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getSongHashDolbySq());
        }
        if (value.getSongHashAq() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getSongHashAq());
        }
        if (value.getSongHashTq() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSongHashTq());
        }
        if (value.getSongHashMtq() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getSongHashMtq());
        }
        if (value.getSongHashVcq() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getSongHashVcq());
        }
        // Indexes 50 to 54 carry duration, playableCode, trySize, tryBeginPos and tryEndPos as
        // integers. playableCode is also the one column that updatePlayableCode can change later
        // without a full rewrite.
        stmt.bindLong(50, value.getDuration());
        stmt.bindLong(51, value.getPlayableCode());
        stmt.bindLong(52, value.getTrySize());
        stmt.bindLong(53, value.getTryBeginPos());
        stmt.bindLong(54, value.getTryEndPos());
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
        // read methods reverse this with a non-zero test. getByIdAndVipUser converts its argument
        // the same way, so its comparison on isVipUser matches what is stored here.
        final int _tmpTryPlayableValue = value.isTryPlayable() ? 1 : 0;
        stmt.bindLong(55, _tmpTryPlayableValue);
        // isVipUser at index 56 is the only flag a query filters on. A row written with isVipUser
        // false holds 0 and is found only by getByIdAndVipUser with isVip false.
        final int _tmpVipUserValue = value.isVipUser() ? 1 : 0;
        stmt.bindLong(56, _tmpVipUserValue);
        final int _tmpVipSongValue = value.isVipSong() ? 1 : 0;
        stmt.bindLong(57, _tmpVipSongValue);
        // Indexes 58 to 67 hold the singer, album and mvId strings, each nullable with the usual
        // branch.
        if (value.getSingerId() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getSingerId());
        }
        if (value.getSingerImg() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getSingerImg());
        }
        if (value.getAlbumId() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getAlbumId());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getAlbumName());
        }
        if (value.getAlbumImg() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getAlbumImg());
        }
        if (value.getAlbumImgMini() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getAlbumImgMini());
        }
        if (value.getAlbumImgSmall() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getAlbumImgSmall());
        }
        if (value.getAlbumImgMedium() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getAlbumImgMedium());
        }
        if (value.getAlbumImgLarge() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getAlbumImgLarge());
        }
        if (value.getMvId() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getMvId());
        }
        // isLongAudio is written as a number and not converted from a boolean, so whatever integer
        // the entity holds is stored as it is.
        stmt.bindLong(68, value.getIsLongAudio());
        // failProcess is taken from a field of the entity, not from a getter. The read methods
        // assign the same field directly, so both sides depend on that field staying accessible
        // from this package.
        stmt.bindLong(69, value.failProcess);
        // The three strings at indexes 70 to 72 are stored as plain text; this class neither
        // parses nor checks their content.
        if (value.getSongSupportQuality() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, value.getSongSupportQuality());
        }
        if (value.getVipConfigStr() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.getVipConfigStr());
        }
        if (value.getWhiteListQualityStr() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getWhiteListQualityStr());
        }
        // Index 73 is the last placeholder of the insert. A new property needs a new name at the
        // end of the column list, one more question mark and a bind at index 74 here. In the
        // update adapter the same change would also move the WHERE key from 74 to 75.
        stmt.bindLong(73, value.getHasAccompany());
      }

      @Override
      public String createQuery() {
        // INSERT OR REPLACE: if the new row breaks a primary-key or unique constraint, SQLite
        // deletes the conflicting row and inserts this one instead of raising an error. Inserting
        // an entity whose key is already stored therefore overwrites that row rather than failing.
        return "INSERT OR REPLACE INTO `SongDescInfo` (`songId`,`songName`,`singerName`,`tryUrl`,`songUrl`,`songUrlHq`,`songUrlSq`,`songUrlPq`,`songUrlVq`,`songUrlMq`,`songUrlDolbySq`,`songUrlAq`,`songUrlTq`,`songUrlMtq`,`songUrlVcq`,`tryUrlBk`,`songUrlBk`,`songUrlHqBk`,`songUrlSqBk`,`songUrlPqBk`,`songUrlVqBk`,`songUrlMqBk`,`songUrlDolbySqBk`,`songUrlAqBk`,`songUrlTqBk`,`songUrlMtqBk`,`songUrlVcqBk`,`songSize`,`songSizeHq`,`songSizeSq`,`songSizePq`,`songSizeVq`,`songSizeMq`,`songSizeDolbySq`,`songSizeAq`,`songSizeTq`,`songSizeMtq`,`songSizeVcq`,`songHash`,`songHashHq`,`songHashSq`,`songHashPq`,`songHashVq`,`songHashMq`,`songHashDolbySq`,`songHashAq`,`songHashTq`,`songHashMtq`,`songHashVcq`,`duration`,`playableCode`,`trySize`,`tryBeginPos`,`tryEndPos`,`tryPlayable`,`isVipUser`,`isVipSong`,`singerId`,`singerImg`,`albumId`,`albumName`,`albumImg`,`albumImgMini`,`albumImgSmall`,`albumImgMedium`,`albumImgLarge`,`mvId`,`isLongAudio`,`failProcess`,`songSupportQuality`,`vipConfigStr`,`whiteListQualityStr`,`hasAccompany`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Delete adapter: its only parameter is songId, bound at index 1 of the WHERE clause below.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SongDescInfo>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, SongDescInfo value) {
        // A null songId is bound as NULL. Since songId = NULL is never true in SQL, deleting such
        // an object removes nothing and reports no error.
        if (value.getSongId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSongId());
        }
      }

      @Override
      public String createQuery() {
        // The adapters quote the table as SongDescInfo, while the hand-written queries below use
        // songdescinfo. SQLite matches table names without regard to case, so both address the
        // same table.
        return "DELETE FROM `SongDescInfo` WHERE `songId` = ?";
      }
    };
    // Update adapter: indexes 1 to 73 are bound exactly as in the insert adapter, and index 74
    // repeats songId for the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SongDescInfo>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, SongDescInfo value) {
        // Writing songId at index 1 sets the key column to the value it already has, because index
        // 74 selects the row by that same value. Example: songId a1 binds a1 at both 1 and 74,
        // giving SET songId = 'a1' ... WHERE songId = 'a1'.
        if (value.getSongId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongName());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSingerName());
        }
        if (value.getTryUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTryUrl());
        }
        if (value.getSongUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSongUrl());
        }
        if (value.getSongUrlHq() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSongUrlHq());
        }
        if (value.getSongUrlSq() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSongUrlSq());
        }
        if (value.getSongUrlPq() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSongUrlPq());
        }
        if (value.getSongUrlVq() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSongUrlVq());
        }
        if (value.getSongUrlMq() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSongUrlMq());
        }
        if (value.getSongUrlDolbySq() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSongUrlDolbySq());
        }
        if (value.getSongUrlAq() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSongUrlAq());
        }
        if (value.getSongUrlTq() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSongUrlTq());
        }
        if (value.getSongUrlMtq() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSongUrlMtq());
        }
        if (value.getSongUrlVcq() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSongUrlVcq());
        }
        if (value.getTryUrlBk() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTryUrlBk());
        }
        if (value.getSongUrlBk() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSongUrlBk());
        }
        if (value.getSongUrlHqBk() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSongUrlHqBk());
        }
        if (value.getSongUrlSqBk() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSongUrlSqBk());
        }
        if (value.getSongUrlPqBk() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSongUrlPqBk());
        }
        if (value.getSongUrlVqBk() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSongUrlVqBk());
        }
        if (value.getSongUrlMqBk() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSongUrlMqBk());
        }
        if (value.getSongUrlDolbySqBk() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSongUrlDolbySqBk());
        }
        if (value.getSongUrlAqBk() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSongUrlAqBk());
        }
        if (value.getSongUrlTqBk() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSongUrlTqBk());
        }
        if (value.getSongUrlMtqBk() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSongUrlMtqBk());
        }
        if (value.getSongUrlVcqBk() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSongUrlVcqBk());
        }
        // The numeric binds keep indexes 28 to 38 of the insert adapter, because the SET list
        // below names the columns in the same order as the insert's column list.
        stmt.bindLong(28, value.getSongSize());
        stmt.bindLong(29, value.getSongSizeHq());
        stmt.bindLong(30, value.getSongSizeSq());
        stmt.bindLong(31, value.getSongSizePq());
        stmt.bindLong(32, value.getSongSizeVq());
        stmt.bindLong(33, value.getSongSizeMq());
        stmt.bindLong(34, value.getSongSizeDolbySq());
        stmt.bindLong(35, value.getSongSizeAq());
        stmt.bindLong(36, value.getSongSizeTq());
        stmt.bindLong(37, value.getSongSizeMtq());
        stmt.bindLong(38, value.getSongSizeVcq());
        if (value.getSongHash() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSongHash());
        }
        if (value.getSongHashHq() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getSongHashHq());
        }
        if (value.getSongHashSq() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getSongHashSq());
        }
        if (value.getSongHashPq() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getSongHashPq());
        }
        if (value.getSongHashVq() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getSongHashVq());
        }
        if (value.getSongHashMq() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getSongHashMq());
        }
        if (value.getSongHashDolbySq() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getSongHashDolbySq());
        }
        if (value.getSongHashAq() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getSongHashAq());
        }
        if (value.getSongHashTq() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getSongHashTq());
        }
        if (value.getSongHashMtq() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getSongHashMtq());
        }
        if (value.getSongHashVcq() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getSongHashVcq());
        }
        stmt.bindLong(50, value.getDuration());
        stmt.bindLong(51, value.getPlayableCode());
        stmt.bindLong(52, value.getTrySize());
        stmt.bindLong(53, value.getTryBeginPos());
        stmt.bindLong(54, value.getTryEndPos());
        final int _tmpTryPlayableValue = value.isTryPlayable() ? 1 : 0;
        stmt.bindLong(55, _tmpTryPlayableValue);
        final int _tmpVipUserValue = value.isVipUser() ? 1 : 0;
        stmt.bindLong(56, _tmpVipUserValue);
        final int _tmpVipSongValue = value.isVipSong() ? 1 : 0;
        stmt.bindLong(57, _tmpVipSongValue);
        if (value.getSingerId() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getSingerId());
        }
        if (value.getSingerImg() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getSingerImg());
        }
        if (value.getAlbumId() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getAlbumId());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getAlbumName());
        }
        if (value.getAlbumImg() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getAlbumImg());
        }
        if (value.getAlbumImgMini() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getAlbumImgMini());
        }
        if (value.getAlbumImgSmall() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getAlbumImgSmall());
        }
        if (value.getAlbumImgMedium() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getAlbumImgMedium());
        }
        if (value.getAlbumImgLarge() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getAlbumImgLarge());
        }
        if (value.getMvId() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getMvId());
        }
        stmt.bindLong(68, value.getIsLongAudio());
        stmt.bindLong(69, value.failProcess);
        if (value.getSongSupportQuality() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, value.getSongSupportQuality());
        }
        if (value.getVipConfigStr() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.getVipConfigStr());
        }
        if (value.getWhiteListQualityStr() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getWhiteListQualityStr());
        }
        stmt.bindLong(73, value.getHasAccompany());
        // The WHERE key is bound after all 73 SET values, so its index is 74. A null id matches no
        // row, so the update then changes nothing.
        if (value.getSongId() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, value.getSongId());
        }
      }

      @Override
      public String createQuery() {
        // UPDATE OR REPLACE: when the new values would break a unique constraint held by a
        // different row, SQLite deletes that row so this update can finish. When no row has the
        // given songId nothing is written; unlike insertSong, this statement never adds a row.
        return "UPDATE OR REPLACE `SongDescInfo` SET `songId` = ?,`songName` = ?,`singerName` = ?,`tryUrl` = ?,`songUrl` = ?,`songUrlHq` = ?,`songUrlSq` = ?,`songUrlPq` = ?,`songUrlVq` = ?,`songUrlMq` = ?,`songUrlDolbySq` = ?,`songUrlAq` = ?,`songUrlTq` = ?,`songUrlMtq` = ?,`songUrlVcq` = ?,`tryUrlBk` = ?,`songUrlBk` = ?,`songUrlHqBk` = ?,`songUrlSqBk` = ?,`songUrlPqBk` = ?,`songUrlVqBk` = ?,`songUrlMqBk` = ?,`songUrlDolbySqBk` = ?,`songUrlAqBk` = ?,`songUrlTqBk` = ?,`songUrlMtqBk` = ?,`songUrlVcqBk` = ?,`songSize` = ?,`songSizeHq` = ?,`songSizeSq` = ?,`songSizePq` = ?,`songSizeVq` = ?,`songSizeMq` = ?,`songSizeDolbySq` = ?,`songSizeAq` = ?,`songSizeTq` = ?,`songSizeMtq` = ?,`songSizeVcq` = ?,`songHash` = ?,`songHashHq` = ?,`songHashSq` = ?,`songHashPq` = ?,`songHashVq` = ?,`songHashMq` = ?,`songHashDolbySq` = ?,`songHashAq` = ?,`songHashTq` = ?,`songHashMtq` = ?,`songHashVcq` = ?,`duration` = ?,`playableCode` = ?,`trySize` = ?,`tryBeginPos` = ?,`tryEndPos` = ?,`tryPlayable` = ?,`isVipUser` = ?,`isVipSong` = ?,`singerId` = ?,`singerImg` = ?,`albumId` = ?,`albumName` = ?,`albumImg` = ?,`albumImgMini` = ?,`albumImgSmall` = ?,`albumImgMedium` = ?,`albumImgLarge` = ?,`mvId` = ?,`isLongAudio` = ?,`failProcess` = ?,`songSupportQuality` = ?,`vipConfigStr` = ?,`whiteListQualityStr` = ?,`hasAccompany` = ? WHERE `songId` = ?";
      }
    };
    // The playableCode update: placeholder 1 takes the new code and placeholder 2 the song id, in
    // the order updatePlayableCode binds them on each call.
    this.updatePlayableCodeQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE songdescinfo SET playableCode = ? WHERE songId = ? ";
        return _query;
      }
    };
    // Wipe statement: because it has no placeholders, it needs no binding between acquire and
    // execute.
    this.deleteAllQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM songdescinfo";
        return _query;
      }
    };
  }

  /**
   * Removes the stored row whose songId equals info's songId. Every other property of info is
   * ignored, so a partly filled object with the right id is enough.
   */
  @Override
  public void deleteSong(final SongDescInfo info) {
    // Room's guard against running this blocking call from a coroutine context that belongs to a
    // suspending transaction it is not part of. When the guard fails it throws before anything is
    // written.
    database.assertNotSuspendingTransaction();
    // beginTransaction sits before the try, so the finally block calls endTransaction only once a
    // transaction has really been opened.
    database.beginTransaction();
    try {
      // handle binds info through the delete adapter, runs it and returns the number of rows
      // removed. That number is dropped here, so the caller cannot tell whether the row existed.
      deleteAdapter.handle(info);
      // Only this mark makes endTransaction commit. If handle throws, this line is skipped and
      // endTransaction rolls the delete back before the exception leaves the method.
      database.setTransactionSuccessful();
    } finally {
      // Closes the transaction on both the normal path and the exception path.
      database.endTransaction();
    }
  }

  /**
   * Rewrites every stored column of the row whose songId equals info's, all in one transaction.
   * When no such row exists nothing happens; adding a song takes insertSong.
   */
  @Override
  public void updateSong(final SongDescInfo info) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The changed-row count returned by handle is not passed on, so a missing row goes
      // unreported. The other steps follow the same begin, mark and end order as deleteSong.
      updateAdapter.handle(info);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Stores info as a row in its own transaction, replacing any row it collides with on a primary
   * or unique key.
   */
  @Override
  public void insertSong(final SongDescInfo info) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insert binds all 73 values through the adapter and executes the statement. The adapter
      // acquires and releases its own statement, which is why no release call appears in this
      // method.
      insertAdapter.insert(info);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes every row in one transaction. Afterwards getAll returns an empty list, and getFirst,
   * getById and getByIdAndVipUser return null until new rows are inserted.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and handed back in finally, so it
    // is returned for reuse whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were deleted. The number is not used, and an
      // already empty table simply gives 0.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released only after endTransaction, so the statement is not handed back while the
      // transaction that used it is still open.
      deleteAllQuery.release(_stmt);
    }
  }

  /**
   * Loads every row as a new SongDescInfo, in the order SQLite yields them; without ORDER BY, SQL
   * does not fix that order. An empty table produces an empty list, not null.
   */
  @Override
  public List<SongDescInfo> getAll() {
    final String _sql = "SELECT * FROM songdescinfo";
    // The second argument is the bind-argument count, 0 because the SQL has no placeholders. The
    // query object comes from Room's pool and goes back through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The false flag asks DBUtil not to copy the
    // result into an in-memory cursor, so rows are read from the live cursor, which the finally
    // block closes.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Every column index is looked up by name once, before the first row, so the loop below does
      // not depend on the column order of SELECT *. A column missing from the table makes
      // getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongUrlPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPq");
      final int _cursorIndexOfSongUrlVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVq");
      final int _cursorIndexOfSongUrlMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMq");
      final int _cursorIndexOfSongUrlDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlDolbySq");
      final int _cursorIndexOfSongUrlAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlAq");
      final int _cursorIndexOfSongUrlTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlTq");
      final int _cursorIndexOfSongUrlMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMtq");
      final int _cursorIndexOfSongUrlVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVcq");
      final int _cursorIndexOfTryUrlBk = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrlBk");
      final int _cursorIndexOfSongUrlBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlBk");
      final int _cursorIndexOfSongUrlHqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHqBk");
      final int _cursorIndexOfSongUrlSqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSqBk");
      final int _cursorIndexOfSongUrlPqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPqBk");
      final int _cursorIndexOfSongUrlVqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVqBk");
      final int _cursorIndexOfSongUrlMqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMqBk");
      final int _cursorIndexOfSongUrlDolbySqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlDolbySqBk");
      final int _cursorIndexOfSongUrlAqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlAqBk");
      final int _cursorIndexOfSongUrlTqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlTqBk");
      final int _cursorIndexOfSongUrlMtqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMtqBk");
      final int _cursorIndexOfSongUrlVcqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVcqBk");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfSongSizePq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizePq");
      final int _cursorIndexOfSongSizeVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVq");
      final int _cursorIndexOfSongSizeMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMq");
      final int _cursorIndexOfSongSizeDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeDolbySq");
      final int _cursorIndexOfSongSizeAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeAq");
      final int _cursorIndexOfSongSizeTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeTq");
      final int _cursorIndexOfSongSizeMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMtq");
      final int _cursorIndexOfSongSizeVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVcq");
      final int _cursorIndexOfSongHash = CursorUtil.getColumnIndexOrThrow(_cursor, "songHash");
      final int _cursorIndexOfSongHashHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashHq");
      final int _cursorIndexOfSongHashSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashSq");
      final int _cursorIndexOfSongHashPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashPq");
      final int _cursorIndexOfSongHashVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashVq");
      final int _cursorIndexOfSongHashMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashMq");
      final int _cursorIndexOfSongHashDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashDolbySq");
      final int _cursorIndexOfSongHashAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashAq");
      final int _cursorIndexOfSongHashTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashTq");
      final int _cursorIndexOfSongHashMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashMtq");
      final int _cursorIndexOfSongHashVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashVcq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      // The variable is named after the property isTryPlayable, but the column it resolves is
      // tryPlayable, the same name the insert and update lists use at index 55.
      final int _cursorIndexOfIsTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfIsVipUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipUser");
      final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfIsLongAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "isLongAudio");
      final int _cursorIndexOfFailProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "failProcess");
      final int _cursorIndexOfSongSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "songSupportQuality");
      final int _cursorIndexOfVipConfigStr = CursorUtil.getColumnIndexOrThrow(_cursor, "vipConfigStr");
      final int _cursorIndexOfWhiteListQualityStr = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteListQualityStr");
      // hasAccompany is the last of the 73 columns, matching index 73 of the insert; together
      // these lookups cover every column the adapters write.
      final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
      // Sized to the cursor's row count up front, so adding rows never makes the list grow. For an
      // empty table the capacity is 0 and the list stays empty.
      final List<SongDescInfo> _result = new ArrayList<SongDescInfo>(_cursor.getCount());
      // A fresh cursor sits before the first row, so the first moveToNext lands on row one. It
      // returns false once the rows are used up, or at once for an empty result, and the loop
      // ends.
      while (_cursor.moveToNext()) {
        final SongDescInfo _item;
        // One new object per row, filled only through its setters and the failProcess field; no
        // instance is shared between two rows.
        _item = new SongDescInfo();
        final String _tmpSongId;
        // A NULL column is turned into a null property explicitly through isNull, mirroring the
        // bindNull branch of the adapters.
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _item.setSongId(_tmpSongId);
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        _item.setSongName(_tmpSongName);
        final String _tmpSingerName;
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _tmpSingerName = null;
        } else {
          _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        _item.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        if (_cursor.isNull(_cursorIndexOfTryUrl)) {
          _tmpTryUrl = null;
        } else {
          _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        }
        _item.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        if (_cursor.isNull(_cursorIndexOfSongUrl)) {
          _tmpSongUrl = null;
        } else {
          _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        }
        _item.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        if (_cursor.isNull(_cursorIndexOfSongUrlHq)) {
          _tmpSongUrlHq = null;
        } else {
          _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        }
        _item.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        if (_cursor.isNull(_cursorIndexOfSongUrlSq)) {
          _tmpSongUrlSq = null;
        } else {
          _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        }
        _item.setSongUrlSq(_tmpSongUrlSq);
        final String _tmpSongUrlPq;
        if (_cursor.isNull(_cursorIndexOfSongUrlPq)) {
          _tmpSongUrlPq = null;
        } else {
          _tmpSongUrlPq = _cursor.getString(_cursorIndexOfSongUrlPq);
        }
        _item.setSongUrlPq(_tmpSongUrlPq);
        final String _tmpSongUrlVq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVq)) {
          _tmpSongUrlVq = null;
        } else {
          _tmpSongUrlVq = _cursor.getString(_cursorIndexOfSongUrlVq);
        }
        _item.setSongUrlVq(_tmpSongUrlVq);
        final String _tmpSongUrlMq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMq)) {
          _tmpSongUrlMq = null;
        } else {
          _tmpSongUrlMq = _cursor.getString(_cursorIndexOfSongUrlMq);
        }
        _item.setSongUrlMq(_tmpSongUrlMq);
        final String _tmpSongUrlDolbySq;
        if (_cursor.isNull(_cursorIndexOfSongUrlDolbySq)) {
          _tmpSongUrlDolbySq = null;
        } else {
          _tmpSongUrlDolbySq = _cursor.getString(_cursorIndexOfSongUrlDolbySq);
        }
        _item.setSongUrlDolbySq(_tmpSongUrlDolbySq);
        final String _tmpSongUrlAq;
        if (_cursor.isNull(_cursorIndexOfSongUrlAq)) {
          _tmpSongUrlAq = null;
        } else {
          _tmpSongUrlAq = _cursor.getString(_cursorIndexOfSongUrlAq);
        }
        _item.setSongUrlAq(_tmpSongUrlAq);
        final String _tmpSongUrlTq;
        if (_cursor.isNull(_cursorIndexOfSongUrlTq)) {
          _tmpSongUrlTq = null;
        } else {
          _tmpSongUrlTq = _cursor.getString(_cursorIndexOfSongUrlTq);
        }
        _item.setSongUrlTq(_tmpSongUrlTq);
        final String _tmpSongUrlMtq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMtq)) {
          _tmpSongUrlMtq = null;
        } else {
          _tmpSongUrlMtq = _cursor.getString(_cursorIndexOfSongUrlMtq);
        }
        _item.setSongUrlMtq(_tmpSongUrlMtq);
        final String _tmpSongUrlVcq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVcq)) {
          _tmpSongUrlVcq = null;
        } else {
          _tmpSongUrlVcq = _cursor.getString(_cursorIndexOfSongUrlVcq);
        }
        _item.setSongUrlVcq(_tmpSongUrlVcq);
        final String _tmpTryUrlBk;
        if (_cursor.isNull(_cursorIndexOfTryUrlBk)) {
          _tmpTryUrlBk = null;
        } else {
          _tmpTryUrlBk = _cursor.getString(_cursorIndexOfTryUrlBk);
        }
        _item.setTryUrlBk(_tmpTryUrlBk);
        final String _tmpSongUrlBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlBk)) {
          _tmpSongUrlBk = null;
        } else {
          _tmpSongUrlBk = _cursor.getString(_cursorIndexOfSongUrlBk);
        }
        _item.setSongUrlBk(_tmpSongUrlBk);
        final String _tmpSongUrlHqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlHqBk)) {
          _tmpSongUrlHqBk = null;
        } else {
          _tmpSongUrlHqBk = _cursor.getString(_cursorIndexOfSongUrlHqBk);
        }
        _item.setSongUrlHqBk(_tmpSongUrlHqBk);
        final String _tmpSongUrlSqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlSqBk)) {
          _tmpSongUrlSqBk = null;
        } else {
          _tmpSongUrlSqBk = _cursor.getString(_cursorIndexOfSongUrlSqBk);
        }
        _item.setSongUrlSqBk(_tmpSongUrlSqBk);
        final String _tmpSongUrlPqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlPqBk)) {
          _tmpSongUrlPqBk = null;
        } else {
          _tmpSongUrlPqBk = _cursor.getString(_cursorIndexOfSongUrlPqBk);
        }
        _item.setSongUrlPqBk(_tmpSongUrlPqBk);
        final String _tmpSongUrlVqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlVqBk)) {
          _tmpSongUrlVqBk = null;
        } else {
          _tmpSongUrlVqBk = _cursor.getString(_cursorIndexOfSongUrlVqBk);
        }
        _item.setSongUrlVqBk(_tmpSongUrlVqBk);
        final String _tmpSongUrlMqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlMqBk)) {
          _tmpSongUrlMqBk = null;
        } else {
          _tmpSongUrlMqBk = _cursor.getString(_cursorIndexOfSongUrlMqBk);
        }
        _item.setSongUrlMqBk(_tmpSongUrlMqBk);
        final String _tmpSongUrlDolbySqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlDolbySqBk)) {
          _tmpSongUrlDolbySqBk = null;
        } else {
          _tmpSongUrlDolbySqBk = _cursor.getString(_cursorIndexOfSongUrlDolbySqBk);
        }
        _item.setSongUrlDolbySqBk(_tmpSongUrlDolbySqBk);
        final String _tmpSongUrlAqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlAqBk)) {
          _tmpSongUrlAqBk = null;
        } else {
          _tmpSongUrlAqBk = _cursor.getString(_cursorIndexOfSongUrlAqBk);
        }
        _item.setSongUrlAqBk(_tmpSongUrlAqBk);
        final String _tmpSongUrlTqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlTqBk)) {
          _tmpSongUrlTqBk = null;
        } else {
          _tmpSongUrlTqBk = _cursor.getString(_cursorIndexOfSongUrlTqBk);
        }
        _item.setSongUrlTqBk(_tmpSongUrlTqBk);
        final String _tmpSongUrlMtqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlMtqBk)) {
          _tmpSongUrlMtqBk = null;
        } else {
          _tmpSongUrlMtqBk = _cursor.getString(_cursorIndexOfSongUrlMtqBk);
        }
        _item.setSongUrlMtqBk(_tmpSongUrlMtqBk);
        final String _tmpSongUrlVcqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlVcqBk)) {
          _tmpSongUrlVcqBk = null;
        } else {
          _tmpSongUrlVcqBk = _cursor.getString(_cursorIndexOfSongUrlVcqBk);
        }
        _item.setSongUrlVcqBk(_tmpSongUrlVcqBk);
        // Numeric columns have no isNull branch: each value goes straight from getInt into its
        // setter, matching the bindLong calls at indexes 28 to 38.
        _item.setSongSize(_cursor.getInt(_cursorIndexOfSongSize));
        _item.setSongSizeHq(_cursor.getInt(_cursorIndexOfSongSizeHq));
        _item.setSongSizeSq(_cursor.getInt(_cursorIndexOfSongSizeSq));
        _item.setSongSizePq(_cursor.getInt(_cursorIndexOfSongSizePq));
        _item.setSongSizeVq(_cursor.getInt(_cursorIndexOfSongSizeVq));
        _item.setSongSizeMq(_cursor.getInt(_cursorIndexOfSongSizeMq));
        _item.setSongSizeDolbySq(_cursor.getInt(_cursorIndexOfSongSizeDolbySq));
        _item.setSongSizeAq(_cursor.getInt(_cursorIndexOfSongSizeAq));
        _item.setSongSizeTq(_cursor.getInt(_cursorIndexOfSongSizeTq));
        _item.setSongSizeMtq(_cursor.getInt(_cursorIndexOfSongSizeMtq));
        _item.setSongSizeVcq(_cursor.getInt(_cursorIndexOfSongSizeVcq));
        final String _tmpSongHash;
        if (_cursor.isNull(_cursorIndexOfSongHash)) {
          _tmpSongHash = null;
        } else {
          _tmpSongHash = _cursor.getString(_cursorIndexOfSongHash);
        }
        _item.setSongHash(_tmpSongHash);
        final String _tmpSongHashHq;
        if (_cursor.isNull(_cursorIndexOfSongHashHq)) {
          _tmpSongHashHq = null;
        } else {
          _tmpSongHashHq = _cursor.getString(_cursorIndexOfSongHashHq);
        }
        _item.setSongHashHq(_tmpSongHashHq);
        final String _tmpSongHashSq;
        if (_cursor.isNull(_cursorIndexOfSongHashSq)) {
          _tmpSongHashSq = null;
        } else {
          _tmpSongHashSq = _cursor.getString(_cursorIndexOfSongHashSq);
        }
        _item.setSongHashSq(_tmpSongHashSq);
        final String _tmpSongHashPq;
        if (_cursor.isNull(_cursorIndexOfSongHashPq)) {
          _tmpSongHashPq = null;
        } else {
          _tmpSongHashPq = _cursor.getString(_cursorIndexOfSongHashPq);
        }
        _item.setSongHashPq(_tmpSongHashPq);
        final String _tmpSongHashVq;
        if (_cursor.isNull(_cursorIndexOfSongHashVq)) {
          _tmpSongHashVq = null;
        } else {
          _tmpSongHashVq = _cursor.getString(_cursorIndexOfSongHashVq);
        }
        _item.setSongHashVq(_tmpSongHashVq);
        final String _tmpSongHashMq;
        if (_cursor.isNull(_cursorIndexOfSongHashMq)) {
          _tmpSongHashMq = null;
        } else {
          _tmpSongHashMq = _cursor.getString(_cursorIndexOfSongHashMq);
        }
        _item.setSongHashMq(_tmpSongHashMq);
        final String _tmpSongHashDolbySq;
        if (_cursor.isNull(_cursorIndexOfSongHashDolbySq)) {
          _tmpSongHashDolbySq = null;
        } else {
          _tmpSongHashDolbySq = _cursor.getString(_cursorIndexOfSongHashDolbySq);
        }
        _item.setSongHashDolbySq(_tmpSongHashDolbySq);
        final String _tmpSongHashAq;
        if (_cursor.isNull(_cursorIndexOfSongHashAq)) {
          _tmpSongHashAq = null;
        } else {
          _tmpSongHashAq = _cursor.getString(_cursorIndexOfSongHashAq);
        }
        _item.setSongHashAq(_tmpSongHashAq);
        final String _tmpSongHashTq;
        if (_cursor.isNull(_cursorIndexOfSongHashTq)) {
          _tmpSongHashTq = null;
        } else {
          _tmpSongHashTq = _cursor.getString(_cursorIndexOfSongHashTq);
        }
        _item.setSongHashTq(_tmpSongHashTq);
        final String _tmpSongHashMtq;
        if (_cursor.isNull(_cursorIndexOfSongHashMtq)) {
          _tmpSongHashMtq = null;
        } else {
          _tmpSongHashMtq = _cursor.getString(_cursorIndexOfSongHashMtq);
        }
        _item.setSongHashMtq(_tmpSongHashMtq);
        final String _tmpSongHashVcq;
        if (_cursor.isNull(_cursorIndexOfSongHashVcq)) {
          _tmpSongHashVcq = null;
        } else {
          _tmpSongHashVcq = _cursor.getString(_cursorIndexOfSongHashVcq);
        }
        _item.setSongHashVcq(_tmpSongHashVcq);
        // Indexes 50 to 54 of the insert come back here as ints. playableCode is among them, so a
        // value changed by updatePlayableCode shows up on the next read.
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
        _item.setTrySize(_cursor.getInt(_cursorIndexOfTrySize));
        _item.setTryBeginPos(_cursor.getInt(_cursorIndexOfTryBeginPos));
        _item.setTryEndPos(_cursor.getInt(_cursorIndexOfTryEndPos));
        // The stored flag is turned back into a boolean with a non-zero test: 1 reads as true and
        // 0 as false. Any other integer, for example 2 written by other SQL, also reads as true.
        final boolean _tmpIsTryPlayable;
        final int _tmpTryPlayableValue;
        _tmpTryPlayableValue = _cursor.getInt(_cursorIndexOfIsTryPlayable);
        _tmpIsTryPlayable = _tmpTryPlayableValue != 0;
        _item.setTryPlayable(_tmpIsTryPlayable);
        final boolean _tmpIsVipUser;
        final int _tmpVipUserValue;
        _tmpVipUserValue = _cursor.getInt(_cursorIndexOfIsVipUser);
        _tmpIsVipUser = _tmpVipUserValue != 0;
        _item.setVipUser(_tmpIsVipUser);
        final boolean _tmpIsVipSong;
        final int _tmpVipSongValue;
        _tmpVipSongValue = _cursor.getInt(_cursorIndexOfIsVipSong);
        _tmpIsVipSong = _tmpVipSongValue != 0;
        _item.setVipSong(_tmpIsVipSong);
        final String _tmpSingerId;
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _tmpSingerId = null;
        } else {
          _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        _item.setSingerId(_tmpSingerId);
        final String _tmpSingerImg;
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _tmpSingerImg = null;
        } else {
          _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        _item.setSingerImg(_tmpSingerImg);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumName;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null;
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _item.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumImg;
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _tmpAlbumImg = null;
        } else {
          _tmpAlbumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        _item.setAlbumImg(_tmpAlbumImg);
        final String _tmpAlbumImgMini;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _tmpAlbumImgMini = null;
        } else {
          _tmpAlbumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        _item.setAlbumImgMini(_tmpAlbumImgMini);
        final String _tmpAlbumImgSmall;
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _tmpAlbumImgSmall = null;
        } else {
          _tmpAlbumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        _item.setAlbumImgSmall(_tmpAlbumImgSmall);
        final String _tmpAlbumImgMedium;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _tmpAlbumImgMedium = null;
        } else {
          _tmpAlbumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        _item.setAlbumImgMedium(_tmpAlbumImgMedium);
        final String _tmpAlbumImgLarge;
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _tmpAlbumImgLarge = null;
        } else {
          _tmpAlbumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        _item.setAlbumImgLarge(_tmpAlbumImgLarge);
        final String _tmpMvId;
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _tmpMvId = null;
        } else {
          _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _item.setMvId(_tmpMvId);
        _item.setIsLongAudio(_cursor.getInt(_cursorIndexOfIsLongAudio));
        // failProcess is set on the entity's field directly, the read-side counterpart of
        // value.failProcess in the adapters.
        _item.failProcess = _cursor.getInt(_cursorIndexOfFailProcess);
        final String _tmpSongSupportQuality;
        if (_cursor.isNull(_cursorIndexOfSongSupportQuality)) {
          _tmpSongSupportQuality = null;
        } else {
          _tmpSongSupportQuality = _cursor.getString(_cursorIndexOfSongSupportQuality);
        }
        _item.setSongSupportQuality(_tmpSongSupportQuality);
        final String _tmpVipConfigStr;
        if (_cursor.isNull(_cursorIndexOfVipConfigStr)) {
          _tmpVipConfigStr = null;
        } else {
          _tmpVipConfigStr = _cursor.getString(_cursorIndexOfVipConfigStr);
        }
        _item.setVipConfigStr(_tmpVipConfigStr);
        final String _tmpWhiteListQualityStr;
        if (_cursor.isNull(_cursorIndexOfWhiteListQualityStr)) {
          _tmpWhiteListQualityStr = null;
        } else {
          _tmpWhiteListQualityStr = _cursor.getString(_cursorIndexOfWhiteListQualityStr);
        }
        _item.setWhiteListQualityStr(_tmpWhiteListQualityStr);
        _item.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
        // Rows are appended in cursor order, so a list index matches the row's position in the
        // result.
        _result.add(_item);
      }
      // Returned while the try block is still active; the finally block closes the cursor and
      // releases the query before the caller receives the list.
      return _result;
    } finally {
      // Both calls run whether the mapping succeeded or threw: the cursor is closed, then the
      // query object goes back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Changes only playableCode, for the rows whose songId matches; every other column keeps its
   * value. When no row matches, nothing changes and no error is raised.
   */
  @Override
  public void updatePlayableCode(final long playableCode, final String songId) {
    database.assertNotSuspendingTransaction();
    // The acquired statement is bound before the transaction starts. It stays borrowed until
    // finally releases it after endTransaction.
    final SupportSQLiteStatement _stmt = updatePlayableCodeQuery.acquire();
    int _argIndex = 1;
    // The code is bound as a long, but the read methods bring it back with getInt into
    // setPlayableCode, so a stored value travels back as an int.
    _stmt.bindLong(_argIndex, playableCode);
    _argIndex = 2;
    // Example: updatePlayableCode(3, null) binds 3 and NULL and completes without changing any
    // row, because an equality test against NULL is never true.
    if (songId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, songId);
    }
    // Opened after binding and before execution, so the transaction covers only the update itself.
    database.beginTransaction();
    try {
      // The updated-row count is ignored, as in deleteAll, so the caller is not told whether the
      // song was present.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releasing after endTransaction returns the statement to its holder for the next call,
      // including when executeUpdateDelete threw.
      updatePlayableCodeQuery.release(_stmt);
    }
  }

  /**
   * Returns one stored row as an entity, or null when the table is empty. LIMIT 1 without ORDER BY
   * leaves the choice of row to SQLite, so SQL does not tie the returned song to insertion order.
   */
  @Override
  public SongDescInfo getFirst() {
    final String _sql = "SELECT * FROM songdescinfo LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // All columns are resolved even when the table is empty, so a schema lacking one of them
      // throws here, before the empty check below is reached.
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongUrlPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPq");
      final int _cursorIndexOfSongUrlVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVq");
      final int _cursorIndexOfSongUrlMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMq");
      final int _cursorIndexOfSongUrlDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlDolbySq");
      final int _cursorIndexOfSongUrlAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlAq");
      final int _cursorIndexOfSongUrlTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlTq");
      final int _cursorIndexOfSongUrlMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMtq");
      final int _cursorIndexOfSongUrlVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVcq");
      final int _cursorIndexOfTryUrlBk = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrlBk");
      final int _cursorIndexOfSongUrlBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlBk");
      final int _cursorIndexOfSongUrlHqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHqBk");
      final int _cursorIndexOfSongUrlSqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSqBk");
      final int _cursorIndexOfSongUrlPqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPqBk");
      final int _cursorIndexOfSongUrlVqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVqBk");
      final int _cursorIndexOfSongUrlMqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMqBk");
      final int _cursorIndexOfSongUrlDolbySqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlDolbySqBk");
      final int _cursorIndexOfSongUrlAqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlAqBk");
      final int _cursorIndexOfSongUrlTqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlTqBk");
      final int _cursorIndexOfSongUrlMtqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMtqBk");
      final int _cursorIndexOfSongUrlVcqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVcqBk");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfSongSizePq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizePq");
      final int _cursorIndexOfSongSizeVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVq");
      final int _cursorIndexOfSongSizeMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMq");
      final int _cursorIndexOfSongSizeDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeDolbySq");
      final int _cursorIndexOfSongSizeAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeAq");
      final int _cursorIndexOfSongSizeTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeTq");
      final int _cursorIndexOfSongSizeMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMtq");
      final int _cursorIndexOfSongSizeVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVcq");
      final int _cursorIndexOfSongHash = CursorUtil.getColumnIndexOrThrow(_cursor, "songHash");
      final int _cursorIndexOfSongHashHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashHq");
      final int _cursorIndexOfSongHashSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashSq");
      final int _cursorIndexOfSongHashPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashPq");
      final int _cursorIndexOfSongHashVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashVq");
      final int _cursorIndexOfSongHashMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashMq");
      final int _cursorIndexOfSongHashDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashDolbySq");
      final int _cursorIndexOfSongHashAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashAq");
      final int _cursorIndexOfSongHashTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashTq");
      final int _cursorIndexOfSongHashMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashMtq");
      final int _cursorIndexOfSongHashVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashVcq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      final int _cursorIndexOfIsTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfIsVipUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipUser");
      final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfIsLongAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "isLongAudio");
      final int _cursorIndexOfFailProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "failProcess");
      final int _cursorIndexOfSongSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "songSupportQuality");
      final int _cursorIndexOfVipConfigStr = CursorUtil.getColumnIndexOrThrow(_cursor, "vipConfigStr");
      final int _cursorIndexOfWhiteListQualityStr = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteListQualityStr");
      final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
      // Declared final without a value, so each branch below must assign it exactly once.
      final SongDescInfo _result;
      // moveToFirst returns false for an empty result and selects the null branch. Otherwise the
      // cursor stands on the single row LIMIT 1 allows, and no loop is needed.
      if (_cursor.moveToFirst()) {
        _result = new SongDescInfo();
        final String _tmpSongId;
        // A row stored with a NULL songId comes back with a null id. Handing that object to
        // updateSong or deleteSong binds NULL into their WHERE clause and therefore matches
        // nothing.
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _result.setSongId(_tmpSongId);
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _tmpSingerName = null;
        } else {
          _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        _result.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        if (_cursor.isNull(_cursorIndexOfTryUrl)) {
          _tmpTryUrl = null;
        } else {
          _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        }
        _result.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        if (_cursor.isNull(_cursorIndexOfSongUrl)) {
          _tmpSongUrl = null;
        } else {
          _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        }
        _result.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        if (_cursor.isNull(_cursorIndexOfSongUrlHq)) {
          _tmpSongUrlHq = null;
        } else {
          _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        }
        _result.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        if (_cursor.isNull(_cursorIndexOfSongUrlSq)) {
          _tmpSongUrlSq = null;
        } else {
          _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        }
        _result.setSongUrlSq(_tmpSongUrlSq);
        final String _tmpSongUrlPq;
        if (_cursor.isNull(_cursorIndexOfSongUrlPq)) {
          _tmpSongUrlPq = null;
        } else {
          _tmpSongUrlPq = _cursor.getString(_cursorIndexOfSongUrlPq);
        }
        _result.setSongUrlPq(_tmpSongUrlPq);
        final String _tmpSongUrlVq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVq)) {
          _tmpSongUrlVq = null;
        } else {
          _tmpSongUrlVq = _cursor.getString(_cursorIndexOfSongUrlVq);
        }
        _result.setSongUrlVq(_tmpSongUrlVq);
        final String _tmpSongUrlMq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMq)) {
          _tmpSongUrlMq = null;
        } else {
          _tmpSongUrlMq = _cursor.getString(_cursorIndexOfSongUrlMq);
        }
        _result.setSongUrlMq(_tmpSongUrlMq);
        final String _tmpSongUrlDolbySq;
        if (_cursor.isNull(_cursorIndexOfSongUrlDolbySq)) {
          _tmpSongUrlDolbySq = null;
        } else {
          _tmpSongUrlDolbySq = _cursor.getString(_cursorIndexOfSongUrlDolbySq);
        }
        _result.setSongUrlDolbySq(_tmpSongUrlDolbySq);
        final String _tmpSongUrlAq;
        if (_cursor.isNull(_cursorIndexOfSongUrlAq)) {
          _tmpSongUrlAq = null;
        } else {
          _tmpSongUrlAq = _cursor.getString(_cursorIndexOfSongUrlAq);
        }
        _result.setSongUrlAq(_tmpSongUrlAq);
        final String _tmpSongUrlTq;
        if (_cursor.isNull(_cursorIndexOfSongUrlTq)) {
          _tmpSongUrlTq = null;
        } else {
          _tmpSongUrlTq = _cursor.getString(_cursorIndexOfSongUrlTq);
        }
        _result.setSongUrlTq(_tmpSongUrlTq);
        final String _tmpSongUrlMtq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMtq)) {
          _tmpSongUrlMtq = null;
        } else {
          _tmpSongUrlMtq = _cursor.getString(_cursorIndexOfSongUrlMtq);
        }
        _result.setSongUrlMtq(_tmpSongUrlMtq);
        final String _tmpSongUrlVcq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVcq)) {
          _tmpSongUrlVcq = null;
        } else {
          _tmpSongUrlVcq = _cursor.getString(_cursorIndexOfSongUrlVcq);
        }
        _result.setSongUrlVcq(_tmpSongUrlVcq);
        final String _tmpTryUrlBk;
        if (_cursor.isNull(_cursorIndexOfTryUrlBk)) {
          _tmpTryUrlBk = null;
        } else {
          _tmpTryUrlBk = _cursor.getString(_cursorIndexOfTryUrlBk);
        }
        _result.setTryUrlBk(_tmpTryUrlBk);
        final String _tmpSongUrlBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlBk)) {
          _tmpSongUrlBk = null;
        } else {
          _tmpSongUrlBk = _cursor.getString(_cursorIndexOfSongUrlBk);
        }
        _result.setSongUrlBk(_tmpSongUrlBk);
        final String _tmpSongUrlHqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlHqBk)) {
          _tmpSongUrlHqBk = null;
        } else {
          _tmpSongUrlHqBk = _cursor.getString(_cursorIndexOfSongUrlHqBk);
        }
        _result.setSongUrlHqBk(_tmpSongUrlHqBk);
        final String _tmpSongUrlSqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlSqBk)) {
          _tmpSongUrlSqBk = null;
        } else {
          _tmpSongUrlSqBk = _cursor.getString(_cursorIndexOfSongUrlSqBk);
        }
        _result.setSongUrlSqBk(_tmpSongUrlSqBk);
        final String _tmpSongUrlPqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlPqBk)) {
          _tmpSongUrlPqBk = null;
        } else {
          _tmpSongUrlPqBk = _cursor.getString(_cursorIndexOfSongUrlPqBk);
        }
        _result.setSongUrlPqBk(_tmpSongUrlPqBk);
        final String _tmpSongUrlVqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlVqBk)) {
          _tmpSongUrlVqBk = null;
        } else {
          _tmpSongUrlVqBk = _cursor.getString(_cursorIndexOfSongUrlVqBk);
        }
        _result.setSongUrlVqBk(_tmpSongUrlVqBk);
        final String _tmpSongUrlMqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlMqBk)) {
          _tmpSongUrlMqBk = null;
        } else {
          _tmpSongUrlMqBk = _cursor.getString(_cursorIndexOfSongUrlMqBk);
        }
        _result.setSongUrlMqBk(_tmpSongUrlMqBk);
        final String _tmpSongUrlDolbySqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlDolbySqBk)) {
          _tmpSongUrlDolbySqBk = null;
        } else {
          _tmpSongUrlDolbySqBk = _cursor.getString(_cursorIndexOfSongUrlDolbySqBk);
        }
        _result.setSongUrlDolbySqBk(_tmpSongUrlDolbySqBk);
        final String _tmpSongUrlAqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlAqBk)) {
          _tmpSongUrlAqBk = null;
        } else {
          _tmpSongUrlAqBk = _cursor.getString(_cursorIndexOfSongUrlAqBk);
        }
        _result.setSongUrlAqBk(_tmpSongUrlAqBk);
        final String _tmpSongUrlTqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlTqBk)) {
          _tmpSongUrlTqBk = null;
        } else {
          _tmpSongUrlTqBk = _cursor.getString(_cursorIndexOfSongUrlTqBk);
        }
        _result.setSongUrlTqBk(_tmpSongUrlTqBk);
        final String _tmpSongUrlMtqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlMtqBk)) {
          _tmpSongUrlMtqBk = null;
        } else {
          _tmpSongUrlMtqBk = _cursor.getString(_cursorIndexOfSongUrlMtqBk);
        }
        _result.setSongUrlMtqBk(_tmpSongUrlMtqBk);
        final String _tmpSongUrlVcqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlVcqBk)) {
          _tmpSongUrlVcqBk = null;
        } else {
          _tmpSongUrlVcqBk = _cursor.getString(_cursorIndexOfSongUrlVcqBk);
        }
        _result.setSongUrlVcqBk(_tmpSongUrlVcqBk);
        _result.setSongSize(_cursor.getInt(_cursorIndexOfSongSize));
        _result.setSongSizeHq(_cursor.getInt(_cursorIndexOfSongSizeHq));
        _result.setSongSizeSq(_cursor.getInt(_cursorIndexOfSongSizeSq));
        _result.setSongSizePq(_cursor.getInt(_cursorIndexOfSongSizePq));
        _result.setSongSizeVq(_cursor.getInt(_cursorIndexOfSongSizeVq));
        _result.setSongSizeMq(_cursor.getInt(_cursorIndexOfSongSizeMq));
        _result.setSongSizeDolbySq(_cursor.getInt(_cursorIndexOfSongSizeDolbySq));
        _result.setSongSizeAq(_cursor.getInt(_cursorIndexOfSongSizeAq));
        _result.setSongSizeTq(_cursor.getInt(_cursorIndexOfSongSizeTq));
        _result.setSongSizeMtq(_cursor.getInt(_cursorIndexOfSongSizeMtq));
        _result.setSongSizeVcq(_cursor.getInt(_cursorIndexOfSongSizeVcq));
        final String _tmpSongHash;
        if (_cursor.isNull(_cursorIndexOfSongHash)) {
          _tmpSongHash = null;
        } else {
          _tmpSongHash = _cursor.getString(_cursorIndexOfSongHash);
        }
        _result.setSongHash(_tmpSongHash);
        final String _tmpSongHashHq;
        if (_cursor.isNull(_cursorIndexOfSongHashHq)) {
          _tmpSongHashHq = null;
        } else {
          _tmpSongHashHq = _cursor.getString(_cursorIndexOfSongHashHq);
        }
        _result.setSongHashHq(_tmpSongHashHq);
        final String _tmpSongHashSq;
        if (_cursor.isNull(_cursorIndexOfSongHashSq)) {
          _tmpSongHashSq = null;
        } else {
          _tmpSongHashSq = _cursor.getString(_cursorIndexOfSongHashSq);
        }
        _result.setSongHashSq(_tmpSongHashSq);
        final String _tmpSongHashPq;
        if (_cursor.isNull(_cursorIndexOfSongHashPq)) {
          _tmpSongHashPq = null;
        } else {
          _tmpSongHashPq = _cursor.getString(_cursorIndexOfSongHashPq);
        }
        _result.setSongHashPq(_tmpSongHashPq);
        final String _tmpSongHashVq;
        if (_cursor.isNull(_cursorIndexOfSongHashVq)) {
          _tmpSongHashVq = null;
        } else {
          _tmpSongHashVq = _cursor.getString(_cursorIndexOfSongHashVq);
        }
        _result.setSongHashVq(_tmpSongHashVq);
        final String _tmpSongHashMq;
        if (_cursor.isNull(_cursorIndexOfSongHashMq)) {
          _tmpSongHashMq = null;
        } else {
          _tmpSongHashMq = _cursor.getString(_cursorIndexOfSongHashMq);
        }
        _result.setSongHashMq(_tmpSongHashMq);
        final String _tmpSongHashDolbySq;
        if (_cursor.isNull(_cursorIndexOfSongHashDolbySq)) {
          _tmpSongHashDolbySq = null;
        } else {
          _tmpSongHashDolbySq = _cursor.getString(_cursorIndexOfSongHashDolbySq);
        }
        _result.setSongHashDolbySq(_tmpSongHashDolbySq);
        final String _tmpSongHashAq;
        if (_cursor.isNull(_cursorIndexOfSongHashAq)) {
          _tmpSongHashAq = null;
        } else {
          _tmpSongHashAq = _cursor.getString(_cursorIndexOfSongHashAq);
        }
        _result.setSongHashAq(_tmpSongHashAq);
        final String _tmpSongHashTq;
        if (_cursor.isNull(_cursorIndexOfSongHashTq)) {
          _tmpSongHashTq = null;
        } else {
          _tmpSongHashTq = _cursor.getString(_cursorIndexOfSongHashTq);
        }
        _result.setSongHashTq(_tmpSongHashTq);
        final String _tmpSongHashMtq;
        if (_cursor.isNull(_cursorIndexOfSongHashMtq)) {
          _tmpSongHashMtq = null;
        } else {
          _tmpSongHashMtq = _cursor.getString(_cursorIndexOfSongHashMtq);
        }
        _result.setSongHashMtq(_tmpSongHashMtq);
        final String _tmpSongHashVcq;
        if (_cursor.isNull(_cursorIndexOfSongHashVcq)) {
          _tmpSongHashVcq = null;
        } else {
          _tmpSongHashVcq = _cursor.getString(_cursorIndexOfSongHashVcq);
        }
        _result.setSongHashVcq(_tmpSongHashVcq);
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
        _result.setTrySize(_cursor.getInt(_cursorIndexOfTrySize));
        _result.setTryBeginPos(_cursor.getInt(_cursorIndexOfTryBeginPos));
        _result.setTryEndPos(_cursor.getInt(_cursorIndexOfTryEndPos));
        // isVipUser is the flag getByIdAndVipUser filters on. Here it is only read back; this
        // query applies no filter and takes whichever row LIMIT 1 returns.
        final boolean _tmpIsTryPlayable;
        final int _tmpTryPlayableValue;
        _tmpTryPlayableValue = _cursor.getInt(_cursorIndexOfIsTryPlayable);
        _tmpIsTryPlayable = _tmpTryPlayableValue != 0;
        _result.setTryPlayable(_tmpIsTryPlayable);
        final boolean _tmpIsVipUser;
        final int _tmpVipUserValue;
        _tmpVipUserValue = _cursor.getInt(_cursorIndexOfIsVipUser);
        _tmpIsVipUser = _tmpVipUserValue != 0;
        _result.setVipUser(_tmpIsVipUser);
        final boolean _tmpIsVipSong;
        final int _tmpVipSongValue;
        _tmpVipSongValue = _cursor.getInt(_cursorIndexOfIsVipSong);
        _tmpIsVipSong = _tmpVipSongValue != 0;
        _result.setVipSong(_tmpIsVipSong);
        final String _tmpSingerId;
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _tmpSingerId = null;
        } else {
          _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        _result.setSingerId(_tmpSingerId);
        final String _tmpSingerImg;
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _tmpSingerImg = null;
        } else {
          _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        _result.setSingerImg(_tmpSingerImg);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        _result.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumName;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null;
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _result.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumImg;
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _tmpAlbumImg = null;
        } else {
          _tmpAlbumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        _result.setAlbumImg(_tmpAlbumImg);
        final String _tmpAlbumImgMini;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _tmpAlbumImgMini = null;
        } else {
          _tmpAlbumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        _result.setAlbumImgMini(_tmpAlbumImgMini);
        final String _tmpAlbumImgSmall;
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _tmpAlbumImgSmall = null;
        } else {
          _tmpAlbumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        _result.setAlbumImgSmall(_tmpAlbumImgSmall);
        final String _tmpAlbumImgMedium;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _tmpAlbumImgMedium = null;
        } else {
          _tmpAlbumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        _result.setAlbumImgMedium(_tmpAlbumImgMedium);
        final String _tmpAlbumImgLarge;
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _tmpAlbumImgLarge = null;
        } else {
          _tmpAlbumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        _result.setAlbumImgLarge(_tmpAlbumImgLarge);
        final String _tmpMvId;
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _tmpMvId = null;
        } else {
          _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _result.setMvId(_tmpMvId);
        // isLongAudio stays numeric on both sides: it is bound with bindLong, read with getInt and
        // never converted to a boolean, so values other than 0 and 1 are kept.
        _result.setIsLongAudio(_cursor.getInt(_cursorIndexOfIsLongAudio));
        _result.failProcess = _cursor.getInt(_cursorIndexOfFailProcess);
        final String _tmpSongSupportQuality;
        if (_cursor.isNull(_cursorIndexOfSongSupportQuality)) {
          _tmpSongSupportQuality = null;
        } else {
          _tmpSongSupportQuality = _cursor.getString(_cursorIndexOfSongSupportQuality);
        }
        _result.setSongSupportQuality(_tmpSongSupportQuality);
        final String _tmpVipConfigStr;
        if (_cursor.isNull(_cursorIndexOfVipConfigStr)) {
          _tmpVipConfigStr = null;
        } else {
          _tmpVipConfigStr = _cursor.getString(_cursorIndexOfVipConfigStr);
        }
        _result.setVipConfigStr(_tmpVipConfigStr);
        final String _tmpWhiteListQualityStr;
        if (_cursor.isNull(_cursorIndexOfWhiteListQualityStr)) {
          _tmpWhiteListQualityStr = null;
        } else {
          _tmpWhiteListQualityStr = _cursor.getString(_cursorIndexOfWhiteListQualityStr);
        }
        _result.setWhiteListQualityStr(_tmpWhiteListQualityStr);
        _result.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
      } else {
        // No row yields null rather than an empty SongDescInfo, so callers must test the result
        // before use.
        _result = null;
      }
      // The cursor is closed in finally after this value is computed, so the returned object holds
      // values read out of the cursor and no reference to the cursor itself.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the row for one songId and returns it, or null when no row has that id.
   */
  @Override
  public SongDescInfo getById(final String songId) {
    final String _sql = "SELECT * FROM songdescinfo WHERE songId = ?";
    // Acquired with a count of 1 because the SQL has one placeholder; bind indexes start at 1, as
    // for every SQLite statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding happens on the pooled query object before the cursor is opened. A null id is bound
    // as NULL, and getById(null) then returns null because no comparison with NULL is true.
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column lookup is repeated on every call rather than kept in a field, so the indexes stay
      // correct even if the table's column order changes between calls.
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongUrlPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPq");
      final int _cursorIndexOfSongUrlVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVq");
      final int _cursorIndexOfSongUrlMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMq");
      final int _cursorIndexOfSongUrlDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlDolbySq");
      final int _cursorIndexOfSongUrlAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlAq");
      final int _cursorIndexOfSongUrlTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlTq");
      final int _cursorIndexOfSongUrlMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMtq");
      final int _cursorIndexOfSongUrlVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVcq");
      final int _cursorIndexOfTryUrlBk = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrlBk");
      final int _cursorIndexOfSongUrlBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlBk");
      final int _cursorIndexOfSongUrlHqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHqBk");
      final int _cursorIndexOfSongUrlSqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSqBk");
      final int _cursorIndexOfSongUrlPqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPqBk");
      final int _cursorIndexOfSongUrlVqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVqBk");
      final int _cursorIndexOfSongUrlMqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMqBk");
      final int _cursorIndexOfSongUrlDolbySqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlDolbySqBk");
      final int _cursorIndexOfSongUrlAqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlAqBk");
      final int _cursorIndexOfSongUrlTqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlTqBk");
      final int _cursorIndexOfSongUrlMtqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMtqBk");
      final int _cursorIndexOfSongUrlVcqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVcqBk");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfSongSizePq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizePq");
      final int _cursorIndexOfSongSizeVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVq");
      final int _cursorIndexOfSongSizeMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMq");
      final int _cursorIndexOfSongSizeDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeDolbySq");
      final int _cursorIndexOfSongSizeAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeAq");
      final int _cursorIndexOfSongSizeTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeTq");
      final int _cursorIndexOfSongSizeMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMtq");
      final int _cursorIndexOfSongSizeVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVcq");
      final int _cursorIndexOfSongHash = CursorUtil.getColumnIndexOrThrow(_cursor, "songHash");
      final int _cursorIndexOfSongHashHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashHq");
      final int _cursorIndexOfSongHashSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashSq");
      final int _cursorIndexOfSongHashPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashPq");
      final int _cursorIndexOfSongHashVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashVq");
      final int _cursorIndexOfSongHashMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashMq");
      final int _cursorIndexOfSongHashDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashDolbySq");
      final int _cursorIndexOfSongHashAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashAq");
      final int _cursorIndexOfSongHashTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashTq");
      final int _cursorIndexOfSongHashMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashMtq");
      final int _cursorIndexOfSongHashVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashVcq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      final int _cursorIndexOfIsTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfIsVipUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipUser");
      final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfIsLongAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "isLongAudio");
      final int _cursorIndexOfFailProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "failProcess");
      final int _cursorIndexOfSongSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "songSupportQuality");
      final int _cursorIndexOfVipConfigStr = CursorUtil.getColumnIndexOrThrow(_cursor, "vipConfigStr");
      final int _cursorIndexOfWhiteListQualityStr = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteListQualityStr");
      final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
      final SongDescInfo _result;
      // If more than one row carried the same songId, only the one the cursor yields first would
      // be mapped; there is no loop over further rows.
      if (_cursor.moveToFirst()) {
        _result = new SongDescInfo();
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _result.setSongId(_tmpSongId);
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _tmpSingerName = null;
        } else {
          _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        _result.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        if (_cursor.isNull(_cursorIndexOfTryUrl)) {
          _tmpTryUrl = null;
        } else {
          _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        }
        _result.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        if (_cursor.isNull(_cursorIndexOfSongUrl)) {
          _tmpSongUrl = null;
        } else {
          _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        }
        _result.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        if (_cursor.isNull(_cursorIndexOfSongUrlHq)) {
          _tmpSongUrlHq = null;
        } else {
          _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        }
        _result.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        if (_cursor.isNull(_cursorIndexOfSongUrlSq)) {
          _tmpSongUrlSq = null;
        } else {
          _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        }
        _result.setSongUrlSq(_tmpSongUrlSq);
        final String _tmpSongUrlPq;
        if (_cursor.isNull(_cursorIndexOfSongUrlPq)) {
          _tmpSongUrlPq = null;
        } else {
          _tmpSongUrlPq = _cursor.getString(_cursorIndexOfSongUrlPq);
        }
        _result.setSongUrlPq(_tmpSongUrlPq);
        final String _tmpSongUrlVq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVq)) {
          _tmpSongUrlVq = null;
        } else {
          _tmpSongUrlVq = _cursor.getString(_cursorIndexOfSongUrlVq);
        }
        _result.setSongUrlVq(_tmpSongUrlVq);
        final String _tmpSongUrlMq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMq)) {
          _tmpSongUrlMq = null;
        } else {
          _tmpSongUrlMq = _cursor.getString(_cursorIndexOfSongUrlMq);
        }
        _result.setSongUrlMq(_tmpSongUrlMq);
        final String _tmpSongUrlDolbySq;
        if (_cursor.isNull(_cursorIndexOfSongUrlDolbySq)) {
          _tmpSongUrlDolbySq = null;
        } else {
          _tmpSongUrlDolbySq = _cursor.getString(_cursorIndexOfSongUrlDolbySq);
        }
        _result.setSongUrlDolbySq(_tmpSongUrlDolbySq);
        final String _tmpSongUrlAq;
        if (_cursor.isNull(_cursorIndexOfSongUrlAq)) {
          _tmpSongUrlAq = null;
        } else {
          _tmpSongUrlAq = _cursor.getString(_cursorIndexOfSongUrlAq);
        }
        _result.setSongUrlAq(_tmpSongUrlAq);
        final String _tmpSongUrlTq;
        if (_cursor.isNull(_cursorIndexOfSongUrlTq)) {
          _tmpSongUrlTq = null;
        } else {
          _tmpSongUrlTq = _cursor.getString(_cursorIndexOfSongUrlTq);
        }
        _result.setSongUrlTq(_tmpSongUrlTq);
        final String _tmpSongUrlMtq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMtq)) {
          _tmpSongUrlMtq = null;
        } else {
          _tmpSongUrlMtq = _cursor.getString(_cursorIndexOfSongUrlMtq);
        }
        _result.setSongUrlMtq(_tmpSongUrlMtq);
        final String _tmpSongUrlVcq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVcq)) {
          _tmpSongUrlVcq = null;
        } else {
          _tmpSongUrlVcq = _cursor.getString(_cursorIndexOfSongUrlVcq);
        }
        _result.setSongUrlVcq(_tmpSongUrlVcq);
        final String _tmpTryUrlBk;
        if (_cursor.isNull(_cursorIndexOfTryUrlBk)) {
          _tmpTryUrlBk = null;
        } else {
          _tmpTryUrlBk = _cursor.getString(_cursorIndexOfTryUrlBk);
        }
        _result.setTryUrlBk(_tmpTryUrlBk);
        final String _tmpSongUrlBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlBk)) {
          _tmpSongUrlBk = null;
        } else {
          _tmpSongUrlBk = _cursor.getString(_cursorIndexOfSongUrlBk);
        }
        _result.setSongUrlBk(_tmpSongUrlBk);
        final String _tmpSongUrlHqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlHqBk)) {
          _tmpSongUrlHqBk = null;
        } else {
          _tmpSongUrlHqBk = _cursor.getString(_cursorIndexOfSongUrlHqBk);
        }
        _result.setSongUrlHqBk(_tmpSongUrlHqBk);
        final String _tmpSongUrlSqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlSqBk)) {
          _tmpSongUrlSqBk = null;
        } else {
          _tmpSongUrlSqBk = _cursor.getString(_cursorIndexOfSongUrlSqBk);
        }
        _result.setSongUrlSqBk(_tmpSongUrlSqBk);
        final String _tmpSongUrlPqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlPqBk)) {
          _tmpSongUrlPqBk = null;
        } else {
          _tmpSongUrlPqBk = _cursor.getString(_cursorIndexOfSongUrlPqBk);
        }
        _result.setSongUrlPqBk(_tmpSongUrlPqBk);
        final String _tmpSongUrlVqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlVqBk)) {
          _tmpSongUrlVqBk = null;
        } else {
          _tmpSongUrlVqBk = _cursor.getString(_cursorIndexOfSongUrlVqBk);
        }
        _result.setSongUrlVqBk(_tmpSongUrlVqBk);
        final String _tmpSongUrlMqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlMqBk)) {
          _tmpSongUrlMqBk = null;
        } else {
          _tmpSongUrlMqBk = _cursor.getString(_cursorIndexOfSongUrlMqBk);
        }
        _result.setSongUrlMqBk(_tmpSongUrlMqBk);
        final String _tmpSongUrlDolbySqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlDolbySqBk)) {
          _tmpSongUrlDolbySqBk = null;
        } else {
          _tmpSongUrlDolbySqBk = _cursor.getString(_cursorIndexOfSongUrlDolbySqBk);
        }
        _result.setSongUrlDolbySqBk(_tmpSongUrlDolbySqBk);
        final String _tmpSongUrlAqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlAqBk)) {
          _tmpSongUrlAqBk = null;
        } else {
          _tmpSongUrlAqBk = _cursor.getString(_cursorIndexOfSongUrlAqBk);
        }
        _result.setSongUrlAqBk(_tmpSongUrlAqBk);
        final String _tmpSongUrlTqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlTqBk)) {
          _tmpSongUrlTqBk = null;
        } else {
          _tmpSongUrlTqBk = _cursor.getString(_cursorIndexOfSongUrlTqBk);
        }
        _result.setSongUrlTqBk(_tmpSongUrlTqBk);
        final String _tmpSongUrlMtqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlMtqBk)) {
          _tmpSongUrlMtqBk = null;
        } else {
          _tmpSongUrlMtqBk = _cursor.getString(_cursorIndexOfSongUrlMtqBk);
        }
        _result.setSongUrlMtqBk(_tmpSongUrlMtqBk);
        final String _tmpSongUrlVcqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlVcqBk)) {
          _tmpSongUrlVcqBk = null;
        } else {
          _tmpSongUrlVcqBk = _cursor.getString(_cursorIndexOfSongUrlVcqBk);
        }
        _result.setSongUrlVcqBk(_tmpSongUrlVcqBk);
        _result.setSongSize(_cursor.getInt(_cursorIndexOfSongSize));
        _result.setSongSizeHq(_cursor.getInt(_cursorIndexOfSongSizeHq));
        _result.setSongSizeSq(_cursor.getInt(_cursorIndexOfSongSizeSq));
        _result.setSongSizePq(_cursor.getInt(_cursorIndexOfSongSizePq));
        _result.setSongSizeVq(_cursor.getInt(_cursorIndexOfSongSizeVq));
        _result.setSongSizeMq(_cursor.getInt(_cursorIndexOfSongSizeMq));
        _result.setSongSizeDolbySq(_cursor.getInt(_cursorIndexOfSongSizeDolbySq));
        _result.setSongSizeAq(_cursor.getInt(_cursorIndexOfSongSizeAq));
        _result.setSongSizeTq(_cursor.getInt(_cursorIndexOfSongSizeTq));
        _result.setSongSizeMtq(_cursor.getInt(_cursorIndexOfSongSizeMtq));
        _result.setSongSizeVcq(_cursor.getInt(_cursorIndexOfSongSizeVcq));
        final String _tmpSongHash;
        if (_cursor.isNull(_cursorIndexOfSongHash)) {
          _tmpSongHash = null;
        } else {
          _tmpSongHash = _cursor.getString(_cursorIndexOfSongHash);
        }
        _result.setSongHash(_tmpSongHash);
        final String _tmpSongHashHq;
        if (_cursor.isNull(_cursorIndexOfSongHashHq)) {
          _tmpSongHashHq = null;
        } else {
          _tmpSongHashHq = _cursor.getString(_cursorIndexOfSongHashHq);
        }
        _result.setSongHashHq(_tmpSongHashHq);
        final String _tmpSongHashSq;
        if (_cursor.isNull(_cursorIndexOfSongHashSq)) {
          _tmpSongHashSq = null;
        } else {
          _tmpSongHashSq = _cursor.getString(_cursorIndexOfSongHashSq);
        }
        _result.setSongHashSq(_tmpSongHashSq);
        final String _tmpSongHashPq;
        if (_cursor.isNull(_cursorIndexOfSongHashPq)) {
          _tmpSongHashPq = null;
        } else {
          _tmpSongHashPq = _cursor.getString(_cursorIndexOfSongHashPq);
        }
        _result.setSongHashPq(_tmpSongHashPq);
        final String _tmpSongHashVq;
        if (_cursor.isNull(_cursorIndexOfSongHashVq)) {
          _tmpSongHashVq = null;
        } else {
          _tmpSongHashVq = _cursor.getString(_cursorIndexOfSongHashVq);
        }
        _result.setSongHashVq(_tmpSongHashVq);
        final String _tmpSongHashMq;
        if (_cursor.isNull(_cursorIndexOfSongHashMq)) {
          _tmpSongHashMq = null;
        } else {
          _tmpSongHashMq = _cursor.getString(_cursorIndexOfSongHashMq);
        }
        _result.setSongHashMq(_tmpSongHashMq);
        final String _tmpSongHashDolbySq;
        if (_cursor.isNull(_cursorIndexOfSongHashDolbySq)) {
          _tmpSongHashDolbySq = null;
        } else {
          _tmpSongHashDolbySq = _cursor.getString(_cursorIndexOfSongHashDolbySq);
        }
        _result.setSongHashDolbySq(_tmpSongHashDolbySq);
        final String _tmpSongHashAq;
        if (_cursor.isNull(_cursorIndexOfSongHashAq)) {
          _tmpSongHashAq = null;
        } else {
          _tmpSongHashAq = _cursor.getString(_cursorIndexOfSongHashAq);
        }
        _result.setSongHashAq(_tmpSongHashAq);
        final String _tmpSongHashTq;
        if (_cursor.isNull(_cursorIndexOfSongHashTq)) {
          _tmpSongHashTq = null;
        } else {
          _tmpSongHashTq = _cursor.getString(_cursorIndexOfSongHashTq);
        }
        _result.setSongHashTq(_tmpSongHashTq);
        final String _tmpSongHashMtq;
        if (_cursor.isNull(_cursorIndexOfSongHashMtq)) {
          _tmpSongHashMtq = null;
        } else {
          _tmpSongHashMtq = _cursor.getString(_cursorIndexOfSongHashMtq);
        }
        _result.setSongHashMtq(_tmpSongHashMtq);
        final String _tmpSongHashVcq;
        if (_cursor.isNull(_cursorIndexOfSongHashVcq)) {
          _tmpSongHashVcq = null;
        } else {
          _tmpSongHashVcq = _cursor.getString(_cursorIndexOfSongHashVcq);
        }
        _result.setSongHashVcq(_tmpSongHashVcq);
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
        _result.setTrySize(_cursor.getInt(_cursorIndexOfTrySize));
        _result.setTryBeginPos(_cursor.getInt(_cursorIndexOfTryBeginPos));
        _result.setTryEndPos(_cursor.getInt(_cursorIndexOfTryEndPos));
        final boolean _tmpIsTryPlayable;
        final int _tmpTryPlayableValue;
        _tmpTryPlayableValue = _cursor.getInt(_cursorIndexOfIsTryPlayable);
        _tmpIsTryPlayable = _tmpTryPlayableValue != 0;
        _result.setTryPlayable(_tmpIsTryPlayable);
        final boolean _tmpIsVipUser;
        final int _tmpVipUserValue;
        _tmpVipUserValue = _cursor.getInt(_cursorIndexOfIsVipUser);
        _tmpIsVipUser = _tmpVipUserValue != 0;
        _result.setVipUser(_tmpIsVipUser);
        final boolean _tmpIsVipSong;
        final int _tmpVipSongValue;
        _tmpVipSongValue = _cursor.getInt(_cursorIndexOfIsVipSong);
        _tmpIsVipSong = _tmpVipSongValue != 0;
        _result.setVipSong(_tmpIsVipSong);
        final String _tmpSingerId;
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _tmpSingerId = null;
        } else {
          _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        _result.setSingerId(_tmpSingerId);
        final String _tmpSingerImg;
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _tmpSingerImg = null;
        } else {
          _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        _result.setSingerImg(_tmpSingerImg);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        _result.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumName;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null;
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _result.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumImg;
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _tmpAlbumImg = null;
        } else {
          _tmpAlbumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        _result.setAlbumImg(_tmpAlbumImg);
        final String _tmpAlbumImgMini;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _tmpAlbumImgMini = null;
        } else {
          _tmpAlbumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        _result.setAlbumImgMini(_tmpAlbumImgMini);
        final String _tmpAlbumImgSmall;
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _tmpAlbumImgSmall = null;
        } else {
          _tmpAlbumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        _result.setAlbumImgSmall(_tmpAlbumImgSmall);
        final String _tmpAlbumImgMedium;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _tmpAlbumImgMedium = null;
        } else {
          _tmpAlbumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        _result.setAlbumImgMedium(_tmpAlbumImgMedium);
        final String _tmpAlbumImgLarge;
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _tmpAlbumImgLarge = null;
        } else {
          _tmpAlbumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        _result.setAlbumImgLarge(_tmpAlbumImgLarge);
        final String _tmpMvId;
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _tmpMvId = null;
        } else {
          _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _result.setMvId(_tmpMvId);
        _result.setIsLongAudio(_cursor.getInt(_cursorIndexOfIsLongAudio));
        _result.failProcess = _cursor.getInt(_cursorIndexOfFailProcess);
        final String _tmpSongSupportQuality;
        if (_cursor.isNull(_cursorIndexOfSongSupportQuality)) {
          _tmpSongSupportQuality = null;
        } else {
          _tmpSongSupportQuality = _cursor.getString(_cursorIndexOfSongSupportQuality);
        }
        _result.setSongSupportQuality(_tmpSongSupportQuality);
        final String _tmpVipConfigStr;
        if (_cursor.isNull(_cursorIndexOfVipConfigStr)) {
          _tmpVipConfigStr = null;
        } else {
          _tmpVipConfigStr = _cursor.getString(_cursorIndexOfVipConfigStr);
        }
        _result.setVipConfigStr(_tmpVipConfigStr);
        final String _tmpWhiteListQualityStr;
        if (_cursor.isNull(_cursorIndexOfWhiteListQualityStr)) {
          _tmpWhiteListQualityStr = null;
        } else {
          _tmpWhiteListQualityStr = _cursor.getString(_cursorIndexOfWhiteListQualityStr);
        }
        _result.setWhiteListQualityStr(_tmpWhiteListQualityStr);
        _result.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
      } else {
        // An unknown id and an empty table both end here and give null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row for songId only when its isVipUser flag equals isVip, otherwise null. The same
   * song stored with the other flag value is not returned.
   */
  @Override
  public SongDescInfo getByIdAndVipUser(final String songId, final boolean isVip) {
    final String _sql = "SELECT * FROM songdescinfo WHERE songId = ? and isVipUser = ?";
    // Two placeholders, so two bind arguments: the song id at index 1 and the flag at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null songId is bound as NULL, and the lookup then returns null whatever isVip is.
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    _argIndex = 2;
    // isVip becomes 1 or 0 exactly as the adapters store isVipUser. Example:
    // getByIdAndVipUser("s1", true) binds s1 and 1. A row for s1 written with isVipUser false
    // holds 0, fails the second test, and the method returns null.
    final int _tmpIsVipValue = isVip ? 1 : 0;
    _statement.bindLong(_argIndex, _tmpIsVipValue);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfTryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrl");
      final int _cursorIndexOfSongUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrl");
      final int _cursorIndexOfSongUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHq");
      final int _cursorIndexOfSongUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSq");
      final int _cursorIndexOfSongUrlPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPq");
      final int _cursorIndexOfSongUrlVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVq");
      final int _cursorIndexOfSongUrlMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMq");
      final int _cursorIndexOfSongUrlDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlDolbySq");
      final int _cursorIndexOfSongUrlAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlAq");
      final int _cursorIndexOfSongUrlTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlTq");
      final int _cursorIndexOfSongUrlMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMtq");
      final int _cursorIndexOfSongUrlVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVcq");
      final int _cursorIndexOfTryUrlBk = CursorUtil.getColumnIndexOrThrow(_cursor, "tryUrlBk");
      final int _cursorIndexOfSongUrlBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlBk");
      final int _cursorIndexOfSongUrlHqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlHqBk");
      final int _cursorIndexOfSongUrlSqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlSqBk");
      final int _cursorIndexOfSongUrlPqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlPqBk");
      final int _cursorIndexOfSongUrlVqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVqBk");
      final int _cursorIndexOfSongUrlMqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMqBk");
      final int _cursorIndexOfSongUrlDolbySqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlDolbySqBk");
      final int _cursorIndexOfSongUrlAqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlAqBk");
      final int _cursorIndexOfSongUrlTqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlTqBk");
      final int _cursorIndexOfSongUrlMtqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlMtqBk");
      final int _cursorIndexOfSongUrlVcqBk = CursorUtil.getColumnIndexOrThrow(_cursor, "songUrlVcqBk");
      final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
      final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
      final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
      final int _cursorIndexOfSongSizePq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizePq");
      final int _cursorIndexOfSongSizeVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVq");
      final int _cursorIndexOfSongSizeMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMq");
      final int _cursorIndexOfSongSizeDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeDolbySq");
      final int _cursorIndexOfSongSizeAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeAq");
      final int _cursorIndexOfSongSizeTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeTq");
      final int _cursorIndexOfSongSizeMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeMtq");
      final int _cursorIndexOfSongSizeVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeVcq");
      final int _cursorIndexOfSongHash = CursorUtil.getColumnIndexOrThrow(_cursor, "songHash");
      final int _cursorIndexOfSongHashHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashHq");
      final int _cursorIndexOfSongHashSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashSq");
      final int _cursorIndexOfSongHashPq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashPq");
      final int _cursorIndexOfSongHashVq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashVq");
      final int _cursorIndexOfSongHashMq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashMq");
      final int _cursorIndexOfSongHashDolbySq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashDolbySq");
      final int _cursorIndexOfSongHashAq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashAq");
      final int _cursorIndexOfSongHashTq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashTq");
      final int _cursorIndexOfSongHashMtq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashMtq");
      final int _cursorIndexOfSongHashVcq = CursorUtil.getColumnIndexOrThrow(_cursor, "songHashVcq");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTrySize = CursorUtil.getColumnIndexOrThrow(_cursor, "trySize");
      final int _cursorIndexOfTryBeginPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBeginPos");
      final int _cursorIndexOfTryEndPos = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEndPos");
      final int _cursorIndexOfIsTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfIsVipUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipUser");
      final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
      final int _cursorIndexOfIsLongAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "isLongAudio");
      final int _cursorIndexOfFailProcess = CursorUtil.getColumnIndexOrThrow(_cursor, "failProcess");
      final int _cursorIndexOfSongSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "songSupportQuality");
      final int _cursorIndexOfVipConfigStr = CursorUtil.getColumnIndexOrThrow(_cursor, "vipConfigStr");
      final int _cursorIndexOfWhiteListQualityStr = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteListQualityStr");
      final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
      final SongDescInfo _result;
      // At most one row is mapped even though the WHERE clause has two conditions; the first row
      // the cursor yields is used.
      if (_cursor.moveToFirst()) {
        _result = new SongDescInfo();
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _result.setSongId(_tmpSongId);
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        _result.setSongName(_tmpSongName);
        final String _tmpSingerName;
        if (_cursor.isNull(_cursorIndexOfSingerName)) {
          _tmpSingerName = null;
        } else {
          _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
        }
        _result.setSingerName(_tmpSingerName);
        final String _tmpTryUrl;
        if (_cursor.isNull(_cursorIndexOfTryUrl)) {
          _tmpTryUrl = null;
        } else {
          _tmpTryUrl = _cursor.getString(_cursorIndexOfTryUrl);
        }
        _result.setTryUrl(_tmpTryUrl);
        final String _tmpSongUrl;
        if (_cursor.isNull(_cursorIndexOfSongUrl)) {
          _tmpSongUrl = null;
        } else {
          _tmpSongUrl = _cursor.getString(_cursorIndexOfSongUrl);
        }
        _result.setSongUrl(_tmpSongUrl);
        final String _tmpSongUrlHq;
        if (_cursor.isNull(_cursorIndexOfSongUrlHq)) {
          _tmpSongUrlHq = null;
        } else {
          _tmpSongUrlHq = _cursor.getString(_cursorIndexOfSongUrlHq);
        }
        _result.setSongUrlHq(_tmpSongUrlHq);
        final String _tmpSongUrlSq;
        if (_cursor.isNull(_cursorIndexOfSongUrlSq)) {
          _tmpSongUrlSq = null;
        } else {
          _tmpSongUrlSq = _cursor.getString(_cursorIndexOfSongUrlSq);
        }
        _result.setSongUrlSq(_tmpSongUrlSq);
        final String _tmpSongUrlPq;
        if (_cursor.isNull(_cursorIndexOfSongUrlPq)) {
          _tmpSongUrlPq = null;
        } else {
          _tmpSongUrlPq = _cursor.getString(_cursorIndexOfSongUrlPq);
        }
        _result.setSongUrlPq(_tmpSongUrlPq);
        final String _tmpSongUrlVq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVq)) {
          _tmpSongUrlVq = null;
        } else {
          _tmpSongUrlVq = _cursor.getString(_cursorIndexOfSongUrlVq);
        }
        _result.setSongUrlVq(_tmpSongUrlVq);
        final String _tmpSongUrlMq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMq)) {
          _tmpSongUrlMq = null;
        } else {
          _tmpSongUrlMq = _cursor.getString(_cursorIndexOfSongUrlMq);
        }
        _result.setSongUrlMq(_tmpSongUrlMq);
        final String _tmpSongUrlDolbySq;
        if (_cursor.isNull(_cursorIndexOfSongUrlDolbySq)) {
          _tmpSongUrlDolbySq = null;
        } else {
          _tmpSongUrlDolbySq = _cursor.getString(_cursorIndexOfSongUrlDolbySq);
        }
        _result.setSongUrlDolbySq(_tmpSongUrlDolbySq);
        final String _tmpSongUrlAq;
        if (_cursor.isNull(_cursorIndexOfSongUrlAq)) {
          _tmpSongUrlAq = null;
        } else {
          _tmpSongUrlAq = _cursor.getString(_cursorIndexOfSongUrlAq);
        }
        _result.setSongUrlAq(_tmpSongUrlAq);
        final String _tmpSongUrlTq;
        if (_cursor.isNull(_cursorIndexOfSongUrlTq)) {
          _tmpSongUrlTq = null;
        } else {
          _tmpSongUrlTq = _cursor.getString(_cursorIndexOfSongUrlTq);
        }
        _result.setSongUrlTq(_tmpSongUrlTq);
        final String _tmpSongUrlMtq;
        if (_cursor.isNull(_cursorIndexOfSongUrlMtq)) {
          _tmpSongUrlMtq = null;
        } else {
          _tmpSongUrlMtq = _cursor.getString(_cursorIndexOfSongUrlMtq);
        }
        _result.setSongUrlMtq(_tmpSongUrlMtq);
        final String _tmpSongUrlVcq;
        if (_cursor.isNull(_cursorIndexOfSongUrlVcq)) {
          _tmpSongUrlVcq = null;
        } else {
          _tmpSongUrlVcq = _cursor.getString(_cursorIndexOfSongUrlVcq);
        }
        _result.setSongUrlVcq(_tmpSongUrlVcq);
        final String _tmpTryUrlBk;
        if (_cursor.isNull(_cursorIndexOfTryUrlBk)) {
          _tmpTryUrlBk = null;
        } else {
          _tmpTryUrlBk = _cursor.getString(_cursorIndexOfTryUrlBk);
        }
        _result.setTryUrlBk(_tmpTryUrlBk);
        final String _tmpSongUrlBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlBk)) {
          _tmpSongUrlBk = null;
        } else {
          _tmpSongUrlBk = _cursor.getString(_cursorIndexOfSongUrlBk);
        }
        _result.setSongUrlBk(_tmpSongUrlBk);
        final String _tmpSongUrlHqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlHqBk)) {
          _tmpSongUrlHqBk = null;
        } else {
          _tmpSongUrlHqBk = _cursor.getString(_cursorIndexOfSongUrlHqBk);
        }
        _result.setSongUrlHqBk(_tmpSongUrlHqBk);
        final String _tmpSongUrlSqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlSqBk)) {
          _tmpSongUrlSqBk = null;
        } else {
          _tmpSongUrlSqBk = _cursor.getString(_cursorIndexOfSongUrlSqBk);
        }
        _result.setSongUrlSqBk(_tmpSongUrlSqBk);
        final String _tmpSongUrlPqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlPqBk)) {
          _tmpSongUrlPqBk = null;
        } else {
          _tmpSongUrlPqBk = _cursor.getString(_cursorIndexOfSongUrlPqBk);
        }
        _result.setSongUrlPqBk(_tmpSongUrlPqBk);
        final String _tmpSongUrlVqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlVqBk)) {
          _tmpSongUrlVqBk = null;
        } else {
          _tmpSongUrlVqBk = _cursor.getString(_cursorIndexOfSongUrlVqBk);
        }
        _result.setSongUrlVqBk(_tmpSongUrlVqBk);
        final String _tmpSongUrlMqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlMqBk)) {
          _tmpSongUrlMqBk = null;
        } else {
          _tmpSongUrlMqBk = _cursor.getString(_cursorIndexOfSongUrlMqBk);
        }
        _result.setSongUrlMqBk(_tmpSongUrlMqBk);
        final String _tmpSongUrlDolbySqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlDolbySqBk)) {
          _tmpSongUrlDolbySqBk = null;
        } else {
          _tmpSongUrlDolbySqBk = _cursor.getString(_cursorIndexOfSongUrlDolbySqBk);
        }
        _result.setSongUrlDolbySqBk(_tmpSongUrlDolbySqBk);
        final String _tmpSongUrlAqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlAqBk)) {
          _tmpSongUrlAqBk = null;
        } else {
          _tmpSongUrlAqBk = _cursor.getString(_cursorIndexOfSongUrlAqBk);
        }
        _result.setSongUrlAqBk(_tmpSongUrlAqBk);
        final String _tmpSongUrlTqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlTqBk)) {
          _tmpSongUrlTqBk = null;
        } else {
          _tmpSongUrlTqBk = _cursor.getString(_cursorIndexOfSongUrlTqBk);
        }
        _result.setSongUrlTqBk(_tmpSongUrlTqBk);
        final String _tmpSongUrlMtqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlMtqBk)) {
          _tmpSongUrlMtqBk = null;
        } else {
          _tmpSongUrlMtqBk = _cursor.getString(_cursorIndexOfSongUrlMtqBk);
        }
        _result.setSongUrlMtqBk(_tmpSongUrlMtqBk);
        final String _tmpSongUrlVcqBk;
        if (_cursor.isNull(_cursorIndexOfSongUrlVcqBk)) {
          _tmpSongUrlVcqBk = null;
        } else {
          _tmpSongUrlVcqBk = _cursor.getString(_cursorIndexOfSongUrlVcqBk);
        }
        _result.setSongUrlVcqBk(_tmpSongUrlVcqBk);
        _result.setSongSize(_cursor.getInt(_cursorIndexOfSongSize));
        _result.setSongSizeHq(_cursor.getInt(_cursorIndexOfSongSizeHq));
        _result.setSongSizeSq(_cursor.getInt(_cursorIndexOfSongSizeSq));
        _result.setSongSizePq(_cursor.getInt(_cursorIndexOfSongSizePq));
        _result.setSongSizeVq(_cursor.getInt(_cursorIndexOfSongSizeVq));
        _result.setSongSizeMq(_cursor.getInt(_cursorIndexOfSongSizeMq));
        _result.setSongSizeDolbySq(_cursor.getInt(_cursorIndexOfSongSizeDolbySq));
        _result.setSongSizeAq(_cursor.getInt(_cursorIndexOfSongSizeAq));
        _result.setSongSizeTq(_cursor.getInt(_cursorIndexOfSongSizeTq));
        _result.setSongSizeMtq(_cursor.getInt(_cursorIndexOfSongSizeMtq));
        _result.setSongSizeVcq(_cursor.getInt(_cursorIndexOfSongSizeVcq));
        final String _tmpSongHash;
        if (_cursor.isNull(_cursorIndexOfSongHash)) {
          _tmpSongHash = null;
        } else {
          _tmpSongHash = _cursor.getString(_cursorIndexOfSongHash);
        }
        _result.setSongHash(_tmpSongHash);
        final String _tmpSongHashHq;
        if (_cursor.isNull(_cursorIndexOfSongHashHq)) {
          _tmpSongHashHq = null;
        } else {
          _tmpSongHashHq = _cursor.getString(_cursorIndexOfSongHashHq);
        }
        _result.setSongHashHq(_tmpSongHashHq);
        final String _tmpSongHashSq;
        if (_cursor.isNull(_cursorIndexOfSongHashSq)) {
          _tmpSongHashSq = null;
        } else {
          _tmpSongHashSq = _cursor.getString(_cursorIndexOfSongHashSq);
        }
        _result.setSongHashSq(_tmpSongHashSq);
        final String _tmpSongHashPq;
        if (_cursor.isNull(_cursorIndexOfSongHashPq)) {
          _tmpSongHashPq = null;
        } else {
          _tmpSongHashPq = _cursor.getString(_cursorIndexOfSongHashPq);
        }
        _result.setSongHashPq(_tmpSongHashPq);
        final String _tmpSongHashVq;
        if (_cursor.isNull(_cursorIndexOfSongHashVq)) {
          _tmpSongHashVq = null;
        } else {
          _tmpSongHashVq = _cursor.getString(_cursorIndexOfSongHashVq);
        }
        _result.setSongHashVq(_tmpSongHashVq);
        final String _tmpSongHashMq;
        if (_cursor.isNull(_cursorIndexOfSongHashMq)) {
          _tmpSongHashMq = null;
        } else {
          _tmpSongHashMq = _cursor.getString(_cursorIndexOfSongHashMq);
        }
        _result.setSongHashMq(_tmpSongHashMq);
        final String _tmpSongHashDolbySq;
        if (_cursor.isNull(_cursorIndexOfSongHashDolbySq)) {
          _tmpSongHashDolbySq = null;
        } else {
          _tmpSongHashDolbySq = _cursor.getString(_cursorIndexOfSongHashDolbySq);
        }
        _result.setSongHashDolbySq(_tmpSongHashDolbySq);
        final String _tmpSongHashAq;
        if (_cursor.isNull(_cursorIndexOfSongHashAq)) {
          _tmpSongHashAq = null;
        } else {
          _tmpSongHashAq = _cursor.getString(_cursorIndexOfSongHashAq);
        }
        _result.setSongHashAq(_tmpSongHashAq);
        final String _tmpSongHashTq;
        if (_cursor.isNull(_cursorIndexOfSongHashTq)) {
          _tmpSongHashTq = null;
        } else {
          _tmpSongHashTq = _cursor.getString(_cursorIndexOfSongHashTq);
        }
        _result.setSongHashTq(_tmpSongHashTq);
        final String _tmpSongHashMtq;
        if (_cursor.isNull(_cursorIndexOfSongHashMtq)) {
          _tmpSongHashMtq = null;
        } else {
          _tmpSongHashMtq = _cursor.getString(_cursorIndexOfSongHashMtq);
        }
        _result.setSongHashMtq(_tmpSongHashMtq);
        final String _tmpSongHashVcq;
        if (_cursor.isNull(_cursorIndexOfSongHashVcq)) {
          _tmpSongHashVcq = null;
        } else {
          _tmpSongHashVcq = _cursor.getString(_cursorIndexOfSongHashVcq);
        }
        _result.setSongHashVcq(_tmpSongHashVcq);
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
        _result.setTrySize(_cursor.getInt(_cursorIndexOfTrySize));
        _result.setTryBeginPos(_cursor.getInt(_cursorIndexOfTryBeginPos));
        _result.setTryEndPos(_cursor.getInt(_cursorIndexOfTryEndPos));
        final boolean _tmpIsTryPlayable;
        final int _tmpTryPlayableValue;
        _tmpTryPlayableValue = _cursor.getInt(_cursorIndexOfIsTryPlayable);
        _tmpIsTryPlayable = _tmpTryPlayableValue != 0;
        _result.setTryPlayable(_tmpIsTryPlayable);
        // The flag read back here always equals isVip, since the WHERE clause lets through only
        // rows whose isVipUser holds the bound 1 or 0.
        final boolean _tmpIsVipUser;
        final int _tmpVipUserValue;
        _tmpVipUserValue = _cursor.getInt(_cursorIndexOfIsVipUser);
        _tmpIsVipUser = _tmpVipUserValue != 0;
        _result.setVipUser(_tmpIsVipUser);
        final boolean _tmpIsVipSong;
        final int _tmpVipSongValue;
        _tmpVipSongValue = _cursor.getInt(_cursorIndexOfIsVipSong);
        _tmpIsVipSong = _tmpVipSongValue != 0;
        _result.setVipSong(_tmpIsVipSong);
        final String _tmpSingerId;
        if (_cursor.isNull(_cursorIndexOfSingerId)) {
          _tmpSingerId = null;
        } else {
          _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
        }
        _result.setSingerId(_tmpSingerId);
        final String _tmpSingerImg;
        if (_cursor.isNull(_cursorIndexOfSingerImg)) {
          _tmpSingerImg = null;
        } else {
          _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
        }
        _result.setSingerImg(_tmpSingerImg);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        _result.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumName;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null;
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        _result.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumImg;
        if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
          _tmpAlbumImg = null;
        } else {
          _tmpAlbumImg = _cursor.getString(_cursorIndexOfAlbumImg);
        }
        _result.setAlbumImg(_tmpAlbumImg);
        final String _tmpAlbumImgMini;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
          _tmpAlbumImgMini = null;
        } else {
          _tmpAlbumImgMini = _cursor.getString(_cursorIndexOfAlbumImgMini);
        }
        _result.setAlbumImgMini(_tmpAlbumImgMini);
        final String _tmpAlbumImgSmall;
        if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
          _tmpAlbumImgSmall = null;
        } else {
          _tmpAlbumImgSmall = _cursor.getString(_cursorIndexOfAlbumImgSmall);
        }
        _result.setAlbumImgSmall(_tmpAlbumImgSmall);
        final String _tmpAlbumImgMedium;
        if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
          _tmpAlbumImgMedium = null;
        } else {
          _tmpAlbumImgMedium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
        }
        _result.setAlbumImgMedium(_tmpAlbumImgMedium);
        final String _tmpAlbumImgLarge;
        if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
          _tmpAlbumImgLarge = null;
        } else {
          _tmpAlbumImgLarge = _cursor.getString(_cursorIndexOfAlbumImgLarge);
        }
        _result.setAlbumImgLarge(_tmpAlbumImgLarge);
        final String _tmpMvId;
        if (_cursor.isNull(_cursorIndexOfMvId)) {
          _tmpMvId = null;
        } else {
          _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
        }
        _result.setMvId(_tmpMvId);
        _result.setIsLongAudio(_cursor.getInt(_cursorIndexOfIsLongAudio));
        _result.failProcess = _cursor.getInt(_cursorIndexOfFailProcess);
        final String _tmpSongSupportQuality;
        if (_cursor.isNull(_cursorIndexOfSongSupportQuality)) {
          _tmpSongSupportQuality = null;
        } else {
          _tmpSongSupportQuality = _cursor.getString(_cursorIndexOfSongSupportQuality);
        }
        _result.setSongSupportQuality(_tmpSongSupportQuality);
        final String _tmpVipConfigStr;
        if (_cursor.isNull(_cursorIndexOfVipConfigStr)) {
          _tmpVipConfigStr = null;
        } else {
          _tmpVipConfigStr = _cursor.getString(_cursorIndexOfVipConfigStr);
        }
        _result.setVipConfigStr(_tmpVipConfigStr);
        final String _tmpWhiteListQualityStr;
        if (_cursor.isNull(_cursorIndexOfWhiteListQualityStr)) {
          _tmpWhiteListQualityStr = null;
        } else {
          _tmpWhiteListQualityStr = _cursor.getString(_cursorIndexOfWhiteListQualityStr);
        }
        _result.setWhiteListQualityStr(_tmpWhiteListQualityStr);
        _result.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
      } else {
        // Null covers both a missing id and a flag mismatch; the caller cannot tell which from the
        // return value.
        _result = null;
      }
      return _result;
    } finally {
      // Closed in finally on every path, followed by releasing the pooled query, as in the other
      // read methods.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports the type converters this DAO relies on. The list is empty because every property is
   * bound and read with the built-in string and integer calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
