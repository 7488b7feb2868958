/*
 * Concrete Room database for KtvDaobase, built on androidx.room's RoomOpenHelper. Room calls
 * createOpenHelper to wire a delegate that creates, drops, migrates and validates the
 * ktv_song_bean table. createInvalidationTracker registers that table for change tracking.
 * clearAllTables empties it. songDao() lazily creates one shared KtvSongDaoImpl, which holds this
 * database instance. The open helper and DAO both depend on the schema written in createAllTables
 * matching the column map checked in onValidateSchema.
 */
package com.dalsaria.dbmusic.model.db.dao.ktv;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.ktv.db.KtvSongDao;
import app.ktv.db.KtvSongDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KtvDaobase_Impl extends KtvDaobase {
  /**
   * Cached DAO instance. It is volatile so the unsynchronized null check in songDao() sees a fully
   * published instance from another thread.
   */
  public volatile KtvSongDao songDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 4 must match the @Database version on KtvDaobase. The two hash
    // strings passed after the delegate are checked by RoomOpenHelper against the value stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types and NOT NULL flags here must agree with the map built in
        // onValidateSchema. Otherwise a freshly created database would fail validation on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ktv_song_bean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topTime` INTEGER NOT NULL, `insertionTime` INTEGER NOT NULL, `clickedLabel` INTEGER NOT NULL, `sourceApi` TEXT, `sourceId` TEXT, `accId` TEXT, `songName` TEXT, `singerId` TEXT, `singerName` TEXT, `albumImg` TEXT, `duration` INTEGER, `bitRate` INTEGER, `hasOrigin` INTEGER, `hasPitch` INTEGER, `isHQ` INTEGER, `hasMv` INTEGER, `weight` INTEGER, `freeToken` TEXT, `songHot` INTEGER, `formSource` TEXT, `fromSourceId` TEXT, `playableCode` INTEGER, `albumImgLarge` TEXT, `song_id` TEXT, `mvId` TEXT, `isCollect` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that RoomOpenHelper reads back on later opens. It must equal
        // the first hash argument passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '40829c22c5073ca673fb8c265d978cf7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room falls back to destructive migration. After dropping the table, each
        // registered callback is told via onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `ktv_song_bean`");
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
        // mDatabase is assigned before the invalidation tracker is initialised and before
        // callbacks run, so both of them work against this opened database.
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
        // Runs before any migration step. Room's FTS sync triggers are dropped first so that
        // schema changes made by a migration do not collide with them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of ktv_song_bean, with 27 columns. Each Column takes name, SQL type, NOT
        // NULL flag and primary-key position. Only id has position 1, and only id, topTime,
        // insertionTime and clickedLabel are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsKtvSongBean = new HashMap<String, TableInfo.Column>(27);
        _columnsKtvSongBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("topTime", new TableInfo.Column("topTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("insertionTime", new TableInfo.Column("insertionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("clickedLabel", new TableInfo.Column("clickedLabel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("sourceApi", new TableInfo.Column("sourceApi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("sourceId", new TableInfo.Column("sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("accId", new TableInfo.Column("accId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("singerId", new TableInfo.Column("singerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("albumImg", new TableInfo.Column("albumImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("bitRate", new TableInfo.Column("bitRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("hasOrigin", new TableInfo.Column("hasOrigin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("hasPitch", new TableInfo.Column("hasPitch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("isHQ", new TableInfo.Column("isHQ", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("hasMv", new TableInfo.Column("hasMv", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("weight", new TableInfo.Column("weight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("freeToken", new TableInfo.Column("freeToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("songHot", new TableInfo.Column("songHot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("formSource", new TableInfo.Column("formSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("fromSourceId", new TableInfo.Column("fromSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("albumImgLarge", new TableInfo.Column("albumImgLarge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("song_id", new TableInfo.Column("song_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("mvId", new TableInfo.Column("mvId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKtvSongBean.put("isCollect", new TableInfo.Column("isCollect", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // There are no foreign keys or indices, so the on-disk table must also have none for the
        // comparison to succeed.
        final HashSet<TableInfo.ForeignKey> _foreignKeysKtvSongBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKtvSongBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKtvSongBean = new TableInfo("ktv_song_bean", _columnsKtvSongBean, _foreignKeysKtvSongBean, _indicesKtvSongBean);
        final TableInfo _existingKtvSongBean = TableInfo.read(_db, "ktv_song_bean");
        // Compares the expected shape with the table read from disk. For example, if an upgraded
        // database never received the mvId column, the two differ and opening fails with an
        // Expected/Found message.
        if (! _infoKtvSongBean.equals(_existingKtvSongBean)) {
          return new RoomOpenHelper.ValidationResult(false, "ktv_song_bean(com.dalsaria.dbmusic.model.db.pojo.KtvSongBean).\n"
                  + " Expected:\n" + _infoKtvSongBean + "\n"
                  + " Found:\n" + _existingKtvSongBean);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "40829c22c5073ca673fb8c265d978cf7", "ed430defc61726b20d7bf67c7fb29a6f");
    // The helper takes its file name and context from the DatabaseConfiguration. The callback
    // above handles create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only ktv_song_bean is observed. The empty maps mean there are no FTS shadow tables and no
    // views to map back to base tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ktv_song_bean");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete, checkpoint and VACUUM below are
    // blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside Room's transaction. If execSQL throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ktv_song_bean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the delete fails. A full WAL checkpoint moves pending pages into the main
      // file before VACUUM. VACUUM is skipped while an enclosing transaction is still open,
      // because SQLite rejects it inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Reports the type converters KtvSongDaoImpl needs, keyed by the DAO interface, so Room can
   * check them against the converters supplied in the configuration.
   */
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(KtvSongDao.class, KtvSongDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public KtvSongDao songDao() {
    // Double-checked locking. The fast path skips the lock once the DAO exists. The second check
    // inside synchronized ensures that concurrent first callers share one instance.
    if (songDao != null) {
      return songDao;
    } else {
      synchronized(this) {
        if(songDao == null) {
          songDao = new KtvSongDaoImpl(this);
        }
        return songDao;
      }
    }
  }
}
