/*
 * Manages one WebSocket connection on the local network, sending raw byte messages and files and
 * keeping the link alive. A docking protocol supplies the heartbeat payload and, through
 * onGetServerUri, the address to connect to. connect starts the inner client and two scheduled
 * tasks on the shared pool: a heartbeat every 20 seconds and a reconnect check every 60 seconds.
 * After three reconnects the check replaces the client with one built from the protocol's last
 * known address. The listener is kept here so each replacement client receives it.
 */
package com.dalsaria.andes.net.lan.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.andes.net.DeliverClient;
import com.dalsaria.andes.net.FileSendListener;
import com.dalsaria.andes.net.lan.callback.LanClientListener;
import com.dalsaria.andes.net.lan.client.protocol.IDockingProtocol;
import com.dalsaria.andes.net.lan.client.protocol.SpcDockingProtocol;
import com.dalsaria.andes.net.lan.ssl.UnSafeSSLSocketFactory;
import com.dalsaria.andes.thread.AndesThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

import log.AndesLog;

public class LanSocketClient implements DeliverClient, IDockingProtocol.DockingCallback {

    /**
     * Number of reconnect attempts after which the client is rebuilt from a fresh address instead
     * of reconnecting again.
     */
    private static final int NEW_SOCKET_TIME = 3;

    /**
     * Raised by the reconnect task and reset only when a new client is built.
     */
    private int reconnectTimes = 0;

    private InnerSocketClient innerSocketClient;
    private IDockingProtocol dockingProtocol;
    private LanClientListener lanClientListener;

    /**
     * Handles of the scheduled tasks, kept so a later connect cancels them before scheduling new
     * ones instead of stacking duplicates.
     */
    private ScheduledFuture<?> sendHeartMessage;
    private ScheduledFuture<?> tryConnect;

