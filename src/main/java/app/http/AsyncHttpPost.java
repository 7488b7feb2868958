/*
 * Sends an HTTP POST on a fresh background thread and reports the outcome through a
 * ResultCallback, with parameters carried in the URL query string rather than the request body. A
 * 200 response is read, parsed by the given TimeStampParser and handed to onSuccess, while other
 * status codes go to onFail. onResponse then receives the raw body. Any exception goes to onErr
 * instead.
 */
package app.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class AsyncHttpPost {

    public static void post( final String url,final  Map<String, String> params, final ResultCallback callback,final TimeStampParser parser) {

        // Each call starts its own thread and returns at once, so every callback runs on that
        // thread, not the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                String response = "";
                try {
                    String param = "";
                    String paramUrl = "?";
                    String join = "";
                    // Entries go into the URL query URL-encoded as UTF-8, in map iteration order: {a=1, b=2}
                    // gives url?a=1&b=2. An empty map leaves a bare trailing "?".
                    for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                        param = param + join + URLEncoder.encode(String.valueOf(stringStringEntry.getKey()), "UTF-8") + "=" + URLEncoder.encode(String.valueOf(stringStringEntry.getValue()), "UTF-8");
                        join = "&";
                    }
                    URL urlObj = new URL(url + paramUrl + param);
                    HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();
                    // 请求方式
                    con.setRequestMethod("POST");
                    // 设置通用的请求属性
                    con.setRequestProperty("accept", "*/*");
                    con.setRequestProperty("connection", "Keep-Alive");
                    con.setRequestProperty("user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");

                    // Connecting and reading each give up after 20 seconds, and the resulting
                    // exception is reported through onErr.
                    con.setConnectTimeout(20000);
                    con.setReadTimeout(20000);

                    con.connect();
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            // Lines are joined without separators, so a body with the two lines
                            // "a" and "b" becomes "ab".
                            response += line;
                        }
                        // If parsing throws, control jumps to the catch, so onResponse is skipped
                        // and only onErr fires.
                        if(callback != null)callback.onSuccess(parser.parse(response));
                    } else {
                        if(callback != null)callback.onFail("ResponseCode:"+con.getResponseCode());
                    }

                    // Reached after both onSuccess and onFail; for a non-200 status the body was
                    // never read, so this passes an empty string.
                    if(callback != null)callback.onResponse(response);

                } catch (Exception e) {
                    e.printStackTrace();
                    if(callback != null)callback.onErr(e.toString());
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

    /**
     * On an exception only onErr is called, while onResponse follows whichever of onSuccess or
     * onFail ran.
     */
    public interface ResultCallback<T> {
        void onFail(String res);
        void onSuccess(T res);
        void onErr(String res);

        void onResponse(String res);
    }
}
