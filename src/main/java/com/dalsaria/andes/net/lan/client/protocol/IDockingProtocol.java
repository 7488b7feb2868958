package com.dalsaria.andes.net.lan.client.protocol;

/**
 * How a LAN client finds its server and keeps the connection alive.
 */
public interface IDockingProtocol {

    /**
     * Told when discovery found the server's WebSocket address.
     */
    interface DockingCallback {
        void onGetServerUri(String serverUri);
    }

    void init(DockingCallback callback);

    /**
     * The packet sent as a heartbeat.
     */
    byte[] getHeartProtocol();
}
