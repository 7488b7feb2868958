/*
 * Maps receiver-manager events to the loading indicator of the presenter's view. Type 1 with state
 * 1 shows it, type 1 with state 2 hides it, and any other combination is ignored. The view is
 * looked up on each event, and nothing happens while it is null.
 */
package com.dalsaria.dbmusic.model.upload.main;

import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;

import app.rx.SubscriptionManager;

class ReceiverEventObserver extends SubscriptionManager<ReceiverManagerEvent>.ManagedSubscriber<ReceiverManagerEvent> {
    private final UploadPresenter presenter;

    @Override
    public void doOnNext(ReceiverManagerEvent receiverManagerEvent) {
        if (receiverManagerEvent.getType() == 1) {
            if (receiverManagerEvent.getState() == 1) {
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                }
            } else if (receiverManagerEvent.getState() == 2) {
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                }
            }
        }
    }

    ReceiverEventObserver(UploadPresenter presenter, SubscriptionManager<ReceiverManagerEvent> subscription) {
        subscription.super();
        this.presenter = presenter;
    }
}
