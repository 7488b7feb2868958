package com.dalsaria.dbmusic.model.db.dao.migration.user.v8;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.MigrationColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.UserColumns;
import androidx.room.migration.Migration;

/**
 * 用户表版本7到版本8的数据迁移: after the earlier steps, adds the user columns the file still
 * lacks.
 */
public class UserMigration7To8 extends Migration {

    public UserMigration7To8() {
        super(7, 8);
    }

    public UserMigration7To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        MigrationColumns.addMissing(database, UserColumns.TABLE, UserColumns.CURRENT);
    }
}
