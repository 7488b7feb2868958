/*
 * Models an inbound socket message: it uses the same snake_case envelope keys as
 * BaseSocketMessage, and Gson turns the JSON data object into a SocketMessage. Unlike the outgoing
 * envelope, status_code is an int. The routing fields are public, but status, message, send time
 * and payload are private and reachable only through the accessors.
 */
package com.dalsaria.dbmusic.socketserver.response;

import com.google.gson.annotations.SerializedName;

import app.socket.message.SocketMessage;

import java.io.Serializable;

public class SocketMessageResponse implements Serializable {

    @SerializedName("request_id")
    public String requestId;
    @SerializedName("appkey")
    public String appKey;
    public String cmd;
    @SerializedName("to_ws_id")
    public String toWsId;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("from_ws_id")
    public String fromWsId;
    /**
     * As an int, a status_code absent from the JSON leaves this field at the Java default of 0, so
     * 0 cannot be told apart from a missing status.
     */
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("message")
    private String message;//消息字符串
    @SerializedName("send_time")
    private String sendTime;//消息发出时间
    /**
     * The JSON key data is mapped to SocketMessage, so the payload's shape is whatever that class
     * declares.
     */
    @SerializedName("data")
    private SocketMessage socketMessage;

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

    /**
     * Returns null when the received JSON had no data key.
     */
    public SocketMessage getSocketMessage() {
        return socketMessage;
    }

    public int getStatusCode() {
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

    public void setSocketMessage(SocketMessage socketMessage) {
        this.socketMessage = socketMessage;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setToWsId(String toWsId) {
        this.toWsId = toWsId;
    }
}
