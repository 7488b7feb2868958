/*
 * Upgrades a version-4 schema to 5 by adding one nullable TEXT column, accompany_id, to mv. The
 * 4-to-6 and 4-to-7 migrations build on this step.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v5;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 版本四到版本五的数据迁移
 */
public class Migration4To5 extends Migration {

    public Migration4To5() {
        super(4, 5);
    }

    public Migration4To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // SQLite rejects a column name that already exists, so this must run only on a schema that
        // lacks accompany_id.
        database.execSQL("ALTER TABLE mv " +
                "ADD COLUMN accompany_id TEXT");
    }
}
