/*
 * Opens and holds the app's Room databases: one per-user database chosen by user id, plus shared
 * play, KTV and gift databases, and hands out their DAOs through the DatabaseProvider methods.
 * init must run first. It opens the user database through openDatabase, then builds the other
 * three and copies their DAOs into public fields that the getters return. User databases are
 * cached by file name in userDatabases. switchUserDatabase makes one of them current and tells the
 * optional switchListener which uid is active and whether it is the guest file. Each builder
 * registers the migrations Room may chain to bring an older file up to date.
 */
package app.database;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core2.AppCore;
import app.db.HistoryRecordDao;
import app.db.MvBaseDao;
import app.db.PlayListDao;
import app.gift.db.GiftVideoDaoProvider;
import app.gift.db.GiftVideoOperations;
import app.ktv.db.KtvSongDaoBase;

import com.dalsaria.dbmusic.model.db.PlaylistCategoryDao;
import com.dalsaria.dbmusic.model.db.dao.gift.GiftVideoInfoDatabase;
import com.dalsaria.dbmusic.model.db.dao.ktv.KtvDaobase;
import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v2.Migration1To2;
import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v3.Migration1To3;
import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v3.Migration2To3;
import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v4.MigrationKtv1To4;
import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v4.MigrationKtv2To4;
import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v4.MigrationKtv3To4;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration1To4;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration2To4;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration3To4;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration1To5;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration2To5;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration3To5;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration4To5;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration1To6;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration2To6;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration3To6;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration4To6;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration5To6;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration1To7;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration2To7;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration3To7;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration4To7;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration5To7;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration6To7;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration1To8;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration2To8;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration3To8;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration4To8;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration5To8;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration6To8;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration7To8;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v9.Migration1To9;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v9.Migration2To9;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v9.Migration3To9;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v9.Migration4To9;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v9.Migration5To9;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v9.Migration6To9;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v9.Migration7To9;
import com.dalsaria.dbmusic.model.db.dao.migration.play.v9.Migration8To9;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v4.UserMigration1To4;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v4.UserMigration2To4;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v4.UserMigration3To4;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v5.UserMigration1To5;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v5.UserMigration2To5;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v5.UserMigration3To5;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v5.UserMigration4To5;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration1To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration2To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration3To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration4To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration5To6;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v7.UserMigration1To7;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v7.UserMigration2To7;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v7.UserMigration3To7;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v7.UserMigration4To7;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v7.UserMigration5To7;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v7.UserMigration6To7;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v8.UserMigration1To8;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v8.UserMigration2To8;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v8.UserMigration3To8;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v8.UserMigration4To8;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v8.UserMigration5To8;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v8.UserMigration6To8;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v8.UserMigration7To8;
import com.dalsaria.dbmusic.model.db.dao.play.PlayListDaobase;
import com.dalsaria.dbmusic.model.db.dao.user.BasePlaylistCategoryDao;
import com.dalsaria.dbmusic.model.db.dao.user.BaseUserDao;
import com.dalsaria.dbmusic.model.db.dao.user.DatabaseDaoProvider;
import com.dalsaria.dbmusic.model.db.dao.user.UserDatabases;
import com.dalsaria.dbmusic.model.db.dao.user.UserSetDao;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.util.HashMap;
import java.util.Map;

import callback2.BiConsumer;

public final class DatabaseManager implements DatabaseProvider {


    /**
     * File names passed to Room for the play, KTV and gift databases; these files are shared by
     * all users, unlike the user file, which is named after the uid.
     */
    public static final String PLAY_DB_NAME = "play_name.db";
    public static final String KTV_DB_NAME = "ktv_song.db";
    public static final String GIFT_DB_NAME = "gift_video.db";

    /**
     * These DAO fields stay null until init has run, so the getters that return them give null
     * before that.
     */
    public PlayListDao playlistDao;
    /**
     * Holds the play database's history record DAO, set in init and returned by
     * getPlaylistCategoryDao.
     */
    public HistoryRecordDao playlistCategoryDao;
    /**
     * Holds the play database's MV DAO, set in init and returned by getPlaylistExtraDao.
     */
    public MvBaseDao playlistExtraDao;
    public KtvSongDaoBase ktvDao;
    public GiftVideoOperations giftDao;
    public PlaylistCategoryDao playDatabase;

