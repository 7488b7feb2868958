package com.dalsaria.dbmusic.model.db.dao.migration.user.v6;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.MigrationColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.UserColumns;
import androidx.room.migration.Migration;

/**
 * 用户表版本5到版本6的数据迁移: after the earlier steps, adds the user columns the file still
 * lacks.
 */
public class UserMigration5To6 extends Migration {

    public UserMigration5To6() {
        super(5, 6);
    }

    public UserMigration5To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        MigrationColumns.addMissing(database, UserColumns.TABLE, UserColumns.CURRENT);
    }
}
