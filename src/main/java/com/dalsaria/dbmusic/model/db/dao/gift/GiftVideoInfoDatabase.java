/*
 * A Room database at schema version 1 with a single table of GiftVideoInfo rows; it serves
 * GiftVideoDaoProvider by forwarding getGiftVideoDao to the abstract videoInfoDao.
 */
package com.dalsaria.dbmusic.model.db.dao.gift;

import app.gift.db.GiftVideoDao;
import app.gift.db.GiftVideoDaoProvider;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;

@Database(entities = {GiftVideoInfo.class}, version = 1, exportSchema = false)
public abstract class GiftVideoInfoDatabase extends RoomDatabase implements GiftVideoDaoProvider {
    @Override
    public GiftVideoDao getGiftVideoDao() {
        return videoInfoDao();
    }

    public abstract GiftVideoDao videoInfoDao();
}
