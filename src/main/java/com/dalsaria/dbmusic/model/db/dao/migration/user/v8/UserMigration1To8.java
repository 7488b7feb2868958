package com.dalsaria.dbmusic.model.db.dao.migration.user.v8;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.MigrationColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.UserColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v7.UserMigration1To7;

/**
 * 用户表版本1到版本8的数据迁移: after the earlier steps, adds the user columns the file still
 * lacks.
 */
public class UserMigration1To8 extends UserMigration1To7 {

    public UserMigration1To8() {
        super(1, 8);
    }

    public UserMigration1To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        MigrationColumns.addMissing(database, UserColumns.TABLE, UserColumns.CURRENT);
    }
}
