package com.zaltatro.common.player.upstream;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sits in the data source's OkHttp chain. After the plain retries have failed, the data source
 * turns on the fallback: each request then asks for a fresh connection instead of a pooled one.
 * reset() turns the fallback off again.
 */
public class ConnectionInterceptor implements Interceptor {
    private volatile boolean fallbackEnabled;

    public void setFallbackEnabled(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public void reset() {
        fallbackEnabled = false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (fallbackEnabled) {
            request = request.newBuilder().header("Connection", "close").build();
        }
        return chain.proceed(request);
    }
}
