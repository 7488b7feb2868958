/*
 * Wraps an already-open WebSocket as a Connection, delegating sending, closing, open-state checks
 * and close notification straight to the socket.
 */
package app.connection;

import com.koushikdutta.async.AsyncServer;

import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;

public class SocketConnection implements Connection {

    public WebSocket socket;

    public MessageListener listener;

    public String name;

    public SocketConnection(WebSocket client, String name) {
        this.socket = client;
        this.name = name;
        // A null-object data callback is set, so the socket always has a data handler, and that
        // handler ignores whatever it receives.
        client.setDataCallback(new DataCallback.NullDataCallback());
    }


    @Override
    public void setListener(MessageListener l) {
        // Setting the same listener again does nothing. Null detaches the string callback;
        // otherwise each incoming text frame is forwarded to l.
        if (this.listener == l)
            return;

        if (l == null) {
            socket.setStringCallback(null);
        } else {
            socket.setStringCallback(new WebSocket.StringCallback() {
                @Override
                public void onStringAvailable(String s) {
                    l.onMessage(s);
                }
            });
        }

        this.listener = l;
    }

    @Override
    public AsyncServer getChannel() {
        return socket.getServer();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isServer() {
        return true;
    }

    @Override
    public void disconnect() {
        socket.close();
    }

    @Override
    public void setCallback(CompletedCallback cb) {
        // The callback becomes the socket's closed callback, so it fires when the socket closes.
        socket.setClosedCallback(cb);
    }

    @Override
    public boolean isConnected() {
        return socket.isOpen();
    }

    @Override
    public void send(String text) {
        socket.send(text);
    }
}
