/*
 * Turns a batch of Record objects into a form POST with the fields topic and message, and sends it
 * asynchronously through the shared OkHttp client. submitBatch picks the URL, asks buildPayload
 * for the message, and runs sendRequest inside an RxJava Single. That Single's error path goes
 * through ErrorHandlingTransformer, with a retry built by onErrorRetry. buildPayload starts from
 * device parameters for a version and merges every record's extra common parameters through
 * addExtraParams. It then adds the records, each built by buildRecordJson and passed through
 * DesCipher urlEncode, under the list key.
 */
package com.dalsaria.statistics;

import android.text.TextUtils;

import app.core.BatchSubmitter;
import app.core.HttpClients;
import app.core.Preconditions;

import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.statistics.library.BaseKey;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retry.RetryConfig;

import observer.Observer2;

import app.rx.transform.ErrorHandlingTransformer;

import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

public class RecordUploader implements BatchSubmitter<Record> {

    /**
     * Runs init right away only when StatisticsManager is already initialized; otherwise
     * background device info collection waits for a later init call.
     */
    public RecordUploader() {
        if (StatisticsManager.getInstance().isInitialized()) {
            init();
        }
    }

    @Override
    public void init() {
        DeviceInfoCollector.collectInBackground();
    }

    @Override
    public void submitBatch(BaseKey baseKey, List<Record> data, final SubmitCallback callback) {
        String topic = baseKey.getTopic();
        // A non-empty URL on the BaseKey replaces the configured default; a null or empty one
        // keeps the default.
        String url = StatisticsManager.getInstance().getBuilder().getConfig().getStrategies();
        if (!TextUtils.isEmpty(baseKey.getUrl())) {
            url = baseKey.getUrl();
        }
        Preconditions.requireNonNull(url);
        final String _url = url;

        RequestBody requestBody;
        // The builder's isFormEncoded flag picks FormBodyEncoder over OkHttp's FormBody. Both
        // carry the same two fields, and buildPayload runs once, in whichever branch is taken.
        if (StatisticsManager.getInstance().getBuilder().isFormEncoded()) {
            requestBody = new FormBodyEncoder.Builder()
                    .add("topic", topic)
                    .add("message", buildPayload(baseKey, data))
                    .build();
        } else {
            requestBody = new FormBody.Builder()
                    .add("topic", topic)
                    .add("message", buildPayload(baseKey, data))
                    .build();
        }

        // Captured as an effectively final copy so the retry lambda can hand this same body to
        // onErrorRetry.
        final RequestBody finalRequestBody = requestBody;
        // the callback is notified whether the upload succeeded or failed

        Single.just(requestBody)
                .flatMap(requestBody2 -> sendRequest(_url, requestBody2))
                .compose(new ErrorHandlingTransformer<>(Observable::just, Observable::error, throwable -> onErrorRetry(finalRequestBody, throwable),
                        RecordUploader::ignoreError))

                .subscribe(new Observer2<Response>() {
                    // The disposable is not kept, so nothing here cancels the request once it has
                    // been enqueued.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(Response response) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Maps any retry failure to false, so the retry Single ends with a value rather than an error.
     */
    public static SingleSource falseOnError(Throwable throwable) throws Exception {
        return Single.just(false);
    }

    public static Boolean isSuccess(Response response) throws Exception {
        return true;
    }

    /**
     * Always posts to the configured default URL, not to a BaseKey URL; buildUpload uses this for
     * retries.
     */
    private void postDefault(RequestBody requestBody, SingleEmitter observableEmitter) throws Exception {
        String url = StatisticsManager.getInstance().getBuilder().getConfig().getStrategies();
        postRequest(observableEmitter, url, requestBody);
    }


    /**
     * Single.create defers the work, so the request is enqueued only on subscription, and the
     * OkHttp callback completes the emitter.
     */
    private SingleSource<Response> sendRequest(final String url, final RequestBody requestBody) throws Exception {
        return Single.<Response>create(e -> postTo(url, requestBody, e));
    }


    /**
     * Posts the body to the default URL and turns the outcome into a Boolean: true for any
     * response and false for any error.
     */
    private Single buildUpload(RequestBody body) {
        return Single.<Response>create(e -> postDefault(body, e))
                .map(RecordUploader::isSuccess)
                .onErrorResumeNext(RecordUploader::falseOnError);
    }

    private void postTo(String url, RequestBody requestBody, final SingleEmitter observableEmitter) throws Exception {
        postRequest(observableEmitter, url, requestBody);
    }

    /**
     * Bridges OkHttp's asynchronous callback to the emitter. A transport IOException becomes
     * onError, and any response, including a non-2xx status, becomes onSuccess.
     */
    public final void postRequest(final SingleEmitter<Response> observableEmitter, String url, RequestBody requestBody) {
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = HttpClients.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                observableEmitter.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed before it is passed on, so downstream code can read
                // status and headers but not the body.
                response.close();
                observableEmitter.onSuccess(response);
            }
        });
    }


    public static void ignoreError(Throwable throwable) throws Exception {

    }

