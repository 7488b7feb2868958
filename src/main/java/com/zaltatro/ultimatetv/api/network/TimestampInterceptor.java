/*
 * Retries a third-SSO request once when the server rejects its timestamp. A short 200 response
 * from a host containing "thirdsso" is read from a buffered copy and parsed with Gson. If it
 * reports code 200001 with "rule:timestamp", the interceptor blocks until ServerTimeManager has
 * server time, rewrites the JSON body's timestamp, re-signs it and sends it again. isPrintableBody
 * guards the body rewrite.
 */
package com.zaltatro.ultimatetv.api.network;

import okio.Buffer;
import okio.BufferedSource;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.SignUtil;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.time.ServerTimeManager;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampInterceptor implements Interceptor {

    private static final String logTag = "TimestampInterceptor";
    private final Gson gson;

    private static final Charset utf8Charset = Charset.forName("UTF-8");

    {
        gson = new Gson();
    }

    public TimestampInterceptor() {
    }


    /**
     * Checks whether the first characters of the buffer are printable text.
     */
    public static boolean isPrintableBody(Buffer buffer) {
        try {
            final Buffer prefix = new Buffer();
            // Inspects at most 64 bytes and 16 code points; an empty buffer yields true because
            // the loop stops at once.
            final long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and other whitespace controls are allowed; any other ISO control,
                // such as a NUL byte, marks the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().host();
        okhttp3.Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        // OkHttp reports an unknown length as -1, which also passes the under-150 test.
        if (url.contains("thirdsso") && response.code() == 200 && responseBody != null && responseBody.contentLength() < 150) {
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer. Reading a clone below leaves that
            // buffer intact, so the caller can still read the returned body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = utf8Charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String bodyString = buffer.clone().readString(charset);

            Response r = gson.fromJson(bodyString, Response.class);

            // 服务器校验时间
            if (r != null && r.code == 200001 && r.msg.contains("rule:timestamp")) {
                // 等待请求服务器时间
                ServerTimeManager.getInstance().awaitServerTime();

                // 再次请求接口
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    Buffer requestBuffer = new Buffer();
                    requestBody.writeTo(requestBuffer);
                    Charset charset1 = utf8Charset;
                    MediaType contentType1 = requestBody.contentType();
                    if (contentType1 != null) {
                        charset1 = contentType1.charset(charset1);
                    }

                    // Bodies judged binary are not retried, and the first response is returned.
                    if (isPrintableBody(requestBuffer)) {
                        String body = requestBuffer.readString(charset1);
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // 重新设置时间戳
                            jsonObject.put("timestamp", SignUtil.getCorrectTimestamp());

                            // Builds from the original request so URL and other headers carry
                            // over, replacing only the body and signature.
                            Request.Builder newRequestBuilder = request.newBuilder();
                            newRequestBuilder.post(RequestBody.create(requestBody.contentType(), jsonObject.toString()));
                            // The signature covers the new JSON text, so the old header is removed
                            // before adding one computed from the updated body and
                            // UltimateTv.getPKey().
                            newRequestBuilder.removeHeader("signature");
                            newRequestBuilder.addHeader("signature", SignUtil.getSignature(jsonObject.toString(), UltimateTv.getPKey()));

                            // 发送请求
                            response = chain.proceed(newRequestBuilder.build());
                        } catch (JSONException e) {
                            // A body that is not a JSON object leaves the first response as the
                            // result.
                            if (KGLog.DEBUG) {
                                KGLog.d(logTag, "TimestampInterceptor JSONException: " + e.getLocalizedMessage());
                            }
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return response;
    }
}
