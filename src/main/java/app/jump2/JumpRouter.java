/*
 * Holds the process-wide Router and provides helpers for building jump URLs and routing requests.
 * getRouter creates the router lazily with a RouterInterceptor chain ending in DefaultInterceptor,
 * and every launch method sends its JumpRequest through that same instance. buildUrl does not use
 * the router; it only appends query parameters to a URL string.
 */
package app.jump2;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import router.DefaultInterceptor;
import router.FocusHandler;
import router.JumpRequest;
import router.Router;
import router.RouterBuilder;
import router.RouterInterceptor;

/**
 * activity跳转
 */
public class JumpRouter {
    /**
     * Created on the first getRouter call and reused for every later launch.
     */
    public static Router router;
    public static List<String> paths = new ArrayList<>();
    public static ArrayMap<String, Class> classMap = new ArrayMap<>();

    public static void init() {

    }

    /**
     * 生成一个Url Path
     *
     * @param url      原始url
     * @param paramMap 需要拼接到url后的参数集合
     */
    public static String buildUrl(String url, Map<String, String> paramMap) {
        // A null map returns the URL unchanged, with no separator added.
        if (paramMap == null) {
            return url;
        }
        // Uses & if the URL already has a query, otherwise ?. For example, "a?x=1" with {y:"2"}
        // becomes "a?x=1&y=2".
        boolean contains = url.contains("?");
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(url);
        if (contains) {
            strBuilder.append("&");
        } else {
            strBuilder.append("?");
        }
        if (!paramMap.isEmpty()) {
            for (String key : paramMap.keySet()) {
                String location = paramMap.get(key);
                // Entries whose value is null or empty are skipped entirely, key included.
                if (!TextUtils.isEmpty(location)) {
                    // For the key md5 the value is appended raw, with no key, no '=' and no
                    // encoding. All other values are URL-encoded with URLEncoder's default
                    // charset.
                    if (key.equals("md5")) {
                        strBuilder.append(paramMap.get(key)).append("&");
                    } else {
                        strBuilder.append(key)
                                .append("=")
                                .append(URLEncoder.encode(location))
                                .append("&");
                    }
                }
            }
        }
        // Drops the trailing '&' after the last pair. If nothing was appended, it drops the lone
        // separator instead, so "a" with {} returns "a".
        strBuilder.deleteCharAt(strBuilder.length() - 1);
        return strBuilder.toString();
    }

    public static Router getRouter() {
        if (router == null) {
            // The chain starts at RouterInterceptor, with DefaultInterceptor set as its next link.
            router = new RouterBuilder().build(new RouterInterceptor().next(new DefaultInterceptor()));
        }
        return router;
    }

    public static void launchActivity(Context context, JumpConfig jumpConfig) {
        getRouter().route(JumpRequest.builder(context).config(jumpConfig));
    }

    public static void launchActivityWithListener(Context context, FocusHandler focusHandler, JumpConfig jumpConfig) {
        getRouter().route(JumpRequest.builder(context).focusHandler(focusHandler).config(jumpConfig));
    }

    public static void launchRequest(JumpRequest request) {
        getRouter().route(request);
    }
}
