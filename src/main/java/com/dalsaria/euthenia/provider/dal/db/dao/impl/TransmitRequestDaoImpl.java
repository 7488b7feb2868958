/*
 * Stores TransmitRequest rows in the transmit_request table for BaseDaoImpl, keyed by uuid. Each
 * row carries a target URL in result_url, display details, a retry count, frequency settings and a
 * close_date. clearExpiredData deletes rows whose close_date has passed and logs any failure
 * instead of throwing. Reads go through DbUtil.parseTransmitRequest.
 */
package com.dalsaria.euthenia.provider.dal.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.dal.db.dao.BaseDaoImpl;
import com.dalsaria.euthenia.provider.dal.db.dao.TransmitRequestDao;
import app.ad.model.TransmitRequest;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;
import com.dalsaria.euthenia.util.log.ELog;

/**
 * 待回传数据接口
 */
public class TransmitRequestDaoImpl extends BaseDaoImpl<TransmitRequest> implements TransmitRequestDao {

    public static final String TAG = "TransmitRequestDaoImpl";


    @Override
    public void clearExpiredData() {
        // The current time is read once and written into the clause as a literal, so no selection
        // arguments are passed. Example: at time 1700 a row with close_date 1699 is deleted while
        // one with 1700 is kept, since the comparison is strict.
        String sql = "close_date < " + System.currentTimeMillis();
        try {
            delete(sql, null);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);
        }
    }

    @NonNull
    @Override
    public ContentValues insertContentValues(TransmitRequest model) {
        // Writes all eighteen columns, and the model's url goes into the result_url column.
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", model.getUuid());
        contentValues.put("ad_key", model.getAdKey());
        contentValues.put("app_version", model.getAppVersion());
        contentValues.put("display_time", model.getDisplayTime());
        contentValues.put("duration", model.getDuration());
        contentValues.put("placement_id", model.getPlacementId());
        contentValues.put("retry_count", model.getRetryCount());
        contentValues.put("package_name", model.getPackageName());
        contentValues.put("is_triggered", model.getIsTriggered());
        contentValues.put("result_url", model.getUrl());
        // clearExpiredData compares close_date with System.currentTimeMillis, so this value is
        // expected in the same milliseconds scale.
        contentValues.put("close_date", model.getCloseDate());
        contentValues.put("ad_from", model.getAdFrom());
        contentValues.put("freq_type", model.getFreqType());
        contentValues.put("daily_freq", model.getDailyFreq());
        contentValues.put("total_freq", model.getTotalFreq());
        contentValues.put("ad_position", model.getAdPosition());
        contentValues.put("ad_sign", model.getAdSign());
        contentValues.put("ad_id", model.getAdId());
        return contentValues;
    }

    @Override
    public TransmitRequest parseFromCursor(Cursor cursor) {
        return DbUtil.parseTransmitRequest(cursor);
    }

    @Nullable
    @Override
    public ContentValues pkContentValues(TransmitRequest model) {
        // Only uuid identifies a row, and the other seventeen columns can all change through an
        // update.
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", model.getUuid());
        return contentValues;
    }

    @NonNull
    @Override
    public ContentValues updateContentValues(TransmitRequest model) {
        // Mirrors insertContentValues without uuid, with the same seventeen columns in the same
        // order, so a column added to one list and not the other is written by only that
        // operation.
        ContentValues contentValues = new ContentValues();
        contentValues.put("ad_key", model.getAdKey());
        contentValues.put("app_version", model.getAppVersion());
        contentValues.put("display_time", model.getDisplayTime());
        contentValues.put("duration", model.getDuration());
        contentValues.put("placement_id", model.getPlacementId());
        contentValues.put("retry_count", model.getRetryCount());
        contentValues.put("package_name", model.getPackageName());
        contentValues.put("is_triggered", model.getIsTriggered());
        contentValues.put("result_url", model.getUrl());
        contentValues.put("close_date", model.getCloseDate());
        contentValues.put("ad_from", model.getAdFrom());
        contentValues.put("freq_type", model.getFreqType());
        contentValues.put("daily_freq", model.getDailyFreq());
        contentValues.put("total_freq", model.getTotalFreq());
        contentValues.put("ad_position", model.getAdPosition());
        contentValues.put("ad_sign", model.getAdSign());
        contentValues.put("ad_id", model.getAdId());
        return contentValues;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "transmit_request";
    }
}
