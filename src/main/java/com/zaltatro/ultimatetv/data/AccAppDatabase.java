/*
 * Defines the app's single Room SQLite database, stored in the file acc.db, with the entity
 * classes that make up its tables and the DAO accessors that read and write them. The Migration
 * constants walk the schema forward one version at a time, from 1 to 42, mostly by adding columns.
 * Twice they rebuild SongDescInfo and once AccToSing through a copy table. getInstance builds one
 * shared instance lazily, registers every migration, and may enable destructive downgrades based
 * on a stored preference. Callers get DAOs from that instance and may query on any thread, the
 * main thread included.
 */
package com.zaltatro.ultimatetv.data;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.data.dao.AccToSingDao;
import com.zaltatro.ultimatetv.data.dao.FavAccDao;
import com.zaltatro.ultimatetv.data.dao.PitchInfoDao;
import com.zaltatro.ultimatetv.data.dao.AccSungDao;
import com.zaltatro.ultimatetv.data.dao.AccompanimentDao;
import com.zaltatro.ultimatetv.data.dao.MvDao;
import com.zaltatro.ultimatetv.data.dao.SongDescDao;
import com.zaltatro.ultimatetv.data.dao.LyricDao;
import com.zaltatro.ultimatetv.data.entity.AccSung;
import com.zaltatro.ultimatetv.data.entity.AccToSing;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.FavAccInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;

/**
 * The version here must equal the end version of the last registered migration. After migrating,
 * Room checks each entity's table against the schema it expects and throws if they differ. Any new
 * entity field therefore needs a version bump, a matching MIGRATION_42_43, and an addMigrations
 * call in getInstance.
 */
@Database(entities = {AccompanimentInfo.class, AccToSing.class, AccSung.class, LyricInfo.class, MvInfo.class, PitchInfo.class, SingerPhotoInfo.class,
        User.class, FavAccInfo.class, SongDescInfo.class}, version = 42)
public abstract class AccAppDatabase extends RoomDatabase {

