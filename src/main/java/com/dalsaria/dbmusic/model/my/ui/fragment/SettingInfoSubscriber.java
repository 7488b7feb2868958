/*
 * Handles each SettingInfoBeanEvent for a MyFragment: it re-reads the fragment's settings snapshot
 * and rebinds its VIP badge and cards for the repository's current user. It is tied to the given
 * SubscriptionManager as outer instance and registered in MyFragment.setListener.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.SettingInfoBeanEvent;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import app.core2.AppCore;

import app.rx.SubscriptionManager;

public class SettingInfoSubscriber extends SubscriptionManager<SettingInfoBeanEvent>.ManagedSubscriber<SettingInfoBeanEvent> {

    private final MyFragment fragment;

    public SettingInfoSubscriber(MyFragment fragment, SubscriptionManager manager) {
        manager.super();
        this.fragment = fragment;
    }

    @Override
    public void doOnNext(SettingInfoBeanEvent settingInfoBeanEvent) {
        fragment.refreshSettingInfo();
        UserBean userBean = AppCore.getInstance().getUserRepository().getCurrentUser();
        fragment.bindVipIcon(userBean);
        fragment.refreshVipUi(userBean);
    }
}
