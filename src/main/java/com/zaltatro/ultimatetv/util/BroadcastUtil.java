package com.zaltatro.ultimatetv.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltatro.ultimatetv.ContextProvider;

/**
 * Registers receivers and sends broadcasts for the SDK: local broadcasts stay in the process,
 * system receivers listen to system-wide broadcasts. Failures (a receiver registered twice or not
 * at all) are logged, not thrown.
 */
public final class BroadcastUtil {

    private static final String TAG = "BroadcastUtil";

    private BroadcastUtil() {
    }

    public static void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(ContextProvider.get().getContext()).sendBroadcast(intent);
    }

    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(ContextProvider.get().getContext()).registerReceiver(receiver, filter);
    }

    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(ContextProvider.get().getContext()).unregisterReceiver(receiver);
    }

    public static void registerSysReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            ContextProvider.get().getContext().registerReceiver(receiver, filter);
        } catch (Exception e) {
            KGLog.e(TAG, "registerSysReceiver failed: " + e);
        }
    }

    public static void unregisterSysReceiver(BroadcastReceiver receiver) {
        try {
            ContextProvider.get().getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            KGLog.e(TAG, "unregisterSysReceiver failed: " + e);
        }
    }
}
