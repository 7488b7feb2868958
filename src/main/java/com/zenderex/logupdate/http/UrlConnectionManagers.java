package com.zenderex.logupdate.http;

import com.zenderex.logupdate.ALog;
import com.zenderex.logupdate.http.parsers.ResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Small HTTP client of the log-upload module. Each request runs on its own thread; the callback
 * gets onResponse with the raw body, then onSuccess with the parsed result. A status other than
 * 200 gives onFail, an exception (network or parsing) gives onErr.
 */
public final class UrlConnectionManagers {

    private static final int TIMEOUT_MS = 20 * 1000;

    private UrlConnectionManagers() {
    }

    public interface Callback<T> {
        void onSuccess(T result);

        void onErr(String msg);

        void onFail(String msg);

        void onResponse(String msg);
    }

    public static <T> void requestGet(String url, Map<String, String> params, ResponseParser<T> parser, Callback<T> callback) {
        String query = encode(params);
        request(query.isEmpty() ? url : url + "?" + query, "GET", null, parser, callback);
    }

    public static <T> void requestPost(String url, Map<String, String> params, ResponseParser<T> parser, Callback<T> callback) {
        request(url, "POST", encode(params), parser, callback);
    }

    private static <T> void request(String url, String method, String body, ResponseParser<T> parser, Callback<T> callback) {
        Thread thread = new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(mapHost(url)).openConnection();
                conn.setRequestMethod(method);
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    if (callback != null) {
                        callback.onFail("ResponseCode:" + code);
                    }
                    return;
                }
                String response;
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    response = new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
                if (callback != null) {
                    callback.onResponse(response);
                    callback.onSuccess(parser.parse(response));
                }
            } catch (Exception e) {
                ALog.e("request " + url + " failed: " + e);
                if (callback != null) {
                    callback.onErr(e.toString());
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }, "log-upload-http");
        thread.start();
    }

    /**
     * The URL with its scheme and host replaced by the value of the system property "host." plus
     * that host, when it is set (as a hosts file would point the host elsewhere): for example
     * host.baseapi.example=http://127.0.0.1:8080.
     */
    static String mapHost(String url) {
        String host = URI.create(url).getHost();
        String base = host == null ? null : System.getProperty("host." + host);
        return base == null ? url : base + url.substring(url.indexOf(host) + host.length());
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
