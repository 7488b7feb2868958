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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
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
     * proxy) and for the music SDK (its own base-URL setting). Each request is recorded as "path?query body", and in
     * hostRequests with the Host it was sent to in front ("testapi.service.example/path?query body"). Requests are
     * answered on threads of their own, so an answer that waits holds up no other request.
     */
    public static final class Server implements AutoCloseable {
        public final List<String> requests = new CopyOnWriteArrayList<>();
        public final List<String> hostRequests = new CopyOnWriteArrayList<>();
        private final HttpServer server;
        private final ExecutorService threads = Executors.newCachedThreadPool();
        private final HashMap<Integer, String> previousHosts;
        private final int previousMode;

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
                String request = path + (query == null ? "" : "?" + query) + (sent.isEmpty() ? "" : " " + sent);
                hostRequests.add(exchange.getRequestHeaders().getFirst("Host") + request);
                requests.add(request);
                String body = answer.answer(path, query, sent);
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.setExecutor(threads);
            server.start();
            String here = InetAddress.getLoopbackAddress().getHostAddress();
            previousMode = ServerConfig.serverMode;
            ServerConfig.setServerMode(ServerConfig.modeTest);
            System.setProperty("http.proxyHost", here);
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            previousHosts = AppPreferences.getInstance().getHttpBaseUrlProxyMap();
            HashMap<Integer, String> hosts = new HashMap<>(previousHosts);
            hosts.put(UltimateTv.Config.BASEURL_PROXY_KEY_THIRDSSO, here + ":" + server.getAddress().getPort());
            UltimateTv.getInstance().setConfig(new UltimateTv.Config().baseUrlProxyMap(hosts));
            RetrofitHolder.clearAllRetrofitInstance();
        }

        /** This server's "host:port", for addresses the test's answers hand out. */
        public String address() {
            return InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        }

        /** The body of each request to this path, in order ("" for a request without one). */
        public List<String> bodies(String path) {
            List<String> bodies = new ArrayList<>();
            for (String request : requests) {
                if (request.equals(path)) {
                    bodies.add("");
                } else if (request.startsWith(path + " ")) {
                    bodies.add(request.substring(path.length() + 1));
                } else if (request.startsWith(path + "?")) {
                    int space = request.indexOf(' '); // a raw query holds no spaces
                    bodies.add(space < 0 ? "" : request.substring(space + 1));
                }
            }
            return bodies;
        }

        /** Whether a request was made to this path (with any query and body). */
        public boolean asked(String path) {
            return requests.stream().anyMatch(r -> r.equals(path) || r.startsWith(path + "?") || r.startsWith(path + " "));
        }

        @Override
        public void close() {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            ServerConfig.setServerMode(previousMode);
            UltimateTv.getInstance().setConfig(new UltimateTv.Config().baseUrlProxyMap(new HashMap<>(previousHosts)));
            RetrofitHolder.clearAllRetrofitInstance();
            server.stop(0);
            threads.shutdownNow();
        }
    }

    /** Runs the main looper until the condition holds, at most 20 seconds; then fails with the message. */
    public static void await(BooleanSupplier condition, Supplier<String> failure) throws InterruptedException {
        await(condition, failure, Duration.ofSeconds(20));
    }

    /** As above, for a wait whose limit is its own (a job that waits on real time, longer than 20 seconds). */
    public static void await(BooleanSupplier condition, Supplier<String> failure, Duration limit) throws InterruptedException {
        long end = System.nanoTime() + limit.toNanos();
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

    /** The texts shown under {@code root}, depth first. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root == null || !root.isShown()) return texts;
        if (root instanceof android.widget.TextView) texts.add(((android.widget.TextView) root).getText().toString());
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    /** The resumed, shown fragment of this class in the activity (child fragments included), or null. */
    public static <T extends androidx.fragment.app.Fragment> T shown(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null && fragment.getView().isShown()) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? shown(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /**
     * The home as WelcomeActivity opens it once activation has passed: the app's router, music://main. Its tabs are the
     * server's program list (/v5/setting/getProgramList), which the caller's server answers.
     */
    public static org.robolectric.android.controller.ActivityController<com.dalsaria.dbmusic.model.home.ui.MainActivityV2>
            openHome(android.app.Application application) throws InterruptedException {
        app.core2.AppConfigManager.getInstance().getMainInterface().openMainPage(application);
        await(() -> shadowOf(application).peekNextStartedActivity() != null, () -> "music://main opened nothing");
        android.content.Intent opened = shadowOf(application).getNextStartedActivity();
        assertTrue(opened.toString(), com.dalsaria.dbmusic.model.home.ui.MainActivityV2.class.getName()
                .equals(opened.getComponent().getClassName()));
        return org.robolectric.Robolectric.buildActivity(com.dalsaria.dbmusic.model.home.ui.MainActivityV2.class, opened).setup();
    }

    /**
     * The remote moves the focus onto the shown item whose texts include {@code text}: the given keys are pressed in
     * turn, stopping as soon as the focus is on that item; fails if it is not reached.
     */
    public static void focusItem(Window window, String text, int... keys) {
        View root = window.getDecorView();
        List<String> trail = new ArrayList<>();
        trail.add(describe(root.findFocus()));
        for (int key : keys) {
            if (focusShows(root, text)) break;
            press(window, key);
            trail.add(KeyEvent.keyCodeToString(key) + " -> " + describe(root.findFocus()));
        }
        assertTrue("the focus did not reach " + text + ": " + trail, focusShows(root, text));
    }

    private static String describe(View view) {
        if (view == null) return "nothing";
        String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + id + texts(view);
    }

    private static boolean focusShows(View root, String text) {
        return root.findFocus() != null && texts(root.findFocus()).contains(text);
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
