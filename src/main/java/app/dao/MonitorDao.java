/*
 * Stores ad monitoring records, meaning the click and view URLs for a placement and ad, in the
 * monitor table keyed by uuid. Bulk removal goes by ad_id or placement_id. Unlike
 * FreqControlDao.deleteByIdQuiet, both rethrow database errors as RuntimeException.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.MonitorData;

import dao.AbstractDao;
import dao.LongKeyDao;

import dbutil.AdSettings;

public class MonitorDao extends AbstractDao<MonitorData> implements LongKeyDao {
    public static final String TAG = "continue";

    @Override
    @NonNull
    public ContentValues toValues(final MonitorData monitorData) {
        ContentValues values = new ContentValues();
        values.put("placement_id", monitorData.getPlacementId());
        values.put("ad_id", monitorData.getAdId());
        values.put("click_url", monitorData.getClickUrl());
        values.put("view_url", monitorData.getViewUrl());
        return values;
    }

    @Override
    @Nullable
    public ContentValues toIdValues(final MonitorData monitorData) {
        // uuid is the row key. toAllValues puts it in front of the four columns of toValues, and
        // toValues leaves it out.
        ContentValues values = new ContentValues();
        values.put("uuid", monitorData.getUuid());
        return values;
    }

    @Override
    @NonNull
    public ContentValues toAllValues(final MonitorData monitorData) {
        ContentValues values = new ContentValues();
        values.put("uuid", monitorData.getUuid());
        values.put("placement_id", monitorData.getPlacementId());
        values.put("ad_id", monitorData.getAdId());
        values.put("click_url", monitorData.getClickUrl());
        values.put("view_url", monitorData.getViewUrl());
        return values;
    }

    /**
     * Deletes every monitor row for the ad. Any failure, including a database error, is rethrown
     * as an unchecked exception, so callers can tell whether rows were removed.
     */
    @Override
    public void deleteByAdId(final long adId) {
        final String[] nullStrings = new String[] { String.valueOf(adId) };
        try {
            deleteWhere("ad_id = ?", nullStrings);
        } catch (final Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Works like deleteByAdId but matches on placement_id; failures are rethrown here too.
     */
    @Override
    public void deleteByPlacementId(final long placementId) {
        final String[] nullStrings = new String[] { String.valueOf(placementId) };
        try {
            deleteWhere("placement_id = ?", nullStrings);
        } catch (final Throwable e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @NonNull
    public String getTableName() {
        return "monitor";
    }

    @Override
    public MonitorData fromCursor(final Cursor cursor) {
        return AdSettings.parseMonitor(cursor);
    }

}
