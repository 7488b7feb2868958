/*
 * Forwards each play-mode event's mode to the owning cover's onRequestPlayMode, which updates the
 * play-mode icon; the qualified super call binds it to the given manager.
 */
package com.dalsaria.dbmusic.model.play.cover;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;

import app.rx.SubscriptionManager;

public class PlayModeEventSubscriber extends SubscriptionManager<PlayModeEvent>.EventReceiver<PlayModeEvent> {

    private final BaseControllerCover owner;

    public PlayModeEventSubscriber(BaseControllerCover owner, SubscriptionManager<PlayModeEvent> playModeEventSubscriber) {
        playModeEventSubscriber.super();
        this.owner = owner;
    }

    /**
     * PlayMode切换
     * 仅仅刷新 PlayMode 变化
     */
    @Override
    public void onEvent(PlayModeEvent playModeEvent) {
        owner.onRequestPlayMode(playModeEvent.getMode());
    }
}