    @Override
    public void openUserDatabase(Context context, String uid, String userDbName) {
        // Looks up a cached provider by file name, so switching back to a user reuses the database
        // already built instead of building a second Room instance for the same file.
        DatabaseDaoProvider provider = userDatabases.get(userDbName);
        if (provider == null) {
            provider = buildUserDatabase(context, userDbName, UserDatabases.class);
            userDatabases.put(userDbName, provider);
        }
        // Runs on both the cached and the fresh path, so the listener hears of every switch, even
        // one to the database that is already current.
        switchUserDatabase(uid, provider);
    }

    /**
     * Keyed by database file name, e.g. "42.db". This class adds entries and never removes them,
     * so each user database opened here stays in the map.
     */
    public final Map<String, DatabaseDaoProvider> userDatabases = new HashMap<>();

    /**
     * The current user's DAO provider. It is set only by switchUserDatabase, so getUserBeanDao,
     * getUserConfigDao and getUserInfoDao need init or openUserDatabase to have run first.
     */
    @NonNull
    public DatabaseDaoProvider userDatabase;

    @Override
    public void init(Context context) {

        //User DataBase
        String uid = AppCore.getInstance().getSettings().getUserId();
        // An empty or null id falls back to uid "-1" and file "-1.db", the name switchUserDatabase
        // reports as the guest database; e.g. uid "42" opens "42.db".
        if (!TextUtils.isEmpty(uid)) {
            openDatabase(context, uid, uid + ".db");
        } else {
            openDatabase(context, String.valueOf(-1), -1 + ".db");
        }
        //Play DataBase
        PlayListDaobase playDatabase = buildPlayDatabase(context, PLAY_DB_NAME, PlayListDaobase.class);
        // The play, KTV and gift databases are built on each init call, after the user database,
        // and only their DAOs are kept in fields.
        playlistDao = playDatabase.getPlayListDao();
        playlistExtraDao = playDatabase.getMvDao();
        playlistCategoryDao = playDatabase.getHistoryRecordDao();

        //Ktv DataBase
        KtvDaobase ktvDatabase = buildKtvDatabase(context, KTV_DB_NAME, KtvDaobase.class);
        ktvDao = ktvDatabase.getSongDao();
        //Gift DataBase
        GiftVideoDaoProvider videoInfoDatabase = buildGiftDatabase(context, GIFT_DB_NAME, GiftVideoInfoDatabase.class);
        giftDao = videoInfoDatabase.getGiftVideoDao();
    }

    /**
     * 建立ktv数据库
     */
    @NonNull
    public KtvDaobase buildKtvDatabase(Context context, String dbName, Class<KtvDaobase> giftVideoInfoDatabaseClass) {
        // Room walks from the file's stored version toward the target along these steps and takes
        // the one that jumps furthest, e.g. from 2 to 4 it runs MigrationKtv2To4 once rather than
        // 2→3 then 3→4. No fallback is configured, so a stored version with no path makes Room
        // throw on open.
        return Room.databaseBuilder(context, giftVideoInfoDatabaseClass, dbName)
                .addMigrations(new Migration1To2())
                .addMigrations(new Migration1To3())
                .addMigrations(new Migration2To3())
                .addMigrations(new MigrationKtv1To4())
                .addMigrations(new MigrationKtv2To4())
                .addMigrations(new MigrationKtv3To4())
                .allowMainThreadQueries() //TODO 设置允许在主线程中渠道数据库
                .build();
    }

