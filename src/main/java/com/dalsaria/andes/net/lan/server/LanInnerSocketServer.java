/*
 * Runs the WebSocket server that LanSocketServer creates for each port attempt, passing open,
 * close, message, start and error events to a LanServerListener. A text message equal to the
 * owner's heartbeat symbol is answered with the current time in milliseconds, and replies are sent
 * through the LAN thread pool. On a server-level error it asks the owner to retry on its next port
 * until the owner's port range is used up, and then reports failure.
 */
package com.dalsaria.andes.net.lan.server;

import com.dalsaria.andes.net.lan.callback.LanServerListener;
import com.dalsaria.andes.thread.AndesThreadPool;
import com.dalsaria.andes.thread.SendMessageRunnable;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class LanInnerSocketServer extends WebSocketServer {

    private Set<WebSocket> webSocketSet;

    private LanServerListener listener;

    private LanSocketServer lanSocketServer;

    public void setOnLeradWebSocketServerListener(LanServerListener listener) {
        this.listener = listener;
    }

    public LanInnerSocketServer(InetSocketAddress address, LanSocketServer webSocketService) {
        super(address);
        // Address reuse lets a retry bind soon after a previous server closed; a connection-lost
        // timeout of 0 turns off the library's periodic ping check, so idle clients are not
        // dropped.
        setReuseAddr(true);
        setTcpNoDelay(true);
        webSocketSet = new HashSet<>();
        this.lanSocketServer = webSocketService;
        setConnectionLostTimeout(0);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        if (listener != null) {
            listener.onServerClientClosed(conn, code, reason, remote);
        }
        webSocketSet.remove(conn);
    }

    @Override
    public void onError(WebSocket webSocket, Exception e) {
        // A null socket means the error belongs to the server itself, such as a failed bind;
        // connect closes this server and starts a new one on the owner's next port.
        if (webSocket == null && lanSocketServer.isTryTimesFinished()) {
            if (listener != null) {
                listener.onServerCreatedFailed(e);
            }
        } else if (webSocket == null) {
            if (lanSocketServer != null) {
                lanSocketServer.connect();
            }
        }
        if (webSocket != null) {
            // An error on one connection closes just that connection.
            webSocket.close(0);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (message.equals(lanSocketServer.getHeartSymbol())) {
            // The heartbeat reply is the current time in milliseconds; the message is still passed
            // to the listener afterwards.
            sendMessage(conn, System.currentTimeMillis() + "");
        }
        if (listener != null) {
            listener.onServerMessageReceived(conn, message);
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        super.onMessage(conn, message);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        //这里将所有连接的客户端加入set中
        //这里不管这里是localhost还是127.0.0.1还是其他主机
        webSocketSet.add(conn);
        if (listener != null) {
            listener.onServerClientConnected(conn, handshake);
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onServerCreatedSuccess(getAddress().getAddress().getHostAddress(), getPort());
        }
    }

    // 发送对象到客户端
    public void sendMessage(WebSocket conn, String message) {
        // Sending is queued on the LAN pool so that a network-thread callback such as onMessage
        // does not block on the write.
        AndesThreadPool.get().LAN().execute(new SendMessageRunnable(conn, message));
    }

    @Override
    public void setConnectionLostTimeout(int connectionLostTimeout) {
        super.setConnectionLostTimeout(connectionLostTimeout);
    }
}
