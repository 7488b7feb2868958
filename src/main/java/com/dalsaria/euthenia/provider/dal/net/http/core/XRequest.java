/*
 * Describes one HTTP call as a mutable builder: callers create it with a URL and a response object
 * of type R, chain setters for method, timeouts, headers and the parameter maps, then call submit.
 * submit asks takeRequestCallable for a callable and runs it on taskAdScheduler. The callable is
 * chosen either by the runtime type of pendingResponse or by the method string through
 * XHttpManager. Fields are public and also exposed through getters, so the callable reads whatever
 * state the builder holds when submit is called. If obtaining or running the callable throws, the
 * listener is told of the failure on callbackScheduler.
 */
package com.dalsaria.euthenia.provider.dal.net.http.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.configuration.scheduler.IAdScheduler;
import com.dalsaria.euthenia.provider.dal.configuration.thread.EutheniaThreads;
import com.dalsaria.euthenia.provider.dal.net.http.response.BaseHttpResponse;
import com.dalsaria.euthenia.provider.dal.net.http.response.MonitorFakeHttpResponse;
import com.dalsaria.euthenia.util.log.ELog;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * url 中不支持 可变参数，根据实际项目情况自己拼装
 */

public class XRequest<R extends BaseHttpResponse> {

    /**
     * These exact strings are the keys passed to XHttpManager.getHttpRequestCallableFunc in
     * takeRequestCallable; setMethod can store any other string.
     */
    public static final String METHOD_GET = "Get";

    public static final String METHOD_POST = "Post";

    //描述TimeOut 都是毫秒
    public static final int CONNECT_TIMEOUT_DEFAULT = 30 * 1000;

    /**
     * Both defaults are 30000 ms, and connectTimeout and readTimeout fall back to them on zero or
     * negative input.
     */
    public static final int READ_TIMEOUT_DEFAULT = 30 * 1000;

    public static final String TAG = XRequest.class.getSimpleName();

    public String url;

    /**
     * Stays GET until post() or setMethod changes it.
     */
    public String method = METHOD_GET;

    public int connectTimeout = CONNECT_TIMEOUT_DEFAULT;

    public int readTimeout = READ_TIMEOUT_DEFAULT;

    /**
     * submit posts failure callbacks here; the default is the main scheduler.
     */
    public IAdScheduler callbackScheduler = AdSchedulers.MAIN;

    //是否重试
    public boolean isRetryEnable;

    //是否切换域名
    public boolean isSwitchEnable;

    /**
     * 通用参数,框架自己维护
     */
    public boolean generalParametersEnable = true;

    /**
     * 加密参数
     */
    public boolean encryptParameterEnable;

    /**
     * headers
     */
    @Nullable
    public TreeMap<String, String> headers;

    /**
     * post 参数的 kv 参数
     */
    @Nullable
    public TreeMap<String, String> parameters;

    /**
     * post 参数的json parameters
     */
    @Nullable
    public TreeMap<String, JSONObject> parameterJos;

    /**
     * post 参数的json array parameters
     */
    @Nullable
    public TreeMap<String, JSONArray> parameterJas;

    /**
     * 用于模拟表单提交
     */
    @Nullable
    public TreeMap<String, String> submitParameters;

    /**
     * The request callable executes on this scheduler. The public constructors default it to one
     * built from EutheniaThreads.EXECUTOR_NET, and the no-argument constructor uses
     * AdSchedulers.IMMEDIATE.
     */
    public IAdScheduler taskAdScheduler;

    /**
     * The runtime class of this object decides in takeRequestCallable whether the monitor path is
     * used. Only the no-argument constructor leaves it null.
     */
    @NonNull
    public R pendingResponse;

    /**
     * Optional; when it is null, submit skips the failure callback.
     */
    @Nullable
    public HttpResponseListener<R> listener;

    /**
     * Delegates to the two-argument constructor, so the task scheduler is the network executor.
     */
    @NonNull
    public static <T extends BaseHttpResponse> XRequest<T> create(String url, T pendingResponse) {
        return new XRequest<>(url, pendingResponse);
    }

    @NonNull
    public static <T extends BaseHttpResponse> XRequest<T> create(String url, T pendingResponse, IAdScheduler taskAdScheduler) {
        return new XRequest<>(url, pendingResponse, taskAdScheduler);
    }

    public XRequest(String url, @NonNull R pendingResponse) {
        this(url, pendingResponse, AdSchedulers.from(EutheniaThreads.EXECUTOR_NET));
    }

    /**
     * Leaves url and pendingResponse null and sets the task scheduler to IMMEDIATE.
     */
    @VisibleForTesting
    public XRequest() {
        //for test
        ELog.i(TAG, "-------- immediate scheduler --------");
        taskAdScheduler = AdSchedulers.IMMEDIATE;
    }

    public XRequest(String url, @NonNull R pendingResponse, IAdScheduler taskAdScheduler) {
        this.url = url;
        this.pendingResponse = pendingResponse;
        this.taskAdScheduler = taskAdScheduler;
    }

    public XRequest<R> get() {
        this.method = METHOD_GET;
        return this;
    }

    public XRequest<R> post() {
        this.method = METHOD_POST;
        return this;
    }

    /**
     * Non-positive values reset to the default. For example, connectTimeout(0) and
     * connectTimeout(-5) both store 30000, while connectTimeout(5000) stores 5000.
     */
    public XRequest<R> connectTimeout(int mills) {
        this.connectTimeout = mills <= 0 ? CONNECT_TIMEOUT_DEFAULT : mills;
        return this;
    }

    public XRequest<R> readTimeout(int mills) {
        this.readTimeout = mills <= 0 ? READ_TIMEOUT_DEFAULT : mills;
        return this;
    }

