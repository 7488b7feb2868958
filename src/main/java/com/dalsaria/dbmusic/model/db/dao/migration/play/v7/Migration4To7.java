/*
 * Builds a 4-to-7 migration by running the 4-to-6 chain and then adding album_img_large to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v7;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration4To6;

/**
 * 版本四到版本七的数据迁移
 */
public class Migration4To7 extends Migration4To6 {

    public Migration4To7() {
        super(4, 7);
    }

    public Migration4To7(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Trace for version 4: accompany_id and song_id are added to mv, then this line adds the
        // song column, which is three statements in all.
        super.migrate(database);
        database.execSQL("ALTER TABLE song " +
                "ADD COLUMN album_img_large TEXT");
    }
}
