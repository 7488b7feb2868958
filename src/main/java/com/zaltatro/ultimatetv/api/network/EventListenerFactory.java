/*
 * Gives each OkHttp call an event listener: a new TraceEventListener when NetworkTraceManager
 * marks the URL as an SSO request, else the shared no-op EventListener.NONE.
 */
package com.zaltatro.ultimatetv.api.network;

import com.zaltatro.ultimatetv.api.trace.NetworkTraceManager;
import com.zaltatro.ultimatetv.util.KGLog;

import okhttp3.Call;
import okhttp3.EventListener;

public class EventListenerFactory implements EventListener.Factory {
    private static final String TAG = "KGOkHttpEventListenerFactory";

    @Override
    public EventListener create(Call call) {
        // Errors while checking the URL are logged and fall through to NONE.
        try {
            if (NetworkTraceManager.isSsoRequest(call.request().url().toString())) {
                return new TraceEventListener();
            }
        } catch (Exception e) {
            //avoid crash
            KGLog.e(TAG, "KGOkHttpEventListenerFactory " + e);
        }

        return EventListener.NONE;
    }
}
