/*
 * Tracks the life of SSO requests, matched by a URL substring, from the first attempt through ack
 * retries to the final outcome. Each hook looks up or creates a NetworkTraceData entry in a shared
 * concurrent map, keyed by the request's signature header or by its hashCode. A start hook appends
 * a CallInfo, and the matching end hook fills in the last CallInfo, so every attempt needs its
 * start and end called in that order. Once both isAckRetryEnd and isCallEnd are true,
 * checkIfNotifyCallback reports the entry, hands it to the static callback on a pool thread and
 * removes it from the map.
 */
package com.zaltatro.ultimatetv.api.trace;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.api.network.TraceEventListener;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.datacollect.apm.tracer.NetworkModuleTracer;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

public class NetworkTraceManager {
    private static final boolean ENABLED = true;
    private static final String BAIDU_URL = "https://www.baidu.com";
    private static final String TAG = "NetworkTraceManager";
    /**
     * Holds in-flight trace entries keyed by request id. An entry leaves the map only through
     * checkIfNotifyCallback or requestBaidu.
     */
    private final ConcurrentHashMap<String, NetworkTraceData> cachedTraceData = new ConcurrentHashMap<>();

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile NetworkTraceManager instance = null;
    private static NetworkTrackCallback callback = null;
    /**
     * Built lazily by initHttpClient the first time requestBaidu needs it.
     */
    private static OkHttpClient httpClient = null;

    private NetworkTraceManager() {}

    public static NetworkTrackCallback getCallback() {
        return callback;
    }

    /**
     * Builds a client that bypasses any system proxy. Its timeouts come from preferences and are
     * read as milliseconds, and TraceEventListener observes its calls.
     */
    private void initHttpClient() {
        int readTimeOut = AppPreferences.getInstance().getHttpReadTimeout();
        int connectTimeout = AppPreferences.getInstance().getHttpConnectTimeout();
        httpClient = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .eventListener(new TraceEventListener())
                .build();
    }

    public static NetworkTraceManager getInstance() {
        if (instance == null) {
            synchronized (NetworkTraceManager.class) {
                if (instance == null) {
                    instance = new NetworkTraceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Requests that carry the same signature header share one trace entry. Without that header,
     * the id is String.valueOf(request.hashCode()).
     */
    private String getRequestId(Request request) {
        String requestId = request.header("signature");
        if (TextUtils.isEmpty(requestId)) {
            requestId = String.valueOf(request.hashCode());
        }
        return requestId;
    }

    /**
     * A substring test on the full URL string. A null host throws a NullPointerException, which is
     * caught and logged, and the method then returns false. Every public hook below returns early
     * unless this test passes.
     */
    public static boolean isSsoRequest(String host) {
        try {
            return host.contains("https://thirdsso.vendor.example/v2/");
        } catch (Exception e) {
            KGLog.printStackTrace(TAG, e);
            return false;
        }
    }

    public void setCallback(NetworkTrackCallback netWorkTrackCallback) {
        callback = netWorkTrackCallback;
    }

    /**
     * With create set to false, this returns null for an unknown id. With create set to true, it
     * stores a new entry under the id and returns it.
     */
    public NetworkTraceData getNetworkTraceData(Request request, boolean create) {
        String requestId = getRequestId(request);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getNetworkTraceData, mCachedNetworkTraceDataMap: " + cachedTraceData.keySet());
        }
        NetworkTraceData traceData = cachedTraceData.get(requestId);
        if (create && traceData == null) {
            traceData = new NetworkTraceData(requestId);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getNetworkTraceData new NetworkTraceData:" + requestId);
            }
            cachedTraceData.put(requestId, traceData);
        }
        return traceData;
    }

    public void onOriginRequestStart(Request request) {
        if (!isSsoRequest(request.url().toString())) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onOriginRequestStart request:" + request.url());
        }

        // Each call appends a new CallInfo. Calling this twice for one id gives the entry two
        // attempts.
        NetworkTraceData traceData = getOrCreateTraceData(request);
        NetworkTraceData.CallInfo callInfo = traceData.newCallInfo();
        callInfo.networkAvailableAtStart = NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext()) ? 1 : 0;
        callInfo.networkTypeAtStart = NetworkUtil.getNetworkType(ContextProvider.get().getContext());
        // Marks this CallInfo as the original attempt. Ack retries store their own zero-based
        // index instead.
        callInfo.ackIndex = -1;
        callInfo.url = request.url().toString();
        traceData.url = request.url().toString();
        traceData.host = request.url().host();
        traceData.urlPath = request.url().encodedPath();

        NetworkTraceData.CallInfo.RequestInfo requestInfo = callInfo.getRequestInfo();
        if (requestInfo != null) {
            // Header lines take the form "name:[v1, v2]", because each multimap value is a List
            // joined by its toString. With no headers, the list is left untouched.
            if (request.headers().size() > 0) {
                requestInfo.headers = new ArrayList<>();
                for (Map.Entry header : request.headers().toMultimap().entrySet()) {
                    requestInfo.headers.add(header.getKey() + ":" + header.getValue());
                }
            }
        }
        String urlCode = request.header("url_code");
        // An empty url_code header leaves any earlier urlCode in place.
        if (!TextUtils.isEmpty(urlCode)) {
            traceData.urlCode = urlCode;
        }
    }

