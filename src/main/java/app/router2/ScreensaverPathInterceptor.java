package app.router2;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

import route.UrlInterceptor;

import app.core2.AppCore;

import app.jump2.JumpRouter;

/**
 * 屏保地址拦截器
 * <p>
 * 记录屏保类型，并将页面转发至播放界面
 */
public class ScreensaverPathInterceptor implements UrlInterceptor {

    @Override
    public String intercept(String urlWithQuery) {
        // The returned type is the value stored in the user data store, and -1 skips all
        // rewriting.
        int type = matchScreensaverType(urlWithQuery);
        if (type != -1) {
            AppCore.getInstance().getSettings().setStartMode(3);
            AppCore.getInstance().getUserDataStore().setScreensaverType(type);

            Uri uri = Uri.parse(urlWithQuery);
            Set<String> queryNames = uri.getQueryParameterNames();
            if (queryNames == null) {
                return "music://play";
            }
            HashMap<String, String> params = new HashMap<String, String>();
            for (String name : queryNames) {
                params.put(name, uri.getQueryParameter(name));
            }

            // Each query parameter keeps its first value only, because getQueryParameter returns
            // just one value per name.
            urlWithQuery = JumpRouter.buildUrl("music://play", params);
        }
        return urlWithQuery;
    }

    //返回屏保类型，-1指当前不是屏保
    public final int matchScreensaverType(String urlWithQuery) {

        if (TextUtils.isEmpty(urlWithQuery)) {
            return -1;
        }

        // The checks run in order and the first containment match wins. The numbers are not
        // sequential: magnetic maps to 9, and 3 and 6 are never returned.
        String path = Uri.parse(urlWithQuery).getPath();
        if (TextUtils.isEmpty(path)) {
            return -1;
        }

        if (path.contains("music://screensaver-lyric-play")) {
            return 1;
        } else if (path.contains("music://screensaver-effect")) {
            return 2;
        } else if (path.contains("music://screensaver-magnetic")) {
            //磁动播放
            return 9;
        } else if (path.contains("music://screensaver-picture")) {
            //图片播放
            return 4;
        } else if (path.contains("music://screensaver-album")) {
            return 5;
        } else if (path.contains("music://screensaver-shader")) {
            return 7;
        } else if (path.contains("music://screensaver-vinyl-white")) {
            return 8;
        } else if (path.contains("music://screensaver-music-sea")) {
            return 10;
        }

        return -1;
    }

    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        int i = url.indexOf("?");
        if (i != -1) {
            url = url.substring(0, i);
        }

        return url;
    }

}
