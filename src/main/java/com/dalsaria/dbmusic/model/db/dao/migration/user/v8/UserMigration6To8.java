package com.dalsaria.dbmusic.model.db.dao.migration.user.v8;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.MigrationColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.UserColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.v7.UserMigration6To7;

/**
 * 用户表版本6到版本8的数据迁移: after the earlier steps, adds the user columns the file still
 * lacks.
 */
public class UserMigration6To8 extends UserMigration6To7 {

    public UserMigration6To8() {
        super(6, 8);
    }

    public UserMigration6To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        super.migrate(database);
        MigrationColumns.addMissing(database, UserColumns.TABLE, UserColumns.CURRENT);
    }
}
