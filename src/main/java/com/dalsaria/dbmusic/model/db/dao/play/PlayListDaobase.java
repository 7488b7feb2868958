package com.dalsaria.dbmusic.model.db.dao.play;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.PlayListBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.db.MusicDao;
import app.db.MvDao;

/**
 * The play database ("play_name.db"): songs of the play queue, saved play lists, play history and
 * MVs. Version 9 must match the Delegate version in PlayListDaobase_Impl and the end version of
 * the play migrations.
 */
@Database(entities = {SongBean.class, PlayListBean.class, HistoryRecordBean.class, MvBean.class}, version = 9, exportSchema = false)
public abstract class PlayListDaobase extends RoomDatabase {

    /**
     * The song and play list DAO.
     */
    public abstract MusicDao getPlayListDao();

    public abstract MvDao getMvDao();

    /**
     * The same DAO as getPlayListDao; it also serves the history table.
     */
    public abstract MusicDao getHistoryRecordDao();
}
