package app.connection;

import android.net.Uri;

import bf.f_2;

import ff.a_2;
import ff.c_2;
import ff.e_2;
import ff.g_2;
import ff.h_2;

import gf.k_2;

public class PollingConnection implements Connection {

    public a_2 client;

    public MessageListener listener;

    public cf.a_2 callback;

    public Uri uri;
    public boolean connected;

    public String name;

    // Separator between the length prefix and the payload of polled messages
    public static final String SEPARATOR = "\ufffd";

    public PollingConnection(a_2 client, String uri, String name) {
        this.client = client;
        this.uri = Uri.parse(uri);
        this.name = name;
        startPolling();

        connected = true;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isServer() {
        return false;
    }

    @Override
    public void disconnect() {
        connected = false;
        notifyError(null);
    }

    @Override
    public void setCallback(cf.a_2 cb) {
        this.callback = cb;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public final void notifyError(Exception e) {
        if (callback != null)
            callback.f(e);
    }

    public final String getUri() {
        String time = String.valueOf(System.currentTimeMillis());
        return uri.buildUpon().appendQueryParameter("t", time).build().toString();
    }

    public final void sendPacket(String text) {
        if (!text.startsWith("5"))
            return;

        g_2 postRequest = new e_2(getUri());
        postRequest.z(new k_2(text));
        client.w(postRequest,
                null);
    }

    @Override
    public void send(String text) {
        if (text.startsWith("5")) {
            sendPacket(text);
            return;
        }

        g_2 postRequest = new e_2(getUri());
        postRequest.z(new k_2(text));
        client.w(postRequest,
                new a_2.r_2() {
                    @Override
                    public void b(Exception exception, h_2 source, String result) {
                        if (exception != null) {
                            notifyError(exception);
                            return;
                        }

                        dispatchMessages(result);
                    }
                });
    }

    @Override
    public f_2 getChannel() {
        return client.A();
    }

    @Override
    public void setListener(MessageListener l) {
        listener = l;
    }

    public final void startPolling() {
        client.w(new c_2(getUri()), new a_2.r_2() {
            @Override
            public void b(Exception exception, h_2 source, String result) {
                if (exception != null) {
                    notifyError(exception);
                    return;
                }

                dispatchMessages(result);

                startPolling();
            }
        });
    }

    public final void dispatchMessages(String messages) {
        if (listener == null) return;

        if (!messages.contains(SEPARATOR)) {
            listener.onMessage(messages);
        } else {
            String[] ms = messages.split(SEPARATOR);
            for (int i = 1; i < ms.length; i += 2) {
                listener.onMessage(ms[i + 1]);
            }
        }
    }
}
