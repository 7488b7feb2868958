package com.dalsaria.dbmusic.model.db.dao.migration.ktv.v4;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * KTV 点歌表 from version 3 to 4: adds the nullable mvId column, as the other steps to 4 do.
 */
public class MigrationKtv3To4 extends Migration {

    public MigrationKtv3To4() {
        super(3, 4);
    }

    public MigrationKtv3To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE ktv_song_bean ADD COLUMN mvId TEXT");
    }
}
