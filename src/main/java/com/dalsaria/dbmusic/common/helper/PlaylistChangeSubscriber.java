package com.dalsaria.dbmusic.common.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.PlaylistChangeEvent;

import support.library.bus.EventSubscription;

public class PlaylistChangeSubscriber extends EventSubscription<PlaylistChangeEvent>.EventReceiver<PlaylistChangeEvent> {
    private final PlaylistChangeObserver observer;

    public PlaylistChangeSubscriber(PlaylistChangeObserver observer, EventSubscription<PlaylistChangeEvent> subscription) {
        // Binds this receiver to the given subscription instance.
        subscription.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(PlaylistChangeEvent event) {
        // A null callback makes playlist change events a no-op. Only the nav field is passed on.
        if (observer.callback != null) {
            observer.callback.call(event.nav);
        }
    }
}
