/*
 * Receives play-status events through a SubscriptionManager and forwards each one to the owning
 * BasePlayViewV2, choosing which owner method to call from the event's type.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;

import app.rx.SubscriptionManager;

public class PlayStatusSubscriber extends SubscriptionManager<PlayStatusChangedEvent>.EventReceiver<PlayStatusChangedEvent> {

    private final BasePlayViewV2 owner;

    public PlayStatusSubscriber(BasePlayViewV2 owner, SubscriptionManager<PlayStatusChangedEvent> playStatusChangedEventRxBusSubscription) {
        // EventReceiver is an inner class, so the given manager must be bound as its enclosing
        // instance before anything else.
        playStatusChangedEventRxBusSubscription.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(PlayStatusChangedEvent playStatusChangedEvent) {
        int type = playStatusChangedEvent.getType();
        // Event types other than 1 and 3 are ignored.
        switch (type) {
        case 1:
            owner.handlePlayStatus(playStatusChangedEvent);
            break;
        case 3:
            int playListType = playStatusChangedEvent.getPlayListType();
            owner.onPlayListTypeChanged(playListType);
            break;
        }
    }
}
