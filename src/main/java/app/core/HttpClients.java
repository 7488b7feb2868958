package app.core;

import com.dalsaria.statistics.StatisticsManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nm.w_2;
import nm.z_2;

/**
 * Holds one shared client built from StatisticsManager's HTTP config.
 */
public final class HttpClients {
    public static final String CLIENT_TAG = "XHttpClient";
    public static z_2 sClient;


    public static z_2 buildClient() {
        // The configured timeout is applied in seconds to all three builder timeout calls below.
        int timeout = StatisticsManager.getInstance().getBuilder().getHttpConfig().getTimeout();

        List<w_2> implementsList = StatisticsManager.getInstance().getBuilder().getHttpConfig().getInterceptors();
        z_2.b builder = createBuilder(timeout);
        // Interceptors are added in list order; the list must not be null.
        for (w_2 interceptor : implementsList) {
            builder.a(interceptor);
        }

        return builder.d();
    }

    public static z_2.b createBuilder(int timeout) {
        z_2.b builder = new z_2().u();

        try {
            builder.i(timeout, TimeUnit.SECONDS);
            builder.C(timeout, TimeUnit.SECONDS);
            builder.J(timeout, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.errorTagged(CLIENT_TAG, e.getMessage());
        }
        return builder;
    }


    /**
     * Synchronized so that concurrent first calls build only one client; later config changes do
     * not reach the cached client.
     */
    public synchronized static z_2 getClient() {
        if (sClient == null) {
            sClient = buildClient();
        }
        return sClient;
    }
}
