/*
 * Upgrades the schema from version 1 to 4 by adding a nullable mv_id column to song and creating
 * the mv table. The 1-to-5 migration extends this class and runs these steps before its own.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v4;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 版本一到版本四的数据迁移
 */
public class Migration1To4 extends Migration {

    public Migration1To4() {
        super(1, 4);
    }

    /**
     * Passes a custom range to Room's Migration so that subclasses can reuse these steps, for
     * example Migration1To5 with 1 to 5.
     */
    public Migration1To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }


    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE song " +
                "ADD COLUMN mv_id TEXT");
        // This CREATE has no IF NOT EXISTS, so it fails on a database that already has mv. mv_id
        // is the non-null key and all other columns are nullable TEXT.
        database.execSQL("CREATE TABLE mv (" +
                "mv_id TEXT PRIMARY KEY NOT NULL," +
                "mv_name TEXT," +
                "mv_img TEXT," +
                "singer_name TEXT," +
                "singer_id TEXT," +
                "mv_enjoy TEXT," +
                "formSource TEXT," +
                "hasAcc TEXT)");
    }
}
