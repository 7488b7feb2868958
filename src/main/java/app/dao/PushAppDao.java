/*
 * Maps push-app records to the push_app table, keyed by apid, with app_package, app_md5 and the
 * open/close dates as value columns. toAllValues is the key plus the columns of toValues, and rows
 * are parsed by AdSettings.parsePushApp.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.PushAppRecord;

import dao.AbstractDao;
import dao.PackageDao;

import dbutil.AdSettings;

public class PushAppDao extends AbstractDao<PushAppRecord> implements PackageDao {
    public static final String TAG = "PushAppDaoImpl";

    @Override
    @NonNull
    public ContentValues toValues(final PushAppRecord pushApp) {
        ContentValues values = new ContentValues();
        values.put("app_package", pushApp.getAppPackage());
        values.put("app_md5", pushApp.getAppMd5());
        // The column names here are opendate and closedate, with no underscore, unlike close_date
        // in the other tables.
        values.put("opendate", pushApp.getOpenDate());
        values.put("closedate", pushApp.getCloseDate());
        return values;
    }

    @Override
    @Nullable
    public ContentValues toIdValues(final PushAppRecord pushApp) {
        ContentValues values = new ContentValues();
        values.put("apid", pushApp.getApid());
        return values;
    }

    @Override
    @NonNull
    public ContentValues toAllValues(final PushAppRecord pushApp) {
        ContentValues values = new ContentValues();
        values.put("apid", pushApp.getApid());
        values.put("app_package", pushApp.getAppPackage());
        values.put("app_md5", pushApp.getAppMd5());
        values.put("opendate", pushApp.getOpenDate());
        values.put("closedate", pushApp.getCloseDate());
        return values;
    }

    @Override
    @NonNull
    public String getTableName() {
        return "push_app";
    }

    @Override
    public PushAppRecord fromCursor(final Cursor cursor) {
        return AdSettings.parsePushApp(cursor);
    }

}
