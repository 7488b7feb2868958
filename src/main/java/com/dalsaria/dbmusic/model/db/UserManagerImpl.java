/*
 * Keeps the current user both in memory and in the user table, and records that user's id in the
 * app settings. loadUser picks or creates the user at start-up; saveUser inserts unknown users and
 * passes known ones to updateUser. Each insert or update sets currentUser, stores the id in the
 * settings and calls updateCallback with true for an insert or false for an update. getCurrentUser
 * reads the in-memory field, while requireCurrentUser and getUserLiveData look the user up by the
 * id saved in the settings. When a lookup fails, the app core's find-user-data error callback is
 * called if one is set.
 */
package com.dalsaria.dbmusic.model.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.model.db.dao.user.BaseUserDao;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import java.util.List;

import app.core2.AppCore;
import app.core2.UserHelper;

import callback2.Consumer;

/**
 * 用户管理实现
 */

public class UserManagerImpl implements UserManager2 {
    //用户
    public UserBean currentUser;

    public BaseUserDao<UserBean> userDao;

    /**
     * The id given at construction; only loadUser uses it, both to create the first user and to
     * look one up.
     */
    public String userId;
    /**
     * 用户信息更新
     */
    public Consumer<Boolean> updateCallback;


    public UserManagerImpl(String userId, BaseUserDao<UserBean> userDao,
                           @NonNull
                                   Consumer<Boolean> mUpdateUserCallBack) {
        this.userId = userId;
        this.userDao = userDao;
        this.updateCallback = mUpdateUserCallBack;
    }

    @Override
    public void loadUser(Boolean isVisitor) {

        List<UserBean> userBeanList = userDao.getAllUsers();
        // Empty table: a user is made from the constructor id, named with the fixed visitor name
        // or with the id, and saveUser then inserts it and fires updateCallback(true).
        if (userBeanList.size() == 0) {
            UserBean newUser = new UserBean(userId);
            newUser.setName(isVisitor ? "游客" : String.valueOf(userId));
            saveUser(newUser);
            currentUser = newUser;

        } else {
            UserBean userBean = userDao.findUserById(userId);
            currentUser = userBean;
            // The table holds users but none with this id: currentUser stays null, the error
            // callback fires, and no user is created.
            if (userBean == null) {
                if (AppCore.getInstance().getFindUserDataErrorCallback() != null) {
                    AppCore.getInstance().getFindUserDataErrorCallback().call();
                }
                return;
            }
            // A visitor's token is cleared and the user is stored again, which fires
            // updateCallback(false).
            if (isVisitor) {
                currentUser.setToken("");
                updateUser(currentUser);
            }
        }
    }

    @Override
    public void saveUser(UserBean userBean) {
        // An id that already exists goes to updateUser, so the same id is never inserted twice.
        UserBean bean = userDao.findUserById(userBean.getId());
        if (bean == null) {
            userDao.insertUsers(userBean);
            currentUser = userBean;
            AppCore.getInstance().getSettings().setUserId(String.valueOf(userBean.getId()));
            if (updateCallback != null) {
                updateCallback.call(true);
            }
        } else {
            updateUser(userBean);
        }
    }

    @Override
    public boolean callWithCurrentUser(Consumer<UserBean> callback) {
        try {
            callback.call(requireCurrentUser());
            return true;
        } catch (UserDataException e) {
            if (AppCore.getInstance().getFindUserDataErrorCallback() != null) {
                AppCore.getInstance().getFindUserDataErrorCallback().call();
            }
            return false;
        }
    }

    @Override
    @NonNull
    public UserBean getCurrentUser() {
        UserBean user = currentUser;
        // Never returns null: a missing user is reported to UserHelper, and a placeholder with id
        // "-1" is returned without being stored.
        if (user == null) {
            UserHelper.onCurrentUserMissing();
            user = new UserBean(String.valueOf(-1));
        }
        return user;

    }


    @NonNull
    public final UserBean requireCurrentUser() throws UserDataException {
        // The saved settings id wins; if it is set but not found, the method throws without trying
        // the other users. Without a saved id, the first user that getAllUsers returns is used.
        String userId = AppCore.getInstance().getSettings().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            UserBean userBean = userDao.findUserById(userId);
            if (userBean != null) {
                return userBean;
            }
        } else {
            List<UserBean> userBeans = userDao.getAllUsers();
            if (userBeans.size() != 0) {
                return userBeans.get(0);
            }
        }
        throw new UserDataException();
    }

    @Override
    @NonNull
    public LiveData<UserBean> getUserLiveData() {
        String userId = AppCore.getInstance().getSettings().getUserId();
        // The LiveData is bound to the id saved at call time and does not follow a later change of
        // that id.
        return userDao.findUserLiveData(userId);
    }

    @Override
    public void updateUser(UserBean userBean) {
        userDao.updateUsers(userBean);
        currentUser = userBean;
        AppCore.getInstance().getSettings().setUserId(String.valueOf(userBean.getId()));
        if (updateCallback != null) {
            updateCallback.call(false);
        }
    }
}
