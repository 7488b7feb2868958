/*
 * Upgrades from version 1 to 9. It first runs the whole version-1-to-8 chain, then adds a nullable
 * from_next text column to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v9;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration1To8;

public class Migration1To9 extends Migration1To8 {
    public Migration1To9() {
        super(1, 9);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        // This runs after super.migrate, so song already has album_sizable_img when from_next is
        // added.
        database.execSQL("ALTER TABLE song ADD COLUMN from_next TEXT");
    }

    public Migration1To9(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
