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
import com.zaltatro.ultimatetv.data.entity.AccSung;
import io.reactivex.Maybe;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;

/**
 * AccSungDao's implementation as room-compiler 2.2.5 generates it from the DAO's annotations and the
 * entity's fields (run outside this build, which has no annotation processor; see AccAppDatabase_Impl).
 */
@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccSungDao_Impl implements AccSungDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccSung> __insertionAdapterOfAccSung;

  private final EntityDeletionOrUpdateAdapter<AccSung> __deletionAdapterOfAccSung;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccSungById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalPath;

  public AccSungDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccSung = new EntityInsertionAdapter<AccSung>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AccSung` (`accId`,`songName`,`singerName`,`singerId`,`albumURL`,`albumURLLarge`,`url`,`localPath`,`hqLocalPath`,`localFileSize`,`hqLocalFileSize`,`duration`,`bitRate`,`fileSize`,`hasOriginal`,`playableCode`,`hasPitch`,`isHQ`,`hasMv`,`adjust`,`status`,`updateTime`,`freeToken`,`freeTokenExpire`,`formSource`,`fromSourceId`,`accAdjustVolume`,`originAdjustVolume`,`isDeviceMediaAssets`,`trialLeft`,`sungTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccSung value) {
        if (value.accId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.accId);
        }
        if (value.songName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.songName);
        }
        if (value.singerName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.singerName);
        }
        if (value.singerId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.singerId);
        }
        if (value.albumURL == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.albumURL);
        }
        if (value.albumURLLarge == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.albumURLLarge);
        }
        if (value.url == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.url);
        }
        if (value.localPath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.localPath);
        }
        if (value.hqLocalPath == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.hqLocalPath);
        }
        stmt.bindLong(10, value.localFileSize);
        stmt.bindLong(11, value.hqLocalFileSize);
        stmt.bindLong(12, value.duration);
        stmt.bindLong(13, value.bitRate);
        stmt.bindLong(14, value.fileSize);
        stmt.bindLong(15, value.hasOriginal);
        stmt.bindLong(16, value.playableCode);
        stmt.bindLong(17, value.hasPitch);
        stmt.bindLong(18, value.isHQ);
        stmt.bindLong(19, value.hasMv);
        stmt.bindLong(20, value.adjust);
        stmt.bindLong(21, value.status);
        stmt.bindLong(22, value.updateTime);
        if (value.freeToken == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.freeToken);
        }
        if (value.freeTokenExpire == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.freeTokenExpire);
        }
        if (value.formSource == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.formSource);
        }
        if (value.fromSourceId == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.fromSourceId);
        }
        stmt.bindDouble(27, value.accAdjustVolume);
        stmt.bindDouble(28, value.originAdjustVolume);
        stmt.bindLong(29, value.isDeviceMediaAssets);
        stmt.bindLong(30, value.trialLeft);
        stmt.bindLong(31, value.sungTime);
      }
    };
    this.__deletionAdapterOfAccSung = new EntityDeletionOrUpdateAdapter<AccSung>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AccSung` WHERE `accId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccSung value) {
        if (value.accId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.accId);
        }
      }
    };
    this.__preparedStmtOfDeleteAccSungById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM accsung WHERE accId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM accsung";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocalPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE accsung SET localPath=? WHERE accId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAccSung(final AccSung acc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccSung.insert(acc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final AccSung... accs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccSung.insert(accs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAccSung(final AccSung acc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAccSung.handle(acc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAccSungById(final String accId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccSungById.acquire();
    int _argIndex = 1;
    if (accId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccSungById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateLocalPath(final String accId, final String localPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalPath.acquire();
    int _argIndex = 1;
    if (localPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localPath);
    }
    _argIndex = 2;
    if (accId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLocalPath.release(_stmt);
    }
  }

  @Override
  public Maybe<List<AccSung>> getRecentAccSungs(final int count) {
    final String _sql = "SELECT * FROM accsung ORDER BY sungTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    return Maybe.fromCallable(new Callable<List<AccSung>>() {
      @Override
      public List<AccSung> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
          final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
          final int _cursorIndexOfAlbumURLLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURLLarge");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
          final int _cursorIndexOfLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileSize");
          final int _cursorIndexOfHqLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalFileSize");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
          final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
          final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
          final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
          final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
          final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
          final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
          final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
          final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
          final int _cursorIndexOfAccAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "accAdjustVolume");
          final int _cursorIndexOfOriginAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "originAdjustVolume");
          final int _cursorIndexOfIsDeviceMediaAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceMediaAssets");
          final int _cursorIndexOfTrialLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "trialLeft");
          final int _cursorIndexOfSungTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sungTime");
          final List<AccSung> _result = new ArrayList<AccSung>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccSung _item;
            _item = new AccSung();
            _item.accId = _cursor.getString(_cursorIndexOfAccId);
            _item.songName = _cursor.getString(_cursorIndexOfSongName);
            _item.singerName = _cursor.getString(_cursorIndexOfSingerName);
            _item.singerId = _cursor.getString(_cursorIndexOfSingerId);
            _item.albumURL = _cursor.getString(_cursorIndexOfAlbumURL);
            _item.albumURLLarge = _cursor.getString(_cursorIndexOfAlbumURLLarge);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _item.localPath = _cursor.getString(_cursorIndexOfLocalPath);
            _item.hqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
            _item.localFileSize = _cursor.getLong(_cursorIndexOfLocalFileSize);
            _item.hqLocalFileSize = _cursor.getLong(_cursorIndexOfHqLocalFileSize);
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            _item.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
            _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _item.hasOriginal = _cursor.getInt(_cursorIndexOfHasOriginal);
            _item.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
            _item.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch);
            _item.isHQ = _cursor.getInt(_cursorIndexOfIsHQ);
            _item.hasMv = _cursor.getInt(_cursorIndexOfHasMv);
            _item.adjust = _cursor.getInt(_cursorIndexOfAdjust);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
            _item.freeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
            _item.formSource = _cursor.getString(_cursorIndexOfFormSource);
            _item.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
            _item.accAdjustVolume = _cursor.getFloat(_cursorIndexOfAccAdjustVolume);
            _item.originAdjustVolume = _cursor.getFloat(_cursorIndexOfOriginAdjustVolume);
            _item.isDeviceMediaAssets = _cursor.getInt(_cursorIndexOfIsDeviceMediaAssets);
            _item.trialLeft = _cursor.getInt(_cursorIndexOfTrialLeft);
            _item.sungTime = _cursor.getLong(_cursorIndexOfSungTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<AccSung>> getAllAccSungsAsc() {
    final String _sql = "SELECT * FROM accsung ORDER BY sungTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<AccSung>>() {
      @Override
      public List<AccSung> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
          final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
          final int _cursorIndexOfAlbumURLLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURLLarge");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
          final int _cursorIndexOfLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileSize");
          final int _cursorIndexOfHqLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalFileSize");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
          final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
          final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
          final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
          final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
          final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
          final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
          final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
          final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
          final int _cursorIndexOfAccAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "accAdjustVolume");
          final int _cursorIndexOfOriginAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "originAdjustVolume");
          final int _cursorIndexOfIsDeviceMediaAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceMediaAssets");
          final int _cursorIndexOfTrialLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "trialLeft");
          final int _cursorIndexOfSungTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sungTime");
          final List<AccSung> _result = new ArrayList<AccSung>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccSung _item;
            _item = new AccSung();
            _item.accId = _cursor.getString(_cursorIndexOfAccId);
            _item.songName = _cursor.getString(_cursorIndexOfSongName);
            _item.singerName = _cursor.getString(_cursorIndexOfSingerName);
            _item.singerId = _cursor.getString(_cursorIndexOfSingerId);
            _item.albumURL = _cursor.getString(_cursorIndexOfAlbumURL);
            _item.albumURLLarge = _cursor.getString(_cursorIndexOfAlbumURLLarge);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _item.localPath = _cursor.getString(_cursorIndexOfLocalPath);
            _item.hqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
            _item.localFileSize = _cursor.getLong(_cursorIndexOfLocalFileSize);
            _item.hqLocalFileSize = _cursor.getLong(_cursorIndexOfHqLocalFileSize);
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            _item.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
            _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _item.hasOriginal = _cursor.getInt(_cursorIndexOfHasOriginal);
            _item.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
            _item.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch);
            _item.isHQ = _cursor.getInt(_cursorIndexOfIsHQ);
            _item.hasMv = _cursor.getInt(_cursorIndexOfHasMv);
            _item.adjust = _cursor.getInt(_cursorIndexOfAdjust);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
            _item.freeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
            _item.formSource = _cursor.getString(_cursorIndexOfFormSource);
            _item.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
            _item.accAdjustVolume = _cursor.getFloat(_cursorIndexOfAccAdjustVolume);
            _item.originAdjustVolume = _cursor.getFloat(_cursorIndexOfOriginAdjustVolume);
            _item.isDeviceMediaAssets = _cursor.getInt(_cursorIndexOfIsDeviceMediaAssets);
            _item.trialLeft = _cursor.getInt(_cursorIndexOfTrialLeft);
            _item.sungTime = _cursor.getLong(_cursorIndexOfSungTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<AccSung>> getAllAccSungsDesc() {
    final String _sql = "SELECT * FROM accsung ORDER BY sungTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<AccSung>>() {
      @Override
      public List<AccSung> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
          final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
          final int _cursorIndexOfAlbumURLLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURLLarge");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
          final int _cursorIndexOfLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileSize");
          final int _cursorIndexOfHqLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalFileSize");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
          final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
          final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
          final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
          final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
          final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
          final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
          final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
          final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
          final int _cursorIndexOfAccAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "accAdjustVolume");
          final int _cursorIndexOfOriginAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "originAdjustVolume");
          final int _cursorIndexOfIsDeviceMediaAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceMediaAssets");
          final int _cursorIndexOfTrialLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "trialLeft");
          final int _cursorIndexOfSungTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sungTime");
          final List<AccSung> _result = new ArrayList<AccSung>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccSung _item;
            _item = new AccSung();
            _item.accId = _cursor.getString(_cursorIndexOfAccId);
            _item.songName = _cursor.getString(_cursorIndexOfSongName);
            _item.singerName = _cursor.getString(_cursorIndexOfSingerName);
            _item.singerId = _cursor.getString(_cursorIndexOfSingerId);
            _item.albumURL = _cursor.getString(_cursorIndexOfAlbumURL);
            _item.albumURLLarge = _cursor.getString(_cursorIndexOfAlbumURLLarge);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _item.localPath = _cursor.getString(_cursorIndexOfLocalPath);
            _item.hqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
            _item.localFileSize = _cursor.getLong(_cursorIndexOfLocalFileSize);
            _item.hqLocalFileSize = _cursor.getLong(_cursorIndexOfHqLocalFileSize);
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            _item.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
            _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _item.hasOriginal = _cursor.getInt(_cursorIndexOfHasOriginal);
            _item.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
            _item.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch);
            _item.isHQ = _cursor.getInt(_cursorIndexOfIsHQ);
            _item.hasMv = _cursor.getInt(_cursorIndexOfHasMv);
            _item.adjust = _cursor.getInt(_cursorIndexOfAdjust);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
            _item.freeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
            _item.formSource = _cursor.getString(_cursorIndexOfFormSource);
            _item.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
            _item.accAdjustVolume = _cursor.getFloat(_cursorIndexOfAccAdjustVolume);
            _item.originAdjustVolume = _cursor.getFloat(_cursorIndexOfOriginAdjustVolume);
            _item.isDeviceMediaAssets = _cursor.getInt(_cursorIndexOfIsDeviceMediaAssets);
            _item.trialLeft = _cursor.getInt(_cursorIndexOfTrialLeft);
            _item.sungTime = _cursor.getLong(_cursorIndexOfSungTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<AccSung> getAccSungById(final String accId) {
    final String _sql = "SELECT * FROM accsung WHERE accId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accId);
    }
    return Maybe.fromCallable(new Callable<AccSung>() {
      @Override
      public AccSung call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
          final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
          final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
          final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
          final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
          final int _cursorIndexOfAlbumURLLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURLLarge");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
          final int _cursorIndexOfLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileSize");
          final int _cursorIndexOfHqLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalFileSize");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
          final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
          final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
          final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
          final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
          final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
          final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
          final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
          final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
          final int _cursorIndexOfAccAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "accAdjustVolume");
          final int _cursorIndexOfOriginAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "originAdjustVolume");
          final int _cursorIndexOfIsDeviceMediaAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceMediaAssets");
          final int _cursorIndexOfTrialLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "trialLeft");
          final int _cursorIndexOfSungTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sungTime");
          final AccSung _result;
          if(_cursor.moveToFirst()) {
            _result = new AccSung();
            _result.accId = _cursor.getString(_cursorIndexOfAccId);
            _result.songName = _cursor.getString(_cursorIndexOfSongName);
            _result.singerName = _cursor.getString(_cursorIndexOfSingerName);
            _result.singerId = _cursor.getString(_cursorIndexOfSingerId);
            _result.albumURL = _cursor.getString(_cursorIndexOfAlbumURL);
            _result.albumURLLarge = _cursor.getString(_cursorIndexOfAlbumURLLarge);
            _result.url = _cursor.getString(_cursorIndexOfUrl);
            _result.localPath = _cursor.getString(_cursorIndexOfLocalPath);
            _result.hqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
            _result.localFileSize = _cursor.getLong(_cursorIndexOfLocalFileSize);
            _result.hqLocalFileSize = _cursor.getLong(_cursorIndexOfHqLocalFileSize);
            _result.duration = _cursor.getInt(_cursorIndexOfDuration);
            _result.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
            _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _result.hasOriginal = _cursor.getInt(_cursorIndexOfHasOriginal);
            _result.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
            _result.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch);
            _result.isHQ = _cursor.getInt(_cursorIndexOfIsHQ);
            _result.hasMv = _cursor.getInt(_cursorIndexOfHasMv);
            _result.adjust = _cursor.getInt(_cursorIndexOfAdjust);
            _result.status = _cursor.getInt(_cursorIndexOfStatus);
            _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
            _result.freeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
            _result.formSource = _cursor.getString(_cursorIndexOfFormSource);
            _result.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
            _result.accAdjustVolume = _cursor.getFloat(_cursorIndexOfAccAdjustVolume);
            _result.originAdjustVolume = _cursor.getFloat(_cursorIndexOfOriginAdjustVolume);
            _result.isDeviceMediaAssets = _cursor.getInt(_cursorIndexOfIsDeviceMediaAssets);
            _result.trialLeft = _cursor.getInt(_cursorIndexOfTrialLeft);
            _result.sungTime = _cursor.getLong(_cursorIndexOfSungTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public AccSung getLatestAccSung() {
    final String _sql = "SELECT * FROM AccSung ORDER BY sungTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
      final int _cursorIndexOfAlbumURLLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURLLarge");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
      final int _cursorIndexOfLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileSize");
      final int _cursorIndexOfHqLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalFileSize");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
      final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
      final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
      final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
      final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      final int _cursorIndexOfAccAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "accAdjustVolume");
      final int _cursorIndexOfOriginAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "originAdjustVolume");
      final int _cursorIndexOfIsDeviceMediaAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceMediaAssets");
      final int _cursorIndexOfTrialLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "trialLeft");
      final int _cursorIndexOfSungTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sungTime");
      final AccSung _result;
      if(_cursor.moveToFirst()) {
        _result = new AccSung();
        _result.accId = _cursor.getString(_cursorIndexOfAccId);
        _result.songName = _cursor.getString(_cursorIndexOfSongName);
        _result.singerName = _cursor.getString(_cursorIndexOfSingerName);
        _result.singerId = _cursor.getString(_cursorIndexOfSingerId);
        _result.albumURL = _cursor.getString(_cursorIndexOfAlbumURL);
        _result.albumURLLarge = _cursor.getString(_cursorIndexOfAlbumURLLarge);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.localPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.hqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
        _result.localFileSize = _cursor.getLong(_cursorIndexOfLocalFileSize);
        _result.hqLocalFileSize = _cursor.getLong(_cursorIndexOfHqLocalFileSize);
        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
        _result.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.hasOriginal = _cursor.getInt(_cursorIndexOfHasOriginal);
        _result.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _result.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch);
        _result.isHQ = _cursor.getInt(_cursorIndexOfIsHQ);
        _result.hasMv = _cursor.getInt(_cursorIndexOfHasMv);
        _result.adjust = _cursor.getInt(_cursorIndexOfAdjust);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
        _result.freeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
        _result.formSource = _cursor.getString(_cursorIndexOfFormSource);
        _result.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        _result.accAdjustVolume = _cursor.getFloat(_cursorIndexOfAccAdjustVolume);
        _result.originAdjustVolume = _cursor.getFloat(_cursorIndexOfOriginAdjustVolume);
        _result.isDeviceMediaAssets = _cursor.getInt(_cursorIndexOfIsDeviceMediaAssets);
        _result.trialLeft = _cursor.getInt(_cursorIndexOfTrialLeft);
        _result.sungTime = _cursor.getLong(_cursorIndexOfSungTime);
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
  public AccSung getOldestAccSung() {
    final String _sql = "SELECT * FROM AccSung ORDER BY sungTime ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAccId = CursorUtil.getColumnIndexOrThrow(_cursor, "accId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
      final int _cursorIndexOfAlbumURL = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURL");
      final int _cursorIndexOfAlbumURLLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumURLLarge");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfHqLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalPath");
      final int _cursorIndexOfLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileSize");
      final int _cursorIndexOfHqLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hqLocalFileSize");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBitRate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitRate");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfHasOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOriginal");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfHasPitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPitch");
      final int _cursorIndexOfIsHQ = CursorUtil.getColumnIndexOrThrow(_cursor, "isHQ");
      final int _cursorIndexOfHasMv = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMv");
      final int _cursorIndexOfAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "adjust");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfFreeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "freeToken");
      final int _cursorIndexOfFreeTokenExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "freeTokenExpire");
      final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
      final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
      final int _cursorIndexOfAccAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "accAdjustVolume");
      final int _cursorIndexOfOriginAdjustVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "originAdjustVolume");
      final int _cursorIndexOfIsDeviceMediaAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceMediaAssets");
      final int _cursorIndexOfTrialLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "trialLeft");
      final int _cursorIndexOfSungTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sungTime");
      final AccSung _result;
      if(_cursor.moveToFirst()) {
        _result = new AccSung();
        _result.accId = _cursor.getString(_cursorIndexOfAccId);
        _result.songName = _cursor.getString(_cursorIndexOfSongName);
        _result.singerName = _cursor.getString(_cursorIndexOfSingerName);
        _result.singerId = _cursor.getString(_cursorIndexOfSingerId);
        _result.albumURL = _cursor.getString(_cursorIndexOfAlbumURL);
        _result.albumURLLarge = _cursor.getString(_cursorIndexOfAlbumURLLarge);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.localPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.hqLocalPath = _cursor.getString(_cursorIndexOfHqLocalPath);
        _result.localFileSize = _cursor.getLong(_cursorIndexOfLocalFileSize);
        _result.hqLocalFileSize = _cursor.getLong(_cursorIndexOfHqLocalFileSize);
        _result.duration = _cursor.getInt(_cursorIndexOfDuration);
        _result.bitRate = _cursor.getInt(_cursorIndexOfBitRate);
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.hasOriginal = _cursor.getInt(_cursorIndexOfHasOriginal);
        _result.playableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
        _result.hasPitch = _cursor.getInt(_cursorIndexOfHasPitch);
        _result.isHQ = _cursor.getInt(_cursorIndexOfIsHQ);
        _result.hasMv = _cursor.getInt(_cursorIndexOfHasMv);
        _result.adjust = _cursor.getInt(_cursorIndexOfAdjust);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.freeToken = _cursor.getString(_cursorIndexOfFreeToken);
        _result.freeTokenExpire = _cursor.getString(_cursorIndexOfFreeTokenExpire);
        _result.formSource = _cursor.getString(_cursorIndexOfFormSource);
        _result.fromSourceId = _cursor.getString(_cursorIndexOfFromSourceId);
        _result.accAdjustVolume = _cursor.getFloat(_cursorIndexOfAccAdjustVolume);
        _result.originAdjustVolume = _cursor.getFloat(_cursorIndexOfOriginAdjustVolume);
        _result.isDeviceMediaAssets = _cursor.getInt(_cursorIndexOfIsDeviceMediaAssets);
        _result.trialLeft = _cursor.getInt(_cursorIndexOfTrialLeft);
        _result.sungTime = _cursor.getLong(_cursorIndexOfSungTime);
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
  public int countAccSungs() {
    final String _sql = "SELECT COUNT(accId) FROM accsung";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
