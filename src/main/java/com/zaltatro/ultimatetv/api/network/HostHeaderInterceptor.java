package com.zaltatro.ultimatetv.api.network;

import android.text.TextUtils;

import java.io.IOException;

import nm.b0_2;
import nm.d0_2;
import nm.v_2;
import nm.w_2;

public final class HostHeaderInterceptor implements w_2 {

    private String targetHost;
    private int port;
    private String hostHeader;

    public HostHeaderInterceptor(String targetHost, int port, String hostHeader) {
        this.targetHost = targetHost;
        this.port = port;
        this.hostHeader = hostHeader;
    }

    @Override
    public d0_2 intercept(w_2.a_2 chain) throws IOException {

        b0_2 originReq = chain.request();

        b0_2 newReq;
        // Both targetHost and hostHeader must be non-empty, with null counting as empty; otherwise
        // the request is forwarded unchanged.
        if (!TextUtils.isEmpty(targetHost) && !TextUtils.isEmpty(hostHeader)) {
            v_2.a_2 builder = originReq.k().s().q(targetHost);
            // A port of zero or less keeps the request's own port.
            if (port > 0) {
                builder.x(port);
            }
            newReq = originReq.h().s(builder.h()).h("Host", hostHeader).b();

        } else {
            newReq = originReq;
        }

        return chain.e(newReq);
    }


}
