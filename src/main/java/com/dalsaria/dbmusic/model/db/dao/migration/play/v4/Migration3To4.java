/*
 * Room migration taking the schema from version 3 to 4 by adding a text column hasAcc to mv;
 * existing rows hold null in it.
 */
package com.dalsaria.dbmusic.model.db.dao.migration.play.v4;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration3To4 extends Migration {

    public Migration3To4() {
        super(3, 4);
    }

    @CallSuper
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE mv ADD COLUMN hasAcc TEXT");
    }

    /**
     * Accepts any version range, yet migrate still runs the same single ALTER statement.
     */
    public Migration3To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
