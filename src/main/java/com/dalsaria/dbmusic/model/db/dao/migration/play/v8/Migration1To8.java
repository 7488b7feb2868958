/*
 * Upgrades the database from version 1 to 8. It runs the inherited migration steps first, then
 * adds a nullable album_sizable_img text column to the song table.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v8;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration1To7;

public class Migration1To8 extends Migration1To7 {
    public Migration1To8() {
        super(1, 8);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE song ADD COLUMN album_sizable_img TEXT");
    }

    /**
     * Lets subclasses such as Migration1To9 reuse this chain while passing their own end version.
     */
    public Migration1To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
