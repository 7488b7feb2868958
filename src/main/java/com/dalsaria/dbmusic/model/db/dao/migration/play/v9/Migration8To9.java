package com.dalsaria.dbmusic.model.db.dao.migration.play.v9;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 版本八到版本九的数据迁移: adds from_next; old rows get NULL.
 */
public class Migration8To9 extends Migration {

    public Migration8To9() {
        super(8, 9);
    }

    public Migration8To9(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE song ADD COLUMN from_next TEXT");
    }
}
