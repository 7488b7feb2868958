package app.connection;

import bf.f_2;

import ff.w_2;

public class SocketConnection implements Connection {

    public w_2 socket;

    public MessageListener listener;

    public String name;

    public SocketConnection(w_2 client, String name) {
        this.socket = client;
        this.name = name;
        client.K(new cf.d_2.a_2());
    }


    @Override
    public void setListener(MessageListener l) {
        if (this.listener == l)
            return;

        if (l == null) {
            socket.N(null);
        } else {
            socket.N(new w_2.c_2() {
                @Override
                public void a(String s) {
                    l.onMessage(s);
                }
            });
        }

        this.listener = l;
    }

    @Override
    public f_2 getChannel() {
        return socket.a();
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
    public void setCallback(cf.a_2 cb) {
        socket.h(cb);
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
