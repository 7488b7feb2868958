package com.zaltatro.ultimatetv.data;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.data.dao.FavSongDao;

/**
 * Room database for the logged-in user's favourite songs kept on this device (see
 * FavoriteCacheManager). Its table is set up by the hand-written FavSongDatabase_Impl.
 */
public abstract class FavSongDatabase extends RoomDatabase {

    static final int VERSION = 1;

    private static final String DB_NAME = "fav_song.db";

    private static volatile FavSongDatabase instance;

    public static FavSongDatabase getInstance() {
        if (instance == null) {
            synchronized (FavSongDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(ContextProvider.get().getContext(),
                                    FavSongDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract FavSongDao favSongDao();
}
