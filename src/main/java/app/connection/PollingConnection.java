/*
 * Carries a text connection over plain HTTP. Construction starts a GET poll loop that re-arms
 * itself after each successful response. Every body, whether polled or returned by a POST from
 * send, goes through dispatchMessages to the listener. The connected flag is shared between
 * disconnect and the poll callback, and errors reach the optional completion callback.
 */
package app.connection;

import android.net.Uri;

import com.koushikdutta.async.AsyncServer;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.AsyncHttpPost;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.AsyncHttpResponse;

import com.koushikdutta.async.http.body.StringBody;

public class PollingConnection implements Connection {

    public AsyncHttpClient client;

    public MessageListener listener;

    public CompletedCallback callback;

    public Uri uri;
    /**
     * Cleared only by disconnect. The poll callback checks it first, so after a disconnect, late
     * responses and errors are ignored.
     */
    public boolean connected;

    public String name;

    // Separator between the length prefix and the payload of polled messages
    public static final String SEPARATOR = "\ufffd";

    /**
     * Polling begins immediately, so messages in a response that completes before setListener is
     * called are dropped.
     */
    public PollingConnection(AsyncHttpClient client, String uri, String name) {
        this.client = client;
        this.uri = Uri.parse(uri);
        this.name = name;
        connected = true;

        startPolling();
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
        // A null exception tells the completion callback that the close was normal rather than a
        // failure.
        notifyError(null);
    }

    @Override
    public void setCallback(CompletedCallback cb) {
        this.callback = cb;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public final void notifyError(Exception e) {
        if (callback != null)
            callback.onCompleted(e);
    }

    public final String getUri() {
        String time = String.valueOf(System.currentTimeMillis());
        return uri.buildUpon().appendQueryParameter("t", time).build().toString();
    }

    /**
     * Fire-and-forget POST: text that does not start with "5" is dropped, and the response is
     * never read.
     */
    public final void sendPacket(String text) {
        if (!text.startsWith("5"))
            return;

        AsyncHttpRequest postRequest = new AsyncHttpPost(getUri());
        postRequest.setBody(new StringBody(text));
        client.executeString(postRequest,
                null);
    }

    @Override
    public void send(String text) {
        // Texts starting with "5" skip response handling. Everything else is posted, and its
        // response body is dispatched just like a polled one.
        if (text.startsWith("5")) {
            sendPacket(text);
            return;
        }

        AsyncHttpRequest postRequest = new AsyncHttpPost(getUri());
        postRequest.setBody(new StringBody(text));
        client.executeString(postRequest,
                new AsyncHttpClient.StringCallback() {
                    @Override
                    public void onCompleted(Exception exception, AsyncHttpResponse source, String result) {
                        if (exception != null) {
                            notifyError(exception);
                            return;
                        }

                        dispatchMessages(result);
                    }
                });
    }

    @Override
    public AsyncServer getChannel() {
        return client.getServer();
    }

    @Override
    public void setListener(MessageListener l) {
        listener = l;
    }

    public final void startPolling() {
        client.executeString(new AsyncHttpGet(getUri()), new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception exception, AsyncHttpResponse source, String result) {
                if (!connected)
                    return;

                if (exception != null) {
                    notifyError(exception);
                    return;
                }

                dispatchMessages(result);

                startPolling();
            }
        });
    }

    /**
     * A body without the separator is one message. Otherwise, odd-indexed parts are length
     * prefixes and each following part is delivered; for example, parts ["", "3", "abc", "2",
     * "xy"] deliver abc, then xy. With no listener, the body is discarded.
     */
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
