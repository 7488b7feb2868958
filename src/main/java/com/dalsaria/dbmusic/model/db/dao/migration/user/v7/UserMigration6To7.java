package com.dalsaria.dbmusic.model.db.dao.migration.user.v7;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalsaria.dbmusic.model.db.dao.migration.MigrationColumns;
import com.dalsaria.dbmusic.model.db.dao.migration.user.UserColumns;
import androidx.room.migration.Migration;

/**
 * 用户表版本6到版本7的数据迁移: after the earlier steps, adds the user columns the file still
 * lacks.
 */
public class UserMigration6To7 extends Migration {

    public UserMigration6To7() {
        super(6, 7);
    }

    public UserMigration6To7(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        MigrationColumns.addMissing(database, UserColumns.TABLE, UserColumns.CURRENT);
    }
}
