/*
 * Background handler for USB actions forwarded by USBDiskReceiver: it reads the action from
 * extraKey and posts an RxUsbEvent through KtvRxBusHelper for attach or detach. As an
 * IntentService, it processes queued intents one at a time on a worker thread.
 */
package com.dalsaria.dbmusic.ktv.broadcast;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.RxUsbEvent;

public class USBIntentService extends IntentService {

    /**
     * Key shared with USBDiskReceiver; both sides must use this same field.
     */
    public static String extraKey = "usb_service_key";
    public USBIntentService() {
        super("Music_USBIntentService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        String action=intent.getStringExtra(extraKey);
        if(TextUtils.isEmpty(action)) return;
        if (android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED
                .equals(action)) {
            // Attach and detach post identical events built from an empty string, so subscribers
            // cannot tell them apart from the event alone.
            KtvRxBusHelper.postRxUsbEvent(new RxUsbEvent(""));
        } else if (android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED
                .equals(action)) {
            KtvRxBusHelper.postRxUsbEvent(new RxUsbEvent(""));
        }
    }
}
