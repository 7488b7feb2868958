package com.dalsaria.dbmusic.model.db.dao.migration;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * Adds the columns a table lacks. The steps that use it bring a table to the columns of the
 * current schema whatever release wrote the file, so running a step twice does no harm.
 */
public final class MigrationColumns {

    private MigrationColumns() {
    }

    /**
     * columns holds {name, definition} pairs, the definition as in ALTER TABLE ... ADD COLUMN
     * (a NOT NULL column needs a DEFAULT there).
     */
    public static void addMissing(@NonNull SupportSQLiteDatabase database, String table, String[][] columns) {
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = database.query("PRAGMA table_info(`" + table + "`)")) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        }
        for (String[] column : columns) {
            if (!existing.contains(column[0])) {
                database.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `" + column[0] + "` " + column[1]);
            }
        }
    }
}
