/*
 * OkHttp interceptor that redirects requests to a fixed host while sending a chosen Host header,
 * but only when both the target host and the header value are set; otherwise the request passes
 * through unchanged.
 */
package com.zaltatro.ultimatetv.api.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class HostHeaderInterceptor implements Interceptor {

    private String targetHost;
    private int port;
    private String hostHeader;

    public HostHeaderInterceptor(String targetHost, int port, String hostHeader) {
        this.targetHost = targetHost;
        this.port = port;
        this.hostHeader = hostHeader;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request originReq = chain.request();

        Request newReq;
        // Both values must be non-empty; if only one is set, nothing is rewritten.
        if (!TextUtils.isEmpty(targetHost) && !TextUtils.isEmpty(hostHeader)) {
            HttpUrl.Builder builder = originReq.url().newBuilder().host(targetHost);
            // A port of 0 or less keeps the port of the original URL.
            if (port > 0) {
                builder.port(port);
            }
            // header() replaces any existing Host value instead of adding a second one.
            newReq = originReq.newBuilder().url(builder.build()).header("Host", hostHeader).build();

        } else {
            newReq = originReq;
        }

        return chain.proceed(newReq);
    }


}
