/*
 * Wraps one WebSocket send so it can run on a pool thread. Any exception from send is printed and
 * swallowed, so it never reaches the executor.
 */
package com.dalsaria.andes.thread;

import org.java_websocket.WebSocket;

public class SendMessageRunnable implements Runnable {

    public SendMessageRunnable(WebSocket webSocket, String message) {
        this.message = message;
        this.socket = webSocket;
    }

    public WebSocket socket;
    public String message;

    @Override
    public void run()  {
        try {
            socket.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
