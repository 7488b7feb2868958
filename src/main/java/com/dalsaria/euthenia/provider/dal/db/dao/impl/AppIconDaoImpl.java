/*
 * Maps AppIcon rows to the app_icon table through BaseDaoImpl, storing one icon url and md5 per
 * package.
 */
package com.dalsaria.euthenia.provider.dal.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.dal.db.dao.AppIconDao;
import com.dalsaria.euthenia.provider.dal.db.dao.BaseDaoImpl;
import com.dalsaria.euthenia.provider.dal.db.model.AppIcon;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

public class AppIconDaoImpl extends BaseDaoImpl<AppIcon> implements AppIconDao {

    @NonNull
    @Override
    public ContentValues insertContentValues(AppIcon appIcon) {
        ContentValues values = new ContentValues();
        values.put("app_icon_url", appIcon.getAppIconUrl());
        values.put("app_icon_md5", appIcon.getAppIconMd5());
        // The package comes from DalsariaAdManager, not from appIcon, so the running package is
        // always written.
        values.put("from_package_name", DalsariaAdManager.getInstance().getPackageName());
        return values;
    }

    @Override
    public AppIcon parseFromCursor(Cursor c) {
        return DbUtil.paseAppIcon(c);
    }

    @Nullable
    @Override
    public ContentValues pkContentValues(AppIcon appIcon) {
        ContentValues values = new ContentValues();
        // The key comes from the object's own from_package_name, while insert always writes the
        // running package, so key lookups only match inserted rows when the object carries that
        // same package.
        values.put("from_package_name", appIcon.getFromPackageName());
        return values;
    }

    @NonNull
    @Override
    public ContentValues updateContentValues(AppIcon appIcon) {
        // from_package_name is left out, so an update changes only the icon url and md5 of the
        // row.
        ContentValues values = new ContentValues();
        values.put("app_icon_url", appIcon.getAppIconUrl());
        values.put("app_icon_md5", appIcon.getAppIconMd5());
        return values;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "app_icon";
    }

}
