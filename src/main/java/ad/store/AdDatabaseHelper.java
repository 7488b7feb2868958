/*
 * Defines the SQLite schema for the ad store as nine tables with no foreign keys, so they can be
 * created and dropped in any order. SQLiteOpenHelper calls onCreate on a new file and onUpgrade
 * when DATABASE_VERSION rises. The upgrade drops every table and rebuilds it through onCreate, so
 * stored rows do not survive a version change. Each create method builds a CREATE TABLE IF NOT
 * EXISTS statement from tableCreateStatement and runs it through execSql.
 */
package ad.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

public class AdDatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG="EutheniaSQLOpenHelper";
    public static final String DATABASE_NAME = ".D1C593128F43E2D009A968D7C663F774";
    /**
     * Passed to SQLiteOpenHelper; raising it makes the next open call onUpgrade, which drops and
     * recreates every table, and lowering it reaches the empty onDowngrade.
     */
    public static final int DATABASE_VERSION = 11;
    public static final int SCHEMA_VERSION = 11;

    /**
     * Creates all nine tables in one pass. A failure in any step is rethrown, so the open fails
     * and the schema version is not recorded.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The create helpers declare Throwable, which onCreate cannot throw, so any failure is
        // wrapped in an unchecked exception.
        try {
            createTransmitRequestTable(sqLiteDatabase);
            createAdvertisementTable(sqLiteDatabase);
            createAdPlacementTable(sqLiteDatabase);
            createAdContentTable(sqLiteDatabase);
            createFreqControlTable(sqLiteDatabase);
            createMonitorCacheTable(sqLiteDatabase);
            createMonitorTable(sqLiteDatabase);
            createAppIconTable(sqLiteDatabase);
            createPushAppTable(sqLiteDatabase);
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Overrides the base behaviour, which throws on a downgrade; here the existing tables are kept
     * as they are and the helper records the lower version.
     */
    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Ignores oldVersion: any step up, e.g. 10 to 11, drops all nine tables and rebuilds them
     * empty. A failing drop is swallowed, and because creation uses IF NOT EXISTS, a table that
     * was not dropped keeps its previous columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        try {
            execSql(sqLiteDatabase, "DROP TABLE IF EXISTS " + "ad_placement");
            execSql(sqLiteDatabase, "DROP TABLE IF EXISTS " + "advertisement");
            execSql(sqLiteDatabase, "DROP TABLE IF EXISTS " + "ad_content");
            execSql(sqLiteDatabase, "DROP TABLE IF EXISTS " + "freq_control");
            execSql(sqLiteDatabase, "DROP TABLE IF EXISTS " + "monitor");
            execSql(sqLiteDatabase, "DROP TABLE IF EXISTS " + "monitor_cache");
            execSql(sqLiteDatabase, "DROP TABLE IF EXISTS " + "transmit_request");
            execSql(sqLiteDatabase, "DROP TABLE IF EXISTS " + "app_icon");
            execSql(sqLiteDatabase, "DROP TABLE IF EXISTS " + "push_app");
        } catch (Throwable throwable) {
        }
        // Runs outside the try, so a failure while recreating is not swallowed and propagates from
        // onCreate as a RuntimeException.
        onCreate(sqLiteDatabase);
    }

    public final void createTransmitRequestTable(SQLiteDatabase db) throws Throwable {
        // Keyed by a text uuid. Columns declared long have no INT in their type name, so SQLite
        // gives them NUMERIC affinity; whole numbers are still stored as integers.
        String sql = this.tableCreateStatement("transmit_request") + '\n' +
                '(' + '\n' +
                "uuid text PRIMARY KEY NOT NULL, \n" +
                "placement_id long, \n" +
                "display_time long, \n" +
                "duration integer, \n" +
                "ad_from integer, \n" +
                "freq_type integer, \n" +
                "daily_freq integer, \n" +
                "total_freq integer, \n" +
                "ad_position integer, \n" +
                "retry_count integer, \n" +
                "ad_id long, \n" +
                "ad_key text, \n" +
                "app_version text, \n" +
                "package_name text, \n" +
                "ad_sign text, \n" +
                "is_triggered integer, \n" +
                "close_date long, \n" +
                "result_url text \n" +
                ')';
        execSql(db, sql);
    }

    public final void createMonitorTable(SQLiteDatabase db) throws Throwable {
        String sql = this.tableCreateStatement("monitor") + '\n' +
                '(' + '\n' +
                "uuid text PRIMARY KEY NOT NULL, \n" +
                "placement_id long, \n" +
                "ad_id long, \n" +
                "click_url text, \n" +
                "view_url text\n" +
                ')';
        execSql(db, sql);
    }

    public final void createAppIconTable(SQLiteDatabase db) throws Throwable {
        String sql = this.tableCreateStatement("app_icon") + '\n' +
                '(' + '\n' +
                "from_package_name text PRIMARY KEY NOT NULL, \n" +
                "app_icon_url text, \n" +
                "app_icon_md5 text\n" +
                ')';
        execSql(db, sql);
    }

    public final void createPushAppTable(SQLiteDatabase db) throws Throwable {
        // Declared as integer PRIMARY KEY, apid becomes an alias for SQLite's rowid.
        String sql = this.tableCreateStatement("push_app") + '\n' +
                '(' + '\n' +
                "apid integer PRIMARY KEY NOT NULL, \n" +
                "app_package text, \n" +
                "app_md5 text, \n" +
                "opendate long, \n" +
                "closedate long \n" +
                ')';
        execSql(db, sql);
    }

    public final void createMonitorCacheTable(SQLiteDatabase db) throws Throwable {
        String sql = this.tableCreateStatement("monitor_cache") + '\n' +
                '(' + '\n' +
                "uuid text PRIMARY KEY NOT NULL, \n" +
                "placement_id long, \n" +
                "monitor text, \n" +
                "retry_count integer, \n" +
                "package_name text\n" +
                ')';
        execSql(db, sql);
    }

    public final void createAdvertisementTable(SQLiteDatabase db) throws Throwable {
        // Unlike the other keys, adid long PRIMARY KEY has no NOT NULL and is not an INTEGER rowid
        // alias, so SQLite accepts NULL adid values here, and more than one of them.
        String sql = this.tableCreateStatement("advertisement") + '\n' +
                '(' + '\n' +
                "adid long PRIMARY KEY, \n" +
                "ad_type integer, \n" +
                "settlement text, \n" +
                "seconds integer, \n" +
                "open_date long, \n" +
                "close_date long, \n" +
                "clickable integer, \n" +
                "click_params text, \n" +
                "is_fullscreen integer, \n" +
                "is_show_ad integer, \n" +
                "ad_from integer, \n" +
                "skip_time long, \n" +
                "url text, \n" +
                "ad_position integer\n" +
                ')';
        execSql(db, sql);
    }

    public final void createAdContentTable(SQLiteDatabase db) throws Throwable {
        // Rows point to advertisement through adid, but no foreign key is declared, so deleting an
        // ad leaves its content rows in place.
        String sql = this.tableCreateStatement("ad_content") + '\n' +
                '(' + '\n' +
                "uuid text PRIMARY KEY NOT NULL, \n" +
                "adid long, \n" +
                "ad_media_url text, \n" +
                "md5 text, \n" +
                "file_md5 text, \n" +
                "materialbyte integer, \n" +
                "convermd5 text, \n" +
                "closetime long, \n" +
                "converurl text, \n" +
                "m3u8url text, \n" +
                "ad_type integer\n" +
                ')';
        execSql(db, sql);
    }

    public final void createAdPlacementTable(SQLiteDatabase db) throws Throwable {
        // scope_package_name and ad_key are NOT NULL, so an insert that omits either fails with a
        // constraint error; placement_id is the unique key.
        String sql = this.tableCreateStatement("ad_placement") + '\n' +
                '(' + '\n' +
                "placement_id long PRIMARY KEY NOT NULL, \n" +
                "adid long, \n" +
                "from_package_name text, \n" +
                "freq_scope integer, \n" +
                "p_time long, \n" +
                "time_stamp long, \n" +
                "scope_package_name text NOT NULL, \n" +
                "ad_sign text , \n" +
                "app_icon_switch integer, \n" +
                "ad_key text NOT NULL \n" +
                ')';
        execSql(db, sql);
    }

    public final void createFreqControlTable(SQLiteDatabase db) throws Throwable {
        // Yields CONSTRAINT adid_scope_package_name_pk PRIMARY KEY (adid, scope_package_name), so
        // there is one counter row per ad and scope name, and inserting the same pair twice
        // violates the key.
        String primaryKeyConstraint = this.buildPrimaryKeyConstraint("adid", "scope_package_name");
        String sql = this.tableCreateStatement("freq_control") + '\n' +
                '(' + '\n' +
                "adid long NOT NULL, \n" +
                "scope_package_name text NOT NULL, \n" +
                "freq_scope integer, \n" +
                "daily_freq integer, \n" +
                "daily_freq_count integer, \n" +
                "daily_freq_time long, \n" +
                "total_freq integer, \n" +
                "total_freq_count integer, \n" +
                primaryKeyConstraint + ')';
        execSql(db, sql);
    }

    /**
     * Only stores the settings; the file is opened on the first getReadableDatabase or
     * getWritableDatabase call, at the path the given Context resolves for DATABASE_NAME. A null
     * factory means default cursors.
     */
    public AdDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //················· 基础方法 ·················/

    public final void execSql(SQLiteDatabase db, String sql) throws Throwable {
        db.execSQL(sql);
    }

    /**
     * IF NOT EXISTS lets onCreate run against a file where a table already exists, as after a
     * failed drop in onUpgrade, without an error.
     */
    public final String tableCreateStatement(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName;
    }

    /**
     * Joins the columns with underscores for the constraint name and with commas for the list. For
     * keys a, b it returns CONSTRAINT a_b_pk PRIMARY KEY (a, b) with a leading space and a
     * trailing newline; with no keys the column list is empty, which SQLite rejects.
     */
    public final String buildPrimaryKeyConstraint(@NonNull String... keys) throws Throwable {
        final StringBuilder constraintName = new StringBuilder();
        final StringBuilder colsStr = new StringBuilder();
        boolean first = true;
        for (String col : keys) {
            if (first) {
                first = false;
            } else {
                constraintName.append('_');
                colsStr.append(", ");
            }
            constraintName.append(col);
            colsStr.append(col);
        }
        return " CONSTRAINT " + constraintName + "_pk PRIMARY KEY (" + colsStr + ")\n";
    }
}
