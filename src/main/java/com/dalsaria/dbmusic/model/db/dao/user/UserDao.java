/*
 * Declares the queries for users and their settings rows with Room annotations, and fixes UserBean
 * as the user type for both inherited contracts.
 */
package com.dalsaria.dbmusic.model.db.dao.user;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.util.List;

@Dao
public interface UserDao extends UserSetDao,BaseUserDao<UserBean>{

    /**
     * Returns null when no user has that id.
     */
    @Override
    @Query("SELECT * FROM user WHERE id = :id")
    UserBean findUserById(String id);

    @Override
    @Insert
    void insertUsers(UserBean... users);

    @Override
    @Query("SELECT * FROM user")
    List<UserBean> getAllUsers();

    /**
     * Room re-runs this query and emits again whenever the user table changes.
     */
    @Override
    @Query("SELECT * FROM user WHERE id = :id")
    LiveData<UserBean> findUserLiveData(String id);

    @Override
    @Update
    void updateUsers(UserBean... users);

    @Override
    @Update
    void updateSets(SetBean... setBeans);


    @Override
    @Insert
    void insertSet(SetBean setBean);

    /**
     * This is an inner join, so it returns a row only when the user has a setbean row whose
     * user_id matches.
     */
    @Override
    @Query("SELECT set_id,play_mode ,user_id,bitRate,backgroundPlay,screensaverType,screensaverStartTime from user INNER JOIN setbean ON user.id=setbean.user_id WHERE id = :id")
    UserAndSetMap findUserAndSetMap(String id);
}
