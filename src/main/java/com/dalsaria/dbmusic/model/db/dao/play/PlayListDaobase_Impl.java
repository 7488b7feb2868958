package com.dalsaria.dbmusic.model.db.dao.play;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.MusicDao;
import app.db.MusicDaoImpl;
import app.db.MvDao;
import app.db.MvDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The implementation Room looks up for PlayListDaobase (written by hand, as the annotation
 * processor would generate it). The tables follow the entities SongBean, PlayListBean,
 * HistoryRecordBean and MvBean; their column lists must stay in step with MusicDaoImpl and
 * MvDaoImpl.
 */
public final class PlayListDaobase_Impl extends PlayListDaobase {
  private volatile MusicDao _musicDao;

  private volatile MvDao _mvDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `song` (`img` TEXT, `album_id` TEXT, `album_img` TEXT, `album_img_medium` TEXT, `album_img_mini` TEXT, `album_img_small` TEXT, `album_name` TEXT, `album_img_large` TEXT, `album_sizable_img` TEXT, `singer_id` TEXT, `singer_img` TEXT, `singer_name` TEXT, `song_id` TEXT NOT NULL, `song_name` TEXT, `playableCode` INTEGER NOT NULL, `tryPlayable` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `play_list_id` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `source_id` TEXT, `source_api` TEXT, `is_vip_song` INTEGER NOT NULL, `mv_id` TEXT, `from_next` TEXT, `pageFrom` TEXT, `fromId` TEXT, `fromTitle` TEXT, `fromType` TEXT, `listType` TEXT, PRIMARY KEY(`song_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`id` INTEGER NOT NULL, `song_id` TEXT, `play_list_type` INTEGER NOT NULL, `play_list_data` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_id` ON `playlist` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_record` (`song_id` TEXT NOT NULL, `songName` TEXT, `singerId` TEXT, `singerName` TEXT, `playingTime` TEXT, `duration` REAL NOT NULL, `source_api` TEXT, `source_id` TEXT, `lvt` INTEGER NOT NULL, `playType` TEXT, `time` TEXT, PRIMARY KEY(`song_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_history_record_song_id` ON `history_record` (`song_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mv` (`mv_id` TEXT NOT NULL, `mv_name` TEXT, `mv_img` TEXT, `singer_name` TEXT, `singer_id` TEXT, `hasAcc` TEXT, `mv_enjoy` TEXT, `formSource` TEXT, `accompany_id` TEXT, `song_id` TEXT, PRIMARY KEY(`mv_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e1207f865e270a27b516d3b162bef42e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `song`");
        _db.execSQL("DROP TABLE IF EXISTS `playlist`");
        _db.execSQL("DROP TABLE IF EXISTS `history_record`");
        _db.execSQL("DROP TABLE IF EXISTS `mv`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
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
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSong = new HashMap<String, TableInfo.Column>(29);
        _columnsSong.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_id", new TableInfo.Column("album_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_img", new TableInfo.Column("album_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_img_medium", new TableInfo.Column("album_img_medium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_img_mini", new TableInfo.Column("album_img_mini", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_img_small", new TableInfo.Column("album_img_small", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_name", new TableInfo.Column("album_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_img_large", new TableInfo.Column("album_img_large", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("album_sizable_img", new TableInfo.Column("album_sizable_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("singer_id", new TableInfo.Column("singer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("singer_img", new TableInfo.Column("singer_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("singer_name", new TableInfo.Column("singer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("song_id", new TableInfo.Column("song_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("song_name", new TableInfo.Column("song_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("tryPlayable", new TableInfo.Column("tryPlayable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("play_list_id", new TableInfo.Column("play_list_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("source_id", new TableInfo.Column("source_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("source_api", new TableInfo.Column("source_api", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("is_vip_song", new TableInfo.Column("is_vip_song", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("mv_id", new TableInfo.Column("mv_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("from_next", new TableInfo.Column("from_next", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("pageFrom", new TableInfo.Column("pageFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("fromTitle", new TableInfo.Column("fromTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("fromType", new TableInfo.Column("fromType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSong.put("listType", new TableInfo.Column("listType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSong = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSong = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSong = new TableInfo("song", _columnsSong, _foreignKeysSong, _indicesSong);
        final TableInfo _existingSong = TableInfo.read(_db, "song");
        if (! _infoSong.equals(_existingSong)) {
          return new RoomOpenHelper.ValidationResult(false, "song(com.dalsaria.dbmusic.model.db.pojo.SongBean).\n"
                  + " Expected:\n" + _infoSong + "\n"
                  + " Found:\n" + _existingSong);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaylist = new HashMap<String, TableInfo.Column>(4);
        _columnsPlaylist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("song_id", new TableInfo.Column("song_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("play_list_type", new TableInfo.Column("play_list_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylist.put("play_list_data", new TableInfo.Column("play_list_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylist = new HashSet<TableInfo.Index>(1);
        _indicesPlaylist.add(new TableInfo.Index("index_playlist_id", false, Arrays.asList("id")));
        final TableInfo _infoPlaylist = new TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
        final TableInfo _existingPlaylist = TableInfo.read(_db, "playlist");
        if (! _infoPlaylist.equals(_existingPlaylist)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist(com.dalsaria.dbmusic.model.db.pojo.PlayListBean).\n"
                  + " Expected:\n" + _infoPlaylist + "\n"
                  + " Found:\n" + _existingPlaylist);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoryRecord = new HashMap<String, TableInfo.Column>(11);
        _columnsHistoryRecord.put("song_id", new TableInfo.Column("song_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("singerId", new TableInfo.Column("singerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("playingTime", new TableInfo.Column("playingTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("source_api", new TableInfo.Column("source_api", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("source_id", new TableInfo.Column("source_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("lvt", new TableInfo.Column("lvt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("playType", new TableInfo.Column("playType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecord.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryRecord = new HashSet<TableInfo.Index>(1);
        _indicesHistoryRecord.add(new TableInfo.Index("index_history_record_song_id", false, Arrays.asList("song_id")));
        final TableInfo _infoHistoryRecord = new TableInfo("history_record", _columnsHistoryRecord, _foreignKeysHistoryRecord, _indicesHistoryRecord);
        final TableInfo _existingHistoryRecord = TableInfo.read(_db, "history_record");
        if (! _infoHistoryRecord.equals(_existingHistoryRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "history_record(com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean).\n"
                  + " Expected:\n" + _infoHistoryRecord + "\n"
                  + " Found:\n" + _existingHistoryRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsMv = new HashMap<String, TableInfo.Column>(10);
        _columnsMv.put("mv_id", new TableInfo.Column("mv_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("mv_name", new TableInfo.Column("mv_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("mv_img", new TableInfo.Column("mv_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("singer_name", new TableInfo.Column("singer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("singer_id", new TableInfo.Column("singer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("hasAcc", new TableInfo.Column("hasAcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("mv_enjoy", new TableInfo.Column("mv_enjoy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("formSource", new TableInfo.Column("formSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("accompany_id", new TableInfo.Column("accompany_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMv.put("song_id", new TableInfo.Column("song_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMv = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMv = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMv = new TableInfo("mv", _columnsMv, _foreignKeysMv, _indicesMv);
        final TableInfo _existingMv = TableInfo.read(_db, "mv");
        if (! _infoMv.equals(_existingMv)) {
          return new RoomOpenHelper.ValidationResult(false, "mv(com.dalsaria.dbmusic.model.db.pojo.MvBean).\n"
                  + " Expected:\n" + _infoMv + "\n"
                  + " Found:\n" + _existingMv);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e1207f865e270a27b516d3b162bef42e", "e1207f865e270a27b516d3b162bef42e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "song", "playlist", "history_record", "mv");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `song`");
      _db.execSQL("DELETE FROM `playlist`");
      _db.execSQL("DELETE FROM `history_record`");
      _db.execSQL("DELETE FROM `mv`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MusicDao getPlayListDao() {
    if (_musicDao != null) {
      return _musicDao;
    } else {
      synchronized(this) {
        if(_musicDao == null) {
          _musicDao = new MusicDaoImpl(this);
        }
        return _musicDao;
      }
    }
  }

  @Override
  public MvDao getMvDao() {
    if (_mvDao != null) {
      return _mvDao;
    } else {
      synchronized(this) {
        if(_mvDao == null) {
          _mvDao = new MvDaoImpl(this);
        }
        return _mvDao;
      }
    }
  }

  @Override
  public MusicDao getHistoryRecordDao() {
    return getPlayListDao();
  }
}
