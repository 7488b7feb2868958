package com.zaltatro.ultimatetv.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.zaltatro.ultimatetv.data.dao.AccSungDao;
import com.zaltatro.ultimatetv.data.dao.AccSungDao_Impl;
import com.zaltatro.ultimatetv.data.dao.AccToSingDao;
import com.zaltatro.ultimatetv.data.dao.AccToSingDao_Impl;
import com.zaltatro.ultimatetv.data.dao.AccompanimentDao;
import com.zaltatro.ultimatetv.data.dao.AccompanimentDao_Impl;
import com.zaltatro.ultimatetv.data.dao.FavAccDao;
import com.zaltatro.ultimatetv.data.dao.FavAccDao_Impl;
import com.zaltatro.ultimatetv.data.dao.MvDao;
import com.zaltatro.ultimatetv.data.dao.LyricDao;
import com.zaltatro.ultimatetv.data.dao.MvDao_Impl;
import com.zaltatro.ultimatetv.data.dao.PitchInfoDao;
import com.zaltatro.ultimatetv.data.dao.PitchInfoDaoImpl;
import com.zaltatro.ultimatetv.data.dao.SongDescDao;
import com.zaltatro.ultimatetv.data.dao.SongDescInfoDaoImpl;
import com.zaltatro.ultimatetv.data.dao.UserDaoImpl;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * AccAppDatabase's Room implementation. The build runs no annotation processor, and room-compiler
 * cannot take this database as it stands: its PitchInfo, User and SongDescInfo DAOs are plain
 * interfaces with their own hand-written implementations (PitchInfoDaoImpl, UserDaoImpl,
 * SongDescInfoDaoImpl). This is room-compiler 2.2.5's output for the database with the tables of
 * its DAOs (their entities' fields as columns; the entities that no DAO reads have no table), run
 * outside the build, with the getters of those three DAOs added in the same form.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccAppDatabase_Impl extends AccAppDatabase {
  private volatile AccompanimentDao _accompanimentDao;

  private volatile AccToSingDao _accToSingDao;

  private volatile AccSungDao _accSungDao;

  private volatile MvDao _mvDao;

  private volatile FavAccDao _favAccDao;

  private volatile PitchInfoDao _pitchInfoDao;

  private volatile LyricDao _lyricDao;

  private volatile SongDescDao _songDescDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(42) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccompanimentInfo` (`accId` TEXT NOT NULL, `songName` TEXT, `singerName` TEXT, `singerId` TEXT, `albumURL` TEXT, `albumURLLarge` TEXT, `url` TEXT, `localPath` TEXT, `hqLocalPath` TEXT, `localFileSize` INTEGER NOT NULL, `hqLocalFileSize` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `bitRate` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `hasOriginal` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `hasPitch` INTEGER NOT NULL, `isHQ` INTEGER NOT NULL, `hasMv` INTEGER NOT NULL, `adjust` INTEGER NOT NULL, `status` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `freeToken` TEXT, `freeTokenExpire` TEXT, `formSource` TEXT, `fromSourceId` TEXT, `accAdjustVolume` REAL NOT NULL, `originAdjustVolume` REAL NOT NULL, `isDeviceMediaAssets` INTEGER NOT NULL, `trialLeft` INTEGER NOT NULL, PRIMARY KEY(`accId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccToSing` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accId` TEXT, `orderTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccSung` (`accId` TEXT NOT NULL, `songName` TEXT, `singerName` TEXT, `singerId` TEXT, `albumURL` TEXT, `albumURLLarge` TEXT, `url` TEXT, `localPath` TEXT, `hqLocalPath` TEXT, `localFileSize` INTEGER NOT NULL, `hqLocalFileSize` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `bitRate` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `hasOriginal` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `hasPitch` INTEGER NOT NULL, `isHQ` INTEGER NOT NULL, `hasMv` INTEGER NOT NULL, `adjust` INTEGER NOT NULL, `status` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `freeToken` TEXT, `freeTokenExpire` TEXT, `formSource` TEXT, `fromSourceId` TEXT, `accAdjustVolume` REAL NOT NULL, `originAdjustVolume` REAL NOT NULL, `isDeviceMediaAssets` INTEGER NOT NULL, `trialLeft` INTEGER NOT NULL, `sungTime` INTEGER NOT NULL, PRIMARY KEY(`accId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PitchInfo` (`accId` TEXT NOT NULL, `md5` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `pitch` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`accId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userId` TEXT NOT NULL, `token` TEXT, `expireTime` INTEGER NOT NULL, `nickName` TEXT, `avatar` TEXT, `isVip` INTEGER NOT NULL, `isSuVip` INTEGER NOT NULL, `suVipEndTime` TEXT, `vipEndTime` TEXT, `carVipEndTime` TEXT, `svipEndTime` TEXT, `isVipForKSing` INTEGER NOT NULL, `vipEndTimeForKSing` TEXT, `tvVipEndTime` TEXT, `voiceBoxVipEndTime` TEXT, `deviceVipType` TEXT, `bookVipEndTime` TEXT, `carFreeEndTime` TEXT, `regTime` TEXT, `isLogin` INTEGER NOT NULL, `kugouUserId` TEXT, `kugouToken` TEXT, `gender` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SongDescInfo` (`songId` TEXT NOT NULL, `songName` TEXT, `singerName` TEXT, `tryUrl` TEXT, `songUrl` TEXT, `songUrlHq` TEXT, `songUrlSq` TEXT, `songUrlPq` TEXT, `songUrlVq` TEXT, `songUrlMq` TEXT, `songUrlDolbySq` TEXT, `songUrlAq` TEXT, `songUrlTq` TEXT, `songUrlMtq` TEXT, `songUrlVcq` TEXT, `tryUrlBk` TEXT, `songUrlBk` TEXT, `songUrlHqBk` TEXT, `songUrlSqBk` TEXT, `songUrlPqBk` TEXT, `songUrlVqBk` TEXT, `songUrlMqBk` TEXT, `songUrlDolbySqBk` TEXT, `songUrlAqBk` TEXT, `songUrlTqBk` TEXT, `songUrlMtqBk` TEXT, `songUrlVcqBk` TEXT, `songSize` INTEGER NOT NULL, `songSizeHq` INTEGER NOT NULL, `songSizeSq` INTEGER NOT NULL, `songSizePq` INTEGER NOT NULL, `songSizeVq` INTEGER NOT NULL, `songSizeMq` INTEGER NOT NULL, `songSizeDolbySq` INTEGER NOT NULL, `songSizeAq` INTEGER NOT NULL, `songSizeTq` INTEGER NOT NULL, `songSizeMtq` INTEGER NOT NULL, `songSizeVcq` INTEGER NOT NULL, `songHash` TEXT, `songHashHq` TEXT, `songHashSq` TEXT, `songHashPq` TEXT, `songHashVq` TEXT, `songHashMq` TEXT, `songHashDolbySq` TEXT, `songHashAq` TEXT, `songHashTq` TEXT, `songHashMtq` TEXT, `songHashVcq` TEXT, `duration` INTEGER NOT NULL, `playableCode` INTEGER NOT NULL, `trySize` INTEGER NOT NULL, `tryBeginPos` INTEGER NOT NULL, `tryEndPos` INTEGER NOT NULL, `tryPlayable` INTEGER NOT NULL, `isVipUser` INTEGER NOT NULL, `isVipSong` INTEGER NOT NULL, `singerId` TEXT, `singerImg` TEXT, `albumId` TEXT, `albumName` TEXT, `albumImg` TEXT, `albumImgMini` TEXT, `albumImgSmall` TEXT, `albumImgMedium` TEXT, `albumImgLarge` TEXT, `mvId` TEXT, `isLongAudio` INTEGER NOT NULL, `failProcess` INTEGER NOT NULL, `songSupportQuality` TEXT, `vipConfigStr` TEXT, `whiteListQualityStr` TEXT, `hasAccompany` INTEGER NOT NULL, PRIMARY KEY(`songId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '036852e0942f7cb7df127258d51b44c6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AccompanimentInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `AccToSing`");
        _db.execSQL("DROP TABLE IF EXISTS `AccSung`");
        _db.execSQL("DROP TABLE IF EXISTS `PitchInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `SongDescInfo`");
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
        final HashMap<String, TableInfo.Column> _columnsAccompanimentInfo = new HashMap<String, TableInfo.Column>(30);
        _columnsAccompanimentInfo.put("accId", new TableInfo.Column("accId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("singerId", new TableInfo.Column("singerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("albumURL", new TableInfo.Column("albumURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("albumURLLarge", new TableInfo.Column("albumURLLarge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("hqLocalPath", new TableInfo.Column("hqLocalPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("localFileSize", new TableInfo.Column("localFileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("hqLocalFileSize", new TableInfo.Column("hqLocalFileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("bitRate", new TableInfo.Column("bitRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("hasOriginal", new TableInfo.Column("hasOriginal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("hasPitch", new TableInfo.Column("hasPitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("isHQ", new TableInfo.Column("isHQ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("hasMv", new TableInfo.Column("hasMv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("adjust", new TableInfo.Column("adjust", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("freeToken", new TableInfo.Column("freeToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("freeTokenExpire", new TableInfo.Column("freeTokenExpire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("formSource", new TableInfo.Column("formSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("fromSourceId", new TableInfo.Column("fromSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("accAdjustVolume", new TableInfo.Column("accAdjustVolume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("originAdjustVolume", new TableInfo.Column("originAdjustVolume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("isDeviceMediaAssets", new TableInfo.Column("isDeviceMediaAssets", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccompanimentInfo.put("trialLeft", new TableInfo.Column("trialLeft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccompanimentInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccompanimentInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccompanimentInfo = new TableInfo("AccompanimentInfo", _columnsAccompanimentInfo, _foreignKeysAccompanimentInfo, _indicesAccompanimentInfo);
        final TableInfo _existingAccompanimentInfo = TableInfo.read(_db, "AccompanimentInfo");
        if (! _infoAccompanimentInfo.equals(_existingAccompanimentInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "AccompanimentInfo(com.zaltatro.ultimatetv.data.entity.AccompanimentInfo).\n"
                  + " Expected:\n" + _infoAccompanimentInfo + "\n"
                  + " Found:\n" + _existingAccompanimentInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsAccToSing = new HashMap<String, TableInfo.Column>(3);
        _columnsAccToSing.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("accId", new TableInfo.Column("accId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccToSing.put("orderTime", new TableInfo.Column("orderTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccToSing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccToSing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccToSing = new TableInfo("AccToSing", _columnsAccToSing, _foreignKeysAccToSing, _indicesAccToSing);
        final TableInfo _existingAccToSing = TableInfo.read(_db, "AccToSing");
        if (! _infoAccToSing.equals(_existingAccToSing)) {
          return new RoomOpenHelper.ValidationResult(false, "AccToSing(com.zaltatro.ultimatetv.data.entity.AccToSing).\n"
                  + " Expected:\n" + _infoAccToSing + "\n"
                  + " Found:\n" + _existingAccToSing);
        }
        final HashMap<String, TableInfo.Column> _columnsAccSung = new HashMap<String, TableInfo.Column>(31);
        _columnsAccSung.put("accId", new TableInfo.Column("accId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("singerId", new TableInfo.Column("singerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("albumURL", new TableInfo.Column("albumURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("albumURLLarge", new TableInfo.Column("albumURLLarge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("hqLocalPath", new TableInfo.Column("hqLocalPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("localFileSize", new TableInfo.Column("localFileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("hqLocalFileSize", new TableInfo.Column("hqLocalFileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("bitRate", new TableInfo.Column("bitRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("hasOriginal", new TableInfo.Column("hasOriginal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("hasPitch", new TableInfo.Column("hasPitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("isHQ", new TableInfo.Column("isHQ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("hasMv", new TableInfo.Column("hasMv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("adjust", new TableInfo.Column("adjust", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("freeToken", new TableInfo.Column("freeToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("freeTokenExpire", new TableInfo.Column("freeTokenExpire", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("formSource", new TableInfo.Column("formSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("fromSourceId", new TableInfo.Column("fromSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("accAdjustVolume", new TableInfo.Column("accAdjustVolume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("originAdjustVolume", new TableInfo.Column("originAdjustVolume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("isDeviceMediaAssets", new TableInfo.Column("isDeviceMediaAssets", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("trialLeft", new TableInfo.Column("trialLeft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccSung.put("sungTime", new TableInfo.Column("sungTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccSung = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccSung = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccSung = new TableInfo("AccSung", _columnsAccSung, _foreignKeysAccSung, _indicesAccSung);
        final TableInfo _existingAccSung = TableInfo.read(_db, "AccSung");
        if (! _infoAccSung.equals(_existingAccSung)) {
          return new RoomOpenHelper.ValidationResult(false, "AccSung(com.zaltatro.ultimatetv.data.entity.AccSung).\n"
                  + " Expected:\n" + _infoAccSung + "\n"
                  + " Found:\n" + _existingAccSung);
        }
        final HashMap<String, TableInfo.Column> _columnsPitchInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsPitchInfo.put("accId", new TableInfo.Column("accId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPitchInfo.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPitchInfo.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPitchInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPitchInfo.put("pitch", new TableInfo.Column("pitch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPitchInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPitchInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPitchInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPitchInfo = new TableInfo("PitchInfo", _columnsPitchInfo, _foreignKeysPitchInfo, _indicesPitchInfo);
        final TableInfo _existingPitchInfo = TableInfo.read(_db, "PitchInfo");
        if (! _infoPitchInfo.equals(_existingPitchInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "PitchInfo(com.zaltatro.ultimatetv.data.entity.PitchInfo).\n"
                  + " Expected:\n" + _infoPitchInfo + "\n"
                  + " Found:\n" + _existingPitchInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(23);
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isSuVip", new TableInfo.Column("isSuVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("suVipEndTime", new TableInfo.Column("suVipEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("vipEndTime", new TableInfo.Column("vipEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("carVipEndTime", new TableInfo.Column("carVipEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("svipEndTime", new TableInfo.Column("svipEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isVipForKSing", new TableInfo.Column("isVipForKSing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("vipEndTimeForKSing", new TableInfo.Column("vipEndTimeForKSing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("tvVipEndTime", new TableInfo.Column("tvVipEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("voiceBoxVipEndTime", new TableInfo.Column("voiceBoxVipEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("deviceVipType", new TableInfo.Column("deviceVipType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("bookVipEndTime", new TableInfo.Column("bookVipEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("carFreeEndTime", new TableInfo.Column("carFreeEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("regTime", new TableInfo.Column("regTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isLogin", new TableInfo.Column("isLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("kugouUserId", new TableInfo.Column("kugouUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("kugouToken", new TableInfo.Column("kugouToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.zaltatro.ultimatetv.data.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsSongDescInfo = new HashMap<String, TableInfo.Column>(73);
        _columnsSongDescInfo.put("songId", new TableInfo.Column("songId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("singerName", new TableInfo.Column("singerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("tryUrl", new TableInfo.Column("tryUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrl", new TableInfo.Column("songUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlHq", new TableInfo.Column("songUrlHq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlSq", new TableInfo.Column("songUrlSq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlPq", new TableInfo.Column("songUrlPq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlVq", new TableInfo.Column("songUrlVq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlMq", new TableInfo.Column("songUrlMq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlDolbySq", new TableInfo.Column("songUrlDolbySq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlAq", new TableInfo.Column("songUrlAq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlTq", new TableInfo.Column("songUrlTq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlMtq", new TableInfo.Column("songUrlMtq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlVcq", new TableInfo.Column("songUrlVcq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("tryUrlBk", new TableInfo.Column("tryUrlBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlBk", new TableInfo.Column("songUrlBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlHqBk", new TableInfo.Column("songUrlHqBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlSqBk", new TableInfo.Column("songUrlSqBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlPqBk", new TableInfo.Column("songUrlPqBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlVqBk", new TableInfo.Column("songUrlVqBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlMqBk", new TableInfo.Column("songUrlMqBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlDolbySqBk", new TableInfo.Column("songUrlDolbySqBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlAqBk", new TableInfo.Column("songUrlAqBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlTqBk", new TableInfo.Column("songUrlTqBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlMtqBk", new TableInfo.Column("songUrlMtqBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songUrlVcqBk", new TableInfo.Column("songUrlVcqBk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSize", new TableInfo.Column("songSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizeHq", new TableInfo.Column("songSizeHq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizeSq", new TableInfo.Column("songSizeSq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizePq", new TableInfo.Column("songSizePq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizeVq", new TableInfo.Column("songSizeVq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizeMq", new TableInfo.Column("songSizeMq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizeDolbySq", new TableInfo.Column("songSizeDolbySq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizeAq", new TableInfo.Column("songSizeAq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizeTq", new TableInfo.Column("songSizeTq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizeMtq", new TableInfo.Column("songSizeMtq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSizeVcq", new TableInfo.Column("songSizeVcq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songHash", new TableInfo.Column("songHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songHashHq", new TableInfo.Column("songHashHq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songHashSq", new TableInfo.Column("songHashSq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songHashPq", new TableInfo.Column("songHashPq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songHashVq", new TableInfo.Column("songHashVq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songHashMq", new TableInfo.Column("songHashMq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songHashDolbySq", new TableInfo.Column("songHashDolbySq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songHashAq", new TableInfo.Column("songHashAq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songHashTq", new TableInfo.Column("songHashTq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songHashMtq", new TableInfo.Column("songHashMtq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songHashVcq", new TableInfo.Column("songHashVcq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("playableCode", new TableInfo.Column("playableCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("trySize", new TableInfo.Column("trySize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("tryBeginPos", new TableInfo.Column("tryBeginPos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("tryEndPos", new TableInfo.Column("tryEndPos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("tryPlayable", new TableInfo.Column("tryPlayable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("isVipUser", new TableInfo.Column("isVipUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("isVipSong", new TableInfo.Column("isVipSong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("singerId", new TableInfo.Column("singerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("singerImg", new TableInfo.Column("singerImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("albumId", new TableInfo.Column("albumId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("albumImg", new TableInfo.Column("albumImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("albumImgMini", new TableInfo.Column("albumImgMini", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("albumImgSmall", new TableInfo.Column("albumImgSmall", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("albumImgMedium", new TableInfo.Column("albumImgMedium", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("albumImgLarge", new TableInfo.Column("albumImgLarge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("mvId", new TableInfo.Column("mvId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("isLongAudio", new TableInfo.Column("isLongAudio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("failProcess", new TableInfo.Column("failProcess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("songSupportQuality", new TableInfo.Column("songSupportQuality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("vipConfigStr", new TableInfo.Column("vipConfigStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("whiteListQualityStr", new TableInfo.Column("whiteListQualityStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongDescInfo.put("hasAccompany", new TableInfo.Column("hasAccompany", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongDescInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongDescInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongDescInfo = new TableInfo("SongDescInfo", _columnsSongDescInfo, _foreignKeysSongDescInfo, _indicesSongDescInfo);
        final TableInfo _existingSongDescInfo = TableInfo.read(_db, "SongDescInfo");
        if (! _infoSongDescInfo.equals(_existingSongDescInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "SongDescInfo(com.zaltatro.ultimatetv.data.entity.SongDescInfo).\n"
                  + " Expected:\n" + _infoSongDescInfo + "\n"
                  + " Found:\n" + _existingSongDescInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "036852e0942f7cb7df127258d51b44c6", "05f687829ec0c092e9f93410cd7e7485");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AccompanimentInfo","AccToSing","AccSung","PitchInfo","User","SongDescInfo");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AccompanimentInfo`");
      _db.execSQL("DELETE FROM `AccToSing`");
      _db.execSQL("DELETE FROM `AccSung`");
      _db.execSQL("DELETE FROM `PitchInfo`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `SongDescInfo`");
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
  public AccompanimentDao getAccompanimentDao() {
    if (_accompanimentDao != null) {
      return _accompanimentDao;
    } else {
      synchronized(this) {
        if(_accompanimentDao == null) {
          _accompanimentDao = new AccompanimentDao_Impl(this);
        }
        return _accompanimentDao;
      }
    }
  }

  @Override
  public AccToSingDao getLyricDao() {
    if (_accToSingDao != null) {
      return _accToSingDao;
    } else {
      synchronized(this) {
        if(_accToSingDao == null) {
          _accToSingDao = new AccToSingDao_Impl(this);
        }
        return _accToSingDao;
      }
    }
  }

  @Override
  public AccSungDao getAccToSingDao() {
    if (_accSungDao != null) {
      return _accSungDao;
    } else {
      synchronized(this) {
        if(_accSungDao == null) {
          _accSungDao = new AccSungDao_Impl(this);
        }
        return _accSungDao;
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
          _mvDao = new MvDao_Impl(this);
        }
        return _mvDao;
      }
    }
  }

  @Override
  public FavAccDao getFavAccDao() {
    if (_favAccDao != null) {
      return _favAccDao;
    } else {
      synchronized(this) {
        if(_favAccDao == null) {
          _favAccDao = new FavAccDao_Impl(this);
        }
        return _favAccDao;
      }
    }
  }

  @Override
  public PitchInfoDao getPitchDao() {
    if (_pitchInfoDao != null) {
      return _pitchInfoDao;
    } else {
      synchronized(this) {
        if(_pitchInfoDao == null) {
          _pitchInfoDao = new PitchInfoDaoImpl(this);
        }
        return _pitchInfoDao;
      }
    }
  }

  @Override
  public PitchInfoDao getSingerPhotoDao() {
    if (_pitchInfoDao != null) {
      return _pitchInfoDao;
    } else {
      synchronized(this) {
        if(_pitchInfoDao == null) {
          _pitchInfoDao = new PitchInfoDaoImpl(this);
        }
        return _pitchInfoDao;
      }
    }
  }

  @Override
  public LyricDao getUserDao() {
    if (_lyricDao != null) {
      return _lyricDao;
    } else {
      synchronized(this) {
        if(_lyricDao == null) {
          _lyricDao = new UserDaoImpl(this);
        }
        return _lyricDao;
      }
    }
  }

  @Override
  public SongDescDao getSongDescDao() {
    if (_songDescDao != null) {
      return _songDescDao;
    } else {
      synchronized(this) {
        if(_songDescDao == null) {
          _songDescDao = new SongDescInfoDaoImpl(this);
        }
        return _songDescDao;
      }
    }
  }

  @Override
  public LyricDao getSongDao() {
    if (_lyricDao != null) {
      return _lyricDao;
    } else {
      synchronized(this) {
        if(_lyricDao == null) {
          _lyricDao = new UserDaoImpl(this);
        }
        return _lyricDao;
      }
    }
  }
}
