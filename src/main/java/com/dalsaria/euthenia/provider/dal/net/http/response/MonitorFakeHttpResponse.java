package com.dalsaria.euthenia.provider.dal.net.http.response;

import org.json.JSONObject;

/**
 * The reply of a third-party monitor URL. Those answer with anything, not the ad server's JSON,
 * so the request is sent by MonitorHttpRequestCallable and any 2xx counts as success.
 */
public class MonitorFakeHttpResponse extends BaseHttpResponse {
    @Override
    public void parseJsonInternal(JSONObject jsonObject) throws Throwable {
    }
}
