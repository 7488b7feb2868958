package app.socket.listener;

/**
 * Told about each reconnect attempt of the WAN socket.
 */
public interface ConnectionListener {

    /**
     * @param attempts the number of reconnect attempts so far, this one included
     */
    void onReconnectAttempt(int attempts);
}
