/*
 * OkHttp interceptor that adds a kgidentity header to requests sent to three specific hosts. The
 * header value comes from SignUtil.getKgIdentity, called with UltimateTv's pKey and the request
 * body read as UTF-8 text. Requests to any other host are forwarded without the header.
 */
package com.zaltatro.ultimatetv.api.network;

import okio.Buffer;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.SignUtil;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;

public class IdentityInterceptor implements Interceptor {

    private static final String IDENTITY_HEADER = "kgidentity";
    private static final String THIRD_SSO_HOST = "sso-main.example";
    private static final String THIRD_SSO_DELAY_HOST = "sso-delay.example";
    private static final String THIRD_SSO_LISTEN_HOST = "sso-listen.example";


    /**
     * Exact string comparison, so subdomains or other spellings of these hosts get no header.
     */
    private boolean isIdentityHost(String host) {
        return host.equals(THIRD_SSO_HOST) || host.equals(THIRD_SSO_DELAY_HOST) || host.equals(THIRD_SSO_LISTEN_HOST);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        String host = request.url().host();

        if (isIdentityHost(host)) {
            String newHeaderValue = computeKgIdentity(request);
            // header() overwrites any kgidentity value already on the request.
            Request newReq = request.newBuilder().header(IDENTITY_HEADER, newHeaderValue).build();
            return chain.proceed(newReq);
        }

        return chain.proceed(request);

    }

    private String computeKgIdentity(Request request) throws IOException {
        RequestBody requestBody = request.body();
        // A request without a body, such as a GET, gets an empty kgidentity value rather than no
        // header.
        if (requestBody == null) {
            return "";
        }

        // writeTo serialises the body into a local Buffer so its bytes can be read as text for the
        // identity value.
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);

        String requestContent = buffer.readUtf8();
        String pKey = UltimateTv.getPKey();
        String kgIdentity = SignUtil.getKgIdentity(pKey, requestContent);

        return kgIdentity;
    }


}
