/*
 * Builds a 5-to-7 migration by running the 5-to-6 step and then adding album_img_large to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v7;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration5To6;

/**
 * 版本五到版本七的数据迁移
 */
public class Migration5To7 extends Migration5To6 {

    public Migration5To7() {
        super(5, 7);
    }

    public Migration5To7(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // For version 5 this call adds mv.song_id, so two statements run, and the second one
        // touches a different table.
        super.migrate(database);
        database.execSQL("ALTER TABLE song " +
                "ADD COLUMN album_img_large TEXT");
    }
}
