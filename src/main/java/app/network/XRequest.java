/*
 * Holds everything needed for one HTTP call, set through chained setters: URL, method name,
 * timeouts, headers, lazily created parameter maps, the response object to fill, a listener and
 * two executors. execute builds a job in createJob, which picks SyncJob for MonitorRequest
 * responses and otherwise the RequestDispatcher factory for the method, then runs the job on
 * taskAdScheduler. Failures while creating or starting the job are reported to the listener on
 * callbackExecutor.
 */
package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.response.BaseResponse;
import ad.response.MonitorRequest;
import scheduler.AdRequest;
import scheduler.AsyncExecutor;

public class XRequest<R extends BaseResponse> {
    public static final String TAG = "abstract";
    /**
     * These strings are the factory keys in RequestDispatcher, and matching is exact, so setMethod
     * with any other spelling makes createJob fail.
     */
    public static final String GET_METHOD = "Get";
    public static final String POST_METHOD = "Post";
    /**
     * Fallback used when a timeout setter receives zero or a negative value.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 30000;
    public static final int DEFAULT_READ_TIMEOUT = 30000;
    /**
     * The object the job fills in and hands back; its runtime type decides in createJob whether a
     * SyncJob is used.
     */
    @NonNull
    public R pendingResponse;
    public String url;
    public String method = GET_METHOD;
    public int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    public int readTimeout = DEFAULT_READ_TIMEOUT;
    /**
     * 是否保持连接
     */
    public boolean keepAlive;
    /**
     * 设置强制更新
     */
    public boolean forceRefresh;
    public boolean useCache;
    /**
     * 请求头
     */
    @Nullable
    public TreeMap<String, String> headers;
    public boolean generalParametersEnable = true;

    /**
     * Kept separate from submitParameters; the GetJob and PostJob here read only submitParameters.
     */
    @Nullable
    public TreeMap<String, String> parameters;

    @Nullable
    public TreeMap<String, JSONObject> jsonObjectParameters;
    @Nullable
    public TreeMap<String, JSONArray> jsonArrayParameters;
    /**
     * Encoded into the query string for GET or into the body for POST, with keys in sorted order.
     */
    @Nullable
    public TreeMap<String, String> submitParameters;

    @Nullable
    public ResponseListener<R> listener;
    /**
     * 任务正在执行或完成时的回调线程；默认回调回主线程
     */
    @NonNull
    public AdRequest callbackExecutor = AsyncExecutor.mainExecutor;

    /**
     * Leaves url and pendingResponse unset and runs tasks on the default executor.
     */
    @VisibleForTesting
    public XRequest() {
        this.taskAdScheduler = AsyncExecutor.defaultExecutor;
    }

    /**
     * Runs the task on an executor built from the shared request thread pool.
     */
    public XRequest(String url, @NonNull R pendingResponse) {
        this(url, pendingResponse, AsyncExecutor.forPool(pool.ThreadPools.requestPool));
    }

    public XRequest(String url, @NonNull R pendingResponse, AdRequest taskAdScheduler) {
        this.url = url;
        this.pendingResponse = pendingResponse;
        this.taskAdScheduler = taskAdScheduler;
    }

    public static <T extends BaseResponse> XRequest<T> create(String url, @NonNull T pendingResponse) {
        return new XRequest<>(url, pendingResponse);
    }

    public static <T extends BaseResponse> XRequest<T> createWithScheduler(String url, @NonNull T pendingResponse, AdRequest taskAdScheduler) {
        return new XRequest<>(url, pendingResponse, taskAdScheduler);
    }

    /**
     * Executor that execute runs the job on; every constructor assigns it.
     */
    public AdRequest taskAdScheduler;

    /**
     * Static accessor used from the anonymous Runnable in execute to reach this request's
     * listener.
     */
    public static <T extends BaseResponse> ResponseListener<T> listenerOf(XRequest<T> request) {
        return request.listener;
    }

    public static String getTag() {
        return TAG;
    }

    @NonNull
    public AdRequest getCallbackExecutor() {
        return callbackExecutor;
    }

