package com.dalsaria.andes.net.lan.callback;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

/**
 * Events of the LAN WebSocket server.
 */
public interface LanServerListener {
    void onServerCreatedSuccess(String host, int port);

    void onServerCreatedFailed(Exception e);

    void onServerClientConnected(WebSocket conn, ClientHandshake handshake);

    void onServerMessageReceived(WebSocket conn, String message);

    void onServerClientClosed(WebSocket conn, int code, String reason, boolean remote);
}
