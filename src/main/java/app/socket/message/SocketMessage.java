package app.socket.message;

import java.io.Serializable;

/**
 * The "data" part of a frame received over the WAN socket.
 */
public class SocketMessage implements Serializable {

    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
