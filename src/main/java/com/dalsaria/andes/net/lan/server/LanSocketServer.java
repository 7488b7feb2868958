/*
 * Owns the LAN WebSocket server and picks its port, trying ports from 6689 up to 6702 and skipping
 * 6697. start checks that a heartbeat symbol is set and then calls connect. connect replaces any
 * running server with one bound to the device IP at the current port and moves the port counter
 * on. LanInnerSocketServer calls connect again on a bind error until isTryTimesFinished. Set the
 * listener and heartbeat symbol beforehand, since connect passes the listener to each new server.
 */
package com.dalsaria.andes.net.lan.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.andes.net.lan.callback.LanServerListener;
import com.dalsaria.andes.util.SocketUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.WebSocket;

public class LanSocketServer {
    private Context context;
    private LanInnerSocketServer lanInnerSocketServer;
    private LanServerListener listener;
    private String heartSymbol;
    /**
     * Next port to bind; it only ever grows, so ports already tried are not used again by this
     * object.
     */
    private int startPort = 6689;
    private int endPort = 6702;
    private List<Integer> portFilterList = new ArrayList<>();

    public void close() {
        if (lanInnerSocketServer != null) {
            try {
                // stop waits for the server threads to end; clearing the field afterwards lets
                // start run again.
                lanInnerSocketServer.stop();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            lanInnerSocketServer = null;
        }
    }

    public void connect() {
        Log.d("lan_server", getClass().getName() + "-------------connect");
        // Synchronized because connect runs both from start and from the server's error callback.
        synchronized (this) {
                try {
                    close();
                    InetSocketAddress inetSocketAddress = new InetSocketAddress(SocketUtil.getDeviceIP(context), startPort);
                    lanInnerSocketServer = new LanInnerSocketServer(inetSocketAddress, this);
                    lanInnerSocketServer.setOnLeradWebSocketServerListener(listener);
                    Log.d("lan_server", getClass().getName() + "-------------connect " + inetSocketAddress);
                    // The counter moves before start, so a bind failure reported through onError
                    // retries on the next port; for example, after binding 6696 it skips the
                    // filtered 6697 and lands on 6698.
                    do {
                        startPort++;
                    } while (portFilterList.contains(startPort));//过滤的端口跳过
                    lanInnerSocketServer.start();
                        Log.d("lan_server", getClass().getName() + "-------------connect start");
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onServerCreatedFailed(e);
                    }
                }
        }
    }


    public void start(Context context) {
        if (lanInnerSocketServer != null) {
            return;
        }
        if (TextUtils.isEmpty(heartSymbol)) {
            throw new RuntimeException("you must set the heartSymbol first");
        }
        this.context = context;
        initPortFilterList();
        connect();
    }


    private void initPortFilterList() {
        portFilterList.add(6697);
    }

    public String getHeartSymbol() {
        return heartSymbol;
    }

    public boolean isTryTimesFinished() {
        // After the attempt on 6702 the counter reads 6703, so a failure there is reported rather
        // than retried.
        return startPort > endPort;
    }

    // 发送对象到客户端
    public void sendMessage(WebSocket conn, String message) {
        // Valid only after start has created a server.
        lanInnerSocketServer.sendMessage(conn, message);
    }

    public LanSocketServer setOnLanServerListener(LanServerListener listener) {
        this.listener = listener;
        return this;
    }

    public LanSocketServer setHeartSymbol(String heartSymbol) {
        this.heartSymbol = heartSymbol;
        return this;
    }
}
