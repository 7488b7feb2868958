package com.dalsaria.dbmusic.common.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;

import support.library.bus.EventSubscription;

public class PlayModeSubscriber extends EventSubscription<PlayModeEvent>.EventReceiver<PlayModeEvent> {
    private final PlayModeObserver observer;

    public PlayModeSubscriber(PlayModeObserver observer, EventSubscription<PlayModeEvent> subscription) {
        // Binds this receiver to the given subscription instance.
        subscription.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(PlayModeEvent event) {
        // There is no null check, so a null callback throws on the first event.
        observer.callback.call(event);
    }
}
