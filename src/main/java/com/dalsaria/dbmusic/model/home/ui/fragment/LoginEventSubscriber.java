package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import modules.lib.rxbus.RxBusSubscription;

/**
 * Updates the Find list's login state on each login event.
 */
public class LoginEventSubscriber extends RxBusSubscription<LoginEvent>.RxBusEventObserver<LoginEvent> {

    public final FindFragment fragment;

    public LoginEventSubscriber(FindFragment fragment, RxBusSubscription<LoginEvent> loginEventRxBusSubscription) {
        loginEventRxBusSubscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(LoginEvent loginEvent) {
        // Calls checkLogin only; the page is not reloaded.
        fragment.choiceRecyclerView.checkLogin();
    }
}
