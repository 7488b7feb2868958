/*
 * Upgrades from version 2 to 9. It reuses the version-2-to-8 chain through super.migrate, then
 * appends a nullable from_next text column to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v9;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v8.Migration2To8;

public class Migration2To9 extends Migration2To8 {
    public Migration2To9() {
        super(2, 9);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        // This comes last, after all the inherited version-8 changes have run.
        database.execSQL("ALTER TABLE song ADD COLUMN from_next TEXT");
    }

    public Migration2To9(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