    public NetworkTraceData getOrCreateTraceData(Request request) {
        return getNetworkTraceData(request, true);
    }

    /**
     * Runs a blocking probe request to a fixed URL and records it in its own trace entry. That
     * entry's id is the caller's id with a fixed suffix, so it never collides with the caller's
     * entry. The entry is removed before returning, so the result exists only in the returned
     * object. Exceptions other than IOException propagate to the caller.
     */
    private NetworkTraceData requestBaidu(String requestId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "requestBaidu, requestId: " + requestId);
        }
        // 请求百度
        String baiduRequestId = requestId + "baidu";
        Request request = new Request.Builder().addHeader("signature", baiduRequestId).url(BAIDU_URL).build();
        NetworkTraceData traceData = getOrCreateTraceData(request);

        long startTime = System.currentTimeMillis();

        traceData.url = BAIDU_URL;
        traceData.method = request.method();

        NetworkTraceData.CallInfo callInfo = traceData.newCallInfo();
        callInfo.networkTypeAtStart = NetworkUtil.getNetworkType(ContextProvider.get().getContext());
        callInfo.networkAvailableAtStart = NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext()) ? 1 : 0;
        try {
            if (httpClient == null) {
                initHttpClient();
            }
            Response response = httpClient.newCall(request).execute();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "requestBaidu, response:" + response);
            }
            // Availability at the end is recorded only on success. A failed probe leaves
            // networkAvailableAtEnd unset.
            callInfo.networkAvailableAtEnd = NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext()) ? 1 : 0;
            callInfo.status = 1; // success
        } catch (IOException e) {
            callInfo.status = 2; // fail
            callInfo.exceptionType = getExceptionType(e);
            callInfo.exceptionMessage = e.toString();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "requestBaidu, IOException:" + e.toString());
                KGLog.printStackTrace(TAG, e);
            }
        }
        callInfo.networkTypeAtEnd = NetworkUtil.getNetworkType(ContextProvider.get().getContext());
        // Cost is wall-clock milliseconds from just before the entry setup until after the call
        // and its end-of-call network check.
        callInfo.cost = System.currentTimeMillis() - startTime;

        traceData.exceptionType = callInfo.exceptionType;
        traceData.exceptionMessage = callInfo.exceptionMessage;

        traceData.finalStatus = callInfo.status;
        traceData.cost = callInfo.cost;

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "requestBaidu, NetPerformanceData: " + new Gson().toJson(traceData));
        }

        cachedTraceData.remove(getRequestId(request));

        return traceData;
    }

    public void onOriginalRequestEnd(Request request, long originRequestCost, Response response, IOException ioe) {
        if (!isSsoRequest(request.url().toString())) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onOriginalRequestEnd request:" + request.url() + ", response: " + response + ", ioe: " + ioe);
        }
        NetworkTraceData performanceInfo = getOrCreateTraceData(request);
        if (performanceInfo == null) {
            return;
        }
        // Updates the CallInfo that onOriginRequestStart appended. If a response is present,
        // status 1 wins even when an exception is also passed. If both are null, the status is
        // left unchanged.
        NetworkTraceData.CallInfo lastCallInfo = performanceInfo.lastCallInfo();
        lastCallInfo.networkAvailableAtEnd = NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext()) ? 1 : 0;
        lastCallInfo.networkTypeAtEnd = NetworkUtil.getNetworkType(ContextProvider.get().getContext());
        lastCallInfo.cost = originRequestCost;

        if (response != null) {
            lastCallInfo.status = 1;
        } else if (ioe != null) {
            lastCallInfo.status = 2;
            lastCallInfo.exceptionType = getExceptionType(ioe);
            lastCallInfo.exceptionMessage = ioe.toString();
        }
    }

    public void onRequestCanceled(Request request, int ackIndex, long totalCost) {
        if (!isSsoRequest(request.url().toString())) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onRequestCanceled request:" + request.url() + ", ackIndex: " + ackIndex + ", totalCost: " + totalCost);
        }
        NetworkTraceData performanceInfo = getOrCreateTraceData(request);
        if (performanceInfo == null) {
            return;
        }

        // Only the most recent attempt is marked canceled.
        NetworkTraceData.CallInfo lastCallInfo = performanceInfo.lastCallInfo();
        lastCallInfo.status = 3; // canceled

        performanceInfo.cost = totalCost;
        // ackIndex is zero-based, so a cancel during ack index 0 records one ack retry. This
        // method sets only isAckRetryEnd and does not itself trigger a notification.
        performanceInfo.ackRetryCount = ackIndex + 1;
        performanceInfo.finalStatus = 3; // canceled
        performanceInfo.isAckRetryEnd = true;
    }

    public void onAckRetryStart(Request request, int ackIndex, Request ackRequest) {
        if (!isSsoRequest(request.url().toString())) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onAckRetryStart request:" + request.url() + ", ackIndex: " + ackIndex + ", newRequest: " + ackRequest.url());
        }

        NetworkTraceData performanceInfo = getOrCreateTraceData(request);
        if (performanceInfo == null) {
            return;
        }
        NetworkTraceData.CallInfo callInfo = performanceInfo.newCallInfo();
        callInfo.networkAvailableAtStart = NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext()) ? 1 : 0;
        callInfo.networkTypeAtStart = NetworkUtil.getNetworkType(ContextProvider.get().getContext());
        // Identifies the retry attempt. The original attempt uses -1.
        callInfo.ackIndex = ackIndex;
        // Stores the retry's own URL on the CallInfo, while the entry-level url still holds the
        // original request's URL.
        callInfo.url = ackRequest.url().toString(); // ack new url

        NetworkTraceData.CallInfo.RequestInfo requestInfo = callInfo.getRequestInfo();
        if (requestInfo != null) {
            if (ackRequest.headers().size() > 0) {
                requestInfo.headers = new ArrayList<>();
                for (Map.Entry header : ackRequest.headers().toMultimap().entrySet()) {
                    requestInfo.headers.add(header.getKey() + ":" + header.getValue());
                }
            }
        }
        // urlCode is read from the original request, not from ackRequest.
        String urlCode = request.header("url_code");
        if (!TextUtils.isEmpty(urlCode)) {
            performanceInfo.urlCode = urlCode;
        }
    }

    public void onAckRetryEnd(Request request, int ackIndex, Request newRequest, long ackCost, Response response, Exception ioe) {
        if (!isSsoRequest(request.url().toString())) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onAckRetryEnd request:" + request.url() + ", ackIndex: " + ackIndex + ", newRequest: " + newRequest.url());
            KGLog.d(TAG, "onAckRetryEnd, ackCost: " + ackCost + ", response: " + response + ", ioe: " + ioe);
        }
        NetworkTraceData performanceInfo = getOrCreateTraceData(request);
        if (performanceInfo == null) {
            return;
        }
        // Completes the CallInfo appended by the matching onAckRetryStart. A response takes
        // precedence over an exception, as it does in onOriginalRequestEnd.
        NetworkTraceData.CallInfo lastCallInfo = performanceInfo.lastCallInfo();
        lastCallInfo.cost = ackCost; // ack cost
        lastCallInfo.networkAvailableAtEnd = NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext()) ? 1 : 0;
        lastCallInfo.networkTypeAtEnd = NetworkUtil.getNetworkType(ContextProvider.get().getContext());

        if (response != null) {
            lastCallInfo.status = 1;
        } else if (ioe != null) {
            lastCallInfo.status = 2;
            lastCallInfo.exceptionType = getExceptionType(ioe);
            lastCallInfo.exceptionMessage = ioe.toString();
        }
    }

    public void onAllAckRequestEnd(Request request, int ackRepeatTime, long totalCost, Response response, Exception e) {
        if (!isSsoRequest(request.url().toString())) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onAllAckRequestEnd request: " + request.url() + ", response: " + response + ", e: " + e);
            KGLog.d(TAG, "onAllAckRequestEnd ackRetryCount: " + ackRepeatTime + ", totalCost: " + totalCost);
        }

        NetworkTraceData performanceInfo = getOrCreateTraceData(request);
        if (performanceInfo == null) {
            return;
        }
        performanceInfo.isAckRetryEnd = true;
        performanceInfo.cost = totalCost;
        performanceInfo.ackRetryCount = ackRepeatTime;

        // Only HTTP 200 counts as success. A 204, for example, gives finalStatus 2, and the code
        // and message are stored. If both response and e are null, finalStatus is left unchanged.
        if (response != null) {
            if (response.code() == 200) {
                performanceInfo.finalStatus = 1; // success
            } else {
                performanceInfo.finalStatus = 2; // fail
                performanceInfo.responseCode = response.code();
                performanceInfo.responseMsg = response.message();
            }
        } else if (e != null) {
            performanceInfo.finalStatus = 2; // fail
            performanceInfo.exceptionType = getExceptionType(e);
            performanceInfo.exceptionMessage = e.toString();
        }
        // Notification still requires isCallEnd, which none of the methods shown here set.
        checkIfNotifyCallback(request);
    }

    public void checkIfNotifyCallback(Request request) {
        if (!isSsoRequest(request.url().toString())) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "checkIfNotifyCallback, request: " + request.url());
            KGLog.d(TAG, "checkIfNotifyCallback, mCachedNetworkTraceDataMap.size: " + cachedTraceData.size());
        }
        // Uses the creating lookup, so an id with no entry gets a fresh, unfinished entry that
        // stays in the map.
        NetworkTraceData traceData = getOrCreateTraceData(request);
        if (traceData.isAckRetryEnd && traceData.isCallEnd) {
            notifyCallback(traceData);
            // Removal comes after notifyCallback has queued its work. The Runnable holds its own
            // reference, so the entry stays reachable after removal.
            cachedTraceData.remove(getRequestId(request));
        }
    }

    /**
     * Maps exceptions to 1 for UnknownHostException, 2 for SocketTimeoutException and 0 for
     * anything else, including null.
     */
    private int getExceptionType(Exception e) {
        int exceptionType = 0;
        if (e instanceof UnknownHostException) {
            exceptionType = 1; // UnknownHost
        } else if (e instanceof SocketTimeoutException) {
            exceptionType = 2; // SocketTimeout
        }
        return exceptionType;
    }

    private void notifyCallback(NetworkTraceData networkTraceData) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "notifyCallback, networkTraceData: " + new Gson().toJson(networkTraceData));
        }
        // 埋点
        NetworkModuleTracer.getInstance().report(networkTraceData);
        // 回调
        KGThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "notifyCallback:" + networkTraceData.id);
                }
                // The callback is read when the task runs, so a setCallback made after queuing
                // still applies. A null callback drops the notification. Any finalStatus other
                // than 1, including 3 for canceled, goes to onCallFail.
                if (null != getCallback()) {
                    if (networkTraceData.finalStatus == 1) {
                        getCallback().onCallSuccess(networkTraceData);
                    } else {
                        getCallback().onCallFail(networkTraceData);
                    }
                }
            }
        });
    }
}
