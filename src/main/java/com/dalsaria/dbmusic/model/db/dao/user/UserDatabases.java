/*
 * Declares the Room database that holds users, settings and playlist categories. It also
 * implements DatabaseDaoProvider, so callers get each DAO through interface types.
 */
package com.dalsaria.dbmusic.model.db.dao.user;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

/**
 * Version 8 must equal the version given to RoomOpenHelper.Delegate in UserDatabases_Impl, and any
 * schema change needs a higher number.
 */
@Database(entities = {UserBean.class, SetBean.class, PlaylistCategoryBean.class}, version = 8, exportSchema = false)
public abstract class UserDatabases extends RoomDatabase implements DatabaseDaoProvider {

    public abstract UserDao getUserDao();
    public abstract PlaylistCategoryDao getPlaylistCategoryDao();

    @Override
    public RoomDatabase asRoomDatabase() {
        return this;
    }

    @Override
    public BaseUserDao<UserBean> getUserBeanDao() {
        return getUserDao();
    }

    // UserDao covers both user and settings access, so getUserBeanDao and getSetDao return the
    // same cached instance.
    @Override
    public UserSetDao getSetDao() {
        return getUserDao();
    }

    @Override
    public BasePlaylistCategoryDao getPlaylistCategoryBaseDao() {
        return getPlaylistCategoryDao();
    }
}
