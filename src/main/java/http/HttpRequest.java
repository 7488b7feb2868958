/*
 * Holds the settings for one upload: HTTP method, URL, connect and read timeouts in milliseconds,
 * form parameters and a local file path. A RequestBuilder starts from default values. Its chained
 * setters each overwrite one field and return the same builder, and build copies the fields into a
 * new HttpRequest. The params map is passed by reference, so entries added to the builder after
 * build also show up in requests already built from it.
 */
package http;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class HttpRequest {
    public String method;
    public String url;
    public int connectTimeout;
    public int readTimeout;
    public HashMap<String, String> params;
    public String filePath;

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    /**
     * Copies each builder field in turn; the builder must not be null.
     */
    public HttpRequest(@NonNull RequestBuilder builder) {
        method = builder.method;
        url = builder.url;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        params = builder.params;
        filePath = builder.filePath;
    }

    @NonNull
    public static RequestBuilder builder() {
        return new RequestBuilder();
    }

    /**
     * this builder is used by client to provide 'configuration' to http client.
     */
    public static class RequestBuilder {
        public String method;
        public String url;
        public int connectTimeout;
        public int readTimeout;
        public HashMap<String, String> params;
        public String filePath;

        public RequestBuilder() {
            method = METHOD_POST;
            url = "http://169.254.84.249:8080/webContent/hello";
            // 15 * 1000 = 15000 ms, which is 15 seconds; the read timeout below is 30000 ms, or 30
            // seconds.
            connectTimeout = 15 * 1000;
            readTimeout = 30 * 1000;
            filePath = "storage/emulated/0/logger/logger.zip";
            params = new HashMap<>();
        }

        public RequestBuilder usePost() {
            this.method = METHOD_POST;
            return this;
        }

        public RequestBuilder useGet() {
            this.method = METHOD_GET;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public RequestBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * HashMap.put replaces any earlier value for the same key, so a duplicate key keeps only
         * the last value.
         */
        public RequestBuilder addParam(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        public RequestBuilder setFilePath(String path) {
            this.filePath = path;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }

    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the text after the last slash, so "a/b/c.zip" gives "c.zip". With no slash,
     * lastIndexOf returns -1, the start index becomes 0 and the whole path is returned. A null
     * filePath throws NullPointerException.
     */
    public String getFileName() {
        return filePath.substring(filePath.lastIndexOf("/")+1);
    }

    public String getMethod() {
        return method;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getUrl() {
        return url;
    }
}
