/*
 * Maps MonitorCache models to the monitor_cache table for BaseDaoImpl, keyed by uuid. Insert
 * writes uuid plus the monitor, placement_id, retry_count and package_name columns. Update writes
 * those four without the key, and reads go through DbUtil.parseMonitorCache.
 */
package com.dalsaria.euthenia.provider.dal.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.dal.db.dao.BaseDaoImpl;
import com.dalsaria.euthenia.provider.dal.db.dao.MonitorCacheDao;
import app.ad.model.MonitorCache;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

/**
 * 监测缓存数据接口
 */
public class MonitorCacheDaoImpl extends BaseDaoImpl<MonitorCache> implements MonitorCacheDao {

    @NonNull
    @Override
    public ContentValues insertContentValues(MonitorCache model) {
        // uuid is written only here, and it is the sole key in pkContentValues, so each cached
        // entry is addressed by its uuid alone.
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", model.getUuid());
        contentValues.put("monitor", model.getMonitor());
        contentValues.put("placement_id", model.getPlacementId());
        contentValues.put("retry_count", model.getRetryCount());
        contentValues.put("package_name", model.getPackageName());
        return contentValues;
    }

    @Override
    public MonitorCache parseFromCursor(Cursor cursor) {
        return DbUtil.parseMonitorCache(cursor);
    }

    @Nullable
    @Override
    public ContentValues pkContentValues(MonitorCache model) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", model.getUuid());
        return contentValues;
    }

    @NonNull
    @Override
    public ContentValues updateContentValues(MonitorCache model) {
        // retry_count is among the updatable columns, so a changed retry count on the model is
        // saved by an update without inserting the row again.
        ContentValues contentValues = new ContentValues();
        contentValues.put("monitor", model.getMonitor());
        contentValues.put("placement_id", model.getPlacementId());
        contentValues.put("retry_count", model.getRetryCount());
        contentValues.put("package_name", model.getPackageName());
        return contentValues;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "monitor_cache";
    }
}
