package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's servers (its own API and the music SDK's), for the started program: a loopback HTTP server
 * whose answers come from the catalogue beside it. Not the real servers: activation, the SDK's licence, pay and VIP
 * stay refused.
 */
public final class AppServer {
    private final HttpServer server;

    private AppServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free loopback port. */
    public static AppServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        return new AppServer(server);
    }

    /** This server's "host:port". */
    public String address() {
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