    /**
     * init passes PlayListDaobase.class. Every pair of versions from 1 to 9 has a direct step
     * here, so Room brings any older file to a target of 9 or below in one migration, e.g. version
     * 4 straight through Migration4To9 when the target is 9.
     */
    public <T extends RoomDatabase> T buildPlayDatabase(Context context, String dbName, Class<T> giftVideoInfoDatabaseClass) {
        return Room.databaseBuilder(context, giftVideoInfoDatabaseClass, dbName)
                .addMigrations(playMigration1To2)
                .addMigrations(playMigration1To3)
                .addMigrations(playMigration2To3)
                .addMigrations(new Migration1To4())
                .addMigrations(new Migration2To4())
                .addMigrations(new Migration3To4())
                .addMigrations(new Migration1To5())
                .addMigrations(new Migration2To5())
                .addMigrations(new Migration3To5())
                .addMigrations(new Migration4To5())
                .addMigrations(new Migration1To6())
                .addMigrations(new Migration2To6())
                .addMigrations(new Migration3To6())
                .addMigrations(new Migration4To6())
                .addMigrations(new Migration5To6())
                .addMigrations(new Migration1To7())
                .addMigrations(new Migration2To7())
                .addMigrations(new Migration3To7())
                .addMigrations(new Migration4To7())
                .addMigrations(new Migration5To7())
                .addMigrations(new Migration6To7())
                .addMigrations(new Migration1To8())
                .addMigrations(new Migration2To8())
                .addMigrations(new Migration3To8())
                .addMigrations(new Migration4To8())
                .addMigrations(new Migration5To8())
                .addMigrations(new Migration6To8())
                .addMigrations(new Migration7To8())
                .addMigrations(new Migration1To9())
                .addMigrations(new Migration2To9())
                .addMigrations(new Migration3To9())
                .addMigrations(new Migration4To9())
                .addMigrations(new Migration5To9())
                .addMigrations(new Migration6To9())
                .addMigrations(new Migration7To9())
                .addMigrations(new Migration8To9())
                .allowMainThreadQueries()//TODO 设置允许在主线程中渠道数据库
                .build();
    }


