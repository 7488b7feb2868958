/*
 * Persists MonitorCache entries in the monitor_cache table, keyed by uuid, holding the cached
 * monitor value, placement id, retry count and package name. AdSettings.toMonitorCache turns rows
 * back into objects.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.MonitorCache;

import dao.AbstractDao;
import dao.SimpleDao;

import util.AdSettings;

/**
 * 缓存监测值 相关的数据库事务
 */
public class MonitorDao2 extends AbstractDao<MonitorCache> implements SimpleDao {


    @Override
    @NonNull
    public ContentValues toUpdateValues(MonitorCache monitorCache) {
        // Update values repeat the insert columns minus uuid, so changing only the retry count
        // still rewrites the other three columns.
        ContentValues values = new ContentValues();
        values.put("monitor", monitorCache.getMonitor());
        values.put("placement_id", monitorCache.getPlacementId());
        values.put("retry_count", monitorCache.getRetryCount());
        values.put("package_name", monitorCache.getPackageName());
        return values;
    }

    @Nullable
    @Override
    public ContentValues getKeyValues(MonitorCache monitorCache) {
        ContentValues values = new ContentValues();
        // uuid is the only key column, so two caches with the same uuid address the same row.
        values.put("uuid", monitorCache.getUuid());
        return values;
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(MonitorCache monitorCache) {
        ContentValues values = new ContentValues();
        values.put("uuid", monitorCache.getUuid());
        values.put("monitor", monitorCache.getMonitor());
        values.put("placement_id", monitorCache.getPlacementId());
        values.put("retry_count", monitorCache.getRetryCount());
        values.put("package_name", monitorCache.getPackageName());
        return values;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "monitor_cache";
    }

    @Override
    public MonitorCache fromCursor(Cursor cursor) {
        // Column reading lives in AdSettings.toMonitorCache, so a column added here must be read
        // there too.
        return AdSettings.toMonitorCache(cursor);
    }

}
