/*
 * Callback contract through which a WebSocket client reports opening, closing, text messages and
 * errors to its owner.
 */
package com.dalsaria.andes.net.lan.callback;

import org.java_websocket.handshake.ServerHandshake;

public interface LanClientListener {
    void onConnectOpen(ServerHandshake serverHandshake);

    void onConnectClose(int code, String reason, boolean remote);

    void onMessage(String msg);

    void onError(Exception ex);
}
