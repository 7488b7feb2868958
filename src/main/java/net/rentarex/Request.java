/*
 * Carries the settings of one HTTP-style request: URL, body, cookie, content type, referer, extra
 * headers, user agent and whether redirects are followed. Builder collects these values and build
 * copies each one into a new Request, which can still be changed afterwards through its setters
 * and with-methods.
 */
package net.rentarex;

import java.util.HashMap;

public class Request {

    /**
     * Shared constants of 20 * 1000 = 20000 each; a Request itself keeps no timeout fields.
     */
    public final static int CONNECT_TIMEOUT = 20 * 1000;
    public final static int READ_TIMEOUT = 20 * 1000;




    private String url;
    private String body;
    private String cookie;
    private String contentType;
    private String referer;
    /**
     * Holds the same map object the builder was given, not a copy, so later changes to that map
     * show up here.
     */
    private HashMap<String, String> headers;
    /**
     * False unless the builder set it, since a boolean field defaults to false.
     */
    private boolean followRedirects;

    /**
     * Copies every builder field; a builder used for several build calls gives requests that share
     * one headers map.
     */
    public Request(Builder builder) {
        this.url = builder.url;
        this.contentType = builder.contentType;
        this.body = builder.body;
        this.followRedirects = builder.followRedirects;
        this.userAgent = builder.userAgent;
        this.headers = builder.headers;
        this.cookie = builder.cookie;
        this.referer = builder.referer;
    }

    private String userAgent;

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public String getCookie() {
        return cookie;
    }

    public String getContentType() {
        return contentType;
    }

    public String getReferer() {
        return referer;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Unlike the set methods, withCookie and withReferer return this so they can be chained after
     * build.
     */
    public Request withCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Request withReferer(String referer) {
        this.referer = referer;
        return this;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

     public static class Builder {


        private String url;
        private String body;
        private String cookie;
        private String contentType;
        private String referer;
        private HashMap<String, String> headers;
        private boolean followRedirects;
        private String userAgent;


        /**
         * All builder fields start null or false until set.
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Can be called more than once; each call makes a new Request from the builder's current
         * values.
         */
        public Request build() {
            return new Request(this);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFollowRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }


        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }
    }

}
