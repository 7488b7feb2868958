package com.zaltatro.ultimatetv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;

/**
 * Registered by UltimateTv for connectivity changes: when the device is back online the public
 * client IP is looked up again.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The sticky broadcast delivered on registration is not a change.
        if (isInitialStickyBroadcast()) {
            return;
        }
        boolean available = NetworkUtil.isNetworkAvailable(context);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onReceive, network available: " + available);
        }
        if (available) {
            UltimateTv.getInstance().setClientIpIfNetworkChange();
        }
    }
}
