/*
 * Gives callers the RoomDatabase and each DAO through interface types, so they need not depend on
 * the concrete database class.
 */
package com.dalsaria.dbmusic.model.db.dao.user;

import androidx.room.RoomDatabase;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

public interface DatabaseDaoProvider {
    RoomDatabase asRoomDatabase();
    BaseUserDao<UserBean> getUserBeanDao();
    UserSetDao getSetDao();
    BasePlaylistCategoryDao getPlaylistCategoryBaseDao();
}
