/*
 * Wraps a WebSocket client and forwards each socket event to an optional HeartRateListener,
 * passing along the connector that owns this client. Opening the socket starts a HeartbeatTimer on
 * its own thread, and that timer repeatedly sends the heartRateMessage text. Closing the client,
 * or any socket error, stops that timer. Events that arrive before setListener is called are
 * dropped, so the listener has to be set before connecting.
 */
package heartrate.socket;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class HeartRateClient extends WebSocketClient {
    public HeartRateConnector connector;
    public HeartbeatTimer heartbeat;
    public String heartRateMessage = "heart_rate";
    public HeartRateListener listener;

    public HeartRateClient(URI uri, HeartRateConnector heartRateConnector) {
        super(uri);
        this.connector = heartRateConnector;
    }

    @Override
    public void close() {
        super.close();
        // The heartbeat stays null until onOpen runs, so closing a client that never opened only
        // closes the socket.
        if (this.heartbeat != null) {
            this.heartbeat.stop();
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (this.listener != null) {
            this.listener.onClose(this.connector);
        }
    }

    @Override
    public void onError(Exception exc) {
        // Closing first stops the heartbeat thread before the listener is told about the error.
        close();
        if (this.listener != null) {
            this.listener.onError(this.connector, exc);
        }
    }

    @Override
    public void onMessage(String message) {
        if (this.listener != null) {
            this.listener.onTextMessage(this.connector, message);
        }
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        // Each open creates a new timer and thread, and the first heartbeat goes out immediately.
        this.heartbeat = new HeartbeatTimer(this);
        new Thread(this.heartbeat).start();
        if (this.listener != null) {
            this.listener.onOpen(this.connector);
        }
    }

    @Override
    public void onMessage(ByteBuffer byteBuffer) {
        super.onMessage(byteBuffer);
        if (this.listener != null) {
            this.listener.onMessage(byteBuffer);
        }
    }

    public void sendHeartbeat() {
        // Sends the current heartbeat text, which is "heart_rate" unless setHeartRateMessage
        // replaced it.
        send(this.heartRateMessage);
    }

    public void setHeartRateMessage(String message) {
        this.heartRateMessage = message;
    }

    public void setListener(HeartRateListener heartRateListener) {
        this.listener = heartRateListener;
    }
}