    /**
     * The throwable is not examined; the RetryConfig supplier builds a fresh buildUpload Single
     * for the same request body each time it is called.
     */
    private RetryConfig onErrorRetry(final RequestBody requestBody, Throwable throwable) throws Exception {
        return new RetryConfig(() -> buildUpload(requestBody));
    }

    /**
     * Device parameters are fetched before the empty check, so putUserInfo runs even for an empty
     * batch. The version is BaseKey's submitVersion when it is non-empty, otherwise the builder's
     * version. The result is copied through its string form into a new JSONObject, and a
     * JSONException leaves an empty object.
     */
    public final String buildPayload(BaseKey baseKey, List<Record> data) {
        JSONObject payload;
        try {
            DeviceInfoCollector.putUserInfo();
            JSONObject version = DeviceInfoCollector.getParamsByVersion(
                    TextUtils.isEmpty(baseKey.getSubmitVersion()) ?
                            StatisticsManager.getInstance().getBuilder().getVersion() : baseKey.getSubmitVersion());
            payload = new JSONObject(version.toString());
        } catch (JSONException e) {
            payload = new JSONObject();
        }

        // A null or empty batch yields an empty message string rather than a payload with an empty
        // list.
        if (data == null || data.size() == 0) {
            return "";
        }

        // Extra parameters are merged first, so the list value set afterwards replaces an extra
        // parameter that is also named list.
        final JSONObject finalPayload = addExtraParams(payload, data);
        JSONArray array = new JSONArray();
        for (Record record : data) {
            JSONObject json = buildRecordJson(record);
            if (json != null) {
                // Each record's JSON text is urlEncoded on its own, and a null record is left out.
                // With two records the array holds two encoded strings, and the whole array text
                // is then encoded again below.
                array.put(DesCipher.getInstance().urlEncode(json.toString()));
            }
        }

        final String list = DesCipher.getInstance().urlEncode(array.toString());
        Preconditions.runQuietly(() -> putList(finalPayload, list));
        return finalPayload.toString();
    }


    /**
     * Writes into payload and returns that same object. Records are visited in order, so when two
     * records carry the same extra key, the later record's value is kept. Values go through
     * urlEncode; keys are stored as given.
     */
    public final JSONObject addExtraParams(JSONObject payload, List<Record> data) {
        if (data == null || payload == null) {
            return payload;
        }
        JSONObject finalPayload = payload;
        for (Record record : data) {
            Map<String, String> extraCommons = record.getExtraCommonParameter();
            if (extraCommons != null && extraCommons.size() != 0) {
                for (Map.Entry<String, String> entry : extraCommons.entrySet()) {
                    Preconditions.runQuietly(() -> putExtraEntry(finalPayload, entry));
                }
            }
        }
        return payload;
    }

    public static void putExtraEntry(JSONObject finalPayload, Map.Entry<String, String> entry) throws Exception {
        finalPayload.put(entry.getKey(), DesCipher.getInstance().urlEncode(entry.getValue()));
    }

    public static void putList(JSONObject finalPayload, String encode) throws Exception {
        finalPayload.put("list", encode);
    }

    public static void putContent(JSONObject json, JSONObject content) throws Exception {
        json.put("content", DesCipher.getInstance().urlEncode(content.toString()));
    }

    public static void putCreateTime(JSONObject content) throws Exception {
        content.put("create_time", String.valueOf(System.currentTimeMillis()));
    }

    public static void putNum(JSONObject content, Record record) throws Exception {
        content.put("num", record.getNum());
    }

    public static void putFunction(JSONObject content, Record record) throws Exception {
        content.put("function", record.getFunction());
    }

    /**
     * The outer object holds action, insertTime and content, where content is the urlEncoded text
     * of a second object. That second object gets the record's content map first, then function,
     * num and create_time, so a map key with one of those three names is overwritten. The two
     * times are separate clock reads, stored as strings of milliseconds.
     */
    public final JSONObject buildRecordJson(Record record) {
        if (record == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        JSONObject content = new JSONObject();

        Preconditions.runQuietly(() -> putAction(json, record));
        Preconditions.runQuietly(() -> putInsertTime(json));

        if (record.getContentMap() != null && record.getContentMap().size() != 0) {
            for (Map.Entry<String, String> entry : record.getContentMap().entrySet()) {
                Preconditions.runQuietly(() -> putEncodedEntry(content, entry));
            }
        }

        Preconditions.runQuietly(() -> putFunction(content, record));
        Preconditions.runQuietly(() -> putNum(content, record));
        Preconditions.runQuietly(() -> putCreateTime(content));
        Preconditions.runQuietly(() -> putContent(json, content));
        return json;
    }

    public static void putEncodedEntry(JSONObject json, Map.Entry<String, String> entry) throws Exception {
        json.put(entry.getKey(), DesCipher.getInstance().urlEncode(entry.getValue()));
    }


    public static void putInsertTime(JSONObject json) throws Exception {
        json.put("insertTime", String.valueOf(System.currentTimeMillis()));
    }

    public static void putAction(JSONObject json, Record record) throws Exception {
        json.put("action", record.getAction());
    }
}
