/*
 * Records the arrival time of each voice-operated playlist event in the playlist dialog's shared
 * static timestamp, ignoring the event's contents.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;

import app.rx.SubscriptionManager;

public class VoiceOperateEventSubscriber extends SubscriptionManager<VoiceOperatePlayListEvent>.EventReceiver<VoiceOperatePlayListEvent> {

    public final PlayListDialogFragment fragment;

    public VoiceOperateEventSubscriber(PlayListDialogFragment fragment, SubscriptionManager<VoiceOperatePlayListEvent> eventRxBusSubscription) {
        // EventReceiver is an inner class of SubscriptionManager, so its enclosing manager
        // instance must be supplied by this qualified super call.
        eventRxBusSubscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(VoiceOperatePlayListEvent voiceOperatePlayListEvent) {
        // The field is static, so all dialog instances share it, not just the stored fragment.
        PlayListDialogFragment.lastOperateTime = System.currentTimeMillis();
    }
}
