/*
 * Upgrades from version 4 to 9. The version-4-to-8 chain runs first, then the nullable from_next
 * text column is added to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v9;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration4To8;

public class Migration4To9 extends Migration4To8 {
    public Migration4To9() {
        super(4, 9);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        // This follows the inherited steps, so it is the final change of this upgrade.
        database.execSQL("ALTER TABLE song ADD COLUMN from_next TEXT");
    }

    public Migration4To9(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
