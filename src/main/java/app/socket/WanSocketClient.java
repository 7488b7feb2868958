/*
 * Builds a signed websocket URL and handles the connection's lifecycle events, relaying them to
 * SocketManager and to the ping, check and reconnect helpers. createClient returns a client that
 * is not yet connected, or null when any step of building the URL fails. Binary frames are decoded
 * as UTF-8 JSON and checked for the connect command and for ping-timer restarts. Unless they are
 * pings, they are then forwarded to the message receiver as raw text. A close that is not normal
 * schedules a reconnect, and a successful open disables reconnecting.
 */
package app.socket;

import android.text.TextUtils;
import android.util.Log;

import app.socket.message.SocketMessage;
import app.socket.listener.MessageListener;
import app.socket2.SocketChecker;
import app.socket2.SocketPing;
import app.socket2.SocketReconnect;
import app.report3.DeviceIds;

import com.dalsaria.dbmusic.socketserver.response.SocketMessageResponse;
import com.google.gson.Gson;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;

import net.rentarex.Request;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

/**
 * socket连接处理类
 */
public class WanSocketClient extends WebSocketClient {

    public static final String CONNECT_CMD = "connect";
    public static final String TAG = WanSocketClient.class.getSimpleName();

    /**
     * One Gson instance per client, used only to parse binary frames.
     */
    public Gson gson = new Gson();

    public WanSocketClient(URI serverUri) {
        super(serverUri);
    }

    public static WanSocketClient createClient(String time, Request config) {
        URI serverUri = null;
        try {
            // The connect endpoint sits under the backup base, while the timestamp comes from the
            // primary one.
            String builderPath = SocketManager.buildPath(SocketManager.ConnectMode.MODE_BACKUP, CONNECT_CMD);
            String jsCid = config.getBody();
            Log.e(TAG, "设备id" + jsCid);
            // The signature input joins the app key, the appsecret value, the device id and the
            // server timestamp in this fixed order, so a change to any of them changes the sign.
            String temp = DeviceIds.md5("appkey=" + config.getUrl() + "&appsecret=" + config.getContentType() + "&deviceid=" + jsCid + "&timestamp=" + time);
            // The sign is the MD5 of characters 8 through 23 of the first digest, a 16-character
            // slice.
            String appSign = DeviceIds.md5(temp.substring(8, 24));
            String socketConnectUrl = builderPath + "?appkey=" + config.getUrl()
                    + "&deviceid=" + jsCid + "&timestamp=" + time + "&sign=" + appSign;
            Log.d(TAG, "connectUrl: " + socketConnectUrl);
            // Request headers are appended to the URL as extra query parameters.
            String absPath = buildUrl(socketConnectUrl, config);
            serverUri = new URI(absPath);
        } catch (Exception e) {
            Log.e("ChatWanClient", String.valueOf(e.getMessage()));
        }

        if (serverUri == null) {
            Log.e(TAG, "server url is not find");
            return null;
        }
        Log.d(TAG, serverUri.getHost() + "|" + serverUri.getPath());
        return new WanSocketClient(serverUri);
    }

    /**
     * Appends each header as &key=value without encoding, in HashMap iteration order. For example,
     * base "u?a=1" with {k=v} gives "u?a=1&k=v". Null or empty headers return the base unchanged.
     */
    public static String buildUrl(String baseUrl, Request req) {
        HashMap<String, String> headers = req.getHeaders();
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        if (headers != null && headers.size() != 0) {
            for (String key : headers.keySet()) {
                urlBuilder.append("&").append(key)
                        .append("=").append(headers.get(key));
            }
            baseUrl = urlBuilder.toString();
        }
        return baseUrl;
    }

    public final void handleMessage(SocketMessageResponse response) {
        if (response == null
                || TextUtils.isEmpty(response.getCmd())) {
            return;
        }
        String cmd = response.getCmd();
        // Any command other than ping or connect counts as activity and restarts the ping timer.
        if (!"ping".equals(cmd)
                && !CONNECT_CMD.equals(cmd)) {
            SocketPing.start();
        }
    }

    public final void handleConnect(SocketMessageResponse response) {
        if (response == null) {
            return;
        }
        // Only connect responses that carry a non-empty message reach the listener, together with
        // SocketManager's manual-close flag.
        if (!CONNECT_CMD.equals(response.getCmd())) {
            return;
        }
        MessageListener listener = SocketManager.getInstance().getMessageListener();
        if (listener != null) {
            SocketMessage socketMessage = response.getSocketMessage();
            if (socketMessage != null && !TextUtils.isEmpty(socketMessage.getMessage())) {
                listener.onMessage(socketMessage.getMessage(), SocketManager.getInstance().isManualClose());
            }
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(TAG, "ws onClose --" + code + "--" + reason + "--" + remote);
        // Any code other than 1000, normal closure, schedules a reconnect, including abnormal
        // drops; a normal close does not.
        if (code != CloseFrame.NORMAL) {
            SocketReconnect.scheduleReconnect();
        }
    }


    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "ws error: " + ex);
        Log.e(TAG, String.valueOf(ex.getMessage()));
    }


    /**
     * Text frames go straight to the receiver, without JSON parsing, ping filtering or a
     * response-time update.
     */
    @Override
    public void onMessage(String message) {
        if (SocketManager.getInstance().getMessageReceiver() != null) {
            SocketManager.getInstance().getMessageReceiver().onMessage(message);
        }
    }


    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.i(TAG, "wan socket connected ===");
        // Reconnecting is disabled first; then the ping task is bound to this client and the
        // last-response time is updated.
        SocketReconnect.disableReconnect();
        SocketManager.getInstance().bindSocketSender();
        SocketChecker.updateLastResponseTime();
    }


    /**
     * 处理服务端发来的消息
     */
    @Override
    public void onMessage(ByteBuffer bytes) {
        try {
            String sc = Charset.forName("utf-8").decode(bytes).toString();
            Log.i(TAG, "wan socket onMessageReceived :" + sc);
            SocketMessageResponse response = gson.fromJson(sc, SocketMessageResponse.class);
            // handleConnect runs before handleMessage, and the last-response time is updated only
            // when parsing and both handlers succeed.
            handleConnect(response);
            handleMessage(response);
            SocketChecker.updateLastResponseTime();
            if (SocketManager.getInstance().getMessageReceiver() != null) {
                // Pings are kept from the receiver; every other frame is passed on as its original
                // JSON text.
                if (!"ping".equals(response.getCmd())) {
                    SocketManager.getInstance().getMessageReceiver().onMessage(sc);
                }
            }
        } catch (Exception e) {
            // Errors are logged, and the rest of the handling for this frame is skipped.
            Log.e(TAG, "ws onMessage: error" + e);
        }
    }

}
