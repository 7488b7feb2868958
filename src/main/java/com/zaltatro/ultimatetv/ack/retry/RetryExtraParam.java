package com.zaltatro.ultimatetv.ack.retry;

import java.util.Map;

/**
 * One retry attempt's target: the URL to send the request to, extra headers, and the time the
 * attempt was sent and how long it took.
 */
public class RetryExtraParam {

    public String mUrl;

    public Map<String, String> mHeaders;

    public long mActTime;

    public long duration;

    public RetryExtraParam(String url, Map<String, String> headers) {
        this.mUrl = url;
        this.mHeaders = headers;
    }
}
