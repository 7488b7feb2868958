/*
 * Builds and owns one HeartRateClient for the host and port given to setServer, using ws or wss,
 * and exposes fluent setters that pass the listener and heartbeat text through to that client.
 * Calls must follow this order: setServer, then buildClient or buildPlainClient, then setListener
 * and setHeartRateMessage, then connect. The order matters because those setters do nothing while
 * no client exists. Building a new client closes and drops the old one.
 */
package heartrate.socket;

import android.text.TextUtils;
import android.util.Log;

import java.net.URI;

@Deprecated
public class HeartRateConnector {
    public HeartRateClient client;
    public String host;
    public int port;

    public void connect() {
        if (this.client != null) {
            this.client.connect();
        }
    }

    public void disconnect() {
        if (this.client != null) {
            this.client.close();
        }
        this.client = null;
    }

    public HeartRateConnector buildPlainClient() {
        return buildClient(false);
    }

    public HeartRateConnector buildClient(boolean isSSL) {
        URI uri;
        Log.d("yl", getClass().getName() + "-------generateConfiguration-----" + this.host + " " + this.port);
        // Nothing is built when the host is empty or the port is 0, and any previous client is
        // kept.
        if (!(TextUtils.isEmpty(this.host) || this.port == 0)) {
            try {
                HeartRateClient newClient;
                if (isSSL) {
                    uri = new URI("wss://" + this.host + ":" + this.port);
                    newClient = new HeartRateClient(uri, this);
                    // For wss, the socket comes from the socket factory of the shared SSL context.
                    newClient.setSocket(SslContextProvider.getSslContext().getSocketFactory().createSocket());
                } else {
                    uri = new URI("ws://" + this.host + ":" + this.port);
                    Log.d("yl", getClass().getName() + "------------" + uri);
                    newClient = new HeartRateClient(uri, this);
                }
                // The old client is closed only after the new one is built, so a bad URI or a
                // failed SSL setup lands in the catch and leaves the old client in place.
                disconnect();
                this.client = newClient;
            } catch (Exception e) {
                Log.d("yl", getClass().getName() + "-------generateConfiguration-----" + e.getMessage());
                e.printStackTrace();
            }
        }
        return this;
    }

    public HeartRateConnector setHeartRateMessage(String message) {
        if (this.client != null) {
            this.client.setHeartRateMessage(message);
        }
        return this;
    }

    public HeartRateConnector setServer(String host, int port) {
        this.host = host;
        this.port = port;
        return this;
    }

    public HeartRateConnector setListener(HeartRateListener heartRateListener) {
        if (this.client != null) {
            this.client.setListener(heartRateListener);
        }
        return this;
    }
}
