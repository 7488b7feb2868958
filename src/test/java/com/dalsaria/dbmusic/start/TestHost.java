package com.dalsaria.dbmusic.start;

import static org.junit.Assert.assertEquals;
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
        private final Runnable pointBack;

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
            pointBack = pointAt(address());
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
            pointBack.run();
            server.stop(0);
            threads.shutdownNow();
        }
    }

    /**
     * Points the app's API (the "test server" mode, brought by the JVM's proxy) and the music SDK (its base-URL setting)
     * at the server at this "host:port". What it returns points them back where they were.
     */
    public static Runnable pointAt(String address) {
        int previousMode = ServerConfig.serverMode;
        HashMap<Integer, String> previousHosts = AppPreferences.getInstance().getHttpBaseUrlProxyMap();
        int colon = address.lastIndexOf(':');
        ServerConfig.setServerMode(ServerConfig.modeTest);
        System.setProperty("http.proxyHost", address.substring(0, colon));
        System.setProperty("http.proxyPort", address.substring(colon + 1));
        HashMap<Integer, String> hosts = new HashMap<>(previousHosts);
        hosts.put(UltimateTv.Config.BASEURL_PROXY_KEY_THIRDSSO, address);
        UltimateTv.getInstance().setConfig(new UltimateTv.Config().baseUrlProxyMap(hosts));
        RetrofitHolder.clearAllRetrofitInstance();
        return () -> {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            ServerConfig.setServerMode(previousMode);
            UltimateTv.getInstance().setConfig(new UltimateTv.Config().baseUrlProxyMap(new HashMap<>(previousHosts)));
            RetrofitHolder.clearAllRetrofitInstance();
        };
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

    /** The view with this id on the shown fragment of this class (child fragments' views included), or null. */
    public static <V extends View> V shownView(androidx.fragment.app.FragmentManager manager,
            Class<? extends androidx.fragment.app.Fragment> type, int id) {
        androidx.fragment.app.Fragment fragment = shown(manager, type);
        return fragment == null ? null : fragment.getView().findViewById(id);
    }

    /**
     * The home as WelcomeActivity opens it once activation has passed: the app's router, music://main. Its tabs are the
     * server's program list (/v5/setting/getProgramList), which the caller's server answers.
     */
    public static org.robolectric.android.controller.ActivityController<com.dalsaria.dbmusic.model.home.ui.MainActivityV2>
            openHome(android.app.Application application) throws InterruptedException {
        app.core2.AppConfigManager.getInstance().getMainInterface().openMainPage(application);
        return started(com.dalsaria.dbmusic.model.home.ui.MainActivityV2.class, "music://main");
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

    /** Waits until the latest dialog is one of this class and showing; that dialog. */
    public static <D extends android.app.Dialog> D dialog(Class<D> type) throws InterruptedException {
        await(() -> type.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog())
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(),
                () -> "no " + type.getSimpleName() + " shown: " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        return type.cast(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    /** Closes a screen the test opened, if it is still open, as leaving it would. */
    public static void close(org.robolectric.android.controller.ActivityController<?> screen) {
        if (screen != null && !screen.get().isDestroyed()) screen.pause().stop().destroy();
    }

    /** The screen the app starts next (within 20 s), which must be of this class, created and resumed as the system would. */
    public static <A extends android.app.Activity> org.robolectric.android.controller.ActivityController<A> started(
            Class<A> screen, String what) throws InterruptedException {
        return open(screen, next(what));
    }

    /** The screen an intent the app started opens, which must be of this class, created and resumed as the system would. */
    public static <A extends android.app.Activity> org.robolectric.android.controller.ActivityController<A> open(
            Class<A> screen, android.content.Intent opened) {
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(screen, opened).setup();
    }

    /** The next screen the app starts (within 20 s); fails with "what opened nothing". */
    public static android.content.Intent next(String what) throws InterruptedException {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> what + " opened nothing");
        return shadowOf(app).getNextStartedActivity();
    }

    /** OK on the focused view of the window; the screen it starts. */
    public static android.content.Intent ok(Window window, String what) throws InterruptedException {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        return next("OK on " + what);
    }

    /**
     * OK on the focused song row: the play page (music://play) opens and the player is given the list of this type and
     * id (any id when null) holding these songs.
     */
    public static void okPlays(Window window, int type, String id, String... songs) throws InterruptedException {
        assertEquals(com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961.class.getName(),
                ok(window, "the song").getComponent().getClassName());
        data.paging.DataSource2<com.dalsaria.dbmusic.model.db.pojo.SongBean> source = player.PlayerManager.getInstance().getDataSource();
        assertTrue("the player was given no list", source != null);
        assertEquals(type, source.type());
        if (id != null) assertEquals(id, source.id());
        for (String song : songs) {
            assertTrue("the player's songs lack " + song, app.core2.AppCore.getInstance().getPlaybackController().getSongById(song) != null);
        }
    }

    /** Presses the key and waits until the target holds the focus. */
    public static void pressInto(Window window, int keyCode, View target) throws InterruptedException {
        press(window, keyCode);
        await(target::hasFocus, () -> KeyEvent.keyCodeToString(keyCode) + " did not reach " + describe(target)
                + "; focus on " + describe(window.getDecorView().findFocus()));
    }

    /**
     * Set-up for the KTV player (music://ktvplay): the media services bound, an empty sing queue, the storage, phone and
     * microphone permissions granted, and a server with the settings' KG ids and accompaniment 9001 ("First Tune" by Ann).
     */
    public static Server ktvPlayerServer(android.app.Application application) throws Exception {
        return ktvPlayerServer(application, (path, query, body) -> null);
    }

    /** As above; what {@code more} answers (not null) is answered first. */
    public static Server ktvPlayerServer(android.app.Application application, Answer more) throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(application);
        app.ktv2.KtvHelper.clearAccToSingQueue2(application);
        shadowOf(application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.RECORD_AUDIO);
        return new Server((path, query, body) -> {
            String answer = more.answer(path, query, body);
            if (answer != null) return answer;
            if (path.equals("/v5/setting/getSettingInfo")) {
                return "{\"meta\":{\"code\":200},\"data\":{\"kg_pid\":\"pid-1\",\"kg_app_key\":\"key-1\",\"buy_ktv_mc_url\":\"\"}}";
            }
            return path.equals("/v2/accompany/info") && body.contains("\"9001\"")
                    ? "{\"code\":0,\"msg\":\"\",\"data\":{\"accompany_id\":\"9001\",\"song_name\":\"First Tune\","
                    + "\"singer_name\":\"Ann\",\"duration\":200,\"has_original\":1}}" : null;
        });
    }

    /** Set-up for the play page's tests: click guard reset, media services bound, a server giving the song group's JSON. */
    public static Server groupServer(String group) throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(org.robolectric.RuntimeEnvironment.getApplication());
        return new Server((path, query, form) -> path.equals("/v3/sourceGroup/getSongByGroup") ? group : null);
    }

    /** A server whose program list gives the home one tab, the program of this type; other paths are the pages' answer. */
    public static Server homeServer(String title, int type, Answer pages) throws Exception {
        String programs = "{\"meta\":{\"code\":200},\"data\":[{\"title\":\"" + title + "\",\"type\":" + type + ",\"default\":1}]}";
        return new Server((path, query, body) -> path.equals("/v5/setting/getProgramList") ? programs : pages.answer(path, query, body));
    }

    /**
     * A server for the sign-in page (music://login): the caller's answer first; what it leaves (null) of the page's own
     * requests is answered here: the settings info, an empty quick-login list, the SMS code sent, no market ad.
     */
    public static Server loginServer(Answer signIn) throws Exception {
        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(application);
        // Earlier test classes may leave a user signed in in the app's singletons: sign out as the app does.
        app.core2.UserHelper.logout();
        StartSession.resetClickGuard();
        // Storage and phone state were granted before (otherwise the page first asks for them).
        shadowOf(application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        String ok = "{\"meta\":{\"code\":200,\"message\":\"ok\"}";
        return new Server((path, query, body) -> {
            String answer = signIn.answer(path, query, body);
            if (answer != null) return answer;
            switch (path) {
                case "/v5/setting/getSettingInfo":
                    return ok + ",\"data\":{\"kg_pid\":\"pid-1\",\"kg_app_key\":\"key-1\","
                            + "\"kugo_user_agreement\":{\"name\":\"user\",\"url\":\"\"},"
                            + "\"kugou_privacy_agreemeent\":{\"name\":\"privacy\",\"url\":\"\"}}}";
                case "/v1/quickLogin/list":
                    return ok + ",\"data\":[]}";
                case "/v1/login/getSms":
                case "/v5/adver/getAdverInfo":
                    return ok + "}";
                default:
                    return null;
            }
        });
    }

    /**
     * On the sign-in page (its choreographer paused, see okOnLoginKey) the user picks the phone sign-in, types the
     * number on the page's keys and asks for a code: the server is asked to send it to that number.
     */
    public static void askForSmsCode(com.dalsaria.dbmusic.model.login.ui.LoginActivity screen, String phone, Server server)
            throws InterruptedException {
        androidx.leanback.widget.BaseGridView ways = screen.findViewById(com.dalsaria.dbmusic.R.id.activity_login_way_rv);
        await(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() == 3,
                () -> "the sign-in ways were not listed; requests " + server.requests);
        ways.setSelectedPosition(1);
        View phonePanel = screen.findViewById(com.dalsaria.dbmusic.R.id.activity_login_phone_content);
        await(() -> phonePanel.getVisibility() == View.VISIBLE, () -> "choosing the phone sign-in did not show its panel");
        typeOnLoginPad(screen, phone);
        okOnLoginKey(screen.findViewById(com.dalsaria.dbmusic.R.id.view_verification_code_get));
        assertEquals(phone, ((com.dalsaria.dbmusic.business.widget.MBSimpleButton)
                screen.findViewById(com.dalsaria.dbmusic.R.id.view_verification_code_phone)).getText());
        // The next key's press lets the "get" press finish (see okOnLoginKey); the code keys are not in use yet.
        okOnLoginKey(screen.findViewById(com.dalsaria.dbmusic.R.id.view_verification_code_post));
        View countdown = screen.findViewById(com.dalsaria.dbmusic.R.id.view_verification_code_countdown);
        await(() -> countdown.getVisibility() == View.VISIBLE, () -> "no code was sent; requests " + server.requests);
        assertEquals(List.of("mobile=" + phone), server.bodies("/v1/login/getSms"));
        assertEquals(View.VISIBLE, screen.findViewById(com.dalsaria.dbmusic.R.id.view_verification_code_post).getVisibility());
    }

    /** The user types the SMS code on the sign-in page's keys and sends it. */
    public static void sendSmsCode(com.dalsaria.dbmusic.model.login.ui.LoginActivity screen, String code) {
        typeOnLoginPad(screen, code);
        okOnLoginKey(screen.findViewById(com.dalsaria.dbmusic.R.id.view_verification_code_post));
    }

    /** Digits typed on the sign-in page's number keys (no digit twice in a row: see okOnLoginKey). */
    public static void typeOnLoginPad(com.dalsaria.dbmusic.model.login.ui.LoginActivity screen, String digits) {
        int[] keys = {com.dalsaria.dbmusic.R.id.view_key_boar_0, com.dalsaria.dbmusic.R.id.view_key_boar_1,
                com.dalsaria.dbmusic.R.id.view_key_boar_2, com.dalsaria.dbmusic.R.id.view_key_boar_3,
                com.dalsaria.dbmusic.R.id.view_key_boar_4, com.dalsaria.dbmusic.R.id.view_key_boar_5,
                com.dalsaria.dbmusic.R.id.view_key_boar_6, com.dalsaria.dbmusic.R.id.view_key_boar_7,
                com.dalsaria.dbmusic.R.id.view_key_boar_8, com.dalsaria.dbmusic.R.id.view_key_boar_9};
        View pad = screen.findViewById(com.dalsaria.dbmusic.R.id.activity_login_vcv);
        for (char digit : digits.toCharArray()) {
            okOnLoginKey(pad.findViewById(keys[digit - '0']));
        }
    }

    /**
     * OK on the remote while a sign-in page key has the focus, as the window hands it on. The page's buttons act when
     * their release animation ends; with the choreographer paused (the page's QR scan line repeats for ever) that end
     * comes as the next button is pressed, so a key is acted on at the following press (the last key of an entry is
     * followed by another button's press). The same key pressed twice in a row here counts once.
     */
    public static void okOnLoginKey(View key) {
        long down = SystemClock.uptimeMillis();
        for (KeyEvent event : new KeyEvent[]{new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0),
                new KeyEvent(down, down + 100, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0)}) {
            if (!key.dispatchKeyEventPreIme(event)) {
                key.dispatchKeyEvent(event);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * A home page's answer (the server's row format): one row (client type 2) with this title, whose cards - a title,
     * then an id, in turn - each open music://playsecondlist?type=3&id=that id.
     */
    public static String homeRow(String title, String... cardTitlesAndIds) {
        StringBuilder cards = new StringBuilder();
        for (int i = 0; i < cardTitlesAndIds.length; i += 2) {
            String card = cardTitlesAndIds[i];
            cards.append(i == 0 ? "" : ",").append("{\"title\":\"").append(card).append("\",\"pit_name\":\"").append(card)
                    .append("\",\"img\":\"\",\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://playsecondlist?type=3&id=")
                    .append(cardTitlesAndIds[i + 1]).append("\"}}");
        }
        return "{\"meta\":{\"code\":200},\"data\":[{\"client_type\":2,\"title\":\"" + title + "\",\"list\":[" + cards + "]}]}";
    }

    /** Waits until the home shows its page of this class with all these texts; that page. */
    public static <T extends androidx.fragment.app.Fragment> T tab(
            org.robolectric.android.controller.ActivityController<? extends androidx.fragment.app.FragmentActivity> home,
            Class<T> page, Server server, String... texts) throws InterruptedException {
        androidx.fragment.app.FragmentManager manager = home.get().getSupportFragmentManager();
        await(() -> shown(manager, page) != null, () -> page.getSimpleName() + " is not shown; requests " + server.requests);
        View view = shown(manager, page).getView();
        await(() -> texts(view).containsAll(java.util.Arrays.asList(texts)),
                () -> page.getSimpleName() + " shows " + texts(view) + "; requests " + server.requests);
        return shown(manager, page);
    }

    /** The texts on screen under root: shown and laid out with a size. */
    public static List<String> onScreen(View root) {
        return onScreen(root, false);
    }

    /** The texts on screen under root; withDrawn: also those other views draw on their canvas (a lyric view's rows). */
    public static List<String> onScreen(View root, boolean withDrawn) {
        List<String> texts = new ArrayList<>();
        if (!root.isShown() || root.getWidth() == 0 || root.getHeight() == 0) return texts;
        if (root instanceof android.widget.TextView) texts.add(((android.widget.TextView) root).getText().toString());
        else if (withDrawn && !(root instanceof android.view.ViewGroup)) texts.addAll(drawn(root).texts);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(onScreen(group.getChildAt(i), withDrawn));
        }
        return texts;
    }

    /** The titles of the shown cards (MRectangleTitleView) under root, in order. */
    public static List<String> cards(View root) {
        List<String> titles = new ArrayList<>();
        if (root instanceof com.dalsaria.dbmusic.common.widget.MRectangleTitleView && root.isShown()) {
            titles.add(((com.dalsaria.dbmusic.common.widget.MRectangleTitleView) root).layoutViewRectangleTitle.getText().toString());
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) titles.addAll(cards(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return titles;
    }

    /** The title of the card that holds the window's focus, or null when the focus is not on a card. */
    public static String focusedCard(Window window) {
        View focused = window.getDecorView().findFocus();
        return focused instanceof com.dalsaria.dbmusic.common.widget.MRectangleTitleView
                ? ((com.dalsaria.dbmusic.common.widget.MRectangleTitleView) focused).layoutViewRectangleTitle.getText().toString() : null;
    }

    /**
     * The MV player (music://mv) was opened at this MV, at this place of the list of this type whose id leads its data
     * ("id&&&..."), and the list stored for it to play holds these MVs.
     */
    public static void assertMvPlayer(android.content.Intent player, String mv, int position, int type, String list, String... stored) {
        assertEquals(com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(mv, player.getStringExtra(com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity.KEY_MV_ID));
        assertEquals(position, player.getIntExtra(com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity.KEY_POSITION, -1));
        assertEquals(type, player.getIntExtra(com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity.KEY_DATA_TYPE, -1));
        String data = player.getStringExtra(com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity.KEY_DATA);
        assertTrue(data, data.startsWith(list + "&&&"));
        List<String> ids = new ArrayList<>();
        for (com.dalsaria.dbmusic.model.db.pojo.MvBean one : app.core2.AppCore.getInstance().getCollectDao().getAllMvs()) ids.add(one.getMv_id());
        assertEquals(java.util.Arrays.asList(stored), ids);
    }

    /** The text of the QR code that fills this bitmap (as the app draws one, margins included). */
    public static String decodeQr(android.graphics.Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                        new com.google.zxing.RGBLuminanceSource(width, height, pixels))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The names of the items of this type that a list's adapter (the app's MultiTypeAdapter) holds, in order. */
    public static <T> List<String> names(androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter, Class<T> type,
            java.util.function.Function<T, String> name) {
        List<String> names = new ArrayList<>();
        if (!(adapter instanceof com.dalsaria.dbadapter.adapter.MultiTypeAdapter)) return names;
        for (Object item : ((com.dalsaria.dbadapter.adapter.MultiTypeAdapter) adapter).getItems()) {
            if (type.isInstance(item)) names.add(name.apply(type.cast(item)));
        }
        return names;
    }

    /** Whether a music SDK request body asks for the first page. */
    public static boolean firstPage(String body) {
        return body.contains("\"page\":1,") || body.contains("\"page\":1}");
    }

    /** A music SDK page of playlists with these names (each with the id "id-" and its name, spaces as dashes). */
    public static String sdkPlaylists(String... names) {
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            list.append(list.length() == 0 ? "" : ",").append("{\"playlist_id\":\"id-").append(name.replace(' ', '-'))
                    .append("\",\"playlist_name\":\"").append(name).append("\"}");
        }
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":" + names.length + ",\"list\":[" + list + "]}}";
    }

    /**
     * Another app's link as the system opens it: the manifest must resolve it to this screen alone, which is created with
     * it. Storage, phone and microphone are taken as granted earlier, so only the app's own consent is asked.
     */
    public static <A extends android.app.Activity> org.robolectric.android.controller.ActivityController<A> resolve(
            android.content.Intent link, Class<A> screen) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.RECORD_AUDIO);
        List<android.content.pm.ResolveInfo> screens = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, screens.size());
        assertEquals(screen.getName(), screens.get(0).activityInfo.name);
        org.robolectric.android.controller.ActivityController<A> controller = org.robolectric.Robolectric.buildActivity(screen, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The user agrees to the shown user agreement (UserProtocolAgreementDialog) with OK on "agree", and it goes. */
    public static void agree() {
        android.app.Dialog agreement = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.dalsaria.dbmusic.model.play.ui.dialog.UserProtocolAgreementDialog && dialog.isShowing()) agreement = dialog;
        }
        assertTrue("no agreement dialog", agreement != null);
        assertTrue(agreement.findViewById(com.dalsaria.dbmusic.R.id.btn_agree).requestFocus());
        press(agreement.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("the agreement stayed", !agreement.isShowing());
    }

    /** Settings (SetActivity) once the server's settings info has come: right along the tab bar to the about tab, the last. */
    public static com.dalsaria.dbmusic.model.set.ui.AboutFragment aboutTab(com.dalsaria.dbmusic.model.set.ui.SetActivity screen,
            Server server) throws InterruptedException {
        await(() -> app.core2.AppCore.getInstance().getSettings().getSettingInfo() != null, () -> "no settings info; requests " + server.requests);
        screen.binding.titleView.requestFocus();
        for (int i = 0; i < 4; i++) press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        Class<com.dalsaria.dbmusic.model.set.ui.AboutFragment> about = com.dalsaria.dbmusic.model.set.ui.AboutFragment.class;
        await(() -> shown(screen.getSupportFragmentManager(), about) != null
                        && texts(shown(screen.getSupportFragmentManager(), about).getView()).contains("清除缓存"),
                () -> "the about tab: " + (shown(screen.getSupportFragmentManager(), about) == null ? "not shown"
                        : texts(shown(screen.getSupportFragmentManager(), about).getView())));
        return shown(screen.getSupportFragmentManager(), about);
    }

    /**
     * A song group of the main API (type 67, source kg) as the app's links open it, through the router at this route
     * (music://play or a screensaver's), on this song: the screen it opens, which must be of this class.
     */
    public static <A extends android.app.Activity> org.robolectric.android.controller.ActivityController<A> openGroup(
            String route, Class<A> screen, String songId, String groupId) throws InterruptedException {
        app.jump2.JumpLauncher.startActivity(org.robolectric.RuntimeEnvironment.getApplication(),
                new com.dalsaria.dbmusic.model.bean.JumpConfig(route).addParameter("type", "67").addParameter("id", songId)
                        .addParameter("source", "kg").addParameter("group_id", groupId));
        return started(screen, route);
    }

    /** The play page (music://play) opened on this song of the group, once the group's song {@code loaded} is the player's. */
    public static org.robolectric.android.controller.ActivityController<com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961> playGroup(
            String songId, String groupId, String loaded, Server server) throws InterruptedException {
        org.robolectric.android.controller.ActivityController<com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961> page =
                openGroup("music://play", com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961.class, songId, groupId);
        try {
            await(() -> app.core2.AppCore.getInstance().getPlaybackController().getSongById(loaded) != null,
                    () -> "the group's songs did not reach the player; requests " + server.requests);
        } catch (AssertionError e) {
            close(page);
            throw e;
        }
        return page;
    }

    /**
     * The media session is inert here, so the test reports what the app's music service would: the session's current
     * song (its metadata's media id), and the queue and song as the app's player callback hands them to the play list
     * (MusicPlayerController.onQueueChanged).
     */
    public static void nowPlaying(String songId, List<String> queue) throws InterruptedException {
        await(() -> app.music.MusicManager.getInstance().mMediaController != null, () -> "the app has no media controller");
        android.media.session.MediaController session =
                (android.media.session.MediaController) app.music.MusicManager.getInstance().mMediaController.getMediaController();
        shadowOf(session).setMetadata(new android.media.MediaMetadata.Builder()
                .putString(android.media.MediaMetadata.METADATA_KEY_MEDIA_ID, songId).build());
        // The play list takes its current song from the songs it holds: wait until the song has reached it.
        await(() -> app.core2.AppCore.getInstance().getPlaybackController().getSongById(songId) != null,
                () -> "the song " + songId + " did not reach the player");
        app.core2.AppCore.getInstance().getPlaybackController().setSongsByIds(queue, songId);
        await(() -> player.PlayerManager.getInstance().getCurrentSong() != null
                && app.core2.AppCore.getInstance().getPlaybackController().getCurrentSong() != null, () -> "the player has no current song");
    }

    /** The row on screen at this place of the list, scrolled to as the remote would. */
    @SuppressWarnings("unchecked")
    /**
     * Catches the app's records (MusicRecordWrapper), which are handed to the store registered for their class; the
     * caller removes that store when done.
     */
    public static List<com.dalsaria.statistics.Record> captureReports() {
        List<com.dalsaria.statistics.Record> reports = new CopyOnWriteArrayList<>();
        com.dalsaria.statistics.StatisticsManager.getInstance().getStrategies().listRegistry.entries.put(
                com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper.class, new app.core.Uploader() {
                    @Override
                    public void init() {
                    }

                    @Override
                    public void clear() {
                    }

                    @Override
                    public <T extends app.core.BaseRecord<T>> void upload(com.dalsaria.statistics.library.BaseKey key, T record) {
                        reports.add((com.dalsaria.statistics.Record) record);
                    }
                });
        return reports;
    }

    public static <V extends View> V row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row on screen at " + position, holder != null);
        return (V) holder.itemView;
    }

    /** Settings' player-options tab, turned to as its tab bar reports it chosen (the screen is the bar's listener). */
    public static com.dalsaria.dbmusic.model.set.ui.PlayOptionFragment playOptions(com.dalsaria.dbmusic.model.set.ui.SetActivity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.onPageSelected(1, screen.getString(com.dalsaria.dbmusic.R.string.player_options));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        com.dalsaria.dbmusic.model.set.ui.PlayOptionFragment tab = (com.dalsaria.dbmusic.model.set.ui.PlayOptionFragment)
                screen.getSupportFragmentManager().findFragmentByTag(screen.getString(com.dalsaria.dbmusic.R.string.player_options));
        assertTrue("the player-options tab did not open", tab != null);
        return tab;
    }

    /** The place on the player-options tab of its row of this type (one of PlayOptionPresenter's); fails when there is none. */
    public static int playOption(com.dalsaria.dbmusic.model.set.ui.PlayOptionFragment tab, String type) {
        List<?> rows = tab.adapter.getItems();
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (type.equals(((com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm) rows.get(i)).getType())) row = i;
        }
        assertTrue("the tab has no " + type + " row", row >= 0);
        return row;
    }

    static String describe(View view) {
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
    /**
     * Whether the view can be seen on its window, drawn as the screen draws it: the part of it inside the window holds
     * more than one colour (a view covered by another's background shows one). Needs the native graphics mode.
     */
    public static boolean visible(View view) {
        View root = view.getRootView();
        android.graphics.Rect area = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(area)) return false;
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                if (shot.getPixel(x, y) != shot.getPixel(area.left, area.top)) return true;
            }
        }
        return false;
    }

    /** What a view draws: its texts, and how many filled rectangles. */
    public static final class Drawn {
        public final List<String> texts = new ArrayList<>();
        public int rects;
    }

    /** Draws the view onto a canvas that keeps what is drawn (texts and filled rectangles). */
    public static Drawn drawn(View view) {
        Drawn drawn = new Drawn();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawn.texts.add(text);
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, android.graphics.Paint paint) {
                if (paint.getStyle() == android.graphics.Paint.Style.FILL) drawn.rects++;
            }
        };
        view.draw(canvas);
        return drawn;
    }

    /**
     * Storage as a device gives the app: its external storage mounted, in Robolectric's temporary folder (a new one for
     * each test and each start, so nothing is written to the machine's own /data), and a free size on each of its
     * folders (the data partition, the app's own and the external ones), as a device reports it. StorageHost gives it
     * to every test as its program first asks for it.
     */
    public static void giveStorage() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // 16 GB of 4 KB blocks, half of them free.
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 4_194_304, 2_097_152, 2_097_152);
    }

    /**
     * Gives the app's package a signing certificate, as an installed app has (Robolectric's package manager gives none):
     * the music SDK reads it before its start-up request.
     */
    public static void signPackage(android.app.Application app) {
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("30820122300d06092a864886f70d01010105000382010f00")};
    }
}
