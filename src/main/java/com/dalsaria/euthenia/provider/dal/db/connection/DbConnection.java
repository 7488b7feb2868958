/*
 * Holds one process-wide writable SQLite database, which getInstance opens lazily on its first
 * call through a helper built on the ad manager's application context; BaseDaoImpl reaches the
 * database only through it.
 */
package com.dalsaria.euthenia.provider.dal.db.connection;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import ad.store.SafeDatabaseContext;
import ad.store.AdDatabaseHelper;

public final class DbConnection {

    public static DbConnection instance;

    public SQLiteDatabase db;

    public DbConnection() {
        SQLiteOpenHelper helper = new AdDatabaseHelper(
                new SafeDatabaseContext(DalsariaAdManager.getInstance().getApplicationContext()));
        // getWritableDatabase may create or upgrade the schema, so the first getInstance call can
        // be slow, and it throws if the file cannot be opened.
        db = helper.getWritableDatabase();
    }

    public static synchronized DbConnection getInstance() {
        if (instance == null) {
            instance = new DbConnection();
        }
        return instance;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

}
