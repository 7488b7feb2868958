/*
 * Upgrades from version 7 to 9. Migration7To8 adds album_sizable_img first, then this class adds a
 * nullable from_next text column to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v9;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration7To8;

public class Migration7To9 extends Migration7To8 {
    public Migration7To9() {
        super(7, 9);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // This call satisfies the CallSuper rule on the parent method.
        super.migrate(database);
        database.execSQL("ALTER TABLE song ADD COLUMN from_next TEXT");
    }

    public Migration7To9(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
