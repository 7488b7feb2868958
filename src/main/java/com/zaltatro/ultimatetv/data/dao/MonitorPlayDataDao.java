package com.zaltatro.ultimatetv.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltatro.ultimatetv.data.entity.MonitorPlayData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of MonitorPlayData. Active rows are new ones not sent yet; inactive rows are not uploaded
 * after a failed send and are tried again until they failed MAX_FAILED_COUNT times.
 */
public class MonitorPlayDataDao {

    public static final String TABLE = "monitor_play_data";

    public static final int MAX_FAILED_COUNT = 3;

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, song_id TEXT, duration INTEGER, play_time INTEGER, "
            + "api TEXT, source_id TEXT, play_clock INTEGER, play_type INTEGER, media_type INTEGER, "
            + "play_quality INTEGER, try_play INTEGER, play_api TEXT, client_ip TEXT, upload INTEGER, "
            + "upload_clock INTEGER, failed_count INTEGER, failed_code INTEGER, failed_message TEXT)";

    private final SQLiteOpenHelper helper;

    public MonitorPlayDataDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void clean() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    public List<MonitorPlayData> queryActive() {
        return query("upload = 0 AND failed_count = 0", new String[0]);
    }

    public List<MonitorPlayData> queryInactive() {
        return query("upload = 0 AND failed_count > 0 AND failed_count < ?",
                new String[]{String.valueOf(MAX_FAILED_COUNT)});
    }

    public void insert(List<MonitorPlayData> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (MonitorPlayData item : list) {
                item.id = db.insert(TABLE, null, toValues(item));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void update(List<MonitorPlayData> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (MonitorPlayData item : list) {
                db.update(TABLE, toValues(item), "id = ?", new String[]{String.valueOf(item.id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<MonitorPlayData> query(String selection, String[] args) {
        List<MonitorPlayData> result = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args,
                null, null, "id")) {
            while (cursor.moveToNext()) {
                MonitorPlayData item = new MonitorPlayData();
                item.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                item.songId = cursor.getString(cursor.getColumnIndexOrThrow("song_id"));
                item.duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                item.playTime = cursor.getInt(cursor.getColumnIndexOrThrow("play_time"));
                item.api = cursor.getString(cursor.getColumnIndexOrThrow("api"));
                item.sourceId = cursor.getString(cursor.getColumnIndexOrThrow("source_id"));
                item.playClock = cursor.getLong(cursor.getColumnIndexOrThrow("play_clock"));
                item.playType = cursor.getInt(cursor.getColumnIndexOrThrow("play_type"));
                item.mediaType = cursor.getInt(cursor.getColumnIndexOrThrow("media_type"));
                item.playQuality = cursor.getInt(cursor.getColumnIndexOrThrow("play_quality"));
                item.tryPlay = cursor.getInt(cursor.getColumnIndexOrThrow("try_play"));
                item.playApi = cursor.getString(cursor.getColumnIndexOrThrow("play_api"));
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

    private static ContentValues toValues(MonitorPlayData item) {
        ContentValues values = new ContentValues();
        values.put("song_id", item.songId);
        values.put("duration", item.duration);
        values.put("play_time", item.playTime);
        values.put("api", item.api);
        values.put("source_id", item.sourceId);
        values.put("play_clock", item.playClock);
        values.put("play_type", item.playType);
        values.put("media_type", item.mediaType);
        values.put("play_quality", item.playQuality);
        values.put("try_play", item.tryPlay);
        values.put("play_api", item.playApi);
        values.put("client_ip", item.clientIp);
        values.put("upload", item.upload ? 1 : 0);
        values.put("upload_clock", item.uploadClock);
        values.put("failed_count", item.failedCount);
        values.put("failed_code", item.failedCode);
        values.put("failed_message", item.failedMessage);
        return values;
    }
}
