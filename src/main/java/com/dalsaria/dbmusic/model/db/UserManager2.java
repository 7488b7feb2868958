package com.dalsaria.dbmusic.model.db;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import callback2.Consumer;

/**
 * 用户管理
 */

public interface UserManager2 {
    /**
     * 加载用户
     */
    void loadUser(Boolean isVisitor);

    /**
     * 保存用户信息
     *
     * @param userBean
     */
    void saveUser(UserBean userBean);

    /**
     * 更新用户
     */
    void updateUser(UserBean userBean);

    /**
     * 获取当前用户
     *
     * @return
     */
    UserBean getCurrentUser();

    /**
     * 使用当前用户信息
     */
    boolean callWithCurrentUser(Consumer<UserBean> callback);

    /**
     * 获取 用户LiveData
     *
     * @return
     */
    LiveData<UserBean> getUserLiveData();
}
