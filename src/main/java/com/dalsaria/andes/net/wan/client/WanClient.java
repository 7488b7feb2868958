/*
 * Connects to a relay server over WebSocket and wraps outgoing payloads in JSON envelopes whose
 * identity and type fields are encoded through DesHelper. Incoming frames are routed to the
 * registered listeners. The constructor builds the socket with callbacks that send JOIN on open
 * and pass text frames to handleMessage. openConnect starts the socket and one Timer that pings
 * and retries the connection. Sender, receiver and serial number live in the wanMessage field and
 * are read each time an envelope is built, so they should be set before openConnect, whose JOIN
 * uses them. disconnect sends LEAVE, closes the socket and stops the timer.
 */
package com.dalsaria.andes.net.wan.client;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.andes.device.bean.DeviceInfo;
import com.dalsaria.andes.net.DeliverClient;
import com.dalsaria.andes.net.wan.base.BaseWanClient;
import com.dalsaria.andes.net.wan.bean.WanCommanderData;
import com.dalsaria.andes.net.wan.bean.WanMessage;
import com.dalsaria.andes.net.wan.bean.WanMessageData;
import com.dalsaria.andes.net.wan.bean.WanNetConnectInfo;
import com.dalsaria.andes.util.Base64Util;
import com.dalsaria.andes.util.DesHelper;
import com.google.gson.Gson;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import log.AndesLog;

public class WanClient extends BaseWanClient implements DeliverClient {
    public static final String TAG = "WanClient";
    /**
     * This default address is used when no uri or an empty one is given.
     */
    private static final String url = "ws://wxws.remote.example/connect";
    /**
     * It is not used as a timeout here; it only scales the timer periods in startHeartBeat.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 40;
    private WebSocketClient webSocketClient;
    private WanMessage wanMessage;
    private final String debugUrl = "ws://wxtestws.remote.example";


    /**
     * One Timer thread runs both periodic tasks. disconnect cancels it and nulls it, so the next
     * startHeartBeat creates a fresh one, because a cancelled Timer cannot schedule again.
     */
    private Timer heartBeatTimer;
    private TimerTask heartBeatTask;
    private TimerTask netConnectTask;
    /**
     * Set on the first connect(); a WebSocketClient instance accepts connect() only once, so later
     * attempts must use reconnect().
     */
    private boolean connectStarted;


    public WanClient() {
        this(url);
    }

