/*
 * An OkHttp interceptor sends the request once with an encoded User-Agent and returns a 2xx answer
 * directly. Otherwise it tries a list of RetryMode entries, each with its own URL and headers,
 * until one answers 2xx. RetryManager is told when the original call starts and succeeds, and
 * whether each retry URL succeeds or fails; its stored sort map also reorders the retry list. An
 * optional RetryListener gets callbacks at each stage, with elapsed times. Lost network and
 * canceled calls end the flow by throwing a KugouNetException, and failed retries are replaced by
 * a synthetic JSON error response.
 */
package com.zaltatro.ultimatetv.ack;

import android.os.Build;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.ack.retry.RetryExtraParam;
import com.zaltatro.ultimatetv.ack.retry.RetryFilter;
import com.zaltatro.ultimatetv.ack.retry.RetryKeyUtil;
import com.zaltatro.ultimatetv.ack.retry.RetryManager;
import com.zaltatro.ultimatetv.ack.retry.RetryMode;
import com.zaltatro.ultimatetv.api.RetrofitHolder;
import com.zaltatro.ultimatetv.api.network.ServerException;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.UrlEncoderUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * function: 多url重试
 * <p>
 */
public class AckInterceptor implements Interceptor {
    private final static String TAG = "AckInterceptor";
    private final static boolean ENABLE_LOG = false;

