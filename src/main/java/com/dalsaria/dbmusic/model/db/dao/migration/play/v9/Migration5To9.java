/*
 * Upgrades from version 5 to 9. It runs the inherited version-5-to-8 steps, then adds the nullable
 * from_next text column to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v9;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration5To8;

public class Migration5To9 extends Migration5To8 {
    public Migration5To9() {
        super(5, 9);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        // This comes after super.migrate, so album_sizable_img is already in place.
        database.execSQL("ALTER TABLE song ADD COLUMN from_next TEXT");
    }

    public Migration5To9(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
