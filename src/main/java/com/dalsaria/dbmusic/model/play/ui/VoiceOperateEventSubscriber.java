package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;

import lib.extra.bus.RxBusSubscription;

public class VoiceOperateEventSubscriber extends RxBusSubscription<VoiceOperatePlayListEvent>.RxBusEventObserver<VoiceOperatePlayListEvent> {

    public final PlayListDialogFragment fragment;

    public VoiceOperateEventSubscriber(PlayListDialogFragment fragment, RxBusSubscription<VoiceOperatePlayListEvent> eventRxBusSubscription) {
        eventRxBusSubscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(VoiceOperatePlayListEvent voiceOperatePlayListEvent) {
        // Marks a voice operation; the fragment follows selection changes only while this time is
        // non-zero.
        PlayListDialogFragment.lastOperateTime = System.currentTimeMillis();
    }
}
