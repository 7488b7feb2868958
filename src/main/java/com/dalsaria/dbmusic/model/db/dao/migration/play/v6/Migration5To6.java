/*
 * Upgrades a version-5 schema to 6 by adding a nullable song_id column to mv. The 5-to-7 migration
 * builds on this step.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v6;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 版本五到版本六的数据迁移
 */
public class Migration5To6 extends Migration {

    public Migration5To6() {
        super(5, 6);
    }

    public Migration5To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Existing mv rows get NULL for song_id because the column has no default.
        database.execSQL("ALTER TABLE mv " +
                "ADD COLUMN song_id TEXT");
    }
}
