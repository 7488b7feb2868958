package com.dalsaria.dbmusic.model.db.dao.migration.user.v7;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.MigrationColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.UserColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v6.UserMigration4To6;

/**
 * 用户表版本4到版本7的数据迁移: after the earlier steps, adds the user columns the file still
 * lacks.
 */
public class UserMigration4To7 extends UserMigration4To6 {

    public UserMigration4To7() {
        super(4, 7);
    }

    public UserMigration4To7(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        MigrationColumns.addMissing(database, UserColumns.TABLE, UserColumns.CURRENT);
    }
}
