package com.dalsaria.dbmusic.model.db.dao.migration.ktv.v4;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v3.Migration2To3;

/**
 * Room migration from schema 2 straight to 4. It runs Migration2To3's changes and then appends the
 * nullable mvId TEXT column that version 4 validation expects.
 */
public class MigrationKtv2To4 extends Migration2To3 {

    public MigrationKtv2To4() {
        super(2, 4);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        // Without this column, onValidateSchema would report a mismatch on the first open after
        // upgrading.
        database.execSQL("ALTER TABLE ktv_song_bean ADD COLUMN mvId TEXT");
    }

    public MigrationKtv2To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
