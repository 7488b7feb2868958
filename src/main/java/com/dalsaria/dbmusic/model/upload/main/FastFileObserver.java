/*
 * Adds the path of each fast-file event whose type is 259 to the activity's grid, unless the
 * adapter's hasDefaultPath already reports that path.
 */
package com.dalsaria.dbmusic.model.upload.main;

import com.dalsaria.dbmusic.model.bean.rxbus.RxFastFileEvent;

import app.rx.SubscriptionManager;

public class FastFileObserver extends SubscriptionManager<RxFastFileEvent>.ManagedSubscriber<RxFastFileEvent> {
    private final UpLoadActivity activity;

    public FastFileObserver(UpLoadActivity activity, SubscriptionManager<RxFastFileEvent> manager) {
        manager.super();
        this.activity = activity;
    }

    @Override
    public void doOnNext(RxFastFileEvent value) {
        if(value.getType() == 259&&!activity.getAdapter().hasDefaultPath(value.getPath())) {
            activity.addPathItem(value.getPath());
        }
    }
}
