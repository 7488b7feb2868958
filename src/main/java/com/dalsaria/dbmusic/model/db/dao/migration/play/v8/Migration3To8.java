/*
 * Upgrades from version 3 to 8. The inherited version-3 steps run first, then the nullable
 * album_sizable_img text column is appended to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v8;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration3To7;

public class Migration3To8 extends Migration3To7 {
    public Migration3To8() {
        super(3, 8);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE song ADD COLUMN album_sizable_img TEXT");
    }

    /**
     * Lets Migration3To9 reuse these steps while reporting its own end version.
     */
    public Migration3To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
