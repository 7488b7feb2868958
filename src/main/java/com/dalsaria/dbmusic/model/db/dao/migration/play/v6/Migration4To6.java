/*
 * Builds a 4-to-6 migration by running the 4-to-5 step and then adding song_id to mv.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v6;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration4To5;

/**
 * 版本四到版本六的数据迁移
 */
public class Migration4To6 extends Migration4To5 {

    public Migration4To6() {
        super(4, 6);
    }

    public Migration4To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // For a version-4 database this call adds accompany_id, so two ALTER statements run in
        // total.
        super.migrate(database);
        database.execSQL("ALTER TABLE mv " +
                "ADD COLUMN song_id TEXT");
    }
}
