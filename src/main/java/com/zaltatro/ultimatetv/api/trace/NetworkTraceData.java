package com.zaltatro.ultimatetv.api.trace;

import java.util.ArrayList;
import java.util.List;

/**
 * The trace of one SSO request (NetworkTraceManager): the original call and each ack retry as a
 * CallInfo, with the phases TraceEventListener records (DNS, connect, request, response), and the
 * final outcome reported to APM.
 */
public class NetworkTraceData {

    public final String id;

    public String url;
    public String host;
    public String urlPath;
    public String urlCode;
    public String method;
    public String signature;

    /** 1 success, 2 failure, 3 canceled. */
    public int finalStatus;
    public long cost;
    public int ackRetryCount;
    public int responseCode;
    public String responseMsg;
    public int exceptionType;
    public String exceptionMessage;

    public volatile boolean isCallEnd;
    public volatile boolean isAckRetryEnd;

    public final List<CallInfo> callInfoList = new ArrayList<>();

    public NetworkTraceData(String requestId) {
        this.id = requestId;
    }

    public synchronized CallInfo newCallInfo() {
        CallInfo callInfo = new CallInfo();
        callInfoList.add(callInfo);
        return callInfo;
    }

    /**
     * The most recent call; one is opened when there is none yet, so event callbacks always have
     * one to fill.
     */
    public synchronized CallInfo lastCallInfo() {
        if (callInfoList.isEmpty()) {
            return newCallInfo();
        }
        return callInfoList.get(callInfoList.size() - 1);
    }

    /**
     * One HTTP call: the original request (ackIndex -1) or an ack retry.
     */
    public static class CallInfo {
        public String url;
        public int ackIndex;
        public int ack;
        /** Progress of the call as TraceEventListener last saw it; 1/2/3 once ended by the manager. */
        public int status;
        public int code;
        public long cost;
        public long costTime;
        public String error;
        public int exceptionType;
        public String exceptionMessage;
        public int networkAvailableAtStart;
        public int networkAvailableAtEnd;
        public int networkTypeAtStart;
        public int networkTypeAtEnd;

        public DnsInfo dnsInfo;
        public ConnectInfo connectInfo;
        public ConnectInfo secureConnectInfo;
        public final List<ConnectInfo> acquiredConnectInfos = new ArrayList<>();
        public RequestInfo requestInfo = new RequestInfo();
        public ResponseInfo responseInfo;

        public DnsInfo newDnsInfo() {
            dnsInfo = new DnsInfo();
            return dnsInfo;
        }

        public ConnectInfo newConnectInfo() {
            connectInfo = new ConnectInfo();
            return connectInfo;
        }

        public ConnectInfo newAcquiredConnectInfo() {
            ConnectInfo info = new ConnectInfo();
            acquiredConnectInfos.add(info);
            return info;
        }

        public RequestInfo getRequestInfo() {
            return requestInfo;
        }

        public void markResponseStart() {
            responseInfo = new ResponseInfo();
        }

        public static class DnsInfo {
            public String domainName;
            public List<String> addresses;
            public long costTime;
        }

        public static class ConnectInfo {
            public String host;
            public String address;
            public String proxy;
            public String protocol;
            public String tlsInfo;
            public String error;
            public long costTime;
        }

        public static class RequestInfo {
            public List<String> headers;
            public long bodySize;
            public long costTime;
        }

        public static class ResponseInfo {
            public List<String> headers;
            public int code;
            public String message;
            public long bodySize;
            public long costTime;
        }
    }
}
