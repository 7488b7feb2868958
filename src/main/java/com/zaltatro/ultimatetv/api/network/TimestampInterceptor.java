package com.zaltatro.ultimatetv.api.network;

import bn.m_2;
import bn.o_2;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.SignUtil;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.time.ServerTimeManager;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import nm.b0_2;
import nm.c0_2;
import nm.d0_2;
import nm.e0_2;
import nm.w_2;
import nm.x_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * When a small third-SSO response rejects the request's timestamp, waits for server time and
 * resends once. The new request carries a fresh timestamp and a new signature.
 */
public class TimestampInterceptor implements w_2 {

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
    public static boolean isPrintableBody(m_2 buffer) {
        try {
            final m_2 prefix = new m_2();
            final long byteCount = buffer.c1() < 64 ? buffer.c1() : 64;
            buffer.x(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.s0()) {
                    break;
                }
                int codePoint = prefix.B0();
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
    public d0_2 intercept(w_2.a_2 chain) throws IOException {
        b0_2 request = chain.request();
        String url = request.k().p();
        d0_2 response = chain.e(request);
        e0_2 responseBody = response.a();
        // Only 200 responses to URLs containing "thirdsso" with a reported length under 150 are
        // parsed for the timestamp error.
        if (url.contains("thirdsso") && response.p() == 200 && responseBody != null && responseBody.contentLength() < 150) {
            o_2 source = responseBody.source();
            source.request(Long.MAX_VALUE);
            m_2 buffer = source.h();

            Charset charset = utf8Charset;
            x_2 contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.b(charset);
            }
            String bodyString = buffer.clone().z0(charset);

            Response r = gson.fromJson(bodyString, Response.class);

            // 服务器校验时间
            if (r != null && r.code == 200001 && r.msg.contains("rule:timestamp")) {
                // 等待请求服务器时间
                ServerTimeManager.getInstance().awaitServerTime();

                // 再次请求接口
                c0_2 requestBody = request.a();
                if (requestBody != null) {
                    m_2 requestBuffer = new m_2();
                    requestBody.writeTo(requestBuffer);
                    Charset charset1 = utf8Charset;
                    x_2 contentType1 = requestBody.contentType();
                    if (contentType1 != null) {
                        charset1 = contentType1.b(charset1);
                    }

                    // Binary or non-JSON request bodies are not resent. In that case the first
                    // response is returned as is.
                    if (isPrintableBody(requestBuffer)) {
                        String body = requestBuffer.z0(charset1);
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // 重新设置时间戳
                            jsonObject.put("timestamp", SignUtil.getCorrectTimestamp());

                            b0_2.a_2 newRequestBuilder = request.h();
                            newRequestBuilder.l(c0_2.create(requestBody.contentType(), jsonObject.toString()));
                            // The old signature header is removed first so that exactly one
                            // remains. The new signature is computed over the same
                            // jsonObject.toString() that becomes the body, because changing the
                            // timestamp invalidates the old one.
                            newRequestBuilder.n("signature");
                            newRequestBuilder.a("signature", SignUtil.getSignature(jsonObject.toString(), UltimateTv.getPKey()));

                            // 发送请求
                            response = chain.e(newRequestBuilder.b());
                        } catch (JSONException e) {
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
