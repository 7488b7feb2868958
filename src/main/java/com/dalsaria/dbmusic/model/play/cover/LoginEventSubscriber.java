/*
 * Receives login events for a BaseControllerCover. On each event it replays the current MV from
 * the seek view's position at the cover's current quality, then refreshes the quality label; the
 * qualified super call binds it to the given manager.
 */
package com.dalsaria.dbmusic.model.play.cover;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.rx.SubscriptionManager;

public class LoginEventSubscriber extends SubscriptionManager<LoginEvent>.EventReceiver<LoginEvent> {

    private final BaseControllerCover owner;

    public LoginEventSubscriber(BaseControllerCover owner, SubscriptionManager<LoginEvent> loginEventSubscriber) {
        loginEventSubscriber.super();
        this.owner = owner;
    }

    /**
     * 登录后回调
     */
    @Override
    public void onEvent(LoginEvent loginEvent) {
        BaseControllerCover.seekFromLogin(owner, owner.binding.layoutMvCoverSeekView.getCurrent(),
                BaseControllerCover.getCurrentPictureQuality(owner));
        BaseControllerCover.applyPictureQuality(owner, BaseControllerCover.getCurrentPictureQuality(owner));
    }
}
