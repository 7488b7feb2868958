package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's servers (its own API and the music SDK's), for the started program: a loopback HTTP server
 * whose answers come from the catalogue beside it. Not the real servers: activation, the SDK's licence, pay and VIP
 * stay refused.
 */
public final class AppServer {
    /** Each request, as "path?query body" (the query and body when there are any), in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private AppServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free loopback port. */
    public static AppServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AppServer app = new AppServer(server);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            app.requests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body));
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        return app;
    }

    /** This server's "host:port". */
    public String address() {
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
