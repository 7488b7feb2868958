/*
 * Sends update requests on background threads and reports results through a Callback. get hands
 * the URL to redirectHost, which calls httpGet only for the main host, after swapping in the
 * backup host. httpGet builds the query, reads the body and has the UpdateInfoParser turn it into
 * an UpdateInfo for onSuccess. post writes form-style parameters and only logs the reply.
 * Callbacks run on the worker thread, not the caller's.
 */
package com.dalsaria.update.net;

import com.dalsaria.update.parser.UpdateInfoParser;
import app.rx.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class HttpClient {

    /**
     * Order from httpGet: on HTTP 200, onSuccess with the parsed result and then onResponse with
     * the raw body; on other statuses, onFailure and then onResponse with an empty string; on an
     * exception, including one from the parser, only onError.
     */
    public interface Callback {
        void onResponse(String response);

        void onFailure(String msg);

        void onError(String error);

        <T> void onSuccess(T result);
    }

    /**
     * Requests to any host other than the main host are dropped with no callback.
     */
    public static void get(final String url, final Map map, final Callback callback, final UpdateInfoParser parser) {
        redirectHost(url, map, callback, parser);
    }

    public static void httpGet(final String url, final Map<String, String> map, final Callback callback, final UpdateInfoParser parser) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                try {
                    // Entries are appended in the map's iteration order, values as given: {a=1,
                    // b=2} gives "?a=1&b=2", and an empty map leaves a bare "?". A null map throws
                    // here and reaches onError.
                    Iterator iter = map.entrySet().iterator();
                    String ret = "";
                    String paramPhrase = "?";
                    String connect = "";
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        paramPhrase = paramPhrase + connect + (String) entry.getKey() + "=" + (String) entry.getValue();
                        connect = "&";
                    }

                    String requestUrl = url + paramPhrase;
                    Logger.debug(requestUrl);
                    URL serverUrl = new URL(requestUrl);
                    HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
                    conn.setRequestProperty("accept", "*/*");
                    conn.setRequestProperty("connection", "Keep-Alive");
                    conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                    // A connect or read wait longer than 20 seconds throws and takes the onError
                    // path.
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    conn.connect();
                    if (conn.getResponseCode() == 200) {
                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // readLine strips line terminators, so a multi-line body is joined
                            // without separators before parsing.
                            ret += line;
                        }
                        if (callback != null) {
                            // Parsing runs on this worker thread; a null parser with a non-null
                            // callback throws, and the exception goes to onError.
                            callback.onSuccess(parser.parse(ret));
                        }
                    } else {
                        // Sends url back through get; because redirectHost only sends for the main
                        // host, this issues a request only when url still names that host.
                        HttpClient.get(url, map, callback, parser);
                        if (callback != null) {
                            callback.onFailure("ResponseCode:" + conn.getResponseCode());
                        }
                    }

                    if (callback != null) {
                        callback.onResponse(ret);
                    }
                } catch (Exception e) {
                    // Same resend through get as for a non-200 status, made before onError is
                    // reported.
                    HttpClient.get(url, map, callback, parser);
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e.toString());
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /*
    * 主域名的请求改用备用域名发出，其他域名不发请求*/
    private static void redirectHost(String url, Map<String, String> map, Callback callback, UpdateInfoParser parser) {
        // URI.create throws on a malformed url; the exception is printed and no callback is
        // invoked.
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            String path = uri.getPath();
            String scheme = uri.getScheme();
            // A url without a host, such as a relative one, gives null here and fails the
            // comparison.
            if ("main-host.example".equals(host)) {
                // Only scheme, backup host and path are kept, so port, query and fragment are
                // dropped: path /a/b with query x=1 becomes the backup host with /a/b; httpGet
                // then adds its own query from map.
                String redirectUrl = scheme + "://" + "backup-host.example" + path;
                httpGet(redirectUrl, map, callback, parser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No callback: the reply is only logged, and failures are printed and logged.
     */
    public static void post(final String url, final Map<String, Object> map) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OutputStream out = null;
                InputStream is = null;
                try {
                    Iterator iter = map.entrySet().iterator();
                    String connect = "";

                    String paramPhrase = "";
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        // Values are concatenated, so non-String values are accepted; keys must
                        // still be Strings or the cast throws.
                        paramPhrase += connect + (String) entry.getKey() + "=" + entry.getValue();
                        connect = "&";
                    }
                    // The logged URL shows the parameters, but they are sent only in the request
                    // body below.
                    Logger.debug("上传链接:" + url + "?" + paramPhrase);


                    URL serverUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) serverUrl.openConnection();
                    // setDoOutput must be set before getOutputStream, which opens the connection;
                    // only a connect timeout is set here.
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setConnectTimeout(20000);

                    out = conn.getOutputStream();
                    // getBytes uses the platform default charset, while the reply is decoded as
                    // UTF-8 below.
                    out.write(paramPhrase.getBytes());
                    out.flush();

                    is = conn.getInputStream();

                    InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                    StringWriter sw = new StringWriter();

                    int len = 0;
                    char[] buf = new char[1024];

                    // Reads up to 1024 chars per pass, pausing 10 ms after each; read returns -1
                    // at end of stream, which ends the loop.
                    while ((len = isr.read(buf)) > 0) {
                        sw.write(buf, 0, len);
                        Thread.sleep(10);
                    }
                    Logger.debug("result:" + sw.getBuffer().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(e.getMessage());
                } finally {
                    try {
                        if (null != out) {
                            out.close();
                        }
                        if (null != is) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

}
