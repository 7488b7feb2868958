// Stand-in for the ad SDK's HTTP transport to its ad servers (an ad service, not run here). No
// request leaves the device: every request fails at once, and the request's listener gets the
// failure on the request's callback scheduler, as for an unreachable server.
package com.dalsaria.euthenia.provider.dal.net.http.core;

import com.dalsaria.euthenia.provider.dal.configuration.scheduler.IAdScheduler;
import com.dalsaria.euthenia.provider.dal.net.http.response.BaseHttpResponse;
import com.dalsaria.euthenia.util.log.ELog;

import java.io.IOException;

public class HttpRequestCallable<R extends BaseHttpResponse> implements Runnable {
    public static final String TAG = "HttpRequestCallable";
    public static final String UNAVAILABLE = "ad service unavailable";

    protected final XRequest<R> request;

    public HttpRequestCallable(XRequest<R> request) {
        this.request = request;
    }

    /** Runs the request on the task scheduler (here, when none is given). */
    public void execute(IAdScheduler taskScheduler) {
        if (taskScheduler != null) {
            taskScheduler.call(this);
        } else {
            run();
        }
    }

    @Override
    public void run() {
        final HttpResponseListener<R> listener = request.listener();
        if (listener == null) {
            return;
        }
        final IOException failure = new IOException(UNAVAILABLE + ": " + request.getUrl());
        request.callbackScheduler().call(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onFailed(-1, UNAVAILABLE, failure);
                } catch (Throwable e) {
                    ELog.e(TAG, e);
                }
            }
        });
    }
}
