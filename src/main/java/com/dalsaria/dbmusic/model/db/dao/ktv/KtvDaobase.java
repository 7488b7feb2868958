/*
 * Declares a Room database at schema version 4 with a single KtvSongBean table, and exposes its
 * song DAO through KtvSongDaoProvider by returning songDao() as a KtvSongDaoBase.
 */
package com.dalsaria.dbmusic.model.db.dao.ktv;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.ktv.db.KtvSongDao;
import app.ktv.db.KtvSongDaoBase;
import app.ktv.db.KtvSongDaoProvider;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

@Database(entities = {KtvSongBean.class}, version = 4, exportSchema = false)
public abstract class KtvDaobase extends RoomDatabase implements KtvSongDaoProvider {

    public abstract KtvSongDao songDao();

    @Override
    public KtvSongDaoBase getSongDao() {
        return songDao();
    }
}
