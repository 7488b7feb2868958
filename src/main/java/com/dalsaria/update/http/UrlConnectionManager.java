/*
 * Runs HTTP calls on new background threads. request builds a GET URL from a parameter map, reads
 * the whole body as text and reports through a Callback. sendMessage posts key=value pairs and
 * only logs the reply. When request sees a non-200 status or an exception, it also calls
 * dealBackupUrl, which repeats the request against the fixed backup host if the original host was
 * the primary one. Callbacks run on the worker thread.
 */
package com.dalsaria.update.http;

import androidx.annotation.Keep;

import com.dalsaria.update.parser.ResponseParser;
import app.rx.Logger;

import thread.naming.support.util.ThreadNamer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

@Keep
public class UrlConnectionManager {

    //当请求出错后进入备份url，再次请求
    public static void dealBackupUrl( final String originalUrl,final Map<String, String> headers,final Callback call,final ResponseParser parser){
        // Only the scheme and path of the original are kept, so any query string is dropped, and
        // request appends the parameter map again. The backup URL's host is not the primary host,
        // so a failing backup call ends here and each original call gets at most one retry.
        // Malformed URLs are only printed.
        try {
            URI uri = URI.create(originalUrl);
            if ("primary.example".equals(uri.getHost())) {
                request(uri.getScheme() + "://backup.example" + uri.getPath(), headers, call, parser);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Map entries become URL-encoded query parameters, not HTTP headers. For example, {a: "x y",
     * b: "1"} gives url?a=x+y&b=1 in the map's iteration order, and an empty map leaves a trailing
     * '?'.
     */
    public static void request(final String url, final Map<String, String> headers, final Callback call, final ResponseParser parser) {
        Thread t = new Thread(() -> {
            BufferedReader reader = null;
            try {
                String result = "";
                String param = "?";
                String paramJoin = "";
                //拼接地址url
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    param = param + paramJoin + URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")
                            + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
                    paramJoin = "&";
                }
                Logger.debug(url + param);
                URL requestUrl = new URL(url + param);
                HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("user-agent",
                        "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                conn.setConnectTimeout(20 * 1000);
                conn.setReadTimeout(20 * 1000);
                // 建立实际的连接
                conn.connect();
                // The backup retry starts first. The caller then gets onFailure and then
                // onRawResponse with an empty string, so one request can produce callbacks from
                // both the original and the backup attempt.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    dealBackupUrl(url, headers, call,parser);
                    if (call != null) {
                        call.onFailure("ResponseCode:" + conn.getResponseCode());
                    }
                    // 失败时也回调原始响应（空字符串）
                    if (call != null) {
                        call.onRawResponse(result);
                    }
                    return;
                }
                // 定义 BufferedReader输入流来读取URL的响应
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                // Lines are joined without their line terminators, so the parser receives the body
                // as a single line.
                String line;
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                // The parser runs only when a callback exists; its result goes to onSuccess before
                // the raw text goes to onRawResponse.
                if (call != null) {
                    //解析接受到的数据
                    Object value = parser.parse(result);
                    call.onSuccess(value);
                }
                if (call != null) {
                    call.onRawResponse(result);
                }
            } catch (Exception e) {
                // Exceptions thrown here, including any from the parser or the callbacks, also
                // trigger the backup retry; this path reports only onException and no raw
                // response.
                dealBackupUrl(url, headers, call,parser);
                e.printStackTrace();
                if (call != null) {
                    call.onException(e.toString());
                }
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }, "\u200bcom.dalsaria.update.http.UrlConnectionManager");
        ThreadNamer.setName(t, "\u200bcom.dalsaria.update.http.UrlConnectionManager");
        t.start();
    }

    /**
     * Posts the pairs joined by '&' without URL encoding, using the platform default charset. The
     * logged link shows them as a query string, but they travel in the request body. The reply is
     * read fully and only logged, so nothing reaches the caller.
     */
    public static void sendMessage(final String url, final Map<String, Object> map){
        Thread thread = new Thread(() -> {
            OutputStream os = null;
            InputStream inputStream = null;
            HttpURLConnection conn;
            URL requestUrl = null;
            String jsonParam = "";
            String split = "";
            try{
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jsonParam = jsonParam + split + entry.getKey() + "=" + entry.getValue();
                    split = "&";
                }
                Logger.debug("上传链接:"+url+"?"+jsonParam);
                requestUrl = new URL(url);
                conn = (HttpURLConnection) requestUrl.openConnection();
                conn.setRequestMethod("POST");
                // 设置是否向HttpURLConnection输出 post
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(20*1000);
                os = conn.getOutputStream();
                os.write(jsonParam.getBytes());
                os.flush();
                //读取返回的数据
                inputStream = conn.getInputStream();
                InputStreamReader in = new InputStreamReader(inputStream, "UTF-8");
                StringWriter writer = new StringWriter();
                char[] buff = new char[1024];
                int l;
                while ((l = in.read(buff)) > 0) {
                    writer.write(buff, 0, l);
                    Thread.sleep(10);
                }
                Logger.info("result:" + writer.getBuffer().toString());
            }catch (Exception e) {
                e.printStackTrace();
                Logger.info(e.toString());
            }finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }

                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }, "\u200bcom.dalsaria.update.http.UrlConnectionManager");
        ThreadNamer.setName(thread, "\u200bcom.dalsaria.update.http.UrlConnectionManager");
        thread.start();
    }

    /**
     * request reports through these methods: onSuccess then onRawResponse after a 200, onFailure
     * then an empty onRawResponse on other statuses, and onException when anything throws.
     */
    public interface Callback {
        void onFailure(String reason);

        void onException(String reason);

        void onRawResponse(String response);

        <T> void onSuccess(T response);
    }
}
