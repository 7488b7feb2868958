package com.zaltatro.ultimatetv.api;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.ack.AckInterceptor;
import com.zaltatro.ultimatetv.api.network.CertTrustManager;
import com.zaltatro.ultimatetv.api.network.DnsResolver;
import com.zaltatro.ultimatetv.api.network.EventListenerFactory;
import com.zaltatro.ultimatetv.api.network.IdentityInterceptor;
import com.zaltatro.ultimatetv.api.network.MonitorInterceptor;
import com.zaltatro.ultimatetv.api.network.ParamsCheckInterceptor;
import com.zaltatro.ultimatetv.api.network.TimestampInterceptor;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.util.KGLog;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and keeps the Retrofit instances of the SDK. The base url is the third-SSO server
 * ({@link MonitorInterceptor#THIRD_SSO_HOST}, or the host given for
 * {@link UltimateTv.Config#BASEURL_PROXY_KEY_THIRDSSO} in the base-url proxy map) under /v2/,
 * over https when the SDK is configured for it. Timeouts, proxy and certificate handling come from
 * the stored SDK settings; clearAllRetrofitInstance makes the next call build anew with the
 * current settings.
 */
public final class RetrofitHolder {

    private static final String TAG = "RetrofitHolder";
    private static final String API_PATH = "/v2/";

    private static final ConnectionPool CONNECTION_POOL = new ConnectionPool();

    private static volatile Retrofit retrofit;
    private static volatile Retrofit deviceConnectRetrofit;

    private RetrofitHolder() {
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitHolder.class) {
                if (retrofit == null) {
                    retrofit = build(true);
                }
            }
        }
        return retrofit;
    }

    /**
     * The instance for the device-connect (cast) calls: same server, without the ack retry and the
     * parameter check, so a cast request fails fast.
     */
    public static Retrofit getDeviceConnectRetrofit() {
        if (deviceConnectRetrofit == null) {
            synchronized (RetrofitHolder.class) {
                if (deviceConnectRetrofit == null) {
                    deviceConnectRetrofit = build(false);
                }
            }
        }
        return deviceConnectRetrofit;
    }

    /**
     * Drops the built instances, so the next request uses the current settings.
     */
    public static void clearAllRetrofitInstance() {
        synchronized (RetrofitHolder.class) {
            retrofit = null;
            deviceConnectRetrofit = null;
        }
    }

    /**
     * Closes the idle pooled connections, so the next request opens a fresh one.
     */
    public static void connectionPoolEvictAll() {
        CONNECTION_POOL.evictAll();
    }

    /**
     * Whether the host is the third-SSO server, either its own host or the one set in the
     * base-url proxy map.
     */
    public static boolean isThirdSSOUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return host.equalsIgnoreCase(getThirdSsoHost()) || host.equalsIgnoreCase(MonitorInterceptor.THIRD_SSO_HOST);
    }

    public static String getBaseUrl() {
        boolean https = AppPreferences.getInstance().isUseHttpsUrl();
        return (https ? "https://" : "http://") + getThirdSsoHost() + API_PATH;
    }

    private static String getThirdSsoHost() {
        HashMap<Integer, String> proxyMap = AppPreferences.getInstance().getHttpBaseUrlProxyMap();
        String host = proxyMap.get(UltimateTv.Config.BASEURL_PROXY_KEY_THIRDSSO);
        return TextUtils.isEmpty(host) ? MonitorInterceptor.THIRD_SSO_HOST : host;
    }

    private static Retrofit build(boolean withRetry) {
        AppPreferences preferences = AppPreferences.getInstance();
        int connectTimeout = preferences.getHttpConnectTimeout();
        int readTimeout = preferences.getHttpReadTimeout();

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionPool(CONNECTION_POOL)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(preferences.isHttpRetryConnect())
                .dns(DnsResolver.getInstance(connectTimeout))
                .eventListenerFactory(new EventListenerFactory())
                .proxy(ProxyConfig.getProxy());
        if (withRetry) {
            builder.addInterceptor(new ParamsCheckInterceptor());
        }
        builder.addInterceptor(new TimestampInterceptor())
                .addInterceptor(new IdentityInterceptor())
                .addInterceptor(new MonitorInterceptor());
        if (withRetry) {
            builder.addInterceptor(new AckInterceptor());
        }
        if (preferences.isIgnoreCertExpired()) {
            try {
                CertTrustManager trustManager = new CertTrustManager();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            } catch (Exception e) {
                KGLog.e(TAG, "build, cert trust manager not installed: " + e);
            }
        }
        String baseUrl = getBaseUrl();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "build, baseUrl: " + baseUrl + ", withRetry: " + withRetry);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
