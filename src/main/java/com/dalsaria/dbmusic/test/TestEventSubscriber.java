/*
 * Receives TestEvent objects from a SubscriptionManager and copies values from them into text
 * fields of the given TestActivity's binding, choosing the field by the event's type string. For
 * "voice_search" and "ROUTER" events it first builds a query-style string by appending parameter
 * map entries to a base string. Events of any other type change nothing.
 */
package com.dalsaria.dbmusic.test;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.rxbus.TestEvent;

import java.util.HashMap;
import java.util.Map;

import app.rx.SubscriptionManager;

public class TestEventSubscriber extends SubscriptionManager<TestEvent>.EventReceiver<TestEvent> {
    private final TestActivity activity;

    public TestEventSubscriber(TestActivity activity, SubscriptionManager<TestEvent> eventRxBusSubscription) {
        // The superclass is an inner class of SubscriptionManager, so it needs an enclosing instance
        // supplied through this qualified super call.
        eventRxBusSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(TestEvent event) {
        // TextUtils.equals compares without throwing on null, so an event with a null type matches
        // no branch and is ignored.
        if(TextUtils.equals(event.getType(), "deviceid")) {
            activity.binding.deviceIdEdit.setText(event.getDeviceid());
        } else if(TextUtils.equals(event.getType(), "WEB")) {
            activity.binding.ipEdit.setText(event.getWebUrl());
        }else if(TextUtils.equals(event.getType(), "voice_search")) {
            HashMap<String, String> mParameter = event.getmParameter();
            // The base is the event's uri, and the map's "uri" entry is skipped below so it is not
            // appended again as a parameter.
            StringBuffer buffer = new StringBuffer(event.getUri());
            for (Map.Entry<String, String> entry : mParameter.entrySet()) {
                if(TextUtils.equals(entry.getKey(), "uri")) {
                    continue;
                }
                // The first pair gets "?" and each later one "&". A base that already contains "?"
                // gets "&" from the start. Example: base "a/b" with {x=1, y=2} gives
                // "a/b?x=1&y=2", though HashMap iteration order decides which pair comes first.
                // Keys and values are appended without encoding.
                if(buffer.toString().contains("?")) {
                    buffer.append("&");
                    buffer.append(entry.getKey());
                    buffer.append("=");
                    buffer.append(entry.getValue());
                }else{
                    buffer.append("?");
                    buffer.append(entry.getKey());
                    buffer.append("=");
                    buffer.append(entry.getValue());
                }
            }
            activity.binding.voiceSearchEdit.setText(buffer.toString());
        } else if(TextUtils.equals(event.getType(), "ROUTER")) {
            HashMap<String, String> mParameter = event.getmParameter();
            // Same joining as above, but the base is the web URL and the "path" entry is the one
            // left out.
            StringBuffer buffer = new StringBuffer(event.getWebUrl());
            for (Map.Entry<String, String> entry : mParameter.entrySet()) {
                if(TextUtils.equals(entry.getKey(), "path")) {
                    continue;
                }
                if(buffer.toString().contains("?")) {
                    buffer.append("&");
                    buffer.append(entry.getKey());
                    buffer.append("=");
                    buffer.append(entry.getValue());
                }else{
                    buffer.append("?");
                    buffer.append(entry.getKey());
                    buffer.append("=");
                    buffer.append(entry.getValue());
                }
            }
            activity.binding.routerEdit.setText(buffer.toString());
        }
    }
}
