/*
 * Routes push-service broadcasts by action. A registration broadcast passes the client id, read
 * with the application context, to RegistrationManager. A custom message has its text pulled from
 * the extras and handed to PushManager.handleMessage with the source label "jpush".
 * Notification-received, notification-opened and unknown actions are only logged.
 */
package com.dalsaria.msg.push.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import push.sdk.message.core.helper.ClientIdUtil;
import push.sdk.message.core.manager.PushManager;
import push.sdk.message.core.manager.RegistrationManager;
import app.rx.Logger;

/**
 * 自定义接收器
 */
public class JpushTalkReceiver extends BroadcastReceiver {

    public final String tag = JpushTalkReceiver.class.getSimpleName();

    /**
     * Fetched from the context on the first onReceive of this instance and reused after that.
     */
    public NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }


        Bundle bundle = intent.getExtras();
        // Logs the action and all extras before dispatch, so unhandled actions still leave a
        // trace.
        Logger.debug(tag, "onReceive - " + intent.getAction() + ", extras: " + bundle);
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Logger.debug(tag, "JPush用户注册成功");
            RegistrationManager.getInstance().register(context.getApplicationContext(), ClientIdUtil.getClientId(context.getApplicationContext()));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.debug(tag, "接受到推送下来的自定义消息");
            // Extras can be null if the intent carried none; onJpushMessage reads from the bundle
            // without a check.
            onJpushMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.debug(tag, "接受到推送下来的通知");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.debug(tag, "用户点击打开了通知");

        } else {
            Logger.debug(tag, "Unhandled intent - " + intent.getAction());
        }

    }


    private void onJpushMessage(Context context, Bundle bundle) {

        // Bundle.getString returns null when the key is absent, so a null message is passed on as
        // is.
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        Logger.debug(JpushTalkReceiver.class.getSimpleName(), "JPush receive message " + message);

        PushManager.getInstance().handleMessage(context, message, "jpush");
    }



}
