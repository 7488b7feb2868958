package com.dalsaria.dbmusic.socketserver.bean;

import com.google.gson.annotations.SerializedName;

import app.socket.SocketManager;

public class PingSocketMessage extends BaseSocketMessage {


    private static final long serialVersionUID = 5115778213575966270L;
    @SerializedName("data")
    private PingPayload payload;

    /**
     * Builds a ping envelope. The routing ids are set to "" rather than left null, so Gson writes
     * them as empty strings instead of omitting them. appKey comes from the socket config url (the appkey).
     */
    public PingSocketMessage() {
        appKey = SocketManager.getInstance().getConfig().getUrl();
        cmd = "ping";
        toWsId = "";
        fromWsId = "";
        roomId = "";
        payload = new PingPayload();
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getCmd() {
        return cmd;
    }


    @Override
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * Has no fields, so the ping's "data" is written as {}.
     */
    public static class PingPayload {

    }

}
