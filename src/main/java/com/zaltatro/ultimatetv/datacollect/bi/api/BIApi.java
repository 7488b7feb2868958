/*
 * Sends one batch of analytics data and returns the request without running it. sendBi2 may first
 * shrink the payload with deflate, then always passes it through ApmConfig2's encode. It builds
 * query parameters from the caller's headers plus device id, version, pkid, cookie, original
 * length and an optional t2, and signs them with ApiSigner against sn and the final body. It then
 * hands everything to the synchronous endpoint of the Retrofit interface BIService, so the caller
 * must still execute or enqueue the Call.
 */
package com.zaltatro.ultimatetv.datacollect.bi.api;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.RetrofitHolder;
import com.zaltatro.ultimatetv.datacollect.apm.api.ApmResp;
import com.zaltatro.ultimatetv.datacollect.apm.ApiSigner;
import com.zaltatro.ultimatetv.datacollect.apm.ApmConfig2;
import com.zaltatro.ultimatetv.util.KGLog;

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

import io.reactivex.Observable;

public class BIApi {
    private static final String TAG = BIApi.class.getSimpleName();

    public static Call<ApmResp> sendBi2(@NotNull byte[] body,
                                boolean needCompress,
                                long sn,
                                long t2,
                                Hashtable<String, String> headers,
                                int pkid) {
        // length stays 0 for an uncompressed body. With compression it holds the pre-deflate size:
        // a 20000-byte body sends length=20000 while the request carries the smaller deflated
        // bytes.
        int length = 0;
        if (needCompress) {
            length = body.length;
            body = deflate(body);
        }

        // Encoding comes after compression, so the receiver must undo encode before inflating, and
        // the signature below covers the encoded bytes.
        body = ApmConfig2.getInstance().encode(body);

        Hashtable<String, Object> paramsData = new Hashtable<>();
        // Caller headers go in first, so uuid, ver, pkid, cookie, length and t2 overwrite any
        // header of the same name; Hashtable.put throws NullPointerException if the device id or
        // cookie is null.
        paramsData.putAll(headers);
        paramsData.put("uuid", UltimateTv.getDeviceId());
        paramsData.put("ver", 144);
        paramsData.put("pkid", pkid);
        paramsData.put("cookie", ApmConfig2.getInstance().getCookie());
        paramsData.put("length", length);
        // t2 is sent only when positive; 0 or a negative value leaves the key out.
        if (t2 > 0) {
            paramsData.put("t2", t2);
        }

        Hashtable paramsMap = ApiSigner.signAndEncodeParams(paramsData, ApmConfig2.APP_ID, ApmConfig2.APP_KEY,
                sn, body, true);
        KGLog.d(TAG, "sendBiSync paramsMap: " + paramsMap);
        RequestBody requestBody = RequestBody.
                create(MediaType.parse("application/octet-stream"), body);

        // Only builds the Call; nothing goes over the network until the caller executes or
        // enqueues it.
        return RetrofitHolder
                .getRetrofit()
                .create(BIService.class)
                .sendBiSync(paramsMap, requestBody);
    }

    /**
     * Compresses in zlib format with the default Deflater level, and returns null for null input.
     */
    public static byte[] deflate(byte[] data) {
        if (data == null) {
            return null;
        }
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // finish() was called above, so this loop drains all output in chunks of up to 8192 bytes
        // until finished() turns true; end() then frees the Deflater's native memory.
        while (!deflater.finished()) {
            int byteCount = deflater.deflate(buffer);
            bytesOut.write(buffer, 0, byteCount);
        }
        deflater.end();
        return bytesOut.toByteArray();
    }

    @Keep
    public interface BIService {

        @Headers({"not-log:true", "not-stat:true"})
        @POST("http://bi-collect.example/v3/post")
        Observable<ApmResp> sendBi(@QueryMap(encoded = true) Map<String, Object> headers,
                            @Body RequestBody body);

        @POST("http://bi-collect.example/v3/post")
        Call<ApmResp> sendBiSync(@QueryMap(encoded = true) Map<String, Object> headers,
                                 @Body RequestBody body);
    }

}
