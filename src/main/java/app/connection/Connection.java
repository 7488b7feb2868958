/*
 * Abstracts a named text channel on an async server, so callers can send text, receive it through
 * MessageListener, be told of completion and disconnect, whichever implementation backs it.
 */
package app.connection;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.callback.CompletedCallback;

public interface Connection {

    String getName();

    AsyncServer getChannel();

    void setListener(MessageListener l);

    void setCallback(CompletedCallback cb);

    boolean isConnected();

    void disconnect();

    void send(String text);

    boolean isServer();

    interface MessageListener {
        void onMessage(String text);
    }

}
