/*
 * Builds a 2-to-7 migration by running the 2-to-6 chain and then adding album_img_large to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v7;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration2To6;

/**
 * 版本二到版本七的数据迁移
 */
public class Migration2To7 extends Migration2To6 {

    public Migration2To7() {
        super(2, 7);
    }

    public Migration2To7(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Trace for version 2: formSource, hasAcc, accompany_id and song_id on mv, then
        // album_img_large on song, which is five statements.
        super.migrate(database);
        database.execSQL("ALTER TABLE song " +
                "ADD COLUMN album_img_large TEXT");
    }
}
