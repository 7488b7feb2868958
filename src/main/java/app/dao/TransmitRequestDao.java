/*
 * Stores transmit requests in transmit_request, keyed by uuid, each with the ad, placement,
 * display and frequency details set in toValues. flush deletes every request whose close_date is
 * earlier than the current epoch milliseconds and ignores any failure.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.TransmitRequest;

import dao.AbstractDao;
import dao.FlushableDao;

import dbutil.AdSettings;

public class TransmitRequestDao extends AbstractDao<TransmitRequest> implements FlushableDao {
    public static final String TAG = "private";

    @Override
    @NonNull
    public ContentValues toValues(final TransmitRequest transmitRequest) {
        // toValues leaves out uuid, and toAllValues writes these same seventeen columns with uuid
        // first, so a column added here must also be added there.
        ContentValues values = new ContentValues();
        values.put("ad_key", transmitRequest.getAdKey());
        values.put("app_version", transmitRequest.getAppVersion());
        values.put("display_time", transmitRequest.getDisplayTime());
        values.put("duration", transmitRequest.getDuration());
        values.put("placement_id", transmitRequest.getPlacementId());
        values.put("retry_count", transmitRequest.getRetryCount());
        values.put("package_name", transmitRequest.getPackageName());
        values.put("is_triggered", transmitRequest.getIsTriggered());
        values.put("result_url", transmitRequest.getResultUrl());
        values.put("close_date", transmitRequest.getCloseDate());
        values.put("ad_from", transmitRequest.getAdFrom());
        values.put("freq_type", transmitRequest.getFreqType());
        values.put("daily_freq", transmitRequest.getDailyFreq());
        values.put("total_freq", transmitRequest.getTotalFreq());
        values.put("ad_position", transmitRequest.getAdPosition());
        values.put("ad_sign", transmitRequest.getAdSign());
        values.put("ad_id",transmitRequest.getAdId());
        return values;
    }

    @Override
    @Nullable
    public ContentValues toIdValues(TransmitRequest transmitRequest) {
        ContentValues values = new ContentValues();
        // uuid is the only column that identifies a request.
        values.put("uuid", transmitRequest.getUuid());
        return values;
    }

    @Override
    @NonNull
    public ContentValues toAllValues(TransmitRequest transmitRequest) {
        ContentValues values = new ContentValues();
        values.put("uuid", transmitRequest.getUuid());
        values.put("ad_key", transmitRequest.getAdKey());
        values.put("app_version", transmitRequest.getAppVersion());
        values.put("display_time", transmitRequest.getDisplayTime());
        values.put("duration", transmitRequest.getDuration());
        values.put("placement_id", transmitRequest.getPlacementId());
        values.put("retry_count", transmitRequest.getRetryCount());
        values.put("package_name", transmitRequest.getPackageName());
        values.put("is_triggered", transmitRequest.getIsTriggered());
        values.put("result_url", transmitRequest.getResultUrl());
        values.put("close_date", transmitRequest.getCloseDate());
        values.put("ad_from", transmitRequest.getAdFrom());
        values.put("freq_type", transmitRequest.getFreqType());
        values.put("daily_freq", transmitRequest.getDailyFreq());
        values.put("total_freq", transmitRequest.getTotalFreq());
        values.put("ad_position", transmitRequest.getAdPosition());
        values.put("ad_sign", transmitRequest.getAdSign());
        values.put("ad_id",transmitRequest.getAdId());
        return values;
    }

    @Override
    public void flush() {
        final long calendar = System.currentTimeMillis();
        // The time is concatenated into the clause rather than bound, so no arguments are passed.
        // A row whose close_date equals now survives the strict comparison, and a null close_date
        // never matches.
        final String whereClause = "close_date < " + calendar;
        try {
            // Exceptions are discarded, so a failed purge leaves the expired rows in place until a
            // later call.
            deleteWhere(whereClause, null);
        } catch (Throwable e) {
        }
    }

    @Override
    @NonNull
    public String getTableName() {
        return "transmit_request";
    }

    @Override
    public TransmitRequest fromCursor(final Cursor cursor) {
        return AdSettings.parseTransmitRequest(cursor);
    }
}
