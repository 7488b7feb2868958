/*
 * Bus subscriber for voice playlist commands. Each event only sets SongListFragment.lastClickTime
 * to now, which lets the fragment's select listener scroll to and focus the newly selected row
 * until the next key event clears it.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;

import app.rx.SubscriptionManager;

public class VoiceOperateSubscriber extends SubscriptionManager<VoiceOperatePlayListEvent>.ManagedSubscriber<VoiceOperatePlayListEvent> {

    private final SongListFragment fragment;

    public VoiceOperateSubscriber(SongListFragment fragment, SubscriptionManager<VoiceOperatePlayListEvent> subscription) {
        subscription.super();
        this.fragment = fragment;
    }

    @Override
    public void doOnNext(VoiceOperatePlayListEvent event) {
        SongListFragment.lastClickTime = System.currentTimeMillis();
    }
}
