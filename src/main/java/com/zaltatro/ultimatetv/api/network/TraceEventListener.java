/*
 * Fills one NetworkTraceData record per call as OkHttp reports its events. callStart fetches the
 * record from NetworkTraceManager. Each later event writes into lastCallInfo(), sets a numeric
 * status and derives phase durations from start times kept in fields. callEnd or callFailed marks
 * the record finished and asks the manager whether to notify its callback. Every event after
 * callStart dereferences traceData, so the listener relies on OkHttp sending callStart first. Its
 * per-call fields fit the one-listener-per-call creation in EventListenerFactory.
 */
package com.zaltatro.ultimatetv.api.network;

import com.zaltatro.ultimatetv.api.trace.NetworkTraceData;
import com.zaltatro.ultimatetv.api.trace.NetworkTraceManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.Protocol;

/**
 * Records timings and details of each call phase; the status number marks the last phase reached.
 */
public class TraceEventListener extends EventListener {
    private final boolean enabled;
    private String tag = "KGOkHttpExtraEventListener";
    private NetworkTraceData traceData;
    /**
     * Wall-clock start times in milliseconds; an end event subtracts its start, e.g. a connect
     * starting at 1000 and ending at 1045 gives costTime 45.
     */
    private long callStartTime = 0;
    private long dnsStartTime = 0;
    private long connectStartTime = 0;
    private long secureConnectStartTime = 0;
    private long requestHeadersStartTime = 0;
    private long responseHeadersStartTime = 0;

    public TraceEventListener() {
        this.enabled = false;
        // tag gets the object's hashCode appended to tell listeners apart.
        long hashCode = hashCode();
        tag = tag + hashCode;
    }

    @Override
    public void callStart(Call call) {
        callStartTime = System.currentTimeMillis();
        // The manager returns the record for this request, creating it if needed, so the manager
        // and this listener share the object that later events fill.
        traceData = NetworkTraceManager.getInstance().getOrCreateTraceData(call.request());
        traceData.method = call.request().method();
        traceData.url = call.request().url().toString();
        // header returns null when the request has no signature header.
        traceData.signature = call.request().header("signature");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStartTime = System.currentTimeMillis();
        NetworkTraceData.CallInfo callInfo = traceData.lastCallInfo();
        callInfo.status = 1;
        // newDnsInfo creates the DnsInfo that dnsEnd later reads through lastCallInfo().dnsInfo;
        // status 1 marks DNS started.
        callInfo.newDnsInfo().domainName = domainName;
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        NetworkTraceData.CallInfo.DnsInfo dnsInfo = traceData.lastCallInfo().dnsInfo;
        // addresses is set only for a non-empty result, each entry in InetAddress.toString form
        // such as host/address.
        if (inetAddressList != null && !inetAddressList.isEmpty()) {
            dnsInfo.addresses = new ArrayList<>();
            for (InetAddress inetAddress : inetAddressList) {
                dnsInfo.addresses.add(inetAddress.toString());
            }
        }
        dnsInfo.costTime = System.currentTimeMillis() - dnsStartTime;
        traceData.lastCallInfo().status = 2;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStartTime = System.currentTimeMillis();
        // Each connect attempt gets a fresh ConnectInfo, so on a retry to another route connectEnd
        // or connectFailed updates the newest one. getHostName may do a reverse lookup when the
        // address was given as a literal.
        NetworkTraceData.CallInfo.ConnectInfo connectInfo = traceData.lastCallInfo().newConnectInfo();
        connectInfo.host = inetSocketAddress.getHostName();
        connectInfo.address = inetSocketAddress.toString();
        connectInfo.proxy = proxy.toString();
        traceData.lastCallInfo().status = 3;

    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        NetworkTraceData.CallInfo.ConnectInfo connectInfo = traceData.lastCallInfo().connectInfo;
        connectInfo.address = inetSocketAddress.toString();
        connectInfo.proxy = proxy.toString();
        connectInfo.protocol = protocol.toString();
        connectInfo.costTime = System.currentTimeMillis() - connectStartTime;
        // Status 6 comes after the TLS statuses 4 and 5 because OkHttp reports secureConnectStart
        // and secureConnectEnd between connectStart and connectEnd.
        traceData.lastCallInfo().status = 6;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        NetworkTraceData.CallInfo.ConnectInfo connectInfo = traceData.lastCallInfo().connectInfo;
        connectInfo.address = inetSocketAddress.toString();
        connectInfo.proxy = proxy.toString();
        // protocol can be null when the attempt fails before one is negotiated, so it alone is
        // guarded.
        if (protocol != null) {
            connectInfo.protocol = protocol.toString();
        }
        connectInfo.error = ioe.toString();
        connectInfo.costTime = System.currentTimeMillis() - connectStartTime;
        traceData.lastCallInfo().status = 7;
    }

