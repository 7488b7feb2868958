/*
 * Receives USB device attach and detach broadcasts and hands each action string to
 * USBIntentService, which handles it on a background thread instead of in onReceive. register and
 * unregister wrap Context registration and swallow its exceptions, and register returns the
 * receiver even if registration failed.
 */
package com.dalsaria.dbmusic.ktv.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsaria.dblog.XLog;

import callback2.VoidAction;

/**
 * DESC: USB 广播接收者
 */

public class USBDiskReceiver extends BroadcastReceiver {


    public VoidAction listener;

    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(
                android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(
                android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED);
        return intentFilter;

    }


    /**
     * Registers with the attach/detach filter; a failure is ignored and the unregistered receiver
     * is still returned.
     */
    public static USBDiskReceiver register(Context context) {
        USBDiskReceiver receiver = new USBDiskReceiver();
        IntentFilter intentFilter = USBDiskReceiver.getIntentFilter();
        try {
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            // 注册失败时忽略
        }
        return receiver;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        XLog.e("USBDiskReceiver:$action:" + action);
        // Passes the raw action under USBIntentService.extraKey; the service drops intents whose
        // extra is empty.
        Intent startInt = new Intent(context, USBIntentService.class);
        startInt.putExtra(USBIntentService.extraKey, action);
        context.startService(startInt);

    }

    /**
     * Null is skipped, and the exception for a receiver that is not registered is caught.
     */
    public static void unregister(Context context, USBDiskReceiver receiver) {
        if (receiver == null) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            // 注销失败时忽略
        }
    }

    public USBDiskReceiver setListener(VoidAction listener) {
        this.listener = listener;
        return this;
    }
}