    public XRequest<R> callbackScheduler(@NonNull IAdScheduler adScheduler) {
        this.callbackScheduler = adScheduler;
        return this;
    }

    public XRequest<R> listener(HttpResponseListener<R> listener) {
        this.listener = listener;
        return this;
    }

    public XRequest<R> retryEnable(boolean isEnable) {
        this.isRetryEnable = isEnable;
        return this;
    }

    public XRequest<R> switchHostEnable(boolean isEnable) {
        this.isSwitchEnable = isEnable;
        return this;
    }

    /**
     * The value goes through String.valueOf, so a null value is stored as the text "null", unlike
     * addParameter, which drops nulls. The TreeMap keeps headers sorted by key, and a repeated key
     * replaces the earlier value.
     */
    public XRequest<R> addHeader(String key, Object value) {
        if (headers == null) {
            headers = new TreeMap<>();
        }
        headers.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Sets only generalParametersEnable; encryptParameterEnable changes only through
     * setEncryptParametersEnable.
     */
    public XRequest<R> setGeneralParametersAndEncryptEnable(boolean enabled) {
        this.generalParametersEnable = enabled;
        return this;
    }

    public XRequest<R> setEncryptParametersEnable(boolean encryptParameterEnable) {
        this.encryptParameterEnable = encryptParameterEnable;
        return this;
    }

    /**
     * Null values are ignored and the map is created lazily, so parameters stays null until a
     * non-null value arrives. Values become strings, so addParameter("n", 3) stores "3". Keys
     * iterate in sorted order, and a repeated key overwrites.
     */
    public XRequest<R> addParameter(String key, @Nullable Object value) {
        if (value != null) {
            if (parameters == null) {
                parameters = new TreeMap<>();
            }
            parameters.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * Same lazy, null-skipping rule as addParameter. The JSONObject reference itself is stored, so
     * later changes to it are visible to the request.
     */
    public XRequest<R> addParameterJo(String key, @Nullable JSONObject value) {
        if (value != null) {
            if (parameterJos == null) {
                parameterJos = new TreeMap<>();
            }
            parameterJos.put(key, value);
        }
        return this;
    }

    /**
     * Same lazy, null-skipping rule, storing the JSONArray reference.
     */
    public XRequest<R> addParameterJa(String key, @Nullable JSONArray value) {
        if (value != null) {
            if (parameterJas == null) {
                parameterJas = new TreeMap<>();
            }
            parameterJas.put(key, value);
        }
        return this;
    }

    /**
     * Form-style fields are kept apart from parameters, with the same lazy, null-skipping string
     * conversion.
     */
    public XRequest<R> addSubmitParameter(String key, @Nullable Object value) {
        if (value != null) {
            if (submitParameters == null) {
                submitParameters = new TreeMap<>();
            }
            submitParameters.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * Catches throwables from takeRequestCallable and from execute. The listener then receives
     * code -1, a fixed message and the original throwable, posted on callbackScheduler. A
     * throwable raised by the listener itself is logged, not propagated.
     */
    public void submit() {
        try {
            takeRequestCallable().execute(taskAdScheduler);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);
            if (listener != null) {
                callbackScheduler.call(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onFailed(-1, "请求失败", throwable);
                        } catch (Throwable e) {
                            ELog.e(TAG, e);
                        }
                    }
                });
            }
        }
    }

    @VisibleForTesting
    public HttpRequestCallable<?> takeRequestCallable() throws Throwable {
        // A MonitorFakeHttpResponse routes to MonitorHttpRequestCallable whatever the method. The
        // cast goes through the raw XRequest type because R cannot be cast straight to the
        // concrete type argument.
        if (pendingResponse instanceof MonitorFakeHttpResponse) {
            return new MonitorHttpRequestCallable((XRequest<MonitorFakeHttpResponse>) (XRequest) this);
        }
        // Otherwise XHttpManager picks a factory by the method string and applies it to this
        // request. The result is cast, so a non-callable result throws, and submit catches that
        // throwable.
        return (HttpRequestCallable<?>) XHttpManager.getInstance()
                .getHttpRequestCallableFunc(method).call(this);
    }

    @NonNull
    public IAdScheduler callbackScheduler() {
        return callbackScheduler;
    }

    public int connectTimeout() {
        return connectTimeout;
    }

    public int readTimeout() {
        return readTimeout;
    }

    @NonNull
    public R pendingResponse() {
        return pendingResponse;
    }

    @Nullable
    public HttpResponseListener<R> listener() {
        return listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    public TreeMap<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isGeneralParametersEnable() {
        return generalParametersEnable;
    }

    @Nullable
    public TreeMap<String, String> getParameters() {
        return parameters;
    }

    @Nullable
    public TreeMap<String, JSONObject> getParameterJos() {
        return parameterJos;
    }

    @Nullable
    public TreeMap<String, JSONArray> getParameterJas() {
        return parameterJas;
    }

    @Nullable
    public TreeMap<String, String> getSubmitParameters() {
        return submitParameters;
    }

    public boolean isSwitchEnable() {
        return isSwitchEnable;
    }

    @Override
    public String toString() {
        return "XRequest{" +
                "url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", connectTimeout=" + connectTimeout +
                ", readTimeout=" + readTimeout +
                ", headers=" + headers +
                ", generalParametersEnable=" + generalParametersEnable +
                ", parameters=" + parameters +
                ", parameterJos=" + parameterJos +
                ", parameterJas=" + parameterJas +
                ", submitParameters=" + submitParameters +
                ", taskAdScheduler=" + taskAdScheduler +
                ", pendingResponse=" + pendingResponse +
                ", listener=" + listener +
                '}';
    }

    public boolean isEncryptParameterEnable() {
        return encryptParameterEnable;
    }

    public boolean isRetryEnable() {
        return isRetryEnable;
    }
}
