package com.dalsaria.dbmusic.model.db.dao.migration.user.v4;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 3 already has playlist_category, outUid and kgLogin; only the Kugou token and uid
 * columns are new in version 4.
 */
public class UserMigration3To4 extends Migration {
    public UserMigration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE user ADD COLUMN kgToken TEXT");
        database.execSQL("ALTER TABLE user ADD COLUMN kgUid TEXT");
    }

    public UserMigration3To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
