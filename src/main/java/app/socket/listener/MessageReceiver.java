package app.socket.listener;

/**
 * Receives every text frame of the WAN socket except pings, as raw JSON.
 */
public interface MessageReceiver {

    void onMessage(String message);
}
