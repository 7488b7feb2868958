/*
 * Builds a 2-to-5 migration by running the 2-to-4 steps and then adding accompany_id to mv.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v5;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration2To4;

/**
 * 版本二到版本五的数据迁移
 */
public class Migration2To5 extends Migration2To4 {

    public Migration2To5() {
        super(2, 5);
    }

    public Migration2To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // After this call mv has formSource and hasAcc, so the new column is added after them.
        super.migrate(database);
        database.execSQL("ALTER TABLE mv " +
                "ADD COLUMN accompany_id TEXT");
    }
}
