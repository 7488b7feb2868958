package com.dalsaria.dbmusic.model.db.dao.migration.user.v6;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.MigrationColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.UserColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v5.UserMigration2To5;

/**
 * 用户表版本2到版本6的数据迁移: after the earlier steps, adds the user columns the file still
 * lacks.
 */
public class UserMigration2To6 extends UserMigration2To5 {

    public UserMigration2To6() {
        super(2, 6);
    }

    public UserMigration2To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        MigrationColumns.addMissing(database, UserColumns.TABLE, UserColumns.CURRENT);
    }
}
