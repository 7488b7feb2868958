/*
 * Wraps the Java-WebSocket client so that its four connection events are passed on to a single
 * LanClientListener instead of being handled here. The listener can be set or replaced at any
 * time, and while none is set each event is dropped silently.
 */
package com.dalsaria.andes.net.lan.client;

import com.dalsaria.andes.net.lan.callback.LanClientListener;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class InnerSocketClient extends WebSocketClient {

    private LanClientListener lanClientListener;

    public InnerSocketClient(URI serverUri) {
        super(serverUri);
    }

    public void setLanClientListener(LanClientListener lanClientListener) {
        this.lanClientListener = lanClientListener;
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        if (lanClientListener != null) {
            lanClientListener.onConnectOpen(serverHandshake);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (lanClientListener != null) {
            lanClientListener.onConnectClose(code, reason, remote);
        }
    }

    /**
     * Only text frames reach the listener through this override.
     */
    @Override
    public void onMessage(String msg) {
        if (lanClientListener != null) {
            lanClientListener.onMessage(msg);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (lanClientListener != null) {
            lanClientListener.onError(ex);
        }
    }
}
