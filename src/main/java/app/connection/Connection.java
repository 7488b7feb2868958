package app.connection;

import bf.f_2;

public interface Connection {

    String getName();

    f_2 getChannel();

    void setListener(MessageListener l);

    void setCallback(cf.a_2 cb);

    boolean isConnected();

    void disconnect();

    void send(String text);

    boolean isServer();

    interface MessageListener {
        void onMessage(String text);
    }

}
