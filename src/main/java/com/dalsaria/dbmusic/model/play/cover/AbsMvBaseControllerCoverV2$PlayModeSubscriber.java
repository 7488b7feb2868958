package com.dalsaria.dbmusic.model.play.cover;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;

import rxbus.Relay;

class PlayModeSubscriber extends Relay<PlayModeEvent>.ManagedSubscriber<PlayModeEvent> {
    private final AbsMvBaseControllerCoverV2 owner;

    PlayModeSubscriber(AbsMvBaseControllerCoverV2 owner, Relay<PlayModeEvent> relay) {
        // Binds this subscriber to the given relay instance.
        relay.super();
        this.owner = owner;
    }

    @Override
    public void doOnNext(PlayModeEvent playModeEvent) {
        owner.onRequestPlayMode(playModeEvent.getMode());
    }
}
