/*
 * Listens for affair events for the preview activity. An event with code 20 carries a file path.
 * If that file exists and is not yet listed, the path is appended, the slideshow advances one step
 * and the arrows are checked again.
 */
package com.dalsaria.dbmusic.model.upload.main;

import com.dalsaria.dbmusic.model.bean.rxbus.RxAffairEvent;

import java.io.File;

import app.rx.SubscriptionManager;

class AffairEventObserver extends SubscriptionManager<RxAffairEvent>.ManagedSubscriber<RxAffairEvent> {
    private final UploadPreViewActivity activity;

    AffairEventObserver(UploadPreViewActivity activity, SubscriptionManager<RxAffairEvent> manager) {
        manager.super();
        this.activity = activity;
    }

    @Override
    public void doOnNext(RxAffairEvent affairEvent) {
        if (affairEvent == null) {
            return;
        }
        if (affairEvent.getCode() != 20) {
            return;
        }
        String path = (String) affairEvent.getData();
        File picture = new File(path);
        if (activity.pictures.contains(path) || !picture.exists()) {
            return;
        }
        activity.pictures.add(path);
        activity.showNextPicture();
        activity.setArrowsVisible(activity.pictures.size());
    }

}
