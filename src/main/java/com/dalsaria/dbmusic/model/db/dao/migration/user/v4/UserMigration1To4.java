/*
 * Upgrades the user database from version 1 to 4. It creates the playlist_category table, then
 * adds four nullable text columns to the user table.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.user.v4;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class UserMigration1To4 extends Migration {
    public UserMigration1To4() {
        super(1, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // This is a plain CREATE TABLE without IF NOT EXISTS, so SQLite raises an error if
        // playlist_category already exists. category_id is the integer primary key, and is_default
        // and sort must be non-null.
        database.execSQL("CREATE TABLE playlist_category (is_default INTEGER NOT NULL,category_id INTEGER PRIMARY KEY NOT NULL,category_name TEXT,sort INTEGER NOT NULL)");
        // Each ALTER TABLE adds one nullable text column. SQLite rejects a column name that user
        // already has, which would fail the migration.
        database.execSQL("ALTER TABLE user ADD COLUMN outUid TEXT");
        database.execSQL("ALTER TABLE user ADD COLUMN kgLogin TEXT");
        database.execSQL("ALTER TABLE user ADD COLUMN kgToken TEXT");
        database.execSQL("ALTER TABLE user ADD COLUMN kgUid TEXT");
    }

    public UserMigration1To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
