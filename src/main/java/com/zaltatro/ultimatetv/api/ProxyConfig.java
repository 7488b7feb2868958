package com.zaltatro.ultimatetv.api;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.prefs.AppPreferences;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.HttpUrl;

/**
 * The network proxy mode of the SDK (UltimateTv.Config useNetworkProxyMode, networkProxyHost,
 * networkProxyPort, proxyUrlPort), read from the stored settings on every call.
 */
public final class ProxyConfig {

    private static final int DEFAULT_HTTPS_PORT = 443;

    private ProxyConfig() {
    }

    /**
     * Proxy mode is on when it was switched on and a proxy host is set.
     */
    public static boolean isEnabled() {
        AppPreferences preferences = AppPreferences.getInstance();
        return preferences.isUseNetworkProxyMode() && !TextUtils.isEmpty(preferences.getNetworkProxyHost());
    }

    /**
     * Downloads and the media data source send their requests through the HTTP proxy in this mode.
     */
    public static boolean isMebProxyMode() {
        return isEnabled();
    }

    public static String getHost() {
        return AppPreferences.getInstance().getNetworkProxyHost();
    }

    public static int getPort() {
        return AppPreferences.getInstance().getNetworkProxyPort();
    }

    /**
     * The HTTP proxy at host:port, or {@link Proxy#NO_PROXY} when proxy mode is off.
     */
    public static Proxy getProxy() {
        if (!isEnabled()) {
            return Proxy.NO_PROXY;
        }
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(getHost(), getPort()));
    }

    /**
     * In proxy mode an https url is sent to the configured https port (proxyUrlPort) when that is
     * not the standard one. Any other url, and every url outside proxy mode, stays as it is.
     */
    public static String wrapUrl(String url) {
        if (url == null || !isEnabled()) {
            return url;
        }
        int port = AppPreferences.getInstance().getProxyHttpsUrlPort();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null || !httpUrl.isHttps() || port <= 0 || port == DEFAULT_HTTPS_PORT) {
            return url;
        }
        return httpUrl.newBuilder().port(port).build().toString();
    }
}
