/*
 * Declares the contract for the personal page: its view receives request results and user info,
 * and a data source exposes the current user as LiveData.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

public interface MyContract {

    interface IView extends Viewer {
        void onRequestSuccess();

        void onRequestError();

        void showUserInfo(UserBean userInfo);
    }

    interface UserDataSource {
        LiveData<UserBean> getUserLiveData();
    }
}
