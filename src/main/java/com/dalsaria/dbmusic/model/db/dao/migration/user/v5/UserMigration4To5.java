package com.dalsaria.dbmusic.model.db.dao.migration.user.v5;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.MigrationColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.UserColumns;
import androidx.room.migration.Migration;

/**
 * 用户表版本4到版本5的数据迁移: after the earlier steps, adds the user columns the file still
 * lacks.
 */
public class UserMigration4To5 extends Migration {

    public UserMigration4To5() {
        super(4, 5);
    }

    public UserMigration4To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        MigrationColumns.addMissing(database, UserColumns.TABLE, UserColumns.CURRENT);
    }
}
