/*
 * Builds a 1-to-5 migration by running the 1-to-4 steps and then adding accompany_id to mv.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v5;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration1To4;

/**
 * 版本一到版本五的数据迁移
 */
public class Migration1To5 extends Migration1To4 {

    public Migration1To5() {
        super(1, 5);
    }

    public Migration1To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // This must come first, because it creates mv. On a version-1 database the ALTER below
        // would fail without it.
        super.migrate(database);
        database.execSQL("ALTER TABLE mv " +
                "ADD COLUMN accompany_id TEXT");
    }
}
