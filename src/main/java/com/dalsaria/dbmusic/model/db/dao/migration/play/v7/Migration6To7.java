/*
 * Upgrades a version-6 schema to 7 by adding a nullable album_img_large column to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v7;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 版本六到版本七的数据迁移
 */
public class Migration6To7 extends Migration {

    public Migration6To7() {
        super(6, 7);
    }

    public Migration6To7(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // This is the final statement of every chain ending at 7. A duplicate column name makes
        // SQLite reject it, so it runs once per database.
        database.execSQL("ALTER TABLE song " +
                "ADD COLUMN album_img_large TEXT");
    }
}