    /**
     * Optional; every callback below is guarded by a null check, so leaving it unset only turns
     * notification off.
     */
    private RetryListener listener;

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    /**
     * The call ends in one of these ways. A 2xx original response is returned as is. A canceled
     * call or lost network rethrows at once. With retries off or no retry modes, the original
     * response or exception passes through. Otherwise retry modes run in order, and the first 2xx
     * retry response, a synthetic error response or a KugouNetException ends the call.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Base time for the whole-flow durations given to onRetryEnd, onNoRetry, onCanceled and
        // similar callbacks; per-attempt failure durations use startTime instead.
        long startTarget = System.currentTimeMillis();
        Request originalRequest = chain.request();
        String originalUrl = originalRequest.url().toString();
        // The key from RetryKeyUtil.getKey of the original URL is reused later for
        // markOriginalSuccess and getSortMap, so all three refer to the same entry.
        RetryManager.getInstance().markStart(com.zaltatro.ultimatetv.ack.retry.RetryKeyUtil.getKey(originalUrl));
        if (listener != null) {
            listener.onStart(originalRequest);
        }

        //UA进行编码
        String oldUa = NetworkUtil.getUserAgent();
        // The value goes through checkAndEncodeHeadInfo before addHeader because OkHttp rejects
        // header values with characters outside printable ASCII by throwing.
        String newUa = UrlEncoderUtil.checkAndEncodeHeadInfo(oldUa);
        Request.Builder builder5 = originalRequest.newBuilder();

        // addHeader appends rather than replaces, so a User-Agent already on the original request
        // is kept next to this one.
        Request buildRequest = builder5.addHeader("User-Agent", newUa).build();
        Response originalResponse = null;
        // Collects diagnostic text: the original URL, then the original response or exception
        // message, and later each failing retry index and message. It becomes the message of
        // thrown exceptions and of synthetic error responses.
        StringBuilder expInfoBuilder = new StringBuilder();
        expInfoBuilder.append("originalUrl:").append(originalUrl);
        IOException preException = null;
        try {
            originalResponse = chain.proceed(buildRequest);
            if (listener != null) {
                long endTarget = System.currentTimeMillis();
                long duration = endTarget - startTarget;
                // onNoRetry fires after every original call that returns, before the status is
                // checked, so listeners see it for 2xx and non-2xx alike; the catch block sends it
                // for exceptions too.
                listener.onNoRetry(originalRequest, duration, originalResponse, null);
            }
            expInfoBuilder.append(", originalResponse:").append(originalResponse.toString());
            int originalResponeseCode = originalResponse.code();

            // A non-2xx original response is only logged here and kept. Further down it is
            // returned if retries are off or no modes exist, and closed otherwise.
            if (originalResponeseCode < 200 || originalResponeseCode >= 300) {
                if (KGLog.httpApiDebug && KGLog.DEBUG) {
                    KGLog.d(TAG, "response code error: " + originalResponse);
                }
            } else {
                if (listener != null) {
                    if (KGLog.httpApiDebug && KGLog.DEBUG) {
                        KGLog.d(TAG, "onNoNeedRetry");
                    }
                    long endTarget = System.currentTimeMillis();
                    long duration = endTarget - startTarget;
                    listener.onNoNeedRetry(originalRequest, duration, originalResponse, null);
                }
                RetryManager.getInstance().markOriginalSuccess(com.zaltatro.ultimatetv.ack.retry.RetryKeyUtil.getKey(originalUrl));
                return originalResponse;
            }
        } catch (IOException e) {
            expInfoBuilder.append(", msg: ").append(e.getMessage());
            // Only the message text is carried into the new exception, not the caught exception as
            // a cause.
            preException = new KugouNetException(expInfoBuilder.toString());
            // Only timeouts and unknown-host failures trigger connectionPoolEvictAll; other
            // IOExceptions go on without it.
            if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                RetrofitHolder.connectionPoolEvictAll();
            }

            if (listener != null) {
                long endTarget = System.currentTimeMillis();
                long duration = endTarget - startTarget;
                listener.onNoRetry(originalRequest, duration, null, preException);
            }

            if (KGLog.httpApiDebug && KGLog.DEBUG) {
                KGLog.e(TAG, "chain.proceed url: " + originalRequest.url() + ", IOException: " + preException.getLocalizedMessage());
                KGLog.printStackTrace(TAG, e);
            }
            // "Canceled" is the message OkHttp uses for IOExceptions from a canceled call. The
            // match is exact, so such a call is reported through onCanceled with index -1, meaning
            // before any retry, and is never retried.
            if ("Canceled".equals(e.getMessage())) {
                if (listener != null) {
                    long endTarget = System.currentTimeMillis();
                    long duration = endTarget - startTarget;
                    listener.onCanceled(originalRequest, -1, duration);
                }
                throw preException;
            }

            // Without a network, other URLs cannot help. onRetryEnd gets index 0 and no response,
            // and the wrapped exception is thrown. Other IOExceptions fall through with
            // originalResponse null and preException set.
            if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
                if (listener != null) {
                    if (KGLog.httpApiDebug && KGLog.DEBUG) {
                        KGLog.e(TAG, "onAllAckRetryEnd 1111");
                    }
                    long endTarget = System.currentTimeMillis();
                    long duration = endTarget - startTarget;
                    listener.onRetryEnd(originalRequest, 0, duration, null, preException);
                }
                throw preException;
            }
        }
        // With retries switched off an existing response returns here, and otherwise the
        // original call's exception is thrown; the retry modes are not tried.
        if (!AppPreferences.getInstance().isHttpRetryConnect()) {
            if (KGLog.httpApiDebug && KGLog.DEBUG) {
                KGLog.d(TAG, "set not retry");
            }
            if (originalResponse != null) {
                return originalResponse;
            }

            if (preException == null) {
                expInfoBuilder.append(", preException == null, not retry");
                preException = new IOException(expInfoBuilder.toString());
            }
            throw preException;
        }
        if (KGLog.httpApiDebug && KGLog.DEBUG) {
            KGLog.d(TAG, "request 2");
        }


        // Collects per-attempt records over the whole loop, separately from expInfoBuilder.
        StringBuilder expInfoTotalBuilder = new StringBuilder();
        HttpUrl originalHttpUrl = buildRequest.url();
        String originalTotalUrl = originalHttpUrl.toString();
        List<String> uncheckRealams = new ArrayList<>();
        // The single entry is the original URL rebuilt with its own host, so it has the same text.
        // RetryFilter uses it to choose the retry modes.
        uncheckRealams.add(originalHttpUrl.newBuilder().host(originalHttpUrl.host()).toString());


        List<RetryMode> retrys = RetryFilter.getInstance().getRetryModes(uncheckRealams);

        // A null or empty mode list ends the flow with the original outcome: the response if one
        // came back, otherwise the exception from the catch block.
        if (retrys == null || retrys.size() == 0) {
            // 不需要走重试策略
            if (listener != null) {
                if (KGLog.httpApiDebug && KGLog.DEBUG) {
                    KGLog.d(TAG, "onNoAckUrlRetry");
                }
                long endTarget = System.currentTimeMillis();
                long duration = endTarget - startTarget;
                listener.onNoAckUrlRetry(originalRequest, duration, originalResponse, preException);
            }
            if (originalResponse != null) {
                return originalResponse;
            } else {
                throw preException;
            }
        }
        // The non-2xx original response is never returned after this point, so it is closed before
        // new requests go out.
        if (originalResponse != null) {
            originalResponse.close();
        }
        // Snapshot of the first request's headers, including the added User-Agent. Attempts after
        // the first reset to it before their ack and mode headers are added.
        Headers headers = buildRequest.headers().newBuilder().build();
        Map<String, String> retrySortMap = RetryManager.getInstance().getSortMap(RetryKeyUtil.getKey(originalUrl));
        // List.sort needs API 24, so older devices keep RetryFilter's order. Modes are sorted by
        // their mapped String in natural order, and modes with no entry go last. The comparison is
        // lexicographic, so values "10" and "9" put the "10" mode first.
        if (retrySortMap != null && retrySortMap.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            retrys.sort(Comparator.comparing(mode -> findMappedValue(retrySortMap, mode),
                    Comparator.nullsLast(Comparator.naturalOrder())));

        }
        // This is the last index, not the count: three modes give 2, the loop runs i = 0..2, and
        // the retryTotalSize == i checks detect the final attempt.
        int retryTotalSize = retrys.size() - 1;
        for (int i = 0; i <= retryTotalSize; i++) {

            RetryMode retryMode = retrys.get(i);
            // Null entries are skipped. If the last entry is null, the loop ends without returning
            // and control reaches the final chain.proceed.
            if (retryMode == null) {
                if (KGLog.httpApiDebug && KGLog.DEBUG) {
                    KGLog.d(TAG, "request 2 retryMode==null " + " i:" + i);
                }
                continue;
            }
            // Per-attempt start time, used only for the duration passed to onRetryFailure.
            long startTime = System.currentTimeMillis();
            RetryExtraParam retryExtraParam = retryMode.getExtraParam();
            Request.Builder builder = buildRequest.newBuilder();
            if (i > 0) {
                builder.headers(headers);
            }
            // The zero-based attempt index goes in the "ack" header. The builder starts from
            // buildRequest, which has no ack header, so each retry request carries exactly one.
            builder.addHeader("ack", String.valueOf(i));
            if (retryExtraParam.mHeaders != null && !retryExtraParam.mHeaders.isEmpty()) {
                if (KGLog.httpApiDebug && KGLog.DEBUG) {
                    KGLog.d(TAG, "request 2 i: " + i + ", retryExtraParam.mHeaders: " + retryExtraParam.mHeaders);
                }
                for (Map.Entry<String, String> entry : retryExtraParam.mHeaders.entrySet()) {
                    //header值编码检测
                    String oldValue = entry.getValue();
                    // Mode-specific header values are encoded the same way as the User-Agent
                    // before being appended.
                    String newValue = UrlEncoderUtil.checkAndEncodeHeadInfo(oldValue);
                    builder.addHeader(entry.getKey(), newValue);
                }
            }
            String url = retryExtraParam.mUrl;
            // builder.url(String) throws IllegalArgumentException for a malformed URL. This is
            // outside the try block, so such an exception leaves intercept directly.
            builder.url(url);
            Request newRequest = builder.build();

            // The stamp is stored on the mode's own RetryExtraParam, so the duration computed
            // after the response stays with that mode.
            retryExtraParam.mActTime = System.currentTimeMillis();

            if (KGLog.httpApiDebug && KGLog.DEBUG) {
                KGLog.d(TAG, "request 2 i: " + i + ", url: " + url + ", newRequest: " + newRequest.headers() + ", " + newRequest.hashCode());
                KGLog.d(TAG, "request 2 i: " + i + ", retryMode: " + retryMode);
            }
            if (listener != null) {
                listener.onRetryAttempt(originalRequest, i, newRequest);
            }

            try {
                Response response = chain.proceed(newRequest);
                if (KGLog.httpApiDebug && KGLog.DEBUG) {
                    KGLog.d(TAG, "request 2 i: " + i + ", url: " + url + ", response: " + response);
                }
                retryExtraParam.duration = System.currentTimeMillis() - retryExtraParam.mActTime;
                int code = response.code();
                // On 2xx the mode and RetryManager record success, keyed by the retry URL rather
                // than the original one. The live response is returned, and onRetryEnd gets i + 1,
                // the one-based count of modes used.
                if (code >= 200 && code < 300) {
                    retryMode.onSuccess();
                    RetryManager.getInstance().markRetrySuccess(RetryKeyUtil.getKey(url), url);
                    if (listener != null) {
                        if (KGLog.httpApiDebug && KGLog.DEBUG) {
                            KGLog.e(TAG, "onAllAckRetryEnd 5555");
                        }
                        long endTarget = System.currentTimeMillis();
                        long duration = endTarget - startTarget;
                        listener.onRetryEnd(originalRequest, i + 1, duration, response, null);
                    }
                    return response;
                } else {
                    RetryManager.getInstance().markRetryFailure(RetryKeyUtil.getKey(url), url);
                    // Each non-2xx attempt extends expInfoBuilder. For example, attempt 0 failing
                    // with "Service Unavailable" adds ", 0], msg: Service Unavailable" to the
                    // original URL and response text.
                    expInfoBuilder.append(", ").append(i);
                    expInfoBuilder.append("], msg: ").append(response.message());
                    String errMsg = expInfoBuilder.toString();
                    // The synthetic response keeps the status code and the chain's original
                    // request, with errMsg as both message and JSON error_msg. It is returned only
                    // for recognized CDN codes or on the last attempt; otherwise it is dropped.
                    Response finalResponse = new Response.Builder()
                            .code(code)
                            .message(errMsg)
                            .request(chain.request())
                            .protocol(response.protocol())
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{\"error_code\":\"" + code + "\",\"error_msg\":\"" + errMsg + "\"}"))
                            .addHeader("content-type", "application/json;charset=utf-8")
                            .build();
                    // 600~799 的状态码若被识别，直接结束重试并返回
                    if (code >= 600 && code < 700) {
                        // For a recognized 6xx code, the minutes from getCdnMinute are stored
                        // against the full original URL. The 7xx branch below stores nothing.
                        // Unrecognized codes in either range fall through to normal failure
                        // handling.
                        if (CdnCodeHandler.getInstance().isCdnCode(response)) {
                            int cdnMinute = CdnCodeHandler.getInstance().getCdnMinute(response);
                            CdnCodeHandler.getInstance().putCdnMinute(originalTotalUrl, cdnMinute);

                            if (listener != null) {
                                if (KGLog.httpApiDebug && KGLog.DEBUG) {
                                    KGLog.e(TAG, "onAllAckRetryEnd 2222");
                                }
                                long endTarget = System.currentTimeMillis();
                                long duration = endTarget - startTarget;
                                listener.onRetryEnd(originalRequest, i + 1, duration, response, null);
                            }
                            // The listener receives the real response before it is closed; the
                            // caller gets the synthetic one.
                            response.close();
                            return finalResponse;
                        }
                    } else if (code >= 700 && code < 800) {
                        if (CdnCodeHandler.getInstance().isCdnCode(response)) {
                            if (listener != null) {
                                if (KGLog.httpApiDebug && KGLog.DEBUG) {
                                    KGLog.e(TAG, "onAllAckRetryEnd 3333");
                                }
                                long endTarget = System.currentTimeMillis();
                                long duration = endTarget - startTarget;
                                listener.onRetryEnd(originalRequest, i + 1, duration, response, null);
                            }

                            response.close();
                            return finalResponse;
                        }
                    }
                    // The current expInfoBuilder text is copied in only when it is not already
                    // contained. Exception attempts leave expInfoBuilder unchanged, so it is
                    // copied once, but each non-2xx attempt extends it and causes a fresh copy.
                    if (!expInfoTotalBuilder.toString().contains(expInfoBuilder.toString())) {
                        expInfoTotalBuilder.append(expInfoBuilder.toString()).append(", ");
                    }
                    expInfoTotalBuilder.append("ack:[").append(i).append("]").append(", code: ").append(code);
                    String expMsg = expInfoTotalBuilder.toString();
                    retryMode.onFailure(new ServerException(code, expMsg));

                    // On the last attempt the synthetic error response is returned. Earlier
                    // attempts close the real response and move to the next mode.
                    if (retryTotalSize == i) {
                        if (listener != null) {
                            if (KGLog.httpApiDebug && KGLog.DEBUG) {
                                KGLog.e(TAG, "onAllAckRetryEnd 4444");
                            }
                            long endTarget = System.currentTimeMillis();
                            long duration = endTarget - startTarget;
                            listener.onRetryEnd(originalRequest, i + 1, duration, response, null);
                        }
                        response.close();
                        return finalResponse;
                    }
                    response.close();
                }
            } catch (Exception e) {
                if (listener != null) {
                    long endTarget = System.currentTimeMillis();
                    long duration = endTarget - startTime;
                    listener.onRetryFailure(originalRequest, i, newRequest, duration, e);
                }

                if (!expInfoTotalBuilder.toString().contains(expInfoBuilder.toString())) {
                    expInfoTotalBuilder.append(expInfoBuilder.toString()).append(", ");
                }
                expInfoTotalBuilder.append("ack:[").append(i).append("], msg: ").append(e.getMessage()).append(";");
                String expInfo = expInfoTotalBuilder.toString();
                KugouNetException netException = new KugouNetException(expInfo);
                retryMode.onFailure(netException);
                RetryManager.getInstance().markRetryFailure(RetryKeyUtil.getKey(url), url);

                if (KGLog.httpApiDebug && KGLog.DEBUG) {
                    KGLog.e(TAG, "request 2 " + e);
                    KGLog.printStackTrace(TAG, e);
                }

                // A network loss during retries stops the loop. Here onRetryEnd gets i, not i + 1
                // as in the other end paths.
                if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
                    if (listener != null) {
                        if (KGLog.httpApiDebug && KGLog.DEBUG) {
                            KGLog.e(TAG, "onAllAckRetryEnd 6666");
                        }
                        long endTarget = System.currentTimeMillis();
                        long duration = endTarget - startTarget;
                        listener.onRetryEnd(originalRequest, i, duration, null, netException);
                    }
                    throw netException;
                }

                // A canceled retry is reported with its zero-based index and is not followed by
                // further modes.
                if (e instanceof IOException && "Canceled".equals(e.getMessage())) {
                    if (listener != null) {
                        long endTarget = System.currentTimeMillis();
                        long duration = endTarget - startTarget;
                        listener.onCanceled(originalRequest, i, duration);
                    }
                    throw netException;
                }
                // The last failing attempt throws a KugouNetException carrying every attempt
                // record collected in expInfoTotalBuilder.
                if (retryTotalSize == i) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        new IllegalStateException(expInfoTotalBuilder.toString());
                    }
                    if (listener != null) {
                        if (KGLog.httpApiDebug && KGLog.DEBUG) {
                            KGLog.e(TAG, "onAllAckRetryEnd 7777");
                        }
                        long endTarget = System.currentTimeMillis();
                        long duration = endTarget - startTarget;
                        listener.onRetryEnd(originalRequest, i + 1, duration, null, netException);
                    }
                    throw netException;
                }
            }
            if (KGLog.httpApiDebug && KGLog.DEBUG) {
                KGLog.e(TAG, "expInfoBuilder: " + expInfoTotalBuilder);
            }
        }

        if (KGLog.httpApiDebug && KGLog.DEBUG) {
            KGLog.d(TAG, "request 3");
        }
        // Reached only when the list's last entry is null. buildRequest is then sent again and its
        // response returned without any listener callback.
        return chain.proceed(buildRequest);
    }

    /**
     * Raw map lookup by the sort key derived from the mode's URL. A missing entry yields null,
     * which the comparator places last.
     */
    private static String findMappedValue(Map map, RetryMode mode) {
        return (String) map.get(com.zaltatro.ultimatetv.ack.retry.RetryKeyUtil.getSortKey(mode.getExtraParam().mUrl));
    }

}
