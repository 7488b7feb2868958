package app.router2;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

import route.UrlInterceptor;

import app.core2.AppCore;

import app.flow.SongListCountChecker;

import app.jump2.JumpRouter;

/**
 * 屏保拦截器
 * <p>
 * 将播放页面转发至用户配置的屏保界面
 */
@Deprecated
public class ScreensaverPlayInterceptor implements UrlInterceptor {

    /**
     * Overwritten on every play request.
     */
    public Uri requestUri;

    /**
     * Read by buildUrl after the type switch, and set either in that switch or by setPicturePlay
     * and setDefaultPlay.
     */
    public String targetUrl;

    @Override
    public String intercept(String request) {
        if (isPlayUrl(request)) {
            requestUri = Uri.parse(request);
            Set<String> queryParameterNames = requestUri.getQueryParameterNames();
            // Without a query-name set the request is returned as is, with no redirect.
            if (queryParameterNames == null) {
                return request;
            }

            int screensaverType = AppCore.getInstance().getUserDataStore().getScreensaverType2();
            if (screensaverType == 1) {
                //歌词播放
                targetUrl = "music://screensaver-lyric-play";
            } else if (screensaverType == 2) {
                //特效播放
                targetUrl = "music://screensaver-effect";
            } else if (screensaverType == 3 || screensaverType == 9) {
                //磁动播放
                targetUrl = "music://screensaver-magnetic";
            } else if (screensaverType == 4) {
                //图片播放
                SongListCountChecker.checkSongCount(this::setPicturePlay, this::setDefaultPlay);
            } else if (screensaverType == 5) {
                targetUrl = "music://screensaver-album";
            } else if (screensaverType == 7) {
                targetUrl = "music://screensaver-shader";
            } else if (screensaverType == 8) {
                targetUrl = "music://screensaver-vinyl-white";
            } else if (screensaverType == 10) {
                targetUrl = "music://screensaver-music-sea";
            } else {
                //默认播放
                targetUrl = "music://play";
            }

            // Parameters are copied one value per name into the new URL.
            HashMap<String, String> params = new HashMap<String, String>();
            for (String param : queryParameterNames) {
                params.put(param, requestUri.getQueryParameter(param));
            }

            request = JumpRouter.buildUrl(targetUrl, params);
        }
        return request;
    }

    /**
     * 是否为主页地址
     */
    public final boolean isMainUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int i = url.indexOf("?");
        if (i != -1) {
            url = url.substring(0, i);
        }
        return TextUtils.equals(url, "music://main");
    }

    /**
     * 是否为歌曲播放地址
     */
    public final boolean isPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int i = url.indexOf("?");
        if (i != -1) {
            url = url.substring(0, i);
        }
        return TextUtils.equals(url, "music://play");
    }

    private void setPicturePlay() {
        targetUrl = "music://screensaver-picture";
    }

    /**
     * Besides falling back to the play screen, this resets the stored screensaver type to 0, so
     * later play requests take the default branch.
     */
    private void setDefaultPlay() {
        targetUrl = "music://play";
        AppCore.getInstance().getUserDataStore().setScreensaverType(0);
    }

}
