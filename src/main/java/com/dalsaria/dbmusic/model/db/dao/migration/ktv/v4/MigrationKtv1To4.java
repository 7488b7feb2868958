/*
 * Room migration from schema 1 straight to 4. It first applies the version 1 to 3 changes from
 * Migration1To3, then adds the nullable mvId TEXT column to ktv_song_bean.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.ktv.v4;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v3.Migration1To3;

public class MigrationKtv1To4 extends Migration1To3 {

    public MigrationKtv1To4() {
        super(1, 4);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        // Runs after the parent's steps, so the table already has its version 3 shape.
        database.execSQL("ALTER TABLE ktv_song_bean ADD COLUMN mvId TEXT");
    }

    public MigrationKtv1To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
