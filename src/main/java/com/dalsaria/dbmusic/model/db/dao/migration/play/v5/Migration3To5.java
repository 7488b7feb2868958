/*
 * Covers versions 3 to 5 by running the inherited 3-to-4 migration and then adding accompany_id to
 * mv.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v5;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v4.Migration3To4;

/**
 * 版本三到版本五的数据迁移
 */
public class Migration3To5 extends Migration3To4 {

    public Migration3To5() {
        super(3, 5);
    }

    public Migration3To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE mv " +
                "ADD COLUMN accompany_id TEXT");
    }
}