    // Adds a nullable hqLocalPath column to the three accompaniment tables; existing rows read
    // back NULL.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite table names are case-insensitive, so the lowercase names used in several
            // migrations reach the same tables as the entity class names.
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN hqLocalPath TEXT");
            database.execSQL("ALTER TABLE acctosing ADD COLUMN hqLocalPath TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN hqLocalPath TEXT");
        }
    };

    // Adds playableCode to the three accompaniment tables.
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only lets ALTER TABLE add a NOT NULL column if it has a non-null default, so
            // DEFAULT 0 is required here and fills every existing row with 0.
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN playableCode INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE acctosing ADD COLUMN playableCode INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE accsung ADD COLUMN playableCode INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Creates the FavAccInfo table with no data; IF NOT EXISTS lets the step run again without
    // failing.
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The composite key means one row per (accId, userId) pair: the same accompaniment can
            // be stored once for each user, and a second insert with the same pair hits a key
            // conflict.
            database.execSQL("CREATE TABLE IF NOT EXISTS `FavAccInfo` (`accId` TEXT NOT NULL, `userId` TEXT NOT NULL, `playlistId` TEXT, `songId` TEXT, `songExtraId` TEXT, PRIMARY KEY(`accId`, `userId`))");
        }
    };

    // Adds a nullable freeToken to the three accompaniment tables.
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN freeToken TEXT");
            database.execSQL("ALTER TABLE acctosing ADD COLUMN freeToken TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN freeToken TEXT");
        }
    };

    // Creates SongDescInfo keyed by songId, with NOT NULL numeric columns defaulting to 0.
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongDescInfo` (`songId` TEXT NOT NULL, " +
                    "`songName` TEXT, " +
                    "`singerName` TEXT, " +
                    "`tryUrl` TEXT, " +
                    "`songUrl` TEXT, " +
                    "`songUrlHq` TEXT, " +
                    "`songUrlSq` TEXT, " +
                    "`songSize` INTEGER DEFAULT 0 NOT NULL, " +
                    "`songSizeHq` INTEGER DEFAULT 0 NOT NULL,  " +
                    "`songSizeSq` INTEGER DEFAULT 0 NOT NULL, " +
                    "`duration` INTEGER DEFAULT 0 NOT NULL, " +
                    "`playableCode` INTEGER DEFAULT 0 NOT NULL, " +
                    "`trySize` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryBeginPos` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryEndPos` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryPlayable` INTEGER DEFAULT 0 NOT NULL, PRIMARY KEY(`songId`))");
        }
    };

    // Adds nullable formSource to the three accompaniment tables.
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN formSource TEXT");
            database.execSQL("ALTER TABLE acctosing ADD COLUMN formSource TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN formSource TEXT");
        }
    };

    // Adds nullable fromSourceId to the three accompaniment tables.
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE accompanimentinfo ADD COLUMN fromSourceId TEXT");
            database.execSQL("ALTER TABLE acctosing ADD COLUMN fromSourceId TEXT");
            database.execSQL("ALTER TABLE accsung ADD COLUMN fromSourceId TEXT");
        }
    };

    // Adds songUUid to SongDescInfo; the trailing space inside the SQL has no effect.
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songUUid TEXT ");
        }
    };

    // SQLite's ALTER TABLE cannot change a primary key, so this step rebuilds SongDescInfo
    // instead: it builds a new table, copies rows across, drops the old one and renames the new
    // one into its place.
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The new key is an id column with DEFAULT 1, and songId becomes nullable.
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongDescInfo_new` (`id` INTEGER DEFAULT 1 NOT NULL," +
                    "`songId` TEXT, " +
                    "`songName` TEXT, " +
                    "`singerName` TEXT, " +
                    "`tryUrl` TEXT, " +
                    "`songUrl` TEXT, " +
                    "`songUrlHq` TEXT, " +
                    "`songUrlSq` TEXT, " +
                    "`songSize` INTEGER DEFAULT 0 NOT NULL, " +
                    "`songSizeHq` INTEGER DEFAULT 0 NOT NULL,  " +
                    "`songSizeSq` INTEGER DEFAULT 0 NOT NULL, " +
                    "`duration` INTEGER DEFAULT 0 NOT NULL, " +
                    "`playableCode` INTEGER DEFAULT 0 NOT NULL, " +
                    "`trySize` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryBeginPos` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryEndPos` INTEGER DEFAULT 0 NOT NULL, " +
                    "`tryPlayable` INTEGER DEFAULT 0 NOT NULL, " +
                    "`isSongVip` INTEGER DEFAULT 0 NOT NULL, " +
                    "PRIMARY KEY(`id`))");
            // Only the listed columns are copied; columns left out of the list, such as isSongVip
            // and id, take their declared defaults in the copied rows.
            database.execSQL("INSERT INTO SongDescInfo_new (songId, songName, singerName, tryUrl, songUrl, songUrlHq, songUrlSq, songSize, songSizeHq, trySize, tryBeginPos, tryEndPos, tryPlayable) SELECT songId, songName, singerName, tryUrl, songUrl, songUrlHq, songUrlSq, songSize, songSizeHq, trySize, tryBeginPos, tryEndPos, tryPlayable FROM SongDescInfo");
            // Dropping only after the copy keeps the data alive until it sits in SongDescInfo_new.
            database.execSQL("DROP TABLE SongDescInfo");
            // The rename gives the rebuilt table the name the entity maps to.
            database.execSQL("ALTER TABLE SongDescInfo_new RENAME TO SongDescInfo");
        }
    };

    // Adds two nullable TEXT end-time columns to the user table.
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN carVipEndTime TEXT ");
            database.execSQL("ALTER TABLE user ADD COLUMN svipEndTime TEXT ");
        }
    };

    // Rebuilds SongDescInfo with songId as the primary key again, plus the new VIP, singer, album
    // and mvId columns.
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Unlike the earlier rebuild, this CREATE gives the NOT NULL columns no DEFAULT, so
            // any insert into this table must supply every one of them.
            database.execSQL("CREATE TABLE IF NOT EXISTS `SongDescInfo_new` (" +
                    "`songId` TEXT NOT NULL, " +
                    "`songName` TEXT, " +
                    "`singerName` TEXT, " +
                    "`tryUrl` TEXT, " +
                    "`songUrl` TEXT, " +
                    "`songUrlHq` TEXT, " +
                    "`songUrlSq` TEXT, " +
                    "`songSize` INTEGER NOT NULL, " +
                    "`songSizeHq` INTEGER NOT NULL, " +
                    "`songSizeSq` INTEGER NOT NULL, " +
                    "`duration` INTEGER NOT NULL, " +
                    "`playableCode` INTEGER NOT NULL, " +
                    "`trySize` INTEGER NOT NULL, " +
                    "`tryBeginPos` INTEGER NOT NULL, " +
                    "`tryEndPos` INTEGER NOT NULL, " +
                    "`tryPlayable` INTEGER NOT NULL, " +
                    "`isVipUser` INTEGER NOT NULL, " +
                    "`isVipSong` INTEGER NOT NULL, " +
                    "`singerId` TEXT, " +
                    "`singerImg` TEXT, " +
                    "`albumId` TEXT, " +
                    "`albumName` TEXT, " +
                    "`albumImg` TEXT, " +
                    "`albumImgMini` TEXT, " +
                    "`albumImgSmall` TEXT, " +
                    "`albumImgMedium` TEXT, " +
                    "`albumImgLarge` TEXT, " +
                    "`mvId` TEXT, " +
                    "PRIMARY KEY(`songId`))");
            // No INSERT ... SELECT runs before the drop, so the rows held in SongDescInfo are not
            // carried over and the table is empty after this step.
            database.execSQL("DROP TABLE SongDescInfo");
            database.execSQL("ALTER TABLE SongDescInfo_new RENAME TO SongDescInfo");
        }
    };

    // Adds playableCode to mvinfo, with existing rows set to 0.
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE mvinfo ADD COLUMN playableCode INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Adds a nullable krcId to LyricInfo.
    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE LyricInfo ADD COLUMN krcId TEXT");
        }
    };

    // Adds songSupportQuality to SongDescInfo as TEXT.
    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songSupportQuality TEXT");
        }
    };

    // Adds a URL and size pair for one more quality level; later migrations repeat this pattern of
    // a nullable TEXT URL with a NOT NULL size defaulting to 0.
    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songUrlPq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songSizePq INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Adds the Mq and Vq URL and size pairs in one step.
    public static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songUrlMq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songSizeMq INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songUrlVq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songSizeVq INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Adds nullable freeTokenExpire to the three accompaniment tables, next to the freeToken
    // column from MIGRATION_4_5.
    public static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AccSung ADD COLUMN freeTokenExpire TEXT");
            database.execSQL("ALTER TABLE AccToSing ADD COLUMN freeTokenExpire TEXT");
            database.execSQL("ALTER TABLE AccompanimentInfo ADD COLUMN freeTokenExpire TEXT");
        }
    };

    // Adds three nullable TEXT columns to user; end times are kept as TEXT, not INTEGER.
    public static final Migration MIGRATION_18_19 = new Migration(18,19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN tvVipEndTime TEXT ");
            database.execSQL("ALTER TABLE user ADD COLUMN voiceBoxVipEndTime TEXT ");
            database.execSQL("ALTER TABLE user ADD COLUMN deviceVipType TEXT ");
        }
    };

    // Adds one more TEXT end-time column to user.
    public static final Migration MIGRATION_19_20 = new Migration(19,20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN bookVipEndTime TEXT ");
        }
    };

    // Adds nullable albumURLLarge to the three accompaniment tables; MIGRATION_22_23 depends on it
    // when it copies AccToSing rows.
    public static final Migration MIGRATION_20_21 = new Migration(20,21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AccSung ADD COLUMN albumURLLarge TEXT");
            database.execSQL("ALTER TABLE AccToSing ADD COLUMN albumURLLarge TEXT");
            database.execSQL("ALTER TABLE AccompanimentInfo ADD COLUMN albumURLLarge TEXT");
        }
    };

    // Adds the DolbySq URL and size pair to SongDescInfo.
    public static final Migration MIGRATION_21_22 = new Migration(21,22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songUrlDolbySq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songSizeDolbySq INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Reshapes AccToSing so it keeps only an accId and orderTime per row, with a new autoincrement
    // id. The full accompaniment data it used to hold is moved into AccompanimentInfo.
    public static final Migration MIGRATION_22_23 = new Migration(22,23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // AUTOINCREMENT on a fresh table hands out ids from 1 upward, so three copied rows get
            // ids 1, 2 and 3.
            database.execSQL("CREATE TABLE IF NOT EXISTS `AccToSing_new` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`accId` TEXT, " +
                    "`orderTime` INTEGER NOT NULL)");
            // This copy runs first, while the old AccToSing still exists.
            database.execSQL("INSERT INTO AccToSing_new (`orderTime`,`accId`) SELECT `orderTime`,`accId` FROM AccToSing");
            // Deleting the AccompanimentInfo rows whose accId appears in AccToSing clears room for
            // the insert below. Each such accId then ends up holding the AccToSing copy of its
            // data.
            database.execSQL("DELETE FROM AccompanimentInfo WHERE accId IN (SELECT accId FROM AccToSing);");
            // The INSERT and SELECT column lists are matched by position, so both lists must stay
            // in the same order. Every column named must exist in the old AccToSing, which the
            // earlier migrations added.
            database.execSQL("INSERT INTO AccompanimentInfo (" +
                    "`albumURLLarge`," +
                    "`localPath`," +
                    "`hqLocalPath`," +
                    "`freeToken`," +
                    "`freeTokenExpire`," +
                    "`accId`," +
                    "`songName`," +
                    "`singerName`," +
                    "`singerId`," +
                    "`albumURL`," +
                    "`url`," +
                    "`duration`," +
                    "`bitRate`," +
                    "`fileSize`," +
                    "`hasOriginal`," +
                    "`playableCode`," +
                    "`hasPitch`," +
                    "`isHQ`," +
                    "`hasMv`," +
                    "`adjust`," +
                    "`status`," +
                    "`updateTime`," +
                    "`formSource`," +
                    "`fromSourceId`) " +
                    "SELECT " +
                    "`albumURLLarge`," +
                    "`localPath`," +
                    "`hqLocalPath`," +
                    "`freeToken`," +
                    "`freeTokenExpire`," +
                    "`accId`," +
                    "`songName`," +
                    "`singerName`," +
                    "`singerId`," +
                    "`albumURL`," +
                    "`url`," +
                    "`duration`," +
                    "`bitRate`," +
                    "`fileSize`," +
                    "`hasOriginal`," +
                    "`playableCode`," +
                    "`hasPitch`," +
                    "`isHQ`," +
                    "`hasMv`," +
                    "`adjust`," +
                    "`status`," +
                    "`updateTime`," +
                    "`formSource`," +
                    "`fromSourceId`" +
                    " FROM AccToSing");
            // The drop comes only after both copies, because both read from the old table.
            database.execSQL("DROP TABLE AccToSing");
            // Renaming gives the reshaped table the name the AccToSing entity maps to.
            database.execSQL("ALTER TABLE AccToSing_new RENAME TO AccToSing");
        }
    };

    // Adds trialLeft to AccompanimentInfo and accsung only, since after MIGRATION_22_23 AccToSing
    // no longer stores per-track columns.
    public static final Migration MIGRATION_23_24 = new Migration(23,24) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AccompanimentInfo ADD COLUMN trialLeft INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE accsung ADD COLUMN trialLeft INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Adds the two volume-adjust columns and adds trialLeft again. Each group sits in its own try
    // block so one failed group does not stop the other.
    public static final Migration MIGRATION_24_25 = new Migration(24,25) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // If any ALTER in this block throws, the rest of the block is skipped. For example, if
            // AccompanimentInfo already has accAdjustVolume, none of the three later volume
            // columns are added here.
            try {
                database.execSQL("ALTER TABLE AccompanimentInfo ADD COLUMN accAdjustVolume FLOAT DEFAULT 0 NOT NULL");
                database.execSQL("ALTER TABLE AccompanimentInfo ADD COLUMN originAdjustVolume FLOAT DEFAULT 0  NOT NULL");
                database.execSQL("ALTER TABLE AccSung ADD COLUMN accAdjustVolume FLOAT DEFAULT 0 NOT NULL");
                database.execSQL("ALTER TABLE AccSung ADD COLUMN originAdjustVolume FLOAT DEFAULT 0  NOT NULL");
            } catch (SQLiteException e) {
                KGLog.e(DB_NAME,"MIGRATION_24_25 adjustVolume error:"+e.getMessage());
            }
            // A database that came through MIGRATION_23_24 already has trialLeft. SQLite then
            // rejects the duplicate column, and the catch below absorbs that error.
            try {
                database.execSQL("ALTER TABLE AccompanimentInfo ADD COLUMN trialLeft INTEGER DEFAULT 0 NOT NULL");
                database.execSQL("ALTER TABLE accsung ADD COLUMN trialLeft INTEGER DEFAULT 0 NOT NULL");
            } catch (SQLiteException e) {
                // DB_NAME serves as the log tag; it is a compile-time constant, so it is set
                // before any migration runs.
                KGLog.e(DB_NAME,"MIGRATION_24_25 trialLeft error:"+e.getMessage());
            }
        }
    };

    // Adds isSuVip, defaulting to 0, and a nullable suVipEndTime to User.
    public static final Migration MIGRATION_25_26 = new Migration(25,26) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE User ADD COLUMN isSuVip INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE User ADD COLUMN suVipEndTime TEXT ");
        }
    };

    // Adds a nullable accId to singerphotoinfo.
    public static final Migration MIGRATION_26_27 = new Migration(26,27) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE singerphotoinfo ADD COLUMN accId TEXT");
        }
    };

    // Adds vipConfigStr to SongDescInfo as nullable TEXT.
    public static final Migration MIGRATION_27_28 = new Migration(27,28) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN vipConfigStr TEXT");
        }
    };

    // Adds whiteListQualityStr to SongDescInfo as nullable TEXT.
    public static final Migration MIGRATION_28_29 = new Migration(28,29) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN whiteListQualityStr TEXT");
        }
    };

    // Adds localFileSize and hqLocalFileSize to AccompanimentInfo and AccSung, starting at 0 for
    // existing rows.
    public static final Migration MIGRATION_29_30 = new Migration(29, 30) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AccompanimentInfo ADD COLUMN localFileSize INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE AccompanimentInfo ADD COLUMN hqLocalFileSize INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE AccSung ADD COLUMN localFileSize INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE AccSung ADD COLUMN hqLocalFileSize INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Adds a nullable regTime to User.
    public static final Migration MIGRATION_30_31 = new Migration(30, 31) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE User ADD COLUMN regTime TEXT");
        }
    };

    // Adds isDeviceMediaAssets to AccompanimentInfo and AccSung, with existing rows set to 0.
    public static final Migration MIGRATION_31_32 = new Migration(31, 32) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AccompanimentInfo ADD COLUMN isDeviceMediaAssets INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE AccSung ADD COLUMN isDeviceMediaAssets INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Adds the Aq URL and size pair to SongDescInfo.
    public static final Migration MIGRATION_32_33 = new Migration(32, 33) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songUrlAq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songSizeAq INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Existing rows get -1 here rather than the 0 used by the other integer columns.
    public static final Migration MIGRATION_33_34 = new Migration(33, 34) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN hasAccompany INTEGER DEFAULT -1 NOT NULL");
        }
    };

    // Adds a nullable gender column to user.
    public static final Migration MIGRATION_34_35 = new Migration(34, 35) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN gender TEXT ");
        }
    };

    // Adds one nullable hash column for each quality level that has a URL column at this version.
    public static final Migration MIGRATION_35_36 = new Migration(35, 36) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songHash TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songHashHq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songHashSq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songHashPq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songHashVq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songHashMq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songHashDolbySq TEXT");
            database.execSQL("ALTER TABLE SongDescInfo ADD COLUMN songHashAq TEXT");
        }
    };

    // Adds a nullable Bk column beside the try URL and each quality URL.
    public static final Migration MIGRATION_36_37 = new Migration(36, 37) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `tryUrlBk` TEXT");

            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlBk` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlHqBk` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlSqBk` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlPqBk` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlVqBk` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlMqBk` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlDolbySqBk` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlAqBk` TEXT");
        }
    };

    // Adds the Tq quality as a full set: URL, Bk URL, size and hash.
    public static final Migration MIGRATION_37_38 = new Migration(37, 38) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlTq` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlTqBk` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songSizeTq` INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songHashTq` TEXT");
        }
    };

    // Adds the Mtq quality as the same set of four columns.
    public static final Migration MIGRATION_38_39 = new Migration(38, 39) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlMtq` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlMtqBk` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songSizeMtq` INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songHashMtq` TEXT");
        }
    };

    // Adds two integer columns to SongDescInfo, with existing rows set to 0.
    public static final Migration MIGRATION_39_40 = new Migration(39, 40) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `isLongAudio` INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `failProcess` INTEGER DEFAULT 0 NOT NULL");
        }
    };

    // Adds a nullable carFreeEndTime to user.
    public static final Migration MIGRATION_40_41 = new Migration(40, 41) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN carFreeEndTime TEXT ");
        }
    };

    // Adds the Vcq quality as the same set of four columns. This is the last step and ends at the
    // version declared in @Database.
    public static final Migration MIGRATION_41_42 = new Migration(41, 42) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlVcq` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songUrlVcqBk` TEXT");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songSizeVcq` INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE `SongDescInfo` ADD COLUMN `songHashVcq` TEXT");
        }
    };

    // The file name Room opens inside the app's database directory. It is also the tag for the
    // migration error logs and the file getDatabaseSize measures.
    private static final String DB_NAME = "acc.db";
    // volatile makes sure a thread that sees a non-null instance also sees it fully built, which
    // the double-checked locking below depends on.
    private static volatile AccAppDatabase instance;

    // Builds the database on the first call and returns the same instance after that. The first
    // call reads the destructive-migration preference once; later changes to it have no effect
    // until the process restarts.
    public static AccAppDatabase getInstance() {
        // Fast path: once the instance is set, callers skip the lock.
        if (instance == null) {
            synchronized (AccAppDatabase.class) {
                // Checked again under the lock, because another thread may have built the instance
                // while this one waited.
                if (instance == null) {
                    // Uses the context from ContextProvider rather than a parameter, so any caller
                    // can get the database without holding a Context.
                    Builder<AccAppDatabase> builder = Room.databaseBuilder(
                            ContextProvider.get().getContext(),
                            AccAppDatabase.class,
                            DB_NAME
                    );
                    // With this flag, a database file newer than version 42 is wiped and
                    // recreated. Without it, Room throws when it opens a database whose stored
                    // version is higher.
                    if (AppPreferences.getInstance().isFallbackToDestructiveMigration()) {
                        builder.fallbackToDestructiveMigrationOnDowngrade();
                    }
                    // The order of registration does not matter, since Room chains migrations by
                    // their start and end versions. A file at version 40, for example, runs 40_41
                    // and then 41_42. A gap in the chain makes Room throw on open, because no
                    // destructive fallback for upgrades is set.
                    instance = builder
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .addMigrations(MIGRATION_3_4)
                            .addMigrations(MIGRATION_4_5)
                            .addMigrations(MIGRATION_5_6)
                            .addMigrations(MIGRATION_6_7)
                            .addMigrations(MIGRATION_7_8)
                            .addMigrations(MIGRATION_8_9)
                            .addMigrations(MIGRATION_9_10)
                            .addMigrations(MIGRATION_10_11)
                            .addMigrations(MIGRATION_11_12)
                            .addMigrations(MIGRATION_12_13)
                            .addMigrations(MIGRATION_13_14)
                            .addMigrations(MIGRATION_14_15)
                            .addMigrations(MIGRATION_15_16)
                            .addMigrations(MIGRATION_16_17)
                            .addMigrations(MIGRATION_17_18)
                            .addMigrations(MIGRATION_18_19)
                            .addMigrations(MIGRATION_19_20)
                            .addMigrations(MIGRATION_20_21)
                            .addMigrations(MIGRATION_21_22)
                            .addMigrations(MIGRATION_22_23)
                            .addMigrations(MIGRATION_23_24)
                            .addMigrations(MIGRATION_24_25)
                            .addMigrations(MIGRATION_25_26)
                            .addMigrations(MIGRATION_26_27)
                            .addMigrations(MIGRATION_27_28)
                            .addMigrations(MIGRATION_28_29)
                            .addMigrations(MIGRATION_29_30)
                            .addMigrations(MIGRATION_30_31)
                            .addMigrations(MIGRATION_31_32)
                            .addMigrations(MIGRATION_32_33)
                            .addMigrations(MIGRATION_33_34)
                            .addMigrations(MIGRATION_34_35)
                            .addMigrations(MIGRATION_35_36)
                            .addMigrations(MIGRATION_36_37)
                            .addMigrations(MIGRATION_37_38)
                            .addMigrations(MIGRATION_38_39)
                            .addMigrations(MIGRATION_39_40)
                            .addMigrations(MIGRATION_40_41)
                            .addMigrations(MIGRATION_41_42)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        // Reads the volatile field without the lock once it has been set.
        return instance;
    }

    // Measures only the main database file, using the given context rather than the instance's;
    // journal or WAL side files are separate files and are not counted.
    public long getDatabaseSize(Context context) {
        // If the file does not exist yet, File.length returns 0.
        File dbFile = context.getDatabasePath(DB_NAME);
        return dbFile.length();
    }

    // Room generates the bodies of these abstract accessors when it builds the database class.
    // Each call returns a DAO that runs its queries against this instance.
    public abstract AccompanimentDao getAccompanimentDao();

    public abstract AccToSingDao getLyricDao();

    public abstract AccSungDao getAccToSingDao();

    public abstract MvDao getMvDao();

    public abstract PitchInfoDao getPitchDao();

    public abstract FavAccDao getFavAccDao();

    public abstract PitchInfoDao getSingerPhotoDao();

    public abstract LyricDao getUserDao();

    public abstract SongDescDao getSongDescDao();

    public abstract LyricDao getSongDao();
}
