package appserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mini-program's song-order relay (a WebSocket server, the app's ws://hwrelay.example/v1/k9/device),
 * for the started program: a device that asks for its identity code gets a new one, and a phone's order (the
 * stand-in's /relay/order request, see {@link AppServer}) is sent on to the connected devices as the relay's
 * insertonesong command. Not the real relay: no mini-program binds, and an order comes only from that request.
 * It also takes the app's long connection (the pay and sign-in socket, ws://.../connect) and reports nothing on it:
 * no payment, no WeChat scan.
 */
final class Relay extends WebSocketServer {
    private static final SecureRandom RANDOM = new SecureRandom();

    Relay() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setReuseAddr(true);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (!message.trim().startsWith("{")) return; // a heartbeat
        JsonObject request = JsonParser.parseString(message).getAsJsonObject();
        if (AppServer.text(request, "op").equals("get_identify_code")) {
            conn.send(AppServer.obj("op", "get_identify_code", "status", 1,
                    "identifyCode", String.valueOf(100000 + RANDOM.nextInt(900000)), "validity", 600).toString());
        }
    }

    /** A phone's order of this song's accompaniment, sent to the devices; how many got it. */
    int order(JsonObject song, JsonObject singer) {
        List<WebSocket> devices = new ArrayList<>(getConnections());
        devices.removeIf(conn -> conn.getResourceDescriptor().startsWith("/connect")); // the long connection
        broadcast(AppServer.obj("action", "insertonesong", "extInfo", AppServer.obj("accompanyId", AppServer.text(song, "accompany"),
                "songId", AppServer.text(song, "id"), "songName", AppServer.text(song, "name"),
                "singerName", AppServer.text(singer, "name"))).toString(), devices);
        return devices.size();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }
}
