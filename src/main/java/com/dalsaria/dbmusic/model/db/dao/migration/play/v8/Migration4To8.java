/*
 * Upgrades from version 4 to 8. The parent migration runs first, and only then does this add the
 * nullable album_sizable_img text column to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v8;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration4To7;

public class Migration4To8 extends Migration4To7 {
    public Migration4To8() {
        super(4, 8);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE song ADD COLUMN album_sizable_img TEXT");
    }

    /**
     * Lets Migration4To9 reuse this chain with end version 9.
     */
    public Migration4To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
