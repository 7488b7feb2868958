/*
 * Covers versions 3 to 7 by running the 3-to-6 chain and then adding album_img_large to song.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v7;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.play.v6.Migration3To6;

/**
 * 版本三到版本七的数据迁移
 */
public class Migration3To7 extends Migration3To6 {

    public Migration3To7() {
        super(3, 7);
    }

    public Migration3To7(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        database.execSQL("ALTER TABLE song " +
                "ADD COLUMN album_img_large TEXT");
    }
}
