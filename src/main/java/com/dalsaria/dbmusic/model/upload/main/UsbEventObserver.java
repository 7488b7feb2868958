/*
 * Adds the path from each USB bus event to the activity's grid, ignoring null or empty paths;
 * unlike the download observer it does not check whether the path is already listed.
 */
package com.dalsaria.dbmusic.model.upload.main;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.RxUsbEvent;

import app.rx.SubscriptionManager;

public class UsbEventObserver extends SubscriptionManager<RxUsbEvent>.ManagedSubscriber<RxUsbEvent> {

    private final UpLoadActivity activity;

    public UsbEventObserver(UpLoadActivity activity, SubscriptionManager<RxUsbEvent> manager) {
        manager.super();
        this.activity = activity;
    }

    @Override
    public void doOnNext(RxUsbEvent value) {
        if (!TextUtils.isEmpty(value.getPath())) {
            activity.addPathItem(value.getPath());
        }
    }
}
