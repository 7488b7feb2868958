package com.dalsaria.dbmusic.common.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.MusicPlayingSeekBarDragReleaseEvent;

import support.library.bus.EventSubscription;

public class SeekBarDragReleaseSubscriber extends EventSubscription<MusicPlayingSeekBarDragReleaseEvent>.EventReceiver<MusicPlayingSeekBarDragReleaseEvent> {
    private final SeekBarDragReleaseObserver observer;

    public SeekBarDragReleaseSubscriber(SeekBarDragReleaseObserver observer, EventSubscription<MusicPlayingSeekBarDragReleaseEvent> subscription) {
        // Binds this receiver to the given subscription instance.
        subscription.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(MusicPlayingSeekBarDragReleaseEvent event) {
        // There is no null check, so a null action throws on each drag-release event.
        observer.action.call();
    }
}
