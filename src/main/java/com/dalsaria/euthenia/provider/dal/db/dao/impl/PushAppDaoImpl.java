/*
 * Maps PushApp models to the push_app table for BaseDaoImpl, keyed by the apid column. Insert
 * writes apid, package, md5 and the open and close dates. Update writes the same columns except
 * the key, and reads go through DbUtil.pasePushApp.
 */
package com.dalsaria.euthenia.provider.dal.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.dal.db.dao.BaseDaoImpl;
import com.dalsaria.euthenia.provider.dal.db.dao.PushAppDao;
import com.dalsaria.euthenia.provider.dal.db.model.PushApp;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

/**
 * 推送应用数据接口
 */
public class PushAppDaoImpl extends BaseDaoImpl<PushApp> implements PushAppDao {

    public static final String TAG = "PushAppDaoImpl";

    @NonNull
    @Override
    public ContentValues insertContentValues(PushApp model) {
        ContentValues contentValues = new ContentValues();
        // The model's id is stored in apid after passing through Integer.valueOf, and the two
        // dates pass through Long.valueOf, so the stored values are Integer and Long objects.
        contentValues.put("apid", Integer.valueOf(model.getId()));
        contentValues.put("app_package", model.getApp_package());
        contentValues.put("app_md5", model.getApp_md5());
        contentValues.put("opendate", Long.valueOf(model.getOpendate()));
        contentValues.put("closedate", Long.valueOf(model.getClosedate()));
        return contentValues;
    }

    @Override
    public PushApp parseFromCursor(Cursor cursor) {
        return DbUtil.pasePushApp(cursor);
    }

    @Nullable
    @Override
    public ContentValues pkContentValues(PushApp model) {
        ContentValues contentValues = new ContentValues();
        // The key goes through the same Integer.valueOf conversion as insert, so the apid looked
        // up has the same form as the one stored.
        contentValues.put("apid", Integer.valueOf(model.getId()));
        return contentValues;
    }

    @NonNull
    @Override
    public ContentValues updateContentValues(PushApp model) {
        // apid is left out, so an update never changes which row the model addresses.
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_package", model.getApp_package());
        contentValues.put("app_md5", model.getApp_md5());
        contentValues.put("opendate", Long.valueOf(model.getOpendate()));
        contentValues.put("closedate", Long.valueOf(model.getClosedate()));
        return contentValues;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "push_app";
    }
}
