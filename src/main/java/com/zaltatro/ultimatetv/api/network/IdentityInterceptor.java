package com.zaltatro.ultimatetv.api.network;

import bn.m_2;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.SignUtil;

import java.io.IOException;

import nm.b0_2;
import nm.c0_2;
import nm.d0_2;
import nm.w_2;

public class IdentityInterceptor implements w_2 {

    private static final String IDENTITY_HEADER = "kgidentity";
    private static final String THIRD_SSO_HOST = "sso-main.example";
    private static final String THIRD_SSO_DELAY_HOST = "sso-delay.example";
    private static final String THIRD_SSO_LISTEN_HOST = "sso-listen.example";


    /**
     * This is an exact, case-sensitive match on the whole string, so a subdomain or other casing
     * of these hosts gets no identity header.
     */
    private boolean isIdentityHost(String host) {
        return host.equals(THIRD_SSO_HOST) || host.equals(THIRD_SSO_DELAY_HOST) || host.equals(THIRD_SSO_LISTEN_HOST);
    }

    @Override
    public d0_2 intercept(w_2.a_2 chain) throws IOException {
        b0_2 request = chain.request();

        String host = request.k().p();

        // Only these three hosts get the kgidentity header; every other request passes through
        // unchanged.
        if (isIdentityHost(host)) {
            String newHeaderValue = computeKgIdentity(request);
            b0_2 newReq = request.h().h(IDENTITY_HEADER, newHeaderValue).b();
            return chain.e(newReq);
        }

        return chain.e(request);

    }

    private String computeKgIdentity(b0_2 request) throws IOException {
        c0_2 requestBody = request.a();
        // With no body, the identity value is empty but the header is still set.
        if (requestBody == null) {
            return "";
        }

        m_2 buffer = new m_2();
        // The body is copied into a local buffer so its content can be signed together with the
        // pKey.
        requestBody.writeTo(buffer);

        String requestContent = buffer.J0();
        String pKey = UltimateTv.getPKey();
        String kgIdentity = SignUtil.getKgIdentity(pKey, requestContent);

        return kgIdentity;
    }


}
