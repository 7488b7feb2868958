/*
 * Sends APM packets to the collection endpoint. The payload is optionally deflated, then passed
 * through ApmConfig2.encode. Query params are built from the device id, the version, an optional
 * cookie, the original length and an optional type. ApiSigner signs them over the encoded bytes,
 * and those same bytes are posted as an octet-stream through a Retrofit service. postApm returns
 * an Observable, while postApmSync returns a Call that the caller must execute or enqueue.
 */
package com.zaltatro.ultimatetv.datacollect.apm.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.RetrofitHolder;
import com.zaltatro.ultimatetv.datacollect.apm.ApiSigner;
import com.zaltatro.ultimatetv.datacollect.apm.ApmConfig2;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.zip.Deflater;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import io.reactivex.Observable;

public class ApmApi {
    private static final String TAG = "ApmApi";
    private static final String URL = "https://rt-m.apm.example/v2/post";

    public static Observable<ApmResp> postApm(byte[] postData, boolean deflate, long time, long type) {
        // Null or empty input gives an empty Observable, so no request is built and subscribers
        // just complete.
        if (postData == null || postData.length == 0) {
            return Observable.empty();
        }
        // "length" carries the size before deflating and stays 0 when deflate is false; for
        // example, 5000 bytes deflated to 1200 still send length=5000.
        int length = 0;
        if (deflate) {
            length = postData.length;
            postData = deflate(postData);
        }
        // The encoded array is both the body and part of the signature input, so it must exist
        // before signing.
        byte[] tdd = ApmConfig2.getInstance().encode(postData);

        Hashtable<String, Object> reqParam = new Hashtable<>();
        reqParam.put("uuid", UltimateTv.getDeviceId());
        reqParam.put("ver", 144);
        if (!TextUtils.isEmpty(ApmConfig2.getInstance().getCookie())) {
            reqParam.put("cookie", ApmConfig2.getInstance().getCookie());
        }
        reqParam.put("length", length);
        if (type > 0) {
            reqParam.put("t2", type);
        }
        // Signing as HTTPS puts the id under "appid", and String values come back already
        // URL-encoded, which is why the service declares its query map with encoded=true.
        reqParam = ApiSigner.signAndEncodeParams(reqParam, ApmConfig2.APP_ID, ApmConfig2.APP_KEY, time, tdd, true);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), tdd);
        return RetrofitHolder.getRetrofit().create(ApmService.class).sendApm(url(), reqParam, body);
    }

    /**
     * There is no empty-input guard here; postData must be non-null, as its length is read when
     * deflate is true.
     */
    public static Call<ApmResp> postApmSync(@NotNull byte[] postData, boolean deflate, long time, long type) {
        int length = 0;
        if (deflate) {
            length = postData.length;
            postData = deflate(postData);
        }
        byte[] tdd = ApmConfig2.getInstance().encode(postData);

        Hashtable<String, Object> reqParam = new Hashtable<>();
        reqParam.put("uuid", UltimateTv.getDeviceId());
        reqParam.put("ver", 144);
        if (!TextUtils.isEmpty(ApmConfig2.getInstance().getCookie())) {
            reqParam.put("cookie", ApmConfig2.getInstance().getCookie());
        }
        reqParam.put("length", length);
        if (type > 0) {
            reqParam.put("t2", type);
        }
        reqParam = ApiSigner.signAndEncodeParams(reqParam, ApmConfig2.APP_ID, ApmConfig2.APP_KEY, time, tdd, true);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), tdd);
        return RetrofitHolder.getRetrofit().create(ApmService.class).sendApmSync(url(), reqParam, body);
    }

    /**
     * URL, or URL with its scheme and host replaced by the system property "host.rt-m.apm.example" when
     * it is set (as a hosts file would point the host elsewhere), for example http://127.0.0.1:8080.
     */
    static String url() {
        String base = System.getProperty("host.rt-m.apm.example");
        return base == null ? URL : base + URL.substring("https://rt-m.apm.example".length());
    }

    public static byte[] deflate(byte[] data) {
        if (data == null) {
            return null;
        }
        // The default compression level is used. Calling finish() before the loop marks the input
        // complete, so deflate keeps producing output until finished() is true. Each pass writes
        // up to 8192 bytes, and end() releases the deflater's native resources.
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            int i = deflater.deflate(buf);
            bos.write(buf, 0, i);
        }
        deflater.end();
        return bos.toByteArray();
    }

    @Keep
    public interface ApmService {
        @Headers({"not-log:true", "not-stat:true"})
        @POST
        Observable<ApmResp> sendApm(@Url String url, @QueryMap(encoded = true) Map<String, Object> params, @Body RequestBody body);

        @Headers({"not-log:true", "not-stat:true"})
        @POST
        Call<ApmResp> sendApmSync(@Url String url, @QueryMap(encoded = true) Map<String, Object> params, @Body RequestBody body);
    }
}
