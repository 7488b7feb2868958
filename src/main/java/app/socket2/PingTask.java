/*
 * Each run builds a ping message and sends it through the stored client, on the schedule that
 * SocketPing sets up.
 */
package app.socket2;

import app.socket.WanSocketClient;
import app.socket3.PingMessageBuilder;

public class PingTask implements Runnable {
    public WanSocketClient sender;

    public PingTask(WanSocketClient sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        String pingMsg = PingMessageBuilder.buildPingMessage();
        sender.send(pingMsg);
    }
}
