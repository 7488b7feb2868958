/*
 * Listens for voice playlist operations and sets the song list fragment's shared static click time
 * to the current time when each one arrives. A content click on a song row resets that value to
 * zero.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;

import app.rx.SubscriptionManager;

public class VoiceOperateObserver extends SubscriptionManager<VoiceOperatePlayListEvent>.EventReceiver<VoiceOperatePlayListEvent> {
    public final SongListFragment fragment;

    public VoiceOperateObserver(SongListFragment fragment, SubscriptionManager subscription) {
        subscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(VoiceOperatePlayListEvent voiceOperatePlayListEvent) {
        SongListFragment.lastClickTime = System.currentTimeMillis();
    }
}
