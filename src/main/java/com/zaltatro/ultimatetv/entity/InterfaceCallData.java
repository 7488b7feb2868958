package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One monitored call to the SDK server: how long it took, the network type (apn), the server
 * address, the error type and HTTP code, when it was sent (seconds), request and response sizes,
 * retries and the api path.
 */
public class InterfaceCallData implements Serializable {

    @SerializedName("delay")
    public long delay;

    @SerializedName("apn")
    public int apn;

    @SerializedName("server_ip")
    public String serverIp;

    @SerializedName("error_type")
    public int errorType;

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("request_time_stamp")
    public long requestTimeStamp;

    @SerializedName("request_size")
    public long requestSize;

    @SerializedName("response_size")
    public long responseSize;

    @SerializedName("retry")
    public int retry;

    @SerializedName("api")
    public String api;

    @SerializedName("client_ip")
    public String clientIp;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public int getApn() {
        return apn;
    }

    public void setApn(int apn) {
        this.apn = apn;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getRequestTimeStamp() {
        return requestTimeStamp;
    }

    public void setRequestTimeStamp(long requestTimeStamp) {
        this.requestTimeStamp = requestTimeStamp;
    }

    public long getRequestSize() {
        return requestSize;
    }

    public void setRequestSize(long requestSize) {
        this.requestSize = requestSize;
    }

    public long getResponseSize() {
        return responseSize;
    }

    public void setResponseSize(long responseSize) {
        this.responseSize = responseSize;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public InterfaceCallData() {
    }

    public InterfaceCallData(long delay, int apn, String serverIp, int errorType, int errorCode,
            long requestTimeStamp, long requestSize, long responseSize, int retry, String api) {
        this.delay = delay;
        this.apn = apn;
        this.serverIp = serverIp;
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.requestTimeStamp = requestTimeStamp;
        this.requestSize = requestSize;
        this.responseSize = responseSize;
        this.retry = retry;
        this.api = api;
    }
}