    public WanClient(String uri) {
        // An empty uri falls back to the default url. If the uri fails to parse, the constructor
        // returns with webSocketClient left null, and openConnect, sendMessage and disconnect then
        // skip the socket.
        if (TextUtils.isEmpty(uri)) {
            uri = url;
        }

        // wanMessage is created before the URI check, so it is non-null even when the constructor
        // returns early.
        wanMessage = new WanMessage();
        URI serverURI = null;
        try {
            serverURI = new URI(uri);
        } catch (URISyntaxException e) {
            Log.e(TAG, "server url is invalid: " + uri, e);
        }

        if (serverURI == null) {
            Log.e(TAG, "server url is not find");
            return;
        }

        webSocketClient = new WebSocketClient(serverURI) {
            @Override
            public void onOpen(ServerHandshake thumbnailMessagesResult) {
                Log.d(TAG, "onOpen:" + Thread.currentThread() + " success  " + this.uri);
                // JOIN announces this client with the current fromId, toId and sn, and it goes out
                // before the listener learns of the connection.
                sendMessage(null, "JOIN", null);
                if (wanClientListener != null) {
                    wanClientListener.onServerConnected();
                }
            }

            @Override
            public void onMessage(String message) {
                handleMessage(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // Binary frames are passed to the listener unchanged, with no envelope parsing.
                if (wanClientListener != null) {
                    wanClientListener.onMessage(bytes);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.d(TAG, "onClose:" + code + " " + reason + " " + remote);
                if (wanClientListener != null) {
                    wanClientListener.onConnectClosed(code, reason);
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onError: " + e.getMessage());
                if (wanClientErrorListener != null) {
                    wanClientErrorListener.onError();
                }
            }
        };
    }

    /**
     * A non-empty toId is taken as already encoded and written unchanged. Otherwise the stored
     * receiver id is encoded, and it reads as "-1" when unset, so the field is filled either way.
     */
    private void addCommonInfo(JSONObject jsonObject, String toId) throws Exception {
        if (jsonObject == null) {
            return;
        }
        jsonObject.put("fromId", DesHelper.getInstance().encode(wanMessage.getFromId()));
        if (!TextUtils.isEmpty(toId)) {
            jsonObject.put("toId", toId);
        } else {
            String wideIp = wanMessage.getToId();
            jsonObject.put("toId", DesHelper.getInstance().encode(wideIp));
        }
        jsonObject.put("sn", DesHelper.getInstance().encode(wanMessage.getSn()));
    }

    private String formatSendMessage(Object obj, String toId) throws Exception {
        JSONObject jsonObject = new JSONObject();
        addCommonInfo(jsonObject, toId);
        jsonObject.put("type", getEncryptMessageType("SEND"));
        // The payload object is put into the JSONObject as-is under data, next to the identity
        // fields and the encoded type.
        jsonObject.put("data", obj);
        return jsonObject.toString();
    }

    /**
     * PING and LEAVE envelopes carry only the encoded type, with no identity fields.
     */
    private String formatPingMessage() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", getEncryptMessageType("PING"));
        return jsonObject.toString();
    }

    private String formatJoinMessage() throws Exception {
        JSONObject jsonObject = new JSONObject();
        addCommonInfo(jsonObject, null);
        jsonObject.put("type", getEncryptMessageType("JOIN"));
        return jsonObject.toString();
    }

    private String formatLeaveMessage() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", getEncryptMessageType("LEAVE"));
        return jsonObject.toString();
    }

    /**
     * Picks the envelope builder by the plain type name; any other name yields null.
     */
    private String formatSendingMessage(Object obj, String messageType, String toId) throws Exception {
        switch (messageType) {
            case "LEAVE":
                return formatLeaveMessage();

            case "JOIN":
                return formatJoinMessage();

            case "PING":
                return formatPingMessage();

            case "SEND":
                return formatSendMessage(obj, toId);
        }
        return null;
    }


    /**
     * Json中的type字段是加密后的字符，所以与加密后的消息类型进行比较
     *
     * @param json
     */
    private void handleMessage(String json) {
        try {
            Gson gson = new Gson();
            WanMessage wanMessage = gson.fromJson(json, WanMessage.class);
            if (wanMessage == null) {
                return;
            }
            // Frames whose fromId equals this client's own encoded fromId are dropped, so messages
            // carrying this client's sender id are not handled.
            if (!TextUtils.isEmpty(wanMessage.getFromId())
                    && wanMessage.getFromId().equals(DesHelper.getInstance().encode(this.wanMessage.getFromId()))) {
                return;
            }
            AndesLog.d(TAG, "onMessageReceived:" + Thread.currentThread() + " " + json
                    + "\n type: " + wanMessage.getType()
                    + "\n send:" + getEncryptMessageType("SEND")
                    + "\n leave:" + getEncryptMessageType("LEAVE")
                    + "\n join:" + getEncryptMessageType("JOIN")
                    + "\n" + DesHelper.getInstance().encode(this.wanMessage.getFromId()));
            WanMessageData data = wanMessage.getData();
            if (data != null) {
                WanCommanderData command = data.getCommand();
                if (command != null) {
                    String type = command.getCommand();
                    // An Operation command with value "14" carries base64 bytes in params. These
                    // are decoded and handed to onMessage like a binary frame, and handling stops
                    // there. Empty params end handling. With no listener, the frame falls through
                    // to the type checks below.
                    if (!TextUtils.isEmpty(type) && type.equals("Operation")) {
                        String value = command.getValue();
                        if (TextUtils.equals(value, "14")) {
                            String params = command.getParams();
                            if (TextUtils.isEmpty(params)) {
                                return;
                            }
                            ByteBuffer message = ByteBuffer.wrap(Base64Util.base64Decode(params));
                            if (wanClientListener != null) {
                                wanClientListener.onMessage(message);
                                return;
                            }
                        }
                    }
                }
            }
            if (wanClientListener != null) {
                // Types are compared in encoded form, so a frame whose type is none of the encoded
                // SEND, LEAVE or JOIN reaches no callback.
                if (TextUtils.equals(getEncryptMessageType("SEND"), wanMessage.getType())) {
                    wanClientListener.onClientMessageReceive(json);
                } else if (TextUtils.equals(getEncryptMessageType("LEAVE"), wanMessage.getType())) {
                    wanClientListener.onSideUserLeave();
                } else if (TextUtils.equals(getEncryptMessageType("JOIN"), wanMessage.getType())) {
                    wanClientListener.onSideUserJoined();
                }
            }
        } catch (Exception e) {
            // Any parse or encoding failure only prints the stack trace; no listener is told.
            e.printStackTrace();
        }
    }

    /**
     * Each known type name is encoded through DesHelper on every call, and unknown names return
     * null. Both envelope building and handleMessage use this method, so both compare the same
     * encoded strings.
     */
    public String getEncryptMessageType(String messageType) throws Exception {
        switch (messageType) {
            case "SEND":
                return DesHelper.getInstance().encode("SEND");

            case "JOIN":
                return DesHelper.getInstance().encode("JOIN");

            case "PING":
                return DesHelper.getInstance().encode("PING");

            case "PONG":
                return DesHelper.getInstance().encode("PONG");

            case "DEBUG":
                return DesHelper.getInstance().encode("DEBUG");

            case "LEAVE":
                return DesHelper.getInstance().encode("LEAVE");

            default:
        }
        return null;
    }


    /**
     * 发送消息
     *
     * @param obj
     * @param messageType
     * @param toId
     */
    private void sendMessage(Object obj, String messageType, String toId) {
        // Sending is skipped without notice while the socket is not open, so messages issued
        // before onOpen or after close are lost, not queued.
        if (webSocketClient == null || wanMessage == null || !webSocketClient.isOpen()) {
            return;
        }
        try {
            // Exceptions from formatting or from send are caught and printed, so callers get no
            // failure signal.
            String msg = formatSendingMessage(obj, messageType, toId);
            webSocketClient.send(msg);
            Log.d("trace", this.getClass().getName() + "-----final------sendMessage: " + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加设备信息
     *
     * @param deviceInfo
     */
    public void addDeviceInfo(DeviceInfo deviceInfo) {
        // Only the serial number is taken from the device info, and a null argument leaves it
        // unchanged.
        if (deviceInfo != null) {
            wanMessage.setSn(deviceInfo.getSn());
            Log.d("trace", this.getClass().getName() + "------------add device info new: " + deviceInfo);
        }
    }

    public void setWideNetConnectInfo(WanNetConnectInfo wanNetConnectInfo) {
        if (wanNetConnectInfo != null) {
            // Both ids are stored as given and are encoded only when an envelope is built.
            wanMessage.setFromId(wanNetConnectInfo.getFromId());
            wanMessage.setToId(wanNetConnectInfo.getToId());
        }
    }

    /**
     * 开始心跳，并定时检查连接，断开时重连
     */
    private void startHeartBeat() {
        if (heartBeatTimer == null) {
            heartBeatTimer = new Timer();
        }

        // Earlier tasks are cancelled before new ones are scheduled, so repeated openConnect calls
        // do not stack duplicate pings and connection checks.
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
        }
        heartBeatTask = new TimerTask() {
            @Override
            public void run() {
                if (webSocketClient.isOpen()) {
                    Log.d(TAG, "sendHeartMessage");
                    sendMessage(null, "PING", null);
                }
            }
        };

        // Delay and period are in milliseconds: 40 × 500 = 20000, so the first ping comes 20 s
        // after start and then one follows every 20 s while the socket is open.
        heartBeatTimer.schedule(heartBeatTask, CONNECT_TIMEOUT_SECONDS * 500, CONNECT_TIMEOUT_SECONDS * 500);

        if (netConnectTask != null) {
            netConnectTask.cancel();
        }
        netConnectTask = new TimerTask() {
            @Override
            public void run() {
                // Every 40 × 1500 = 60000 ms this task calls reconnect() if the socket is not
                // open, which also covers a first connect that failed.
                if (!webSocketClient.isOpen()) {
                    Log.d(TAG, "try connect");
                    webSocketClient.reconnect();
                }
            }
        };

        heartBeatTimer.schedule(netConnectTask, CONNECT_TIMEOUT_SECONDS * 1500, CONNECT_TIMEOUT_SECONDS * 1500);
    }


    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void sendMessageData(Object message) {
        // The stored receiver id is encoded here and passed as an explicit toId, so addCommonInfo
        // writes it unchanged. If encoding throws, the raw id is sent instead.
        String encodedFromId = wanMessage.getToId();
        try {
            encodedFromId = DesHelper.getInstance().encode(wanMessage.getToId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMessage(message, "SEND", encodedFromId);
    }

    @Override
    public void sendMessageData(ByteBuffer message) {
        deliverMessageFromOther(message);
    }

    @Override
    public void sendMessageData(Object message, String id) {
        // addCommonInfo writes a non-empty id unchanged, so the caller is expected to pass an
        // already encoded id. An empty id falls back to the stored receiver.
        sendMessage(message, "SEND", id);
    }

    @Override
    public void disconnect() {
        // LEAVE is sent before close because sendMessage only sends on an open socket.
        sendMessage(null, "LEAVE", null);
        if (webSocketClient != null) {
            webSocketClient.close();
        }
        if (netConnectTask != null) {
            netConnectTask.cancel();
        }
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
        }
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }

    public WanMessage getWanMessage() {
        // This is the live identity holder used for every envelope, so changes made through it
        // affect later messages.
        return wanMessage;
    }

    @Override
    public void deliverMessageFromOther(ByteBuffer message) {

    }

    @Override
    public void openConnect() {
        if (webSocketClient == null) {
            return;
        }
        // Once connect() has been called, later calls go through reconnect(), even while the
        // socket is open.
        if (webSocketClient.isOpen() || connectStarted) {
            webSocketClient.reconnect();
        } else {
            connectStarted = true;
            webSocketClient.connect();
        }
        // The heartbeat is restarted on every call, and its earlier tasks are replaced.
        startHeartBeat();
    }
}
