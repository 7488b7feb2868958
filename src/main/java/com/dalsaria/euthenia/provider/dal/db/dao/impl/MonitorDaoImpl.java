/*
 * Maps Monitor models to the monitor table for BaseDaoImpl and adds two bulk deletes. Rows are
 * keyed by uuid and carry placement_id, ad_id and the click and view URLs. cleanMonitor removes
 * rows by placement and clearExpiredData removes them by ad. Both log failures instead of
 * throwing.
 */
package com.dalsaria.euthenia.provider.dal.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.dal.db.dao.BaseDaoImpl;
import com.dalsaria.euthenia.provider.dal.db.dao.MonitorDao;
import com.dalsaria.euthenia.provider.dal.db.model.Monitor;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;
import com.dalsaria.euthenia.util.log.ELog;

/**
 * 监测数据接口
 */
public class MonitorDaoImpl extends BaseDaoImpl<Monitor> implements MonitorDao {

    public static final String TAG = "MonitorDaoImpl";

    /**
     * Deletes every monitor row of one placement; a delete failure is logged and swallowed, so
     * callers cannot tell whether any rows were removed.
     */
    @Override
    public void cleanMonitor(long placementId) {
        String sql = "placement_id = ?";
        String[] selectionArg = {String.valueOf(placementId)};
        try {
            delete(sql, selectionArg);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);
        }
    }

    /**
     * Matches on the ad_id column, not the adid column name used in freq_control; failures are
     * logged and swallowed as in cleanMonitor.
     */
    @Override
    public void clearExpiredData(long privateAdId) {
        String sql = "ad_id = ?";
        String[] selectionArg = {String.valueOf(privateAdId)};
        try {
            delete(sql, selectionArg);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);
        }
    }

    @NonNull
    @Override
    public ContentValues insertContentValues(Monitor model) {
        // All five columns are written here, and uuid is the only key pkContentValues uses.
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", model.getUuid());
        contentValues.put("placement_id", model.getPlacementId());
        contentValues.put("ad_id", model.getAdId());
        contentValues.put("click_url", model.getClickUrl());
        contentValues.put("view_url", model.getViewUrl());
        return contentValues;
    }

    @Override
    public Monitor parseFromCursor(Cursor cursor) {
        return DbUtil.parseMonitor(cursor);
    }

    @Nullable
    @Override
    public ContentValues pkContentValues(Monitor model) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", model.getUuid());
        return contentValues;
    }

    @NonNull
    @Override
    public ContentValues updateContentValues(Monitor model) {
        // Covers every column except the uuid key, so an update can move a row to another
        // placement or ad.
        ContentValues contentValues = new ContentValues();
        contentValues.put("placement_id", model.getPlacementId());
        contentValues.put("ad_id", model.getAdId());
        contentValues.put("click_url", model.getClickUrl());
        contentValues.put("view_url", model.getViewUrl());
        return contentValues;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "monitor";
    }
}
