/*
 * Presenter that gives MyContract views the current user as LiveData, taken from the app-wide
 * repository.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.business.ui.mvp.AndroidModelPresenter;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import app.core2.AppCore;

public class MyPresenter extends AndroidModelPresenter<MyContract.IView>implements MyContract.UserDataSource {

    public MyPresenter(Application application) {
        super(application);
    }

    @Override
    public LiveData<UserBean> getUserLiveData() {
        // Fetched from AppCore on each call; the presenter adds no field to cache it.
        return AppCore.getInstance().getUserRepository().getUserLiveData();
    }
}
