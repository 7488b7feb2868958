/*
 * Upgrades the user database from version 2 to 4. It creates playlist_category as the version-1
 * path does, but adds only kgToken and kgUid to user, not outUid or kgLogin.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.user.v4;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class UserMigration2To4 extends Migration {
    public UserMigration2To4() {
        super(2, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // This uses the same table definition as UserMigration1To4. Without IF NOT EXISTS, it
        // fails if playlist_category is already present.
        database.execSQL("CREATE TABLE playlist_category (is_default INTEGER NOT NULL,category_id INTEGER PRIMARY KEY NOT NULL,category_name TEXT,sort INTEGER NOT NULL)");
        database.execSQL("ALTER TABLE user ADD COLUMN kgToken TEXT");
        database.execSQL("ALTER TABLE user ADD COLUMN kgUid TEXT");
    }

    public UserMigration2To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
