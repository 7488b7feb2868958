/*
 * Builds a 1-to-6 migration by running the 1-to-5 chain and then adding song_id to mv.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v6;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v5.Migration1To5;

/**
 * 版本一到版本六的数据迁移
 */
public class Migration1To6 extends Migration1To5 {

    public Migration1To6() {
        super(1, 6);
    }

    public Migration1To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // A version-1 database gets song.mv_id, then the mv table, then accompany_id here, before
        // song_id is added.
        super.migrate(database);
        database.execSQL("ALTER TABLE mv " +
                "ADD COLUMN song_id TEXT");
    }
}
