/*
 * Context wrapper that places database files in the external cache directory and falls back to the
 * app's private database directory. Any failure on the external path persists the internal flag
 * through AdPrefs.setInternal, and nothing here clears it, so later opens go straight to internal
 * storage. errorCode and errorMessage record the outcome of the latest attempt.
 */
package ad.store;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.os.Environment;

import java.io.File;

import ad.util.DeviceInfoUtils;
import app.storage.CacheDirs;

/**
 * 优先在外部存储中打开数据库, 不可用时降级到内部存储空间
 */

public class SafeDatabaseContext extends ContextWrapper {

    public static final String TAG = SafeDatabaseContext.class.getSimpleName();

    // 最近一次打开数据库的状态码与错误信息
    public Integer errorCode;
    public String errorMessage;

    public SafeDatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        if (!AdPrefs.isInternal()) {
            File f = null;
            // "mounted" is the value of Environment.MEDIA_MOUNTED.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                try {
                    f = DeviceInfoUtils.getOrCreateFile(CacheDirs.ensureCacheDir().getAbsolutePath(), name);
                } catch (Throwable e) {
                    setError(2, e.toString());
                }
            } else {
                // SDCard卸载状态
                setError(1, "Have no available SDCard!");
            }

            if (null != f) return f;
            // 无法获取外部路径, 降级到内部存储空间
            AdPrefs.setInternal(true);
        }

        return super.getDatabasePath(name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return openDatabaseSafely(name, mode, factory, null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name,int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return openDatabaseSafely(name, mode, factory, errorHandler);
    }

    public final SQLiteDatabase openDatabaseSafely(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Path resolution comes before the flag check because getDatabasePath may itself switch to
        // internal storage.
        final String path = getDatabasePath(name).getAbsolutePath();

        if (AdPrefs.isInternal()) return super.openOrCreateDatabase(name, mode, factory, errorHandler);

        SQLiteDatabase db = null;
        try {
            // Opened directly by path, bypassing the base context, with NO_LOCALIZED_COLLATORS so
            // no locale collation is set up.
            db = SQLiteDatabase.openDatabase(path, factory, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS, errorHandler);
            // Codes: 0 opened, 1 no mounted storage, 2 file creation failed, 3 read-only, 4 other
            // open or write-probe failure.
            setError(0, null);
        } catch (Exception e) {
            // 外部数据库无法打开, 降级到内部存储空间
            AdPrefs.setInternal(true);
            setError(4, e.toString());
            return super.openOrCreateDatabase(name, mode, factory, errorHandler);
        }

        // 通过创建并删除临时表测试可写性, 只读时降级到内部存储空间
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS euthenia_temp (name TEXT)");
            db.execSQL("DROP TABLE euthenia_temp");
        } catch (SQLiteReadOnlyDatabaseException e) {
            db.close();
            AdPrefs.setInternal(true);
            setError(3, e.toString());
            // The external file is closed and left in place; the database returned is a separate
            // internal one with the same name.
            db = super.openOrCreateDatabase(name, mode, factory, errorHandler);
        } catch (Throwable e){
            setError(4, e.toString());
        }

        return db;
    }

    /**
     * Overwrites both fields, so only the last step's outcome remains; code 0 resets the message
     * to null.
     */
    public final void setError(Integer code, String msg) {
        this.errorCode = code;
        this.errorMessage = msg;
    }
}
