package com.zaltatro.ultimatetv.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.data.dao.MonitorNetDataDao;
import com.zaltatro.ultimatetv.data.dao.MonitorPlayDataDao;

/**
 * Local store of the play and API-call records that MonitorManager sends to the monitor server
 * once a minute. One table each; every row carries its upload state.
 */
public class MonitorDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "monitor.db";

    private static final int VERSION = 1;

    private static volatile MonitorDatabase instance;

    private final MonitorPlayDataDao playDataDao;

    private final MonitorNetDataDao netDataDao;

    public static MonitorDatabase getInstance() {
        if (instance == null) {
            synchronized (MonitorDatabase.class) {
                if (instance == null) {
                    instance = new MonitorDatabase(ContextProvider.get().getContext());
                }
            }
        }
        return instance;
    }

    private MonitorDatabase(Context context) {
        super(context, DB_NAME, null, VERSION);
        playDataDao = new MonitorPlayDataDao(this);
        netDataDao = new MonitorNetDataDao(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MonitorPlayDataDao.CREATE_TABLE);
        db.execSQL(MonitorNetDataDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + MonitorPlayDataDao.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MonitorNetDataDao.TABLE);
        onCreate(db);
    }

    public MonitorPlayDataDao monitorPlayDataDao() {
        return playDataDao;
    }

    public MonitorNetDataDao monitorNetDataDao() {
        return netDataDao;
    }
}
