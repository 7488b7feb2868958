/*
 * Generic contract for finding, listing, inserting and updating users of a UserBean subtype,
 * including a LiveData lookup by id.
 */
package com.dalsaria.dbmusic.model.db.dao.user;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.util.List;

public interface BaseUserDao<T extends UserBean> {

    T findUserById(String id);

    void insertUsers(UserBean... users);

    List<T> getAllUsers();

    LiveData<T> findUserLiveData(String id);

    void updateUsers(T... users);

}
