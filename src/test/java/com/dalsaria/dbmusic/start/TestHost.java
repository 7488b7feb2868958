package com.dalsaria.dbmusic.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.RetrofitHolder;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.endpoints.ServerConfig;

/**
 * What the job tests share: a loopback server that both of the app's backends reach, a wait that runs the main looper,
 * and a remote's key as the window hands it on.
 */
public final class TestHost {
    private TestHost() {
    }

    /** The body for a request (null answers 404): its path, its query (or null) and its body. */
    public interface Answer {
        String answer(String path, String query, String body);
    }

    /**
     * A loopback HTTP server for the app's API (the debug console's "test server" switch, brought here by the JVM's
     * proxy) and for the music SDK (its own base-URL setting). Each request is recorded as "path?query body".
     */
    public static final class Server implements AutoCloseable {
        public final List<String> requests = new CopyOnWriteArrayList<>();
        private final HttpServer server;
        private final HashMap<Integer, String> previousHosts;

        public Server(Answer answer) throws Exception {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                ByteArrayOutputStream in = new ByteArrayOutputStream();
                try (InputStream body = exchange.getRequestBody()) {
                    body.transferTo(in);
                }
                String sent = in.toString(StandardCharsets.UTF_8);
                requests.add(path + (query == null ? "" : "?" + query) + (sent.isEmpty() ? "" : " " + sent));
                String body = answer.answer(path, query, sent);
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
            String here = InetAddress.getLoopbackAddress().getHostAddress();
            ServerConfig.setServerMode(ServerConfig.modeTest);
            System.setProperty("http.proxyHost", here);
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            previousHosts = AppPreferences.getInstance().getHttpBaseUrlProxyMap();
            HashMap<Integer, String> hosts = new HashMap<>(previousHosts);
            hosts.put(UltimateTv.Config.BASEURL_PROXY_KEY_THIRDSSO, here + ":" + server.getAddress().getPort());
            UltimateTv.getInstance().setConfig(new UltimateTv.Config().baseUrlProxyMap(hosts));
            RetrofitHolder.clearAllRetrofitInstance();
        }

        /** Whether a request was made to this path (with any query and body). */
        public boolean asked(String path) {
            return requests.stream().anyMatch(r -> r.equals(path) || r.startsWith(path + "?") || r.startsWith(path + " "));
        }

        @Override
        public void close() {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            ServerConfig.setServerMode(0);
            UltimateTv.getInstance().setConfig(new UltimateTv.Config().baseUrlProxyMap(new HashMap<>(previousHosts)));
            RetrofitHolder.clearAllRetrofitInstance();
            server.stop(0);
        }
    }

    /** Runs the main looper until the condition holds, at most 20 seconds; then fails with the message. */
    public static void await(BooleanSupplier condition, Supplier<String> failure) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(failure.get(), condition.getAsBoolean());
    }

    /**
     * A remote's key as the window hands it on: the pre-IME pass, then the window's owner; an arrow nobody took moves
     * the focus, as ViewRootImpl's focus navigation does.
     */
    public static void press(Window window, int keyCode) {
        View decor = window.getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(now, now, action, keyCode, 0);
            boolean handled = decor.dispatchKeyEventPreIme(event) || window.getCallback().dispatchKeyEvent(event);
            int direction = direction(keyCode);
            if (!handled && action == KeyEvent.ACTION_DOWN && direction != 0) {
                View focused = decor.findFocus();
                View next = focused == null ? null : focused.focusSearch(direction);
                if (next != null) next.requestFocus(direction);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            default:
                return 0;
        }
    }
}
