package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

import ad.response.BaseResponse;
import app.ads.error.AdException;
import app.network.endpoints.EndpointUrls;
import async.AdRequest;
import utils.IoUtils;

/**
 * Base request. Subclasses implement {@link #buildUrl} and {@link #buildBody},
 * and may override {@link #onError}, {@link #execute} or {@link #run}.
 */
public abstract class HttpRequest<R extends BaseResponse> implements Runnable {

    public static final String TAG = HttpRequest.class.getSimpleName();

    @NonNull
    public XRequest<R> request;

    /**
     * Instantiates a new Base request.
     *
     * @param request the request
     */
    public HttpRequest(@NonNull XRequest<R> request) {
        this.request = request;
    }

    /**
     * construct request path, add parameters.
     *
     * @param url the url
     * @return the url
     */
    @NonNull
    public abstract String buildUrl(@NonNull String url) throws Throwable;

    /**
     * the builder of the request body, written only for POST requests.
     *
     * @param builder the builder
     */
    public abstract void buildBody(@NonNull StringBuilder builder) throws Throwable;

    /**
     * Passes the request to every registered interceptor before it is executed.
     */
    public void notifyBeforeExecute() throws Throwable {
        for (Interceptor interceptor : RequestDispatcher.getInstance().getInterceptors()) {
            interceptor.intercept(request);
        }
    }

    /**
     * Returns null for any scheme other than http or https. execute turns that null into an
     * AdException.
     */
    @Nullable
    public final HttpURLConnection openConnection(String url) throws Throwable {
        URL u = new URL(url);
        String protocol = u.getProtocol();
        if ("http".equalsIgnoreCase(protocol)) {
            return (HttpURLConnection) u.openConnection();
        }
        if ("https".equalsIgnoreCase(protocol)) {
            HttpsURLConnection connection = (HttpsURLConnection) u.openConnection();
            return connection;
        }
        return null;
    }

    /**
     * Switches the request to the backup host when a retry is possible; takes effect only when the keepAlive parameter is true
     *
     * @return whether the request should be retried
     */
    public final boolean switchHostIfNeeded() {
        // A retry happens only when the URL contains ".tymcdn.com" and keepAlive is set. The
        // rewritten URL is stored on the request, so the next execute uses it.
        boolean isTymcdn = isTymcdnHost(request.getUrl());
        String backupHostname = isTymcdn ? ".tymcdn.com" : ".znds.net";
        String backupDomainUrl = EndpointUrls.rewriteHost(request.getUrl(), backupHostname);
        if (request.isForceRefresh()) {
            backupDomainUrl = EndpointUrls.rewriteHost(request.getUrl(), backupHostname);
        }
        boolean retry = isTymcdn && request.isKeepAlive();
        if (retry) {
            request.setUrl(backupDomainUrl);
        }

        return retry;
    }

