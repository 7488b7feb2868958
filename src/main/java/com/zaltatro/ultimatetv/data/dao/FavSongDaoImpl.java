package com.zaltatro.ultimatetv.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltatro.ultimatetv.data.entity.SongEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-written Room implementation of FavSongDao over the SongEntity table.
 */
public final class FavSongDaoImpl implements FavSongDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SongEntity> __insertionAdapterOfSongEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSong;

  public FavSongDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSongEntity = new EntityInsertionAdapter<SongEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SongEntity` (`id`,`userId`,`songId`,`songName`,`singerId`,`singerName`,`singerImg`,`albumId`,`albumName`,`albumImg`,`albumImgMini`,`albumImgSmall`,`albumImgMedium`,`albumImgLarge`,`songExtraId`,`mvId`,`hasAccompany`,`playableCode`,`isVipSong`,`tryPlayable`,`language`,`duration`,`topicUrl`,`highestQuality`,`supportQuality`,`formSource`,`fromSource`,`fromSourceId`,`songSize`,`songSizeHq`,`songSizeSq`,`tryBegin`,`tryEnd`,`playedTime`,`localFilePath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongEntity value) {
        stmt.bindLong(1, value.id);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        if (value.songId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.songId);
        }
        if (value.songName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.songName);
        }
        if (value.singerId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.singerId);
        }
        if (value.singerName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.singerName);
        }
        if (value.singerImg == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.singerImg);
        }
        if (value.albumId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.albumId);
        }
        if (value.albumName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.albumName);
        }
        if (value.albumImg == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.albumImg);
        }
        if (value.albumImgMini == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.albumImgMini);
        }
        if (value.albumImgSmall == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.albumImgSmall);
        }
        if (value.albumImgMedium == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.albumImgMedium);
        }
        if (value.albumImgLarge == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.albumImgLarge);
        }
        if (value.songExtraId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.songExtraId);
        }
        if (value.mvId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.mvId);
        }
        stmt.bindLong(17, value.hasAccompany);
        stmt.bindLong(18, value.playableCode);
        stmt.bindLong(19, value.isVipSong);
        stmt.bindLong(20, value.tryPlayable);
        if (value.language == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.language);
        }
        stmt.bindLong(22, value.duration);
        if (value.topicUrl == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.topicUrl);
        }
        if (value.highestQuality == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.highestQuality);
        }
        if (value.supportQuality == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.supportQuality);
        }
        if (value.formSource == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.formSource);
        }
        if (value.fromSource == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.fromSource);
        }
        if (value.fromSourceId == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.fromSourceId);
        }
        stmt.bindLong(29, value.songSize);
        stmt.bindLong(30, value.songSizeHq);
        stmt.bindLong(31, value.songSizeSq);
        stmt.bindLong(32, value.tryBegin);
        stmt.bindLong(33, value.tryEnd);
        stmt.bindLong(34, value.playedTime);
        if (value.localFilePath == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.localFilePath);
        }
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SongEntity WHERE userId = ?";
      }
    };
    this.__preparedStmtOfDeleteSong = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SongEntity WHERE userId = ? AND songId = ?";
      }
    };
  }

  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(SongEntity song) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSongEntity.insertAndReturnId(song);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUserId(String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    bindNullable(_stmt, 1, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public int deleteSong(String userId, String songId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSong.acquire();
    bindNullable(_stmt, 1, userId);
    bindNullable(_stmt, 2, songId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSong.release(_stmt);
    }
  }

  @Override
  public int countByUserId(String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SongEntity WHERE userId = ?", 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SongEntity> getSongsByUserId(String userId) {
    // Newest row first: replaceFavSongsInDb writes the list from last to first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SongEntity WHERE userId = ? ORDER BY id DESC", 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SongEntity> _result = new ArrayList<SongEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SongEntity _item = new SongEntity();
        _item.id = _cursor.getLong(_cursor.getColumnIndexOrThrow("id"));
        _item.userId = _cursor.getString(_cursor.getColumnIndexOrThrow("userId"));
        _item.songId = _cursor.getString(_cursor.getColumnIndexOrThrow("songId"));
        _item.songName = _cursor.getString(_cursor.getColumnIndexOrThrow("songName"));
        _item.singerId = _cursor.getString(_cursor.getColumnIndexOrThrow("singerId"));
        _item.singerName = _cursor.getString(_cursor.getColumnIndexOrThrow("singerName"));
        _item.singerImg = _cursor.getString(_cursor.getColumnIndexOrThrow("singerImg"));
        _item.albumId = _cursor.getString(_cursor.getColumnIndexOrThrow("albumId"));
        _item.albumName = _cursor.getString(_cursor.getColumnIndexOrThrow("albumName"));
        _item.albumImg = _cursor.getString(_cursor.getColumnIndexOrThrow("albumImg"));
        _item.albumImgMini = _cursor.getString(_cursor.getColumnIndexOrThrow("albumImgMini"));
        _item.albumImgSmall = _cursor.getString(_cursor.getColumnIndexOrThrow("albumImgSmall"));
        _item.albumImgMedium = _cursor.getString(_cursor.getColumnIndexOrThrow("albumImgMedium"));
        _item.albumImgLarge = _cursor.getString(_cursor.getColumnIndexOrThrow("albumImgLarge"));
        _item.songExtraId = _cursor.getString(_cursor.getColumnIndexOrThrow("songExtraId"));
        _item.mvId = _cursor.getString(_cursor.getColumnIndexOrThrow("mvId"));
        _item.hasAccompany = _cursor.getInt(_cursor.getColumnIndexOrThrow("hasAccompany"));
        _item.playableCode = _cursor.getInt(_cursor.getColumnIndexOrThrow("playableCode"));
        _item.isVipSong = _cursor.getInt(_cursor.getColumnIndexOrThrow("isVipSong"));
        _item.tryPlayable = _cursor.getInt(_cursor.getColumnIndexOrThrow("tryPlayable"));
        _item.language = _cursor.getString(_cursor.getColumnIndexOrThrow("language"));
        _item.duration = _cursor.getInt(_cursor.getColumnIndexOrThrow("duration"));
        _item.topicUrl = _cursor.getString(_cursor.getColumnIndexOrThrow("topicUrl"));
        _item.highestQuality = _cursor.getString(_cursor.getColumnIndexOrThrow("highestQuality"));
        _item.supportQuality = _cursor.getString(_cursor.getColumnIndexOrThrow("supportQuality"));
        _item.formSource = _cursor.getString(_cursor.getColumnIndexOrThrow("formSource"));
        _item.fromSource = _cursor.getString(_cursor.getColumnIndexOrThrow("fromSource"));
        _item.fromSourceId = _cursor.getString(_cursor.getColumnIndexOrThrow("fromSourceId"));
        _item.songSize = _cursor.getLong(_cursor.getColumnIndexOrThrow("songSize"));
        _item.songSizeHq = _cursor.getLong(_cursor.getColumnIndexOrThrow("songSizeHq"));
        _item.songSizeSq = _cursor.getLong(_cursor.getColumnIndexOrThrow("songSizeSq"));
        _item.tryBegin = _cursor.getLong(_cursor.getColumnIndexOrThrow("tryBegin"));
        _item.tryEnd = _cursor.getLong(_cursor.getColumnIndexOrThrow("tryEnd"));
        _item.playedTime = _cursor.getLong(_cursor.getColumnIndexOrThrow("playedTime"));
        _item.localFilePath = _cursor.getString(_cursor.getColumnIndexOrThrow("localFilePath"));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
