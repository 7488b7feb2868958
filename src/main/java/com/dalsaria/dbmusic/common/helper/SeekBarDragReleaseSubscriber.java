/*
 * Runs the owning SeekBarDragReleaseObserver's action once for each drag-release event. The event
 * itself carries no data that this class reads.
 */
package com.dalsaria.dbmusic.common.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.MusicPlayingSeekBarDragReleaseEvent;

import app.rx.SubscriptionManager;

public class SeekBarDragReleaseSubscriber extends SubscriptionManager<MusicPlayingSeekBarDragReleaseEvent>.EventReceiver<MusicPlayingSeekBarDragReleaseEvent> {
    private final SeekBarDragReleaseObserver observer;

    public SeekBarDragReleaseSubscriber(SeekBarDragReleaseObserver observer, SubscriptionManager<MusicPlayingSeekBarDragReleaseEvent> subscription) {
        // The qualified super call makes the given subscription the enclosing instance of this
        // inner EventReceiver.
        subscription.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(MusicPlayingSeekBarDragReleaseEvent event) {
        // The action must be non-null, because it is called without a check, so a null action
        // throws NullPointerException on the first event.
        observer.action.call();
    }
}
