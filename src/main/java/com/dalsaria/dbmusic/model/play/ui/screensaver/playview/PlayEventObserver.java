/*
 * Receives play events from the bus subscription and forwards each one to the BasePlayView method
 * matching its type: 1 status, 2 progress, 3 playlist; all other types are ignored.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;

import app.rx.SubscriptionManager;

public class PlayEventObserver extends SubscriptionManager<PlayStatusChangedEvent>.EventReceiver<PlayStatusChangedEvent> {
    public final BasePlayView playView;

    public PlayEventObserver(BasePlayView playView, SubscriptionManager<PlayStatusChangedEvent> targetBus) {
        // Inner-class constructor call that binds this receiver to the given subscription manager
        // instance.
        targetBus.super();
        this.playView = playView;
    }

    @Override
    public void onEvent(PlayStatusChangedEvent event) {
        int eventType = event.getType();
        if (eventType == 1) {
            playView.handlePlayStatus(event);
        } else if (eventType == 3) {
            int playListType = event.getPlayListType();
            playView.handlePlayListChange(playListType);
        } else if (eventType == 2) {
            playView.onPlayProgressChanged(event);
        }

    }

}
