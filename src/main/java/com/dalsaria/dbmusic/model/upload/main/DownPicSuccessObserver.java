/*
 * Adds each downloaded picture URL to the activity's grid once, skipping URLs the adapter already
 * holds, and passes any non-empty extra data to the upload presenter.
 */
package com.dalsaria.dbmusic.model.upload.main;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxDownPicSuccessEvent;

import app.rx.SubscriptionManager;

public class DownPicSuccessObserver extends SubscriptionManager<RxDownPicSuccessEvent>.ManagedSubscriber<RxDownPicSuccessEvent> {
    private final UpLoadActivity activity;

    public DownPicSuccessObserver(UpLoadActivity activity, SubscriptionManager<RxDownPicSuccessEvent> manager) {
        // Qualified superclass call: the subscriber is an inner class bound to this manager
        // instance.
        manager.super();
        this.activity = activity;
    }

    @Override
    public void doOnNext(RxDownPicSuccessEvent value) {
        if (activity.getAdapter().indexOfPath(value.getUrl()) == -1) {
            activity.addPathItem(value.getUrl());
            if (!TextUtils.isEmpty(value.getData())) {
                activity.getUploadPresenter().addExtraData(value.getData());
            }
        }
    }
}
