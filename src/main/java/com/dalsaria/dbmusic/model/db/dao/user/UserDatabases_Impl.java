/*
 * Room database implementation for the user, setbean and playlist_category tables.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates the schema in a new file and
 * drops it on destructive migration. On open, the delegate turns on foreign keys and the
 * invalidation tracker, and it checks each table against the expected columns, indexes and foreign
 * key. clearAllTables empties all three tables in one transaction while foreign key checks are
 * deferred or off. The DAO getters lazily build one instance per DAO type, share it across
 * threads, and are what the UserDatabases provider methods return.
 */
package com.dalsaria.dbmusic.model.db.dao.user;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDatabases_Impl extends UserDatabases {
    /**
     * Cached DAO instances stay null until the matching getter first runs. They are volatile so
     * that a reference written inside the synchronized block is seen by threads that read it
     * without locking.
     */
    public volatile UserDao _userDao;
    public volatile PlaylistCategoryDao _playlistCategoryDao;

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Watches the three entity tables so that queries on them are invalidated after writes.
        // The two empty maps mean no shadow tables and no views are tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "user", "setbean", "playlist_category");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // z is true on API 21 and above, where foreign key checks are deferred inside the
        // transaction. Below 21 they are switched off around the transaction instead.
        boolean z = true;
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        if (Build.VERSION.SDK_INT < 21) {
            z = false;
        }
        try {
            if (!z) {
                // SQLite ignores a foreign_keys change inside an open transaction, so it is turned
                // off before beginTransaction.
                writableDatabase.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (z) {
                // Foreign key violations are checked only at commit, and by then all referencing
                // and referenced rows are gone.
                writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // setbean is emptied before user, the table its user_id foreign key points to.
            writableDatabase.execSQL("DELETE FROM `setbean`");
            writableDatabase.execSQL("DELETE FROM `user`");
            writableDatabase.execSQL("DELETE FROM `playlist_category`");
            // Without this call endTransaction rolls back, so a failure in any DELETE leaves all
            // three tables unchanged.
            super.setTransactionSuccessful();
        } finally {
            // Runs even on failure, so the transaction is always closed and, below API 21, foreign
            // key enforcement is turned back on.
            super.endTransaction();
            if (!z) {
                writableDatabase.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full WAL checkpoint writes logged pages back into the main database file, and the
            // returned cursor is closed at once.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller still holds
            // an outer one. Otherwise it rebuilds the file to reclaim the space the deletes freed.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // Delegate version 8 matches @Database on UserDatabases. The two strings after the
        // delegate are the identity hash, the same one written into room_master_table, and the
        // legacy hash, and both are checked against the stored value when an existing file is
        // opened.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // This column list must stay in step with the user TableInfo built in
                // onValidateSchema, or validation reports a mismatch on open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `openid` TEXT, `token` TEXT, `mobile` TEXT, `isVip` INTEGER NOT NULL, `expireTime` TEXT, `expireTimeToken` TEXT, `outUid` TEXT, `kgLogin` TEXT, `kgUid` TEXT, `kgToken` TEXT, `isKtvVip` TEXT, `expireTimeKtv` TEXT, `loginSource` INTEGER NOT NULL, `vipInfo` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_id` ON `user` (`id`)");
                // set_id autoincrements. user_id may be null, but otherwise must match an existing
                // user.id while foreign keys are on, and NO ACTION means deleting a user that
                // still has setbean rows is rejected instead of cascaded.
                db.execSQL("CREATE TABLE IF NOT EXISTS `setbean` (`set_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `play_mode` INTEGER NOT NULL, `bitRate` INTEGER NOT NULL, `backgroundPlay` INTEGER NOT NULL, `screensaverType` INTEGER NOT NULL, `screensaverStartTime` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_setbean_set_id` ON `setbean` (`set_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_setbean_user_id` ON `setbean` (`user_id`)");
                // category_id is the primary key, and the REPLACE insert in PlaylistCategoryDao
                // matches rows on it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_category` (`is_default` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `category_name` TEXT, `sort` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity so that a later open can tell whether the file
                // matches this schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38cd6787191b61821dbae838aabd95d0')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops every table without migrating its data, then tells each registered
                // callback that a destructive migration happened.
                db.execSQL("DROP TABLE IF EXISTS `user`");
                db.execSQL("DROP TABLE IF EXISTS `setbean`");
                db.execSQL("DROP TABLE IF EXISTS `playlist_category`");
                if (UserDatabases_Impl.this.mCallbacks != null) {
                    int count = UserDatabases_Impl.this.mCallbacks.size();
                    for (int i = 0; i < count; i++) {
                        UserDatabases_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                // RoomOpenHelper calls this after createAllTables, so it only notifies the
                // registered callbacks.
                if (UserDatabases_Impl.this.mCallbacks != null) {
                    int count = UserDatabases_Impl.this.mCallbacks.size();
                    for (int i = 0; i < count; i++) {
                        UserDatabases_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open connection for RoomDatabase and turns on foreign key enforcement,
                // which SQLite leaves off on each new connection. The invalidation tracker is set
                // up before user callbacks run.
                UserDatabases_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                UserDatabases_Impl.this.internalInitInvalidationTracker(db);
                if (UserDatabases_Impl.this.mCallbacks != null) {
                    int count = UserDatabases_Impl.this.mCallbacks.size();
                    for (int i = 0; i < count; i++) {
                        UserDatabases_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any full-text-search sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Tables are checked in turn: user, then setbean, then playlist_category. The
                // expected TableInfo is compared with what TableInfo.read finds in the file, and
                // the first mismatch returns false with both descriptions.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(17);
                // Column arguments are name, type, not-null, primary key position, default value
                // and a created-from flag. For example, id is NOT NULL with position 1, matching
                // PRIMARY KEY(`id`), while name is nullable with position 0.
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                hashMap.put("openid", new TableInfo.Column("openid", "TEXT", false, 0, null, 1));
                hashMap.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                hashMap.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
                hashMap.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, 1));
                hashMap.put("expireTime", new TableInfo.Column("expireTime", "TEXT", false, 0, null, 1));
                hashMap.put("expireTimeToken", new TableInfo.Column("expireTimeToken", "TEXT", false, 0, null, 1));
                hashMap.put("outUid", new TableInfo.Column("outUid", "TEXT", false, 0, null, 1));
                hashMap.put("kgLogin", new TableInfo.Column("kgLogin", "TEXT", false, 0, null, 1));
                hashMap.put("kgUid", new TableInfo.Column("kgUid", "TEXT", false, 0, null, 1));
                hashMap.put("kgToken", new TableInfo.Column("kgToken", "TEXT", false, 0, null, 1));
                hashMap.put("isKtvVip", new TableInfo.Column("isKtvVip", "TEXT", false, 0, null, 1));
                hashMap.put("expireTimeKtv", new TableInfo.Column("expireTimeKtv", "TEXT", false, 0, null, 1));
                hashMap.put("loginSource", new TableInfo.Column("loginSource", "INTEGER", true, 0, null, 1));
                hashMap.put("vipInfo", new TableInfo.Column("vipInfo", "TEXT", false, 0, null, 1));
                // An empty foreign key set and a one-entry index set, passed to TableInfo in that
                // order.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new TableInfo.Index("index_user_id", false, Arrays.asList("id")));
                TableInfo tableInfo = new TableInfo("user", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(db, "user");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(com.dalsaria.dbmusic.model.db.pojo.UserBean).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(7);
                hashMap2.put("set_id", new TableInfo.Column("set_id", "INTEGER", true, 1, null, 1));
                hashMap2.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
                hashMap2.put("play_mode", new TableInfo.Column("play_mode", "INTEGER", true, 0, null, 1));
                hashMap2.put("bitRate", new TableInfo.Column("bitRate", "INTEGER", true, 0, null, 1));
                hashMap2.put("backgroundPlay", new TableInfo.Column("backgroundPlay", "INTEGER", true, 0, null, 1));
                hashMap2.put("screensaverType", new TableInfo.Column("screensaverType", "INTEGER", true, 0, null, 1));
                hashMap2.put("screensaverStartTime", new TableInfo.Column("screensaverStartTime", "INTEGER", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(1);
                // Mirrors the FOREIGN KEY clause: user_id references user.id, with NO ACTION on
                // update and on delete.
                hashSet3.add(new TableInfo.ForeignKey("user", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                HashSet hashSet4 = new HashSet(2);
                hashSet4.add(new TableInfo.Index("index_setbean_set_id", false, Arrays.asList("set_id")));
                hashSet4.add(new TableInfo.Index("index_setbean_user_id", false, Arrays.asList("user_id")));
                TableInfo tableInfo2 = new TableInfo("setbean", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(db, "setbean");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "setbean(com.dalsaria.dbmusic.model.db.pojo.SetBean).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(4);
                hashMap3.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, 1));
                hashMap3.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1, null, 1));
                hashMap3.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
                hashMap3.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("playlist_category", hashMap3, hashSet5, hashSet6);
                TableInfo read3 = TableInfo.read(db, "playlist_category");
                // Reached only when user and setbean both matched, so true here means all three
                // tables are valid.
                if (tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "playlist_category(com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
            }
        }, "38cd6787191b61821dbae838aabd95d0", "7d612566d41c70066985660536669776");
        // The helper factory from the configuration opens the file named there and sends create,
        // upgrade and open events to roomOpenHelper.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name).callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    // androidx.room.RoomDatabase 2.3+ (2.2.5 in the build has no such method to override)
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converter classes its implementation reports it
        // needs.
        HashMap hashMap = new HashMap();
        hashMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
        hashMap.put(PlaylistCategoryDao.class, PlaylistCategoryDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override // com.dalsaria.dbmusic.model.db.dao.user.UserDatabases
    public UserDao getUserDao() {
        UserDao userDao;
        // The unsynchronized read serves later calls without locking. The second null check under
        // the lock stops two threads from each creating a UserDaoImpl.
        if (this._userDao != null) {
            return this._userDao;
        }
        synchronized (this) {
            if (this._userDao == null) {
                this._userDao = new UserDaoImpl(this);
            }
            userDao = this._userDao;
        }
        return userDao;
    }

    @Override // com.dalsaria.dbmusic.model.db.dao.user.UserDatabases
    public PlaylistCategoryDao getPlaylistCategoryDao() {
        PlaylistCategoryDao playlistCategoryDao;
        // Same double-checked pattern as getUserDao, giving one PlaylistCategoryDaoImpl per
        // database instance.
        if (this._playlistCategoryDao != null) {
            return this._playlistCategoryDao;
        }
        synchronized (this) {
            if (this._playlistCategoryDao == null) {
                this._playlistCategoryDao = new PlaylistCategoryDaoImpl(this);
            }
            playlistCategoryDao = this._playlistCategoryDao;
        }
        return playlistCategoryDao;
    }
}
