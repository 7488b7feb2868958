/*
 * Upgrades from version 2 to 4 by adding the formSource and hasAcc columns to the existing mv
 * table. The 2-to-5 migration extends this class and runs these steps first.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v4;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 版本二到版本四的数据迁移
 */
public class Migration2To4 extends Migration {

    public Migration2To4() {
        super(2, 4);
    }

    public Migration2To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Neither column has a default, so existing mv rows get NULL in both.
        database.execSQL("ALTER TABLE mv " +
                "ADD COLUMN formSource TEXT");
        database.execSQL("ALTER TABLE mv " +
                "ADD COLUMN hasAcc TEXT");
    }
}