    /**
     * Read the HTTP input stream as a StringBuilder.
     *
     * @throws IOException
     */
    @NonNull
    public StringBuilder readStream(InputStream inputStream) throws IOException {
        // A null stream gives an empty builder. Lines are joined without separators, so line
        // breaks in the body are dropped. Closing the reader also closes the stream.
        final StringBuilder sb = new StringBuilder();
        if (inputStream == null) {
            return sb;
        }
        BufferedReader reader = null;
        String responseLine;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
            while ((responseLine = reader.readLine()) != null) {
                sb.append(responseLine);
            }
        } finally {
            IoUtils.closeAll(reader);
        }
        return sb;
    }

    /**
     * Executes the request.
     * This method throws the error so you can grab it yourself.
     */
    @VisibleForTesting
    public R execute() throws Throwable {
        R response = null;
        HttpURLConnection httpUrlConnection = null;
        BufferedWriter wr = null;
        try {
            // Interceptors run before buildUrl, so changes they make to the request are seen by
            // the rest of this method.
            notifyBeforeExecute();

            // Build the URL
            String url = buildUrl(request.getUrl());
            httpUrlConnection = openConnection(url);

            if (httpUrlConnection == null) {
                throw new AdException("OpenConnection failed(URLConnection is null, protocol must be `http` or `https`).");
            }
            httpUrlConnection.setConnectTimeout(request.getConnectTimeout());
            httpUrlConnection.setReadTimeout(request.getReadTimeout());
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setInstanceFollowRedirects(true);
            httpUrlConnection.setDoInput(true);
            String method = request.getMethod().toUpperCase(Locale.ENGLISH);
            // The connection and the switch below both use the upper-cased method. Only POST
            // writes a body.
            httpUrlConnection.setRequestMethod(method);
            httpUrlConnection.setDoOutput("POST".equals(method));
            final TreeMap<String, String> requestHeaders = request.getHeaders();
            if (requestHeaders != null && !requestHeaders.isEmpty()) {
                final Set<Map.Entry<String, String>> entries = requestHeaders.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    httpUrlConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            httpUrlConnection.connect();
            switch (method) {
                case "POST":
                    OutputStream os = httpUrlConnection.getOutputStream();
                    wr = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    final StringBuilder sb = new StringBuilder();
                    buildBody(sb);
                    // An empty body writes nothing to the stream.
                    if (sb.length() > 0) {
                        wr.write(sb.toString());
                        wr.flush();
                    }
                    break;
                default:
                    break;
            }
            int responseCode = httpUrlConnection.getResponseCode();
            response = handleResponse(httpUrlConnection, responseCode);
        } finally {
            // The writer is closed and the connection dropped even when handling throws. The
            // response is read inside the try, before this runs.
            IoUtils.closeAll(wr);
            disconnect(httpUrlConnection);
        }
        return response;
    }

    /**
     * Responsible for parsing the request out of the response stream to the structure you expect.
     * typically used when the interface needs to return a value.
     */
    public R parseResponse(HttpURLConnection connection) throws Throwable {
        StringBuilder responseStringBuilder = readStream(connection.getInputStream());
        String responseString = responseStringBuilder.toString();
        // The request's pending response object is filled in place. A listener that throws ends
        // execute with that error, which run passes to onError.
        R response = request.getPendingResponse();
        response.fromJson(responseString, response.getClass());
        // 输出响应结果.
        for (ResultCallback listeningResultCallback : RequestDispatcher.getInstance().getListeners()) {
            listeningResultCallback.onResult(request, response);
        }
        return response;
    }

    public R handleResponse(HttpURLConnection httpUrlConnection, int responseCode) throws Throwable {
        /****************************
         * Deal with the response stream
         ***************************/
        if (HttpURLConnection.HTTP_OK == responseCode) {
            return parseResponse(httpUrlConnection);
        } else {
            StringBuilder errorStringBuilder = readStream(httpUrlConnection.getErrorStream());
            throw new AdException("ResponseCode: " + responseCode + ", errorStream: " + errorStringBuilder.toString() + ", request: " + request, null);
        }
    }

    /**
     * Handle the callback when an exception occurs.
     * Retries on the backup host when possible, otherwise reports the failure to the listener.
     */
    @VisibleForTesting
    public void onError(Throwable throwable) {
        // Without a listener nothing runs, including the host switch. Any exception from the retry
        // or the failure callback is swallowed. Non-AdException errors are reported with code -1.
        final ResponseListener<? extends BaseResponse> listener = request.getListener();
        if (listener != null) {
            request.getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log(throwable);
                        if (switchHostIfNeeded()) {
                            request.execute();
                            return;
                        }
                        if (throwable instanceof AdException) {
                            listener.onFailure(((AdException) throwable).getCode(), throwable.toString(), throwable);
                        } else {
                            listener.onFailure(-1, "有些不对劲", throwable);
                        }
                    } catch (Exception e) {
                        // Errors thrown by the failure callback are ignored.
                    } catch (Throwable throwable) {
                        // Errors thrown by the failure callback are ignored.
                    }
                }
            });
        }
    }

    public final void disconnect(@Nullable HttpURLConnection httpUrlConnection) {
        if (httpUrlConnection != null) {
            httpUrlConnection.disconnect();
        }
    }

    /**
     * An exception thrown by onSuccess is routed to onError, so one request can reach both
     * onSuccess and onFailure.
     */
    public final void deliverResult(final R response) {
        final ResponseListener listener = request.getListener();
        if (listener != null) {
            request.getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onSuccess(response);
                    } catch (Throwable ex) {
                        onError(ex);
                    }
                }
            });
        }
    }

    @Override
    public void run() {
        // Each call starts a new thread. execute runs there, and results are delivered through the
        // request's callback executor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliverResult(execute());
                } catch (Throwable throwable) {
                    onError(throwable);
                }
            }
        }).start();
    }

    /**
     * This is a plain substring match, so the text anywhere in the URL, path or query included,
     * counts.
     */
    public final boolean isTymcdnHost(String url) {
        return url.contains(".tymcdn.com");
    }

    @NonNull
    public XRequest<R> getRequest() {
        return request;
    }

    public void accept(AdRequest visitor) {
        visitor.visit(this);
    }

}
