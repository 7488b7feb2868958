/*
 * Lazily builds one shared OkHttp client. Its connect, read and write timeouts, in seconds, and
 * its interceptors come from the statistics manager's HTTP config.
 */
package app.core;

import com.dalsaria.statistics.StatisticsManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpClients {
    public static final String CLIENT_TAG = "XHttpClient";
    public static OkHttpClient sClient;


    public static OkHttpClient buildClient() {
        int timeout = StatisticsManager.getInstance().getBuilder().getHttpConfig().getTimeout();

        List<Interceptor> implementsList = StatisticsManager.getInstance().getBuilder().getHttpConfig().getInterceptors();
        OkHttpClient.Builder builder = createBuilder(timeout);
        // The interceptor list must be non-null; interceptors are added, and so run, in list
        // order.
        for (Interceptor interceptor : implementsList) {
            builder.addInterceptor(interceptor);
        }

        return builder.build();
    }

    public static OkHttpClient.Builder createBuilder(int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        try {
            builder.connectTimeout(timeout, TimeUnit.SECONDS);
            builder.readTimeout(timeout, TimeUnit.SECONDS);
            builder.writeTimeout(timeout, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.errorTagged(CLIENT_TAG, e.getMessage());
        }
        return builder;
    }


    /**
     * Synchronized on the class so that concurrent first callers build only one client; config
     * changes made after that are not picked up.
     */
    public synchronized static OkHttpClient getClient() {
        if (sClient == null) {
            sClient = buildClient();
        }
        return sClient;
    }
}
