package com.zaltatro.ultimatetv.data;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.data.dao.RecentSongDao;
import com.zaltatro.ultimatetv.data.dao.RecentSongLocalDao;

/**
 * Room database for the local play history: RecentSong (songs played on this device) and
 * RecentSongLocal (each user's history waiting to be synced, see RecentSongManager). Its tables
 * are set up by the hand-written HistoryAppDatabase_Impl.
 */
public abstract class HistoryAppDatabase extends RoomDatabase {

    static final int VERSION = 1;

    private static final String DB_NAME = "history.db";

    private static volatile HistoryAppDatabase instance;

    public static HistoryAppDatabase getInstance() {
        if (instance == null) {
            synchronized (HistoryAppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(ContextProvider.get().getContext(),
                                    HistoryAppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract RecentSongDao songDao();

    public abstract RecentSongLocalDao recentSongLocalDao();
}
