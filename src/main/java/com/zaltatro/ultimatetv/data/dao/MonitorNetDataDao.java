package com.zaltatro.ultimatetv.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltatro.ultimatetv.data.entity.MonitorNetData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of MonitorNetData. Active rows are new ones not sent yet; inactive rows are not uploaded
 * after a failed send and are tried again until they failed MAX_FAILED_COUNT times.
 */
public class MonitorNetDataDao {

    public static final String TABLE = "monitor_net_data";

    public static final int MAX_FAILED_COUNT = 3;

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, delay INTEGER, apn INTEGER, server_ip TEXT, "
            + "error_type INTEGER, error_code INTEGER, request_time_stamp INTEGER, request_size INTEGER, "
            + "response_size INTEGER, retry INTEGER, api TEXT, client_ip TEXT, upload INTEGER, "
            + "upload_clock INTEGER, failed_count INTEGER, failed_code INTEGER, failed_message TEXT)";

    private final SQLiteOpenHelper helper;

    public MonitorNetDataDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void clean() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    public List<MonitorNetData> queryActive() {
        return query("upload = 0 AND failed_count = 0", new String[0]);
    }

    public List<MonitorNetData> queryInactive() {
        return query("upload = 0 AND failed_count > 0 AND failed_count < ?",
                new String[]{String.valueOf(MAX_FAILED_COUNT)});
    }

    public void insert(List<MonitorNetData> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (MonitorNetData item : list) {
                item.id = db.insert(TABLE, null, toValues(item));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void update(List<MonitorNetData> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (MonitorNetData item : list) {
                db.update(TABLE, toValues(item), "id = ?", new String[]{String.valueOf(item.id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<MonitorNetData> query(String selection, String[] args) {
        List<MonitorNetData> result = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args,
                null, null, "id")) {
            while (cursor.moveToNext()) {
                MonitorNetData item = new MonitorNetData();
                item.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                item.delay = cursor.getLong(cursor.getColumnIndexOrThrow("delay"));
                item.apn = cursor.getInt(cursor.getColumnIndexOrThrow("apn"));
                item.serverIp = cursor.getString(cursor.getColumnIndexOrThrow("server_ip"));
                item.errorType = cursor.getInt(cursor.getColumnIndexOrThrow("error_type"));
                item.errorCode = cursor.getInt(cursor.getColumnIndexOrThrow("error_code"));
                item.requestTimeStamp = cursor.getLong(cursor.getColumnIndexOrThrow("request_time_stamp"));
                item.requestSize = cursor.getLong(cursor.getColumnIndexOrThrow("request_size"));
                item.responseSize = cursor.getLong(cursor.getColumnIndexOrThrow("response_size"));
                item.retry = cursor.getInt(cursor.getColumnIndexOrThrow("retry"));
                item.api = cursor.getString(cursor.getColumnIndexOrThrow("api"));
                item.clientIp = cursor.getString(cursor.getColumnIndexOrThrow("client_ip"));
                item.upload = cursor.getInt(cursor.getColumnIndexOrThrow("upload")) != 0;
                item.uploadClock = cursor.getLong(cursor.getColumnIndexOrThrow("upload_clock"));
                item.failedCount = cursor.getInt(cursor.getColumnIndexOrThrow("failed_count"));
                item.failedCode = cursor.getInt(cursor.getColumnIndexOrThrow("failed_code"));
                item.failedMessage = cursor.getString(cursor.getColumnIndexOrThrow("failed_message"));
                result.add(item);
            }
        }
        return result;
    }

    private static ContentValues toValues(MonitorNetData item) {
        ContentValues values = new ContentValues();
        values.put("delay", item.delay);
        values.put("apn", item.apn);
        values.put("server_ip", item.serverIp);
        values.put("error_type", item.errorType);
        values.put("error_code", item.errorCode);
        values.put("request_time_stamp", item.requestTimeStamp);
        values.put("request_size", item.requestSize);
        values.put("response_size", item.responseSize);
        values.put("retry", item.retry);
        values.put("api", item.api);
        values.put("client_ip", item.clientIp);
        values.put("upload", item.upload ? 1 : 0);
        values.put("upload_clock", item.uploadClock);
        values.put("failed_count", item.failedCount);
        values.put("failed_code", item.failedCode);
        values.put("failed_message", item.failedMessage);
        return values;
    }
}
