/*
 * Concrete Room database behind GiftVideoInfoDatabase. createOpenHelper builds the SQLite open
 * helper, and its delegate creates, drops and validates the gift_video_info table and passes each
 * event on to the registered callbacks. onOpen keeps the open database and starts the invalidation
 * tracker, which watches only that table. The DAO is built lazily, once per instance, and shared
 * by all callers. clearAllTables deletes every row in a transaction and then compacts the file.
 */
package com.dalsaria.dbmusic.model.db.dao.gift;

import app.gift.db.GiftVideoDao;
import app.gift.db.GiftVideoDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GiftVideoInfoDatabase_Impl extends GiftVideoInfoDatabase {
  /**
   * volatile, so the double-checked creation in videoInfoDao hands other threads a fully built
   * DAO.
   */
  public volatile GiftVideoDao _videoInfoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version and matches the version in the @Database
    // annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must match the expected table in onValidateSchema, or opening the database
        // fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gift_video_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `url` TEXT, `md5` TEXT, `name` TEXT, `low_url` TEXT, `low_path` TEXT, `sound_url` TEXT, `sound_path` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper compares this stored identity hash with the one passed to it below to
        // tell whether the schema on disk matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31eaa188bb7007d0fe1b2d29cb41f68d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration; callbacks are told only after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `gift_video_info`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is set up, because the tracker
        // works on the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: nine columns, where only id is non-null and it is primary key position
        // 1; the rest are nullable with position 0, and there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsGiftVideoInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsGiftVideoInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftVideoInfo.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftVideoInfo.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftVideoInfo.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftVideoInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftVideoInfo.put("low_url", new TableInfo.Column("low_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftVideoInfo.put("low_path", new TableInfo.Column("low_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftVideoInfo.put("sound_url", new TableInfo.Column("sound_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftVideoInfo.put("sound_path", new TableInfo.Column("sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGiftVideoInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGiftVideoInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGiftVideoInfo = new TableInfo("gift_video_info", _columnsGiftVideoInfo, _foreignKeysGiftVideoInfo, _indicesGiftVideoInfo);
        final TableInfo _existingGiftVideoInfo = TableInfo.read(_db, "gift_video_info");
        // Any difference from the table read from disk fails validation, and the message holds
        // both the expected and the found descriptions.
        if (! _infoGiftVideoInfo.equals(_existingGiftVideoInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "gift_video_info(com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo).\n"
                  + " Expected:\n" + _infoGiftVideoInfo + "\n"
                  + " Found:\n" + _existingGiftVideoInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "31eaa188bb7007d0fe1b2d29cb41f68d", "a52f288ad68c5c2fb9d8270bced95b7a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration decides which concrete helper is built.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // gift_video_info is the only table tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "gift_video_info");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row touches the disk, so this throws on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `gift_video_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs, and VACUUM runs only when no outer
      // transaction is still open, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(GiftVideoDao.class, GiftVideoDaoImpl.emptyClasses());
    return _typeConvertersMap;
  }

  @Override
  public GiftVideoDao videoInfoDao() {
    // Fast path without a lock; the second null check inside synchronized stops two threads from
    // each building a DAO.
    if (_videoInfoDao != null) {
      return _videoInfoDao;
    } else {
      synchronized(this) {
        if(_videoInfoDao == null) {
          _videoInfoDao = new GiftVideoDaoImpl(this);
        }
        return _videoInfoDao;
      }
    }
  }
}
