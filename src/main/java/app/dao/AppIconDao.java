/*
 * Maps AppIconInfo rows to and from the app_icon table, identified by from_package_name, and reads
 * rows back through AdSettings.toAppIconInfo.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import dao.AbstractDao;
import dao.IconDao;

import app.ad.model.AppIconInfo;

import util.AdSettings;

/**
 * 保存应用图标 相关的数据库事务
 */
public class AppIconDao extends AbstractDao<AppIconInfo> implements IconDao {

    @NonNull
    @Override
    public ContentValues toUpdateValues(AppIconInfo appIconInfo) {
        ContentValues values = new ContentValues();
        values.put("app_icon_url", appIconInfo.getAppIconUrl());
        values.put("app_icon_md5", appIconInfo.getAppIconMd5());
        return values;
    }


    @Nullable
    @Override
    public ContentValues getKeyValues(AppIconInfo appIconInfo) {
        ContentValues values = new ContentValues();
        // Rows are matched by the icon's own fromPackageName, while toInsertValues stores the
        // manager's package name. A lookup therefore finds an inserted row only when the two names
        // agree.
        values.put("from_package_name", appIconInfo.getFromPackageName());
        return values;
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(AppIconInfo appIconInfo) {
        ContentValues values = new ContentValues();
        values.put("app_icon_url", appIconInfo.getAppIconUrl());
        values.put("app_icon_md5", appIconInfo.getAppIconMd5());
        // Taken from DalsariaAdManager rather than from appIconInfo. Update values leave this
        // column out.
        values.put("from_package_name", DalsariaAdManager.getInstance().getPackageName());
        return values;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "app_icon";
    }

    @Override
    public AppIconInfo fromCursor(Cursor cursor) {
        return AdSettings.toAppIconInfo(cursor);
    }


}
