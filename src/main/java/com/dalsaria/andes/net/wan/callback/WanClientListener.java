package com.dalsaria.andes.net.wan.callback;

import java.nio.ByteBuffer;

/**
 * Events of the wide-area (relay server) connection.
 */
public interface WanClientListener {
    void onServerConnected();

    void onSideUserJoined();

    void onSideUserLeave();

    void onMessage(ByteBuffer buffer);

    void onClientMessageReceive(String message);

    void onConnectClosed(int code, String reason);
}
