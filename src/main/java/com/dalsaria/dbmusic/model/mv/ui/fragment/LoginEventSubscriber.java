/*
 * Handles login events from the given subscription manager by refreshing the fragment's MV content
 * right away if it is resumed, or otherwise only flagging that a refresh is needed.
 */
package com.dalsaria.dbmusic.model.mv.ui.fragment;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.rx.SubscriptionManager;

public class LoginEventSubscriber extends SubscriptionManager<LoginEvent>.EventReceiver<LoginEvent> {
    private final MvBaseFragment fragment;

    public LoginEventSubscriber(MvBaseFragment fragment, SubscriptionManager rxBusSubscription) {
        // The superclass is an inner class, so its constructor needs this enclosing manager
        // instance.
        rxBusSubscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(LoginEvent loginEvent) {
        XLog.d(MvBaseFragment.TAG, "loginEvent isOnResume:" + fragment.isOnResume);
        if (fragment.isOnResume) {
            fragment.isNeedRefresh = false;
            fragment.refreshMv();
        } else {
            // When the fragment is not resumed, nothing is refreshed here; only the flag is set.
            fragment.isNeedRefresh = true;
        }
    }
}
