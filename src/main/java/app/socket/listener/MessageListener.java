package app.socket.listener;

/**
 * Receives the message carried by a connect frame of the WAN socket.
 */
public interface MessageListener {

    /**
     * @param message     the message text of the connect frame
     * @param manualClose whether the socket had been closed on purpose
     */
    void onMessage(String message, boolean manualClose);
}
