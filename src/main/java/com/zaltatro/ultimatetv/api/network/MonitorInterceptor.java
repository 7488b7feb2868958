/*
 * Times every request through the OkHttp chain and reports calls to THIRD_SSO_HOST to
 * MonitorManager. Reporting is skipped when the request carries a not-stat header of true.
 * intercept measures elapsed time, resolves the server IP and passes timing, status, byte sizes
 * and path to reportInterfaceCall. reportInterfaceCall forwards only calls whose first path
 * segment is v2.
 */
package com.zaltatro.ultimatetv.api.network;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.MonitorManager;
import com.zaltatro.ultimatetv.entity.InterfaceCallData;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MonitorDataUtil;
import com.zaltatro.ultimatetv.util.NetworkUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MonitorInterceptor implements Interceptor {

    private static final String TAG = "MonitorInterceptor";
    /**
     * Compared with the request host by exact equals; only calls to this host are reported.
     */
    public static final String THIRD_SSO_HOST = "thirdsso.example";

    /**
     * Any failure while building or sending the report is logged and swallowed, so monitoring
     * never changes the response.
     */
    private void reportInterfaceCall(long time, String ip, int errType, int statusCode, long sendTs, long sendPkgSize,
                                     long recvPkgSize, int retryCount, List<String> urlPathSegments) {
        try {
            if (!"v2".equals(urlPathSegments.get(0))) {

                if (KGLog.DEBUG) {
                    KGLog.w(TAG, "not ktv niu sdk interface return no report");
                }
                return;
            }
            InterfaceCallData data = new InterfaceCallData(time, NetworkUtil.getNetworkType(ContextProvider.get().getContext()),
                    ip, MonitorDataUtil.transErrType(errType), statusCode, sendTs, sendPkgSize, recvPkgSize, retryCount, MonitorDataUtil.changeStringList2String(urlPathSegments, "/"));
            MonitorManager.INSTANCE.reportInterfaceCall(data);
        } catch (Exception e) {
            KGLog.e(TAG, "saveInterfaceCallData2Report Exception" + e);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String notStatStr = request.header("not-stat");
        // parseBoolean is true only for the text true in any case; a missing header gives false,
        // so statistics are collected by default.
        boolean notStatistic = Boolean.parseBoolean(notStatStr);
        boolean notUpload = !request.url().host().equals(THIRD_SSO_HOST);//判断是不是sso接口，是sso接口才上报
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "host:" + request.url() + ", notStatistic: " + notStatistic + ", notUpload: " + notUpload);
        }

        RequestBody body = request.body();
        // nanoTime gives a duration unaffected by clock changes, while currentTimeMillis supplies
        // the wall-clock send time.
        long ts = System.nanoTime();
        long sendTime = System.currentTimeMillis();
        Response response;
        try {
            // If proceed throws, the exception propagates and nothing is reported.
            response = chain.proceed(request);
        } catch (Exception exception) {
            throw exception;
        }
        // For example, 250,000,000 ns elapsed becomes 250 ms.
        long costTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - ts);

        ResponseBody responseBody = response.body();

        if (!notStatistic) {
            String ip = null;
            try {
                HttpUrl httpUrl = response.request().url();
                URI uri = new URI(httpUrl.toString());
                // A separate DNS lookup of the host of the request that produced the response; on
                // failure ip stays null and is passed on as null.
                InetAddress address = InetAddress.getByName(uri.getHost());
                ip = address.getHostAddress();
            } catch (Exception e) {
                KGLog.d("logger", "get serverIp Exception:" + e);
            }

            if (!notUpload) {
                // Requests without a body, such as GET, are not reported. contentLength() can be
                // -1 when the length is unknown, and that value is passed on unchanged. The status
                // code fills both the error type and status arguments.
                if (body != null && responseBody != null) {
                    // sendTs is the wall-clock send time in whole seconds since the epoch. For
                    // example, sendTime = 5000 ms gives 5.
                    reportInterfaceCall(costTime, ip, response.code(), response.code(), sendTime / 1000L, body.contentLength(), responseBody.contentLength(), 0, response.request().url().pathSegments());
                }
            }
        }
        return response;
    }
}
