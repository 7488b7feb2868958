/*
 * Starts the version-8 chain from version 7. Its only step is adding a nullable album_sizable_img
 * text column to song, with no inherited steps before it.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v8;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration7To8 extends Migration {
    public Migration7To8() {
        super(7, 8);
    }

    public Migration7To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * CallSuper requires overriding subclasses to call this method, so that subclasses such as
     * Migration7To9 still add the column.
     */
    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE song ADD COLUMN album_sizable_img TEXT");
    }

}
