package com.dalsaria.dbmusic.model.play.cover;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;

import common.rxbus.RxBusSubscription;

/**
 * Passes each play-mode event from the RxBus subscription on to the cover.
 */
public class PlayModeSubscriber extends RxBusSubscription<PlayModeEvent>.RxBusEventObserver<PlayModeEvent> {
    public final AbsMvBaseControllerCoverV2 cover;

    public PlayModeSubscriber(AbsMvBaseControllerCoverV2 abstractMvBaseControllerCoverV2, RxBusSubscription playModeSubscription) {
        // The inner observer class is created against the given subscription instance.
        playModeSubscription.super();
        cover = abstractMvBaseControllerCoverV2;
    }

    @Override
    public void onEvent(PlayModeEvent event) {
        cover.onRequestPlayMode(event.getMode());
    }

}
