/*
 * Upgrades from version 3 to 9. The version-3-to-8 steps run first, then song gets a nullable
 * from_next text column.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v9;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration3To8;

public class Migration3To9 extends Migration3To8 {
    public Migration3To9() {
        super(3, 9);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        // This is ordered after super.migrate, so the inherited album_sizable_img column exists
        // first.
        database.execSQL("ALTER TABLE song ADD COLUMN from_next TEXT");
    }

    public Migration3To9(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
