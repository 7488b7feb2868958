package com.dalsaria.dbmusic.model.db.dao.migration.user.v7;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.MigrationColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.UserColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration3To6;

/**
 * 用户表版本3到版本7的数据迁移: after the earlier steps, adds the user columns the file still
 * lacks.
 */
public class UserMigration3To7 extends UserMigration3To6 {

    public UserMigration3To7() {
        super(3, 7);
    }

    public UserMigration3To7(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        MigrationColumns.addMissing(database, UserColumns.TABLE, UserColumns.CURRENT);
    }
}