    /**
     * Builds the client directly for a known host. With isWss the socket comes from the SSL
     * context of UnSafeSSLSocketFactory and is set before connecting. Any failure is only logged,
     * leaving innerSocketClient null or without that socket. Unlike the other constructors, this
     * one does not call dockingProtocol.init.
     */
    public LanSocketClient(String ip, int port, boolean isWss) {
        dockingProtocol = SpcDockingProtocol.getInstance();
        if (isWss) {
            try {
                URI uriWss = new URI("wss://" + ip + ":" + port);
                innerSocketClient = new InnerSocketClient(uriWss);
                SSLContext sslContext = UnSafeSSLSocketFactory.getSSLContext();
                SSLSocketFactory factory = sslContext.getSocketFactory();
                Socket socket = factory.createSocket();
                innerSocketClient.setSocket(socket);
            } catch (Exception e) {
                AndesLog.error(getClass().getName() + "-----wss------" + "exception: " + e);
                e.printStackTrace();
            }
        } else {
            try {
                URI uri = new URI("ws://" + ip + ":" + port);
                AndesLog.error(getClass().getName() + "------------" + uri);
                innerSocketClient = new InnerSocketClient(uri);
            } catch (URISyntaxException e) {
                AndesLog.error(getClass().getName() + "-------ws----" + "exception: " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers this object as the protocol's callback; no client exists until onGetServerUri
     * supplies an address.
     */
    public LanSocketClient() {
        dockingProtocol = SpcDockingProtocol.getInstance();
        dockingProtocol.init(this);
    }

    /**
     * Same as the no-argument constructor but with a protocol chosen by the caller.
     */
    public LanSocketClient(IDockingProtocol dockingProtocol) {
        this.dockingProtocol = dockingProtocol;
        this.dockingProtocol.init(this);
    }

    /**
     * Returns a new array holding the first length bytes of bb; length must not exceed bb.length
     * or arraycopy throws.
     */
    private byte[] getByte(int length, byte[] bb) {
        byte[] resultBb = new byte[length];
        System.arraycopy(bb, 0, resultBb, 0, length);
        return resultBb;
    }

    /**
     * 新建连接
     */
    private void newSocketConnect(String serverUri) {
        // Closes the old client, builds a replacement carrying the stored listener and connects
        // it, which also restarts both scheduled tasks. A malformed URI or other failure is only
        // printed, and by then the old client may already be closed.
        try {
            if (innerSocketClient != null) {
                innerSocketClient.close();
            }
            innerSocketClient = new InnerSocketClient(new URI(serverUri));
            innerSocketClient.setLanClientListener(lanClientListener);
            connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始心跳检测
     */
    private void startHeartBeat(byte[] heartProtocol) {
        // Cancelling the previous tasks first keeps at most one heartbeat and one reconnect task
        // per object, even when connect runs many times.
        ScheduledExecutorService scheduled = AndesThreadPool.get().getScheduled();
        if (sendHeartMessage != null) {
            sendHeartMessage.cancel(true);
        }
        sendHeartMessage = scheduled.scheduleAtFixedRate(() -> {
            // Catching everything keeps the fixed-rate task alive, because an exception thrown
            // from it would stop all later runs. While the socket is closed the heartbeat is
            // skipped, not queued.
            try {
                if (innerSocketClient.isOpen()) {
                    AndesLog.debug("sendHeartMessage");
                    innerSocketClient.send(heartProtocol);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 20000, 20000, TimeUnit.MILLISECONDS);
        if (tryConnect != null) {
            tryConnect.cancel(true);
        }
        tryConnect = scheduled.scheduleAtFixedRate(() -> {
            // Example: with the link down, ticks at 60, 120 and 180 seconds call reconnect and
            // raise reconnectTimes to 1, 2 and 3. The third tick reaches NEW_SOCKET_TIME and
            // builds a new client. If the protocol has no last address, the count keeps growing
            // and every later tick tries again.
            if (!innerSocketClient.isOpen()) {
                AndesLog.debug("try connect");
                innerSocketClient.reconnect();
                reconnectTimes++;
                if (reconnectTimes >= NEW_SOCKET_TIME) {
                    String lastSocketAddress = SpcDockingProtocol.getInstance().getLastSocketAddress();
                    if (!TextUtils.isEmpty(lastSocketAddress)) {
                        newSocketConnect(lastSocketAddress);
                        reconnectTimes = 0;
                    }
                }
            }
        }, 60000, 60000, TimeUnit.MILLISECONDS);
    }

    /**
     * Java-WebSocket's connect returns at once and opens the link on its own thread, so the
     * heartbeat is scheduled before the link is necessarily open; the isOpen check in the
     * heartbeat covers that gap.
     */
    public void connect() {
        if (innerSocketClient != null) {
            innerSocketClient.connect();
            startHeartBeat(dockingProtocol.getHeartProtocol());
        } else {
            AndesLog.error("innerSocketClient为空");
        }
    }

    /**
     * Stored as well as forwarded, so clients created later by newSocketConnect get the same
     * listener.
     */
    public void setLanClientListener(@NonNull LanClientListener lanClientListener) {
        this.lanClientListener = lanClientListener;
        if (innerSocketClient != null) {
            innerSocketClient.setLanClientListener(lanClientListener);
        }
    }

    @Override
    public void deliverMessageFromOther(ByteBuffer byteBuffer) {
        // Sends the buffer as one binary frame. With no client the message is dropped silently;
        // only a not-connected error is reported to the listener, and other failures are just
        // printed.
        try {
            if (innerSocketClient != null) {
                innerSocketClient.send(byteBuffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof WebsocketNotConnectedException) {
                if (lanClientListener != null) {
                    lanClientListener.onError(e);
                }
            }
        }
    }

    @Override
    public void onGetServerUri(String serverUri) {
        AndesLog.debug(serverUri);
        // An open connection is kept, so a repeated or changed address has no effect until the
        // link drops.
        if (innerSocketClient != null && innerSocketClient.isOpen()) {
            return;
        }
        newSocketConnect(serverUri);
    }

    public void sendFile(String filePath, @Nullable FileSendListener fileSendListener) {
        // onFileSendBefore fires even for a path that then turns out not to be a regular file.
        // That case is reported as failed on the calling thread, while the transfer itself runs on
        // the LAN pool.
        if (fileSendListener != null) {
            fileSendListener.onFileSendBefore(filePath);
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            if (fileSendListener != null) {
                fileSendListener.onFileSendResult(filePath, false, new IOException("not a file: " + filePath));
            }
            return;
        }
        AndesThreadPool.get().LAN().execute(() -> {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                int len = -1;
                byte[] b = new byte[1024];
                long progress = 0;
                while ((len = fileInputStream.read(b, 0, 1024)) != -1) {
                    AndesLog.error(getClass().getName() + "---------" + len);
                    // The buffer is reused between reads, so a short final read is copied to avoid
                    // sending stale bytes. Example: a 2500-byte file goes out as frames of 1024,
                    // 1024 and 452 bytes, with progress 1024, 2048 and 2500 of 2500.
                    if (1024 == len) {
                        innerSocketClient.send(b);
                    } else {
                        innerSocketClient.send(getByte(len, b));
                    }
                    progress += len;
                    if (fileSendListener != null) {
                        fileSendListener.onFileSendProgress(progress, file.length(), filePath);
                    }
                }
                if (fileSendListener != null) {
                    fileSendListener.onFileSendResult(filePath, true, null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (fileSendListener != null) {
                    fileSendListener.onFileSendResult(filePath, false, e);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                if (fileSendListener != null) {
                    fileSendListener.onFileSendResult(filePath, false, new IOException(e));
                }
            } finally {
                // The stream is closed whether the transfer ended normally or failed.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
