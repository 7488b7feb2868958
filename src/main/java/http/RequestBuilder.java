package http;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.prefs.GsonProvider;
import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One call to the app's own API, built by chaining and started by toObservable()/execute().
 * ServiceProvider hands these out for a full URL (ServerConfig.prependBaseUrl(path)).
 * GET sends the parameters in the query, POST as a form, or as multipart when a file is added.
 * The body is read with GsonProvider's gson into the class given; an I/O failure is tried again
 * retry times, retryInterval ms apart, and then reaches the subscriber as it is.
 * The tree holds no list of common parameters, no signing and no encryption scheme for this API,
 * so skipCommonParams, skipSignature and encrypt are only kept on the builder; cacheMode and
 * priority likewise (the caller's scheduler runs the call).
 */
public class RequestBuilder {
    public static final OkHttpClient client = new OkHttpClient();

    public final String url;
    public String method = "GET";
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<FilePart> files = new ArrayList<>();
    public long timeoutSeconds;
    public int retryCount;
    public long retryIntervalMs;
    public int cacheMode;
    public int priority;
    public boolean encrypt = true;
    public boolean skipCommonParams;
    public boolean skipSignature;

    public RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder get() {
        method = "GET";
        return this;
    }

    public RequestBuilder post() {
        method = "POST";
        return this;
    }

    public RequestBuilder param(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestBuilder addParam(String key, Object value) {
        return param(key, value);
    }

    public RequestBuilder addFile(String name, String fileName, String contentType, File file) {
        files.add(new FilePart(name, fileName, contentType, file));
        return this;
    }

    public RequestBuilder timeout(long seconds) {
        timeoutSeconds = seconds;
        return this;
    }

    public RequestBuilder retry(int count) {
        retryCount = count;
        return this;
    }

    public RequestBuilder retryCount(int count) {
        return retry(count);
    }

    public RequestBuilder retryInterval(long intervalMs) {
        retryIntervalMs = intervalMs;
        return this;
    }

    public RequestBuilder cacheMode(int mode) {
        cacheMode = mode;
        return this;
    }

    public RequestBuilder priority(int priority) {
        this.priority = priority;
        return this;
    }

    public RequestBuilder encrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public RequestBuilder skipCommonParams(boolean skip) {
        skipCommonParams = skip;
        return this;
    }

    public RequestBuilder skipSignature(boolean skip) {
        skipSignature = skip;
        return this;
    }

    /**
     * Cold: each subscription makes the call again.
     */
    public <T> Observable<T> toObservable(Class<T> responseClass) {
        return Observable.fromCallable(() -> call(responseClass));
    }

    public <T> Observable<T> execute(Class<T> responseClass) {
        return toObservable(responseClass);
    }

    public <T> T call(Class<T> responseClass) throws IOException, InterruptedException {
        for (int attempt = 0; ; attempt++) {
            try {
                return GsonProvider.getGson().fromJson(fetch(), responseClass);
            } catch (IOException e) {
                if (attempt >= retryCount) {
                    throw e;
                }
                if (retryIntervalMs > 0) {
                    Thread.sleep(retryIntervalMs);
                }
            }
        }
    }

    public String fetch() throws IOException {
        OkHttpClient httpClient = timeoutSeconds <= 0 ? client : client.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        try (Response response = httpClient.newCall(buildRequest()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return body.string();
        }
    }

    public Request buildRequest() {
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return new Request.Builder().url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FilePart part : files) {
                multipart.addFormDataPart(part.name, part.fileName,
                        RequestBody.create(MediaType.parse(part.contentType), part.file));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

    public static class FilePart {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final File file;

        public FilePart(String name, String fileName, String contentType, File file) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.file = file;
        }
    }
}
