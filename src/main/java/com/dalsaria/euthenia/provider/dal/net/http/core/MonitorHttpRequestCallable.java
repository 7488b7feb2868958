// Stand-in for the ad SDK's call of third-party monitor URLs (an ad service, not run here): fails
// like every request of HttpRequestCallable.
package com.dalsaria.euthenia.provider.dal.net.http.core;

import com.dalsaria.euthenia.provider.dal.net.http.response.MonitorFakeHttpResponse;

public class MonitorHttpRequestCallable extends HttpRequestCallable<MonitorFakeHttpResponse> {

    public MonitorHttpRequestCallable(XRequest<MonitorFakeHttpResponse> request) {
        super(request);
    }
}
