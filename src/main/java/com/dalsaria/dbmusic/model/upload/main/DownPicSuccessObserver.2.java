package com.dalsaria.dbmusic.model.upload.main;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxDownPicSuccessEvent;

import app.rx.SubscriptionManager;

/**
 * Appends a newly downloaded picture URL and advances one step. Empty URLs and URLs already in the
 * list are ignored.
 */
class DownPicSuccessObserver extends SubscriptionManager<RxDownPicSuccessEvent>.ManagedSubscriber<RxDownPicSuccessEvent> {

    private final UploadPreViewActivity activity;

    DownPicSuccessObserver(UploadPreViewActivity activity, SubscriptionManager<RxDownPicSuccessEvent> subscription) {
        subscription.super();
        this.activity = activity;
    }

    @Override
    public void doOnNext(RxDownPicSuccessEvent rxEvent) {
        String url = rxEvent.getUrl();
        if (activity.pictures.contains(url) || TextUtils.isEmpty(url)) {
            return;
        }
        activity.pictures.add(url);
        activity.showNextPicture();
        // Arrows are refreshed because the list may have just grown from one picture to two.
        activity.setArrowsVisible(activity.pictures.size());
    }
}
