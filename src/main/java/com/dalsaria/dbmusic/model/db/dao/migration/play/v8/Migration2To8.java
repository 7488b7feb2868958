/*
 * Upgrades from version 2 to 8. The parent's steps run before the song table gets its nullable
 * album_sizable_img text column.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v8;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration2To7;

public class Migration2To8 extends Migration2To7 {
    public Migration2To8() {
        super(2, 8);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE song ADD COLUMN album_sizable_img TEXT");
    }

    /**
     * Lets Migration2To9 keep this chain of steps under a different end version.
     */
    public Migration2To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
