package com.zaltatro.common.player.upstream;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Where and what to read: the URLs to try in order (the first one is used, the rest are
 * backups), the byte range, and the HTTP method, body and extra headers.
 */
public final class DataSpec {
    public static final int HTTP_METHOD_GET = 1;
    public static final int HTTP_METHOD_POST = 2;
    public static final int HTTP_METHOD_HEAD = 3;

    public final Uri[] uris;
    public final long position;
    /** -1 reads to the end. */
    public final long length;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map<String, String> httpRequestHeaders;
    public final int mode;
    public final boolean cacheEnabled;

    private DataSpec(Builder builder) {
        this.uris = builder.uris;
        this.position = builder.position;
        this.length = builder.length;
        this.httpMethod = builder.httpMethod;
        this.httpBody = builder.httpBody;
        this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap<>(builder.httpRequestHeaders));
        this.mode = builder.mode;
        this.cacheEnabled = builder.cacheEnabled;
    }

    public boolean hasUri() {
        return uris != null && uris.length > 0 && uris[0] != null;
    }

    public String getHttpMethodString() {
        switch (httpMethod) {
            case HTTP_METHOD_POST:
                return "POST";
            case HTTP_METHOD_HEAD:
                return "HEAD";
            default:
                return "GET";
        }
    }

    public static final class Builder {
        private Uri[] uris = new Uri[0];
        private long position;
        private long length = -1;
        private int httpMethod = HTTP_METHOD_GET;
        private byte[] httpBody;
        private final Map<String, String> httpRequestHeaders = new HashMap<>();
        private int mode;
        private boolean cacheEnabled = true;

        /** Empty entries are left out. */
        public Builder setUrls(String[] urls) {
            int count = 0;
            Uri[] parsed = new Uri[urls == null ? 0 : urls.length];
            if (urls != null) {
                for (String url : urls) {
                    if (url != null && !url.isEmpty()) {
                        parsed[count++] = Uri.parse(url);
                    }
                }
            }
            Uri[] result = new Uri[count];
            System.arraycopy(parsed, 0, result, 0, count);
            this.uris = result;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public DataSpec build() {
            return new DataSpec(this);
        }
    }
}
