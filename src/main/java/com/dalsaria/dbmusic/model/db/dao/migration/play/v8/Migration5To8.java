/*
 * Upgrades from version 5 to 8. The inherited steps run first, after which song gains the nullable
 * album_sizable_img text column.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v8;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration5To7;

public class Migration5To8 extends Migration5To7 {
    public Migration5To8() {
        super(5, 8);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE song ADD COLUMN album_sizable_img TEXT");
    }

    /**
     * Lets Migration5To9 build on these steps while passing its own version range.
     */
    public Migration5To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
