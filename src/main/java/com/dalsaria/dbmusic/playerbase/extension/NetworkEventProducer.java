package com.dalsaria.dbmusic.playerbase.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalsaria.dbmusic.playerbase.receiver.GroupValue;
import com.dalsaria.utils.NetworkUtils2;

/**
 * Puts the network state into the group's values under "network_state" (true when connected)
 * when it is attached and whenever the connection changes, so covers can react to it.
 */
public class NetworkEventProducer {

    public static final String KEY_NETWORK_STATE = "network_state";

    private final Context mAppContext;
    private GroupValue mGroupValue;
    private boolean mRegistered;

    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            publish();
        }
    };

    public NetworkEventProducer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /**
     * Starts reporting into groupValue; null stops.
     */
    public void attach(GroupValue groupValue) {
        mGroupValue = groupValue;
        if (groupValue == null) {
            unregister();
            return;
        }
        if (!mRegistered) {
            mAppContext.registerReceiver(mConnectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mRegistered = true;
        }
        publish();
    }

    public void destroy() {
        attach(null);
    }

    private void publish() {
        GroupValue groupValue = mGroupValue;
        if (groupValue != null) {
            groupValue.putObject(KEY_NETWORK_STATE, NetworkUtils2.isConnected(mAppContext));
        }
    }

    private void unregister() {
        if (mRegistered) {
            mAppContext.unregisterReceiver(mConnectivityReceiver);
            mRegistered = false;
        }
    }
}
