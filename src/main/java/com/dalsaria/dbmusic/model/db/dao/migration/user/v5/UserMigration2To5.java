package com.dalsaria.dbmusic.model.db.dao.migration.user.v5;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.MigrationColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.UserColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v4.UserMigration2To4;

/**
 * 用户表版本2到版本5的数据迁移: after the earlier steps, adds the user columns the file still
 * lacks.
 */
public class UserMigration2To5 extends UserMigration2To4 {

    public UserMigration2To5() {
        super(2, 5);
    }

    public UserMigration2To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        MigrationColumns.addMissing(database, UserColumns.TABLE, UserColumns.CURRENT);
    }
}
