/*
 * Owns the single websocket connection and the settings used to reach it. init must run first: it
 * stores the Request config and sets the two base directories that buildPath joins onto.
 * Connecting takes two steps. requestTimestamp posts the app key to the primary base, and its
 * success callback passes the returned timestamp to connectTo, which replaces the client and opens
 * it. WanSocketClient reads the listeners, the receiver and the manual-close flag back from this
 * same instance, and its onOpen calls bindSocketSender to start pinging over the new client.
 */
package app.socket;

import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.socketserver.response.TimeStampResponse;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import app.http.AsyncHttpPost;
import app.http.TimeStampParser;
import app.socket.listener.ConnectionListener;
import app.socket.listener.MessageListener;
import app.socket.listener.MessageReceiver;
import app.socket2.PingTask;
import app.socket2.SocketPing;

import heartrate.socket.HeartRateConnector;

import net.rentarex.Request;

public class SocketManager {

    public static final String TAG = "b";

    /**
     * Base paths set by init; before init they are null, and buildPath would produce strings such
     * as "null/timestamp".
     */
    public static String cacheDir;
    public static String filesDir;

    public static final class Holder {

        /**
         * Created the first time Holder is loaded, which getInstance triggers; the JVM runs that
         * initialization only once.
         */
        public static final SocketManager INSTANCE = new SocketManager();
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ConnectMode.MODE_PRIMARY, ConnectMode.MODE_BACKUP})
    public @interface ConnectMode {

        int MODE_PRIMARY = 1;
        int MODE_BACKUP = 2;
    }

    /**
     * Joins a base with the path. For example, MODE_PRIMARY with "timestamp" gives filesDir +
     * "/timestamp" on Android, and MODE_BACKUP uses cacheDir instead. An unknown mode returns an
     * empty string.
     */
    public static String buildPath(@ConnectMode int connectMode, String path) {
        if (connectMode == ConnectMode.MODE_PRIMARY) {
            return filesDir + File.separator + path;
        }
        if (connectMode == ConnectMode.MODE_BACKUP) {
            return cacheDir + File.separator + path;
        }
        return "";
    }

    /**
     * Changes the timeout only for clients created by later connectTo calls; a client that is
     * already open keeps its own value.
     */
    public static void setConnectionLostTimeout2(int time) {
        connectionLostTimeout = time;
    }

    public static SocketManager getInstance() {
        return Holder.INSTANCE;
    }

    public void disconnect() {
        if (client != null) {
            client.close();
        }
    }

    public PingTask socketSender;

    public final void connect() {
        if (client != null) {
            client.connect();
        }
    }

    /**
     * The old client is closed and replaced even when the new one cannot be built, in which case
     * the client field becomes null.
     */
    public final void connectTo(String timestamp) {
        if (client != null) {
            client.close();
        }
        client = WanSocketClient.createClient(timestamp, config);
        // 地址无效时 createClient 返回 null
        if (client == null) {
            return;
        }
        // Lost-connection timeout from connectionLostTimeout, applied before connecting.
        client.setConnectionLostTimeout(connectionLostTimeout);
        connect();
    }

    public HeartRateConnector session;

    public WanSocketClient client;//socket连接
    public MessageListener messageListener;
    public ConnectionListener connectionListener;
    public MessageReceiver messageReceiver;
    public Request config;
    public boolean manualClose;
    /**
     * Defaults to 120 seconds, the unit that the websocket library's lost-connection check uses.
     */
    public static int connectionLostTimeout = 120;

    /**
     * Created on the first request and reused afterwards.
     */
    public HeartRateConnector getSession() {
        if (session == null) {
            session = new HeartRateConnector();
        }
        return session;
    }

    /**
     * Must run before requestTimestamp or connectTo, which both read config; getCookie and
     * getReferer supply the backup and primary bases.
     */
    public void init(@NonNull Request config) {
        this.config = config;
        cacheDir = config.getCookie();
        filesDir = config.getReferer();
    }

    public boolean isConnected() {
        return client != null && client.isOpen();
    }

    /***
     * 若socket未连接则进行连接
     * @return 1: 准备连接  0: 已连接 不需要重新连接
     */
    public synchronized int connectIfNeeded() {
        // The return value only reports that a timestamp request was sent, not that a connection
        // followed.
        if (client == null || !client.isOpen()) {
            requestTimestamp();
            return 1;
        }
        return 0;
    }

    /**
     * Posts appkey to the primary base's timestamp path. The connection is made only in the
     * success callback, and failures are only logged, so no retry starts from here.
     */
    public final void requestTimestamp() {
        String url = buildPath(ConnectMode.MODE_PRIMARY, "timestamp");
        Log.d("requestTimestampAnd", "ws 时间戳url ：" + url);
        HashMap<String, String> pmHm = new HashMap<>(1);
        pmHm.put("appkey", config.getUrl());
        AsyncHttpPost.post(url, pmHm,
                new AsyncHttpPost.ResultCallback<TimeStampResponse>() {
                    @Override
                    public void onSuccess(TimeStampResponse response) {
                        // This server timestamp is later signed into the connect URL by
                        // createClient.
                        String timestamp = response.getTimeStamp().getTimestamp();
                        Log.d(TAG, "服务端的时间戳" + timestamp);
                        connectTo(timestamp);
                    }

                    @Override
                    public void onErr(String err) {
                        Log.d(TAG, "获取requestTimestampAndSocketConnect信息 err:" + err);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        Log.d(TAG, "获取requestTimestampAndSocketConnect信息 msg:" + errMsg);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "获取requestTimestampAndSocketConnect信息 response:" + response);
                    }
                }, new TimeStampParser());
    }

    /**
     * Closes and drops the client, then sets manualClose before connectIfNeeded, which finds no
     * client and requests a new timestamp. Listeners later receive the flag as true through
     * handleConnect.
     */
    public void shutdown() {
        if (client != null) {
            client.close();
            client = null;
        }
        manualClose = true;
        connectIfNeeded();
    }

    public void send(String msg) {
        if (isConnected()) {
            // Restarts the ping timer before sending. With no open client the message is dropped
            // silently.
            SocketPing.start();
            client.send(msg);
        }
    }

    /**
     * Called from the client's onOpen; the ping task wraps the client that is current at that
     * moment, and the ping schedule restarts with it.
     */
    public void bindSocketSender() {
        socketSender = new PingTask(client);
        SocketPing.restartWith(socketSender);
    }

    public PingTask getSocketSender() {
        return socketSender;
    }

    public MessageReceiver getMessageReceiver() {
        return messageReceiver;
    }

    public MessageListener getMessageListener() {
        return messageListener;
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public Request getConfig() {
        return config;
    }

    public boolean isManualClose() {
        return manualClose;
    }

    public void setMessageReceiver(MessageReceiver messageReceiver) {
        this.messageReceiver = messageReceiver;
    }

    public void setMessageListener(MessageListener messagelistener) {
        messageListener = messagelistener;
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }


}
