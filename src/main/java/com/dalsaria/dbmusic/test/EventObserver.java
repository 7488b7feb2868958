/*
 * Receives TestEvent messages from the bus subscription that TestActivity opens in setListener and
 * writes their contents into that activity's edit fields, choosing the field by the event's type
 * string. Two event types carry a base URL plus a parameter map, which are flattened into one URL
 * string before display.
 */
package com.dalsaria.dbmusic.test;

import android.text.TextUtils;

import app.rx.SubscriptionManager;

import com.dalsaria.dbmusic.model.bean.rxbus.TestEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EventObserver extends SubscriptionManager<TestEvent>.ManagedSubscriber<TestEvent> {

    private final TestActivity activity;

    /**
     * Must be given the same SubscriptionManager the events come from; rxBus.super() supplies the
     * enclosing instance that the inner ManagedSubscriber class requires.
     */
    public EventObserver(TestActivity activity, SubscriptionManager<TestEvent> rxBus) {
        rxBus.super();
        this.activity = activity;
    }

    /**
     * Types matching none of the four strings are ignored. The subscription in TestActivity
     * delivers on the main scheduler, so writing to views here is allowed.
     */
    @Override
    public void doOnNext(TestEvent event) {
        if (TextUtils.equals(event.getType(), "deviceid")) {
            TestActivity.getBinding(activity).deviceIdEdit.setText(event.getDeviceid());
        } else if (TextUtils.equals(event.getType(), "WEB")) {
            TestActivity.getBinding(activity).ipEdit.setText(event.getWebUrl());
        } else if (TextUtils.equals(event.getType(), "voice_search")) {
            HashMap<String, String> params = event.getmParameter();
            StringBuffer sb = new StringBuffer(event.getUri());
            Set<Map.Entry<String, String>> entrys = params.entrySet();
            for (Map.Entry entry : entrys) {
                if (TextUtils.equals((String) entry.getKey(), "uri"))
                    continue;
                if (sb.toString().contains("?")) {
                    sb.append("&");
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                } else {
                    sb.append("?");
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                }
            }
            TestActivity.getBinding(activity).voiceSearchEdit.setText(sb.toString());
        } else if (TextUtils.equals(event.getType(), "ROUTER")) {
            HashMap<String, String> params = event.getmParameter();
            StringBuffer sb = new StringBuffer(event.getWebUrl());
            Set<Map.Entry<String, String>> entrys = params.entrySet();
            for (Map.Entry entry : entrys) {
                // The path key is skipped here, just as uri is skipped in the voice search branch.
                if (TextUtils.equals((String) entry.getKey(), "path"))
                    continue;
                if (sb.toString().contains("?")) {
                    sb.append("&");
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                } else {
                    sb.append("?");
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                }
            }
            TestActivity.getBinding(activity).routerEdit.setText(sb.toString());
        }

    }
}
