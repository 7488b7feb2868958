package com.dalsaria.dbmusic.model.db.dao.migration.ktv.v3;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.MigrationColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.ktv.KtvSongColumns;

/**
 * KTV 点歌表 from version 2 to 3: adds the ktv_song_bean columns (all but mvId, which version 4
 * adds) that the file lacks.
 */
public class Migration2To3 extends Migration {

    public Migration2To3() {
        super(2, 3);
    }

    public Migration2To3(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        MigrationColumns.addMissing(database, KtvSongColumns.TABLE, KtvSongColumns.BEFORE_MV_ID);
    }
}