    @Nullable
    public ResponseListener<R> getListener() {
        return listener;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    @Nullable
    public TreeMap<String, String> getHeaders() {
        return headers;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isUseCache() {
        return useCache;
    }

    @Nullable
    public TreeMap<String, JSONObject> getJsonObjectParameters() {
        return jsonObjectParameters;
    }

    @Nullable
    public TreeMap<String, JSONArray> getJsonArrayParameters() {
        return jsonArrayParameters;
    }

    public boolean isGeneralParametersEnable() {
        return generalParametersEnable;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Nullable
    public TreeMap<String, String> getParameters() {
        return parameters;
    }

    public String getMethod() {
        return method;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    @Nullable
    public TreeMap<String, String> getSubmitParameters() {
        return submitParameters;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    public R getPendingResponse() {
        return this.pendingResponse;
    }

    public XRequest<R> setUseCache(boolean isUseCache) {
        this.useCache = isUseCache;
        return this;
    }

    public XRequest<R> setCallbackExecutor(@NonNull AdRequest taskId) {
        this.callbackExecutor = taskId;
        return this;
    }

    public XRequest<R> useGet() {
        this.method = GET_METHOD;
        return this;
    }

    public XRequest<R> usePost() {
        this.method = POST_METHOD;
        return this;
    }

    /**
     * Non-positive input falls back to the default: setReadTimeout(0) or setReadTimeout(-5) stores
     * 30000, while setReadTimeout(5000) stores 5000. Writing the public field directly skips this
     * check.
     */
    public XRequest<R> setReadTimeout(int timeout) {
        this.readTimeout = timeout > 0 ? timeout : DEFAULT_READ_TIMEOUT;
        return this;
    }

    public XRequest<R> setConnectTimeout(int timeout) {
        this.connectTimeout = timeout > 0 ? timeout : DEFAULT_CONNECT_TIMEOUT;
        return this;
    }

    public XRequest<R> setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    public XRequest<R> setListener(ResponseListener<R> listener) {
        this.listener = listener;
        return this;
    }

    public XRequest<R> setForceRefresh(boolean isForceRefresh) {
        this.forceRefresh = isForceRefresh;
        return this;
    }

    public XRequest<R> setGeneralParametersEnable(boolean enable) {
        this.generalParametersEnable = enable;
        return this;
    }

    /**
     * Unlike the parameter adders, this does not skip a null value: String.valueOf turns it into
     * the text "null". Repeating a key replaces its value.
     */
    public XRequest<R> addHeader(String key, Object value) {
        if (headers == null) {
            headers = new TreeMap<>();
        }

        headers.put(key, String.valueOf(value));

        return this;
    }

    /**
     * A null array is ignored and leaves the map uninitialized, so getJsonArrayParameters stays
     * null until a real array is added.
     */
    public XRequest<R> addJsonArrayParameter(String key, @Nullable JSONArray jsonArray) {
        if (null == jsonArray) {
            return this;
        }

        if (this.jsonArrayParameters == null) {
            this.jsonArrayParameters = new TreeMap<>();
        }

        jsonArrayParameters.put(key, jsonArray);

        return this;
    }

    public XRequest<R> addJsonObjectParameter(String key, @Nullable JSONObject value) {
        if (null == value) {
            return this;
        }

        if (this.jsonObjectParameters == null) {
            jsonObjectParameters = new TreeMap<>();
        }

        jsonObjectParameters.put(key, value);

        return this;
    }

    /**
     * Null values are dropped. Others are stored as String.valueOf(value), so 5 becomes "5", and a
     * second put under the same key overwrites the first.
     */
    public XRequest<R> addSubmitParameter(String key, @Nullable Object value) {
        if (null == value) {
            return this;
        }

        if (submitParameters == null) {
            submitParameters = new TreeMap<>();
        }

        submitParameters.put(key, String.valueOf(value));

        return this;
    }

    public XRequest<R> addParameter(String key, @Nullable Object obj) {
        if (null == obj) {
            return this;
        }

        if (this.parameters == null) {
            this.parameters = new TreeMap<>();
        }

        this.parameters.put(key, String.valueOf(obj));

        return this;
    }

    @VisibleForTesting
    public HttpRequest<?> createJob() throws Throwable {
        // Checked before the method lookup, so a MonitorRequest goes to SyncJob whether the method
        // is GET or POST.
        if (pendingResponse instanceof MonitorRequest) {
            return new SyncJob((XRequest<MonitorRequest>) this);
        }

        // getFactory throws for an unregistered method, and that Throwable reaches the catch in
        // execute.
        return RequestDispatcher.getInstance().getFactory(method).transform(this);
    }

    /**
     * Job creation and the runOn hand-off happen on the calling thread; only the failure callback
     * is posted to callbackExecutor.
     */
    public void execute() {
        try {
            HttpRequest<?> job = createJob();
            job.runOn(taskAdScheduler);
        } catch (Throwable e) {
            // Without a listener, a failure here is dropped. With one, onFailure gets code -1, a
            // fixed message and the caught Throwable, and anything onFailure itself throws is
            // caught and ignored.
            if (listener != null) {
                callbackExecutor.post(new Runnable() {
                    @Override public void run() {
                        try {
                            listenerOf(XRequest.this).onFailure(-1, "请求失败", e);
                        } catch (Throwable t) {
                            getTag();
                        }
                    }
                });
            }
        }
    }

    /**
     * Includes headers, all parameter maps, the scheduler, the response and the listener; SyncJob
     * embeds this text in its error message.
     */
    @Override public String toString() {
        return "XRequest{" + "url='" + url + '\''
                + ", method='" + method + '\''
                + ", connectTimeout=" + connectTimeout
                + ", readTimeout=" + readTimeout
                + ", headers=" + headers
                + ", generalParametersEnable=" + generalParametersEnable
                + ", parameters=" + parameters
                + ", parameterJos=" + jsonObjectParameters
                + ", parameterJas=" + jsonArrayParameters
                + ", submitParameters=" + submitParameters
                + ", taskAdScheduler=" + taskAdScheduler
                + ", pendingResponse=" + pendingResponse
                + ", listener=" + listener
                + '}';
    }
}
