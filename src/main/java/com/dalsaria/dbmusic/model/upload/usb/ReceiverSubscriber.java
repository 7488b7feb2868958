/*
 * Keeps UsbPicActivity in step with USB mount changes delivered as type-1 ReceiverManagerEvents
 * whose object is the set of currently mounted roots. An empty set closes the screen; an unmount
 * event removes vanished roots and every adapter item whose path lies under one of them; a mount
 * event records new roots and asks the presenter to scan only those. It writes the activity's
 * package-private fields directly, which is why registerRxbus observes these events on the
 * mainThread scheduler.
 */
package com.dalsaria.dbmusic.model.upload.usb;

import android.content.Intent;
import android.util.Log;

import app.rx.SubscriptionManager;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;
import com.dalsaria.dbmusic.model.http.entity.upload.SelectPicFeedItem;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.utils.ToastUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ReceiverSubscriber extends SubscriptionManager<ReceiverManagerEvent>.ManagedSubscriber<ReceiverManagerEvent> {

    private final UsbPicActivity activity;

    public ReceiverSubscriber(UsbPicActivity activity,
                       SubscriptionManager<ReceiverManagerEvent> subscriptionManager) {
        // The superclass is an inner class of SubscriptionManager, so this qualified super call
        // binds the subscriber to the manager it is registered with.
        subscriptionManager.super();
        this.activity = activity;
    }

    @Override
    public void doOnNext(ReceiverManagerEvent receiverMangerEvent) {
        if (1 != receiverMangerEvent.getType()) {
            return;
        }
        Set<String> usb = (Set<String>) receiverMangerEvent.getObject();
        if (usb == null || usb.isEmpty()) {
            ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.flash_drive_unplugged__ready_to_roll));
            // isUnMount makes onRequestPicData drop scan batches still in flight; isOuting makes
            // onKeyDown swallow keys while the screen closes.
            activity.isUnMount = true;
            activity.isOuting = true;
            activity.finish();
            return;
        }
        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(receiverMangerEvent.getAction())) {

            Set<String> shouldBeDelete = new HashSet<>();
            for (String str : activity.usbs) {
                if (!usb.contains(str)) {
                    shouldBeDelete.add(str);
                }
            }
            if (shouldBeDelete.isEmpty()) {
                return;
            }
            activity.usbs.removeAll(shouldBeDelete);
            boolean isDelete = false;
            List<?> list = activity.selectPicItemAdapter.getItems();
            Iterator<?> stringIterator = list.iterator();
            while (stringIterator.hasNext()) {
                SelectPicItemVM next = (SelectPicItemVM) stringIterator.next();
                for (String it : shouldBeDelete) {
                    // The trailing slash keeps a root from matching its siblings: for root
                    // /mnt/usb1 the prefix is /mnt/usb1/, so /mnt/usb10/a.jpg stays and
                    // /mnt/usb1/a.jpg goes.
                    String prefix = it.endsWith("/") ? it : it + "/";
                    if (((SelectPicFeedItem) next.getModel()).getPath().startsWith(prefix)) {
                        stringIterator.remove();
                        isDelete = true;
                        // the item is gone, it must not be removed a second time
                        break;
                    }
                }
            }
            if (isDelete) {
                ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.usb_device_unplugged_list_refreshed));
                activity.selectPicItemAdapter.notifyDataSetChanged();
                if (list.isEmpty()) {
                    activity.showImageNull();
                }
            }
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(receiverMangerEvent.getAction())) {

            Set<String> shouldBeAdd = new HashSet<>();
            for (String str : usb) {
                if (!activity.usbs.contains(str)) {
                    shouldBeAdd.add(str);
                }
            }
            if (shouldBeAdd.isEmpty()) {
                return;
            }
            activity.usbs.addAll(shouldBeAdd);
            // New roots are added to usbs before scanning; their pictures arrive later through
            // onRequestPicData, which appends them to the items already shown.
            activity.presenter.loadPics(shouldBeAdd);

        }

    }

    @Override
    public void doOnError(Throwable throwable) {
        Log.e("----hk----", "throwable:" + throwable + "::" + throwable.getMessage());
    }
}
