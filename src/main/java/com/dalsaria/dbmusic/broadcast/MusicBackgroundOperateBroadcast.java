/*
 * Receives a broadcast with a fixed action, takes the Uri carried as its data and hands it to a
 * pair of operate objects on a background thread. The constructor links a BackgroundOperate to a
 * RouterOperate, and onReceive calls dispatch on the first of them. Intents that are null, carry
 * another action or have no Uri are dropped with only a log line.
 */
package com.dalsaria.dbmusic.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalsaria.dblog.XLog;
import com.dalsaria.utils.ThreadUtil2;

import app.operate.AbsOperate;
import app.operate.BackgroundOperate;
import app.operate.RouterOperate;

/**
 * 接收外部后台操作广播，并分发其中的 Uri
 */
public class MusicBackgroundOperateBroadcast extends BroadcastReceiver {
    // 接受广播类型
    public static final String ACTION_BACKGROUND_OPERATE = "com.dalsaria.dbmuisc.play.backgroundOperate";
    public static final String TAG = "MusicBackgroundOperate";

    public AbsOperate operate;

    /**
     * Runs once per receiver instance. The router is set as the next operate of the background
     * one, and only the head of this pair is stored in operate.
     */
    public MusicBackgroundOperateBroadcast() {
        operate = new BackgroundOperate();
        RouterOperate routerOperate = new RouterOperate();
        operate.setNextOperate(routerOperate);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        XLog.e(TAG, "MusicBackgroundOperate onReceive");
        if (intent == null) {
            XLog.e(TAG, "onReceive intent == null");
            return;
        }
        if (ACTION_BACKGROUND_OPERATE.equals(intent.getAction())) {
            // 获取数据
            final Uri uri = intent.getData();
            if (uri == null) {
                XLog.e(TAG, "Uri is empty");
                return;
            }

            // dispatch runs inside ThreadUtil2.execute rather than in onReceive itself. The result
            // is always null, and failure or cancellation is only logged, never retried.
            ThreadUtil2.execute(new ThreadUtil2.Task<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    XLog.e(TAG, "BackgroundOperate work execute");
                    operate.dispatch(context, uri, null);
                    return null;
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    XLog.e(TAG, "BackgroundOperate work onCancel");
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    XLog.e(TAG, "BackgroundOperate work onFail");
                }

                @Override
                public void onSuccess(Object o) {
                    XLog.e(TAG, "BackgroundOperate work onSuccess");
                }
            });

        }
    }
}
