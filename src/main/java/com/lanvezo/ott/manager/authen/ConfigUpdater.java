/*
 * Listens for the "bestv.ott.action.logined" broadcast once init registers the receiver on a given
 * context, and logs the action of each broadcast it receives. Every init call registers the same
 * receiver object again.
 */
package com.lanvezo.ott.manager.authen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.rx.Logger;

public class ConfigUpdater {
    public String TAG = "ConfigUpdater";
    public Context mCT = null;

    public static ConfigUpdater mInstance;

    public static ConfigUpdater getInstance() {
        if (mInstance == null) {
            mInstance = new ConfigUpdater();
        }
        return mInstance;
    }


    public void registerForBroadcasts(Context context) {
        Logger.debug(TAG, "registerForBroadcasts");
        IntentFilter boottabs = new IntentFilter();
        boottabs.addAction("bestv.ott.action.logined");
        context.registerReceiver(loginReceiver, boottabs);
    }

    public void init(Context ct) {
        registerForBroadcasts(ct);
    }

    /**
     * Built once per ConfigUpdater, so repeated registrations all pass this one instance.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only the login action, so this value is that action string.
            String action = intent.getAction();
            Logger.debug(TAG, "action is " + action);

            // the login event is recognised but currently triggers no further work
            action.equals("bestv.ott.action.logined");
        }
    };
}
