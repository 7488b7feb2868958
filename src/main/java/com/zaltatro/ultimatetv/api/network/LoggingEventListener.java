/*
 * Writes a debug log line for each OkHttp call lifecycle event, under the tag given at
 * construction. Each line starts with the event name and the request URL, so the lines of one call
 * can be grouped. Every method checks KGLog.DEBUG first, so with debugging off no message strings
 * are built and nothing is logged. The listener keeps no state besides the tag, so each event is
 * logged on its own, in whatever order OkHttp fires them. That order is usually call start, DNS,
 * connect and TLS, connection acquired, request and response headers and bodies, connection
 * released, then call end or call failed.
 */
package com.zaltatro.ultimatetv.api.network;

import com.zaltatro.ultimatetv.util.KGLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.Protocol;

public class LoggingEventListener extends EventListener {
    /**
     * Log tag supplied by the creator; all output of this instance goes under it.
     */
    private final String tag;

    public LoggingEventListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void callStart(Call call) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "callStart: " + call.request().url());
        }

    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "dnsStart: " + call.request().url() + ", domainName: " + domainName);
        }

    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        // The DNS result goes on its own line; the list prints through List.toString, with each
        // InetAddress in hostname/address form.
        if (KGLog.DEBUG) {
            KGLog.d(tag, "dnsEnd: " + call.request().url() + ", domainName: " + domainName);
            KGLog.d(tag, "dnsEnd inetAddressList: " + inetAddressList);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "connectStart: " + call.request().url() + ", inetSocketAddress: " + inetSocketAddress + ", proxy: " + proxy);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                           Protocol protocol) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "connectEnd: " + call.request().url() + ", inetSocketAddress: " + inetSocketAddress +
                    ", proxy: " + proxy + ", protocol: " + protocol);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                              Protocol protocol, IOException ioe) {
        // protocol is null when the attempt failed before one was negotiated, and then prints as
        // the text null; the stack trace of ioe follows the summary.
        if (KGLog.DEBUG) {
            KGLog.d(tag, "connectFailed: " + call.request().url() + ", inetSocketAddress: " + inetSocketAddress +
                    ", proxy: " + proxy + ", protocol: " + protocol);
            KGLog.d(tag, "connectFailed IOException: " + ioe);
            KGLog.printStackTrace(tag, ioe);
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (KGLog.DEBUG) {
            // Logs connection.route().address() next to the full connection, so reused pooled connections
            // can be matched with connectionReleased.
            KGLog.d(tag, "connectionAcquired: " + call.request().url() + ", connection: " + connection.route().address());
            KGLog.d(tag, "connectionAcquired Connection: " + connection);
        }

    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        if (KGLog.DEBUG) {
            // Only the route address is logged here, matching the first connectionAcquired line so
            // acquire and release can be paired.
            KGLog.d(tag, "connectionReleased: " + call.request().url() + ", connection: " + connection.route().address());
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "requestHeadersStart: " + call.request().url());
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (KGLog.DEBUG) {
            // The request passed in is the one being written, which can carry headers added by
            // interceptors, so its headers are logged rather than those of call.request().
            KGLog.d(tag, "requestHeadersEnd: " + call.request().url() + ", request headers: " + request.headers());
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "secureConnectStart: " + call.request().url());
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "secureConnectEnd: " + call.request().url() + ", handshake: " + handshake);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "responseHeadersStart: " + call.request().url());
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "responseHeadersEnd: " + call.request().url() + ", response headers: " + response.headers());
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "responseBodyStart: " + call.request().url());
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (KGLog.DEBUG) {
            // byteCount is the total number of response body bytes consumed.
            KGLog.d(tag, "responseBodyEnd: " + call.request().url() + ", byteCount: " + byteCount);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "requestBodyStart: " + call.request().url());
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "requestBodyEnd: " + call.request().url() + ", byteCount: " + byteCount);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (KGLog.DEBUG) {
            // callFailed takes the place of callEnd for a failed call; the message goes on the
            // summary line and the stack trace after it.
            KGLog.d(tag, "callFailed: " + call.request().url() + ", IOException: " + ioe.getLocalizedMessage());
            KGLog.printStackTrace(tag, ioe);
        }
    }

    @Override
    public void callEnd(Call call) {
        if (KGLog.DEBUG) {
            // Last event of a successful call.
            KGLog.d(tag, "callEnd: " + call.request().url());
        }

    }

}