    @Override
    public void secureConnectStart(Call call) {
        secureConnectStartTime = System.currentTimeMillis();
        traceData.lastCallInfo().status = 4;
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        // tlsInfo joins the negotiated TLS version and the cipher suite's Java name with a hyphen,
        // on the ConnectInfo made by connectStart.
        traceData.lastCallInfo().connectInfo.tlsInfo = handshake.tlsVersion() + "-" + handshake.cipherSuite().javaName();
        traceData.lastCallInfo().status = 5;
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        try {
            // A separate ConnectInfo is made for the acquired connection, so a pooled connection
            // reused without any connectStart is still described. Lookup failures are only
            // printed, and status 8 is set regardless.
            NetworkTraceData.CallInfo.ConnectInfo connectInfo = traceData.lastCallInfo().newAcquiredConnectInfo();
            connectInfo.host = connection.route().address().url().toString();
            connectInfo.address = connection.route().socketAddress().toString();
            connectInfo.proxy = connection.route().proxy().toString();
            connectInfo.protocol = connection.protocol().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        traceData.lastCallInfo().status = 8;
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
    }

    @Override
    public void requestHeadersStart(Call call) {
        requestHeadersStartTime = System.currentTimeMillis();
        traceData.lastCallInfo().status = 9;
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        NetworkTraceData.CallInfo.RequestInfo requestInfo = traceData.lastCallInfo().requestInfo;
        // Headers and ack are recorded only when requestInfo already exists and the guard on
        // request.headers() passes. The ack is parsed only in that branch.
        if (requestInfo != null) {
            if (request.headers().size() > 0) {
                requestInfo.headers = new ArrayList<>();
                // toMultimap groups repeated header names, so each entry stores a name with its
                // list of values, e.g. Accept:[a, b].
                for (Map.Entry<String, ?> entry : request.headers().toMultimap().entrySet()) {
                    requestInfo.headers.add(entry.getKey() + ":" + entry.getValue());
                }
                try {
                    String ack = request.header("ack");
                    traceData.lastCallInfo().ack = Integer.parseInt(ack);
                } catch (Exception e) {
                    // missing or non-numeric ack header is ignored
                }
            }
        }
        traceData.lastCallInfo().status = 10;
    }

    @Override
    public void requestBodyStart(Call call) {
        traceData.lastCallInfo().status = 11;
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        NetworkTraceData.CallInfo.RequestInfo requestInfo = traceData.lastCallInfo().requestInfo;
        if (requestInfo != null) {
            requestInfo.bodySize = byteCount;
            // Duration runs from requestHeadersStart, so it covers writing headers and body: start
            // 2000 ms and body end 2050 ms give 50.
            requestInfo.costTime = System.currentTimeMillis() - requestHeadersStartTime;
        }
        traceData.lastCallInfo().status = 12;
    }

    @Override
    public void responseHeadersStart(Call call) {
        responseHeadersStartTime = System.currentTimeMillis();
        traceData.lastCallInfo().markResponseStart();
        traceData.lastCallInfo().status = 13;
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        NetworkTraceData.CallInfo.ResponseInfo responseInfo = traceData.lastCallInfo().responseInfo;
        if (response != null && response.headers() != null) {
            if (response.headers().size() > 0) {
                responseInfo.headers = new ArrayList<>();
                for (Map.Entry<String, ?> entry : response.headers().toMultimap().entrySet()) {
                    responseInfo.headers.add(entry.getKey() + ":" + entry.getValue());
                }
            }
        }
        responseInfo.code = response.code();
        responseInfo.message = response.message();
        traceData.lastCallInfo().status = 14;
    }

    @Override
    public void responseBodyStart(Call call) {
        traceData.lastCallInfo().status = 15;
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        NetworkTraceData.CallInfo.ResponseInfo responseInfo = traceData.lastCallInfo().responseInfo;
        responseInfo.bodySize = byteCount;
        // Duration runs from responseHeadersStart, so it spans waiting for headers plus reading
        // the body.
        responseInfo.costTime = System.currentTimeMillis() - responseHeadersStartTime;
        traceData.lastCallInfo().status = 16;
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Status 18 marks failure, distinct from 17 in callEnd. isCallEnd, total cost and error
        // are all set before the manager is asked to notify, so its callback sees the finished
        // record.
        traceData.isCallEnd = true;
        NetworkTraceData.CallInfo callInfo = traceData.lastCallInfo();
        // Total call time from callStart, e.g. 1000 ms to 1300 ms gives 300.
        callInfo.costTime = System.currentTimeMillis() - callStartTime;
        callInfo.error = ioe == null ? null : ioe.toString();
        callInfo.status = 18;
        NetworkTraceManager.getInstance().checkIfNotifyCallback(call.request());
    }

    @Override
    public void callEnd(Call call) {
        traceData.isCallEnd = true;
        NetworkTraceData.CallInfo callInfo = traceData.lastCallInfo();
        callInfo.costTime = System.currentTimeMillis() - callStartTime;
        callInfo.status = 17;
        // Same completion sequence as callFailed, with no error recorded.
        NetworkTraceManager.getInstance().checkIfNotifyCallback(call.request());
    }


}