    /**
     * Adds song.mv_id and creates the mv table without formSource; playMigration2To3 adds that
     * column afterwards.
     */
    public static final Migration playMigration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //mv_id,mv_name,mv_img,singer_name,singer_id,mv_enjoy
            database.execSQL("ALTER TABLE song ADD COLUMN mv_id TEXT");
            database.execSQL("CREATE TABLE mv (mv_id TEXT PRIMARY KEY NOT NULL,mv_name TEXT,mv_img TEXT,singer_name TEXT,singer_id TEXT,mv_enjoy TEXT)");
        }
    };

    /**
     * Needs the mv table that playMigration1To2 creates, so it only applies to files already at
     * version 2.
     */
    public final static Migration playMigration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //formSource
            database.execSQL("ALTER TABLE mv ADD COLUMN formSource TEXT");
        }
    };

    /**
     * Does in one step what 1→2 followed by 2→3 does, creating mv with formSource already present,
     * so both routes leave the same schema; the two must stay in step when the mv table changes.
     */
    public static final Migration playMigration1To3 = new Migration(1, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE song ADD COLUMN mv_id TEXT");
            database.execSQL("CREATE TABLE mv (mv_id TEXT PRIMARY KEY NOT NULL,mv_name TEXT,mv_img TEXT,singer_name TEXT,singer_id TEXT,mv_enjoy TEXT,formSource TEXT)");
        }
    };

    @Override
    @NonNull
    public PlayListDao getPlaylistDao() {
        return playlistDao;
    }

    @NonNull
    @Override
    public BaseUserDao<UserBean> getUserBeanDao() {
        // Delegates to whichever user database switchUserDatabase made current, so the DAO
        // returned changes after a user switch; a DAO fetched earlier stays bound to the earlier
        // provider.
        return userDatabase.getUserBeanDao();
    }

    @Override
    public GiftVideoOperations getGiftDao() {
        return giftDao;
    }

    /**
     * Called on each user switch with the uid and whether "-1.db" is now current; while null,
     * nobody is told. It must be set before init to see the first switch.
     */
    public BiConsumer<String, Boolean> switchListener;

    @Override
    public void setSwitchListener(BiConsumer<String, Boolean> switchListener) {
        this.switchListener = switchListener;
    }

    @NonNull
    @Override
    public UserSetDao getUserConfigDao() {
        return userDatabase.getSetDao();
    }


    @Override
    public BasePlaylistCategoryDao getUserInfoDao() {
        return userDatabase.getPlaylistCategoryBaseDao();
    }

    @Override
    public HistoryRecordDao getPlaylistCategoryDao() {
        return playlistCategoryDao;
    }

    @Override
    public KtvSongDaoBase getKtvDao() {
        return ktvDao;
    }

    @Override
    public MvBaseDao getPlaylistExtraDao() {
        return playlistExtraDao;
    }

    /**
     * init goes through this wrapper; it does exactly what openUserDatabase does.
     */
    public void openDatabase(Context context, String uid, String userDbName) {
        openUserDatabase(context, uid, userDbName);
    }


    /**
     * Every pair of versions from 1 to 8 has a direct step here, so an older user file reaches a
     * target of 8 or below in one migration, e.g. version 3 via UserMigration3To8 when the target
     * is 8.
     */
    public <T extends RoomDatabase> T buildUserDatabase(Context context, String dbName, Class<T> klass) {
        return Room.databaseBuilder(context, klass, dbName)
                .addMigrations(userMigration1To2)
                .addMigrations(userMigration1To3)
                .addMigrations(userMigration2To3)
                .addMigrations(new UserMigration1To4())
                .addMigrations(new UserMigration2To4())
                .addMigrations(new UserMigration3To4())
                .addMigrations(new UserMigration1To5())
                .addMigrations(new UserMigration2To5())
                .addMigrations(new UserMigration3To5())
                .addMigrations(new UserMigration4To5())
                .addMigrations(new UserMigration1To6())
                .addMigrations(new UserMigration2To6())
                .addMigrations(new UserMigration3To6())
                .addMigrations(new UserMigration4To6())
                .addMigrations(new UserMigration5To6())
                .addMigrations(new UserMigration1To7())
                .addMigrations(new UserMigration2To7())
                .addMigrations(new UserMigration3To7())
                .addMigrations(new UserMigration4To7())
                .addMigrations(new UserMigration5To7())
                .addMigrations(new UserMigration6To7())
                .addMigrations(new UserMigration1To8())
                .addMigrations(new UserMigration2To8())
                .addMigrations(new UserMigration3To8())
                .addMigrations(new UserMigration4To8())
                .addMigrations(new UserMigration5To8())
                .addMigrations(new UserMigration6To8())
                .addMigrations(new UserMigration7To8())
                .allowMainThreadQueries()//TODO 设置允许在主线程中渠道数据库
                .build();
    }

    /**
     * Adds outUid and kgLogin to user. userMigration1To3 repeats these two statements plus the
     * playlist_category table, and userMigration2To3 adds only that table, so both routes to 3
     * give the same schema.
     */
    public final static Migration userMigration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN outUid TEXT");
            database.execSQL("ALTER TABLE user ADD COLUMN kgLogin TEXT");
        }
    };

    public final static Migration userMigration1To3 = new Migration(1, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //创建歌单分类表
            database.execSQL("CREATE TABLE playlist_category (is_default INTEGER NOT NULL,category_id INTEGER PRIMARY KEY NOT NULL,category_name TEXT,sort INTEGER NOT NULL)");
            database.execSQL("ALTER TABLE user ADD COLUMN outUid TEXT");
            database.execSQL("ALTER TABLE user ADD COLUMN kgLogin TEXT");
        }
    };

    public final static Migration userMigration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //创建歌单分类表
            database.execSQL("CREATE TABLE playlist_category (is_default INTEGER NOT NULL,category_id INTEGER PRIMARY KEY NOT NULL,category_name TEXT,sort INTEGER NOT NULL)");
        }
    };

    /**
     * No migrations are registered, so raising the gift database version leaves Room no path and
     * it throws on open. The result is cast to GiftVideoDaoProvider, which throws
     * ClassCastException if GiftVideoInfoDatabase is not one.
     */
    public GiftVideoDaoProvider buildGiftDatabase(Context context, String dbName, Class<GiftVideoInfoDatabase> giftVideoInfoDatabaseClass) {
        return (GiftVideoDaoProvider) Room.databaseBuilder(context, giftVideoInfoDatabaseClass, dbName)
                .allowMainThreadQueries() //TODO 设置允许在主线程中渠道数据库
                .build();
    }


    /**
     * The provider is made current before the listener runs, so a listener that calls the user DAO
     * getters already sees the new database.
     */
    public void switchUserDatabase(String uid, @NonNull DatabaseDaoProvider Provider) {
        userDatabase = Provider;
        if (switchListener != null) {
            String databaseName = Provider.asRoomDatabase().getOpenHelper().getDatabaseName();
            // Compares the open helper's file name, e.g. "-1.db" gives true and "42.db" gives
            // false.
            switchListener.accept(uid, TextUtils.equals(databaseName, -1 + ".db"));

        }
    }
}
