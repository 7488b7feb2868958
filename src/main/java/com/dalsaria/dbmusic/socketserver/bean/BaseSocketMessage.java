/*
 * Models the envelope shared by outgoing socket messages as public string fields, and Gson's
 * @SerializedName maps them to snake_case JSON keys such as request_id and to_ws_id. The getters
 * and setters only read and write those fields, and toString prints them all for logging. Because
 * the fields are public, subclasses such as PingSocketMessage assign them directly in their
 * constructors. Implementing Serializable also lets an instance be put into a Bundle or Intent.
 */
package com.dalsaria.dbmusic.socketserver.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseSocketMessage implements Serializable {

    /**
     * A fixed serial version keeps Java deserialization of existing data working across builds, as
     * long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 5979424387136232947L;

    /**
     * Gson writes and reads this field under request_id; without the annotation the JSON key would
     * be the Java name requestId.
     */
    @SerializedName("request_id")
    public String requestId;
    @SerializedName("appkey")
    public String appKey;
    /**
     * cmd has no annotation, so its JSON key is the field name cmd itself; PingSocketMessage sets
     * it to "ping".
     */
    public String cmd;
    /**
     * The to_ws_id and from_ws_id keys carry the target and sender connection ids;
     * PingSocketMessage sets both to "".
     */
    @SerializedName("to_ws_id")
    public String toWsId;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("from_ws_id")
    public String fromWsId;
    /**
     * status_code is kept as a String here, while SocketMessageResponse reads the same key as an
     * int.
     */
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("message")
    public String message;//消息字符串
    @SerializedName("send_time")
    public String sendTime;//消息发出时间

    public String getAppKey() {
        return appKey;
    }

    public String getCmd() {
        return cmd;
    }

    public String getFromWsId() {
        return fromWsId;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getToWsId() {
        return toWsId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setFromWsId(String fromWsId) {
        this.fromWsId = fromWsId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setToWsId(String toWsId) {
        this.toWsId = toWsId;
    }

    @Override
    public String toString() {
        return "BaseSocketMessage{" +
                "requestId='" + requestId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", cmd='" + cmd + '\'' +
                ", toWsId='" + toWsId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", fromWsId='" + fromWsId + '\'' +
                ", fromRoomId='" + roomId + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", message='" + message + '\'' +
                ", sendTime='" + sendTime + '\'' +
                '}';
    }
}
