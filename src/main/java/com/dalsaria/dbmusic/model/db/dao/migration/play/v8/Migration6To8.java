/*
 * Upgrades from version 6 to 8. The parent's steps run before the nullable album_sizable_img text
 * column is added to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v8;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v7.Migration6To7;

public class Migration6To8 extends Migration6To7 {
    public Migration6To8() {
        super(6, 8);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE song ADD COLUMN album_sizable_img TEXT");
    }

    /**
     * Lets Migration6To9 reuse this chain with its own end version.
     */
    public Migration6To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
