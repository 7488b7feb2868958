package com.dalsaria.dbmusic.model.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.utils.ClickUtils;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.RetrofitHolder;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.jump2.JumpLauncher;

/**
 * music://search: the hot words and, for letters typed on the on-screen keyboard, the suggestions and the songs found. The
 * screen's search requests go through the KG SDK, whose server host is the SDK's base-url setting for the third-SSO server
 * (UltimateTv.Config.baseUrlProxyMap, key BASEURL_PROXY_KEY_THIRDSSO); here it names a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Path and keyword of each request the SDK sent here. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile String tipsAnswer;
    private HashMap<Integer, String> previousHosts;
    private HttpServer server;
    private ActivityController<SearchActivity> controller;
    private long clickClock;

    /**
     * The app's repeated-click guard: the time of the last accepted click. Robolectric restarts the clock with each test,
     * so a click left here from this test would make the next test's first click look like a repeat.
     */
    private static Field lastClickTime() throws ReflectiveOperationException {
        Field field = ClickUtils.class.getDeclaredField("lastClickTime");
        field.setAccessible(true);
        return field;
    }

    @Before
    public void setUp() throws Exception {
        clickClock = lastClickTime().getLong(null);
        StartSession.bindMediaServices(app);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v2/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String keyword = "";
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                keyword = new JSONObject(body.toString("UTF-8")).optString("keyword");
            } catch (Exception ignored) {
                // not a JSON body: recorded without a keyword
            }
            requests.add(path + " " + keyword);
            String answer;
            if (path.equals("/v2/search/hot")) {
                answer = "{\"code\":0,\"msg\":\"\",\"data\":{\"keywords\":[\"Hot Song One\",\"Hot Song Two\"]}}";
            } else if (path.equals("/v2/accompany/search/hot")) {
                answer = "{\"code\":0,\"msg\":\"\",\"data\":{\"keywords\":[\"Hot Sing Along\"]}}";
            } else if (path.equals("/v2/search/tips")) {
                answer = tipsAnswer;
            } else if (path.equals("/v2/search/song")) {
                answer = "{\"code\":0,\"msg\":\"\",\"data\":{\"keyword\":" + JSONObject.quote(keyword) + ",\"total\":1,"
                        + "\"list\":[{\"song_id\":\"s-1\",\"song_name\":\"Loopback Song\",\"singer_name\":\"Local Singer\"}]}}";
            } else {
                answer = "{\"code\":404,\"msg\":\"not here\"}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The SDK's own host setting for its server (over http unless the SDK is set to https).
        previousHosts = AppPreferences.getInstance().getHttpBaseUrlProxyMap();
        HashMap<Integer, String> hosts = new HashMap<>(previousHosts);
        hosts.put(UltimateTv.Config.BASEURL_PROXY_KEY_THIRDSSO,
                InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort());
        UltimateTv.getInstance().setConfig(new UltimateTv.Config().baseUrlProxyMap(hosts));
        RetrofitHolder.clearAllRetrofitInstance();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        lastClickTime().setLong(null, clickClock);
        UltimateTv.getInstance().setConfig(new UltimateTv.Config().baseUrlProxyMap(previousHosts));
        RetrofitHolder.clearAllRetrofitInstance();
        server.stop(0);
    }

    private static void await(BooleanSupplier condition, Supplier<String> failure) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(failure.get(), condition.getAsBoolean());
    }

    /** The texts shown under {@code root}. */
    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root == null || !root.isShown()) return texts;
        if (root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(shownTexts(group.getChildAt(i)));
        }
        return texts;
    }

    private static View shownView(View root, int id) {
        if (root == null || !root.isShown()) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownView(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The key labelled {@code label} on the screen's keyboard. */
    private static View key(SearchActivity screen, String label) {
        List<View> keys = new ArrayList<>();
        collectKeys(screen.binding.keyboardView, keys);
        for (View key : keys) {
            if (label.equals(((TextView) key).getText().toString())) return key;
        }
        return null;
    }

    private static void collectKeys(View root, List<View> keys) {
        if (root.getId() == R.id.item_keyboard_text_bt && root.isShown()) keys.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) collectKeys(group.getChildAt(i), keys);
        }
    }

    private List<String> requestsTo(String path) {
        List<String> keywords = new ArrayList<>();
        for (String request : requests) {
            if (request.startsWith(path + " ")) keywords.add(request.substring(path.length() + 1));
        }
        return keywords;
    }

    /** Opens search as the app's search button does, and waits for its keyboard. */
    private SearchActivity open() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://search"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://search opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(SearchActivity.class, opened).setup();
        SearchActivity screen = controller.get();
        await(() -> key(screen, "L") != null, () -> "the search keyboard has no keys");
        return screen;
    }

    /** Presses the on-screen keys for {@code word}, one after another, as the user does. */
    private void type(SearchActivity screen, String word) throws Exception {
        // The app's repeated-click guard is one clock for the whole process: let it pass time as a pause would.
        while (ClickUtils.isFastClick()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (char letter : word.toCharArray()) {
            View key = key(screen, String.valueOf(letter));
            assertNotNull("no key " + letter, key);
            assertTrue(key.performClick());
        }
        assertEquals(word, screen.binding.inputEdit.getText().toString());
    }

    private static View resultPage(SearchActivity screen) {
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag(SearchActivity.SEARCH_RESULT_V2_FRAGMENT_TAG);
        return page == null ? null : page.getView();
    }

    @Test
    public void hotWordsAreListedAndTypedLettersFindSongs() throws Exception {
        tipsAnswer = "{\"code\":0,\"msg\":\"\",\"data\":{\"tips\":[\"LOOP SONG\"]}}";
        SearchActivity screen = open();
        View window = screen.getWindow().getDecorView();

        await(() -> shownTexts(window).containsAll(List.of("Hot Song One", "Hot Song Two", "Hot Sing Along")),
                () -> "hot words not shown; requests " + requests + ", texts " + shownTexts(window));

        type(screen, "LOOP");
        await(() -> shownTexts(window).contains("Loopback Song"),
                () -> "no songs shown for LOOP; requests " + requests + ", result page " + shownTexts(resultPage(screen)));
        List<String> tips = requestsTo("/v2/search/tips");
        assertEquals("LOOP", tips.get(tips.size() - 1));
        // The first suggestion is chosen, and its songs are the ones listed beside the suggestions.
        assertTrue(requestsTo("/v2/search/song").contains("LOOP SONG"));
        List<String> shown = shownTexts(window);
        assertTrue(shown.toString(), shown.contains("LOOP SONG"));
        assertFalse(shown.toString(), shown.contains("Hot Song One"));
    }

    @Test
    public void refusedSearchShowsTheErrorPageAndItsRetrySearchesAgain() throws Exception {
        tipsAnswer = "{\"code\":20018,\"msg\":\"busy\"}";
        SearchActivity screen = open();

        type(screen, "LOOP");
        await(() -> shownView(resultPage(screen), R.id.layout_error_retry_bt) != null,
                () -> "no error page; requests " + requests + ", result page " + shownTexts(resultPage(screen)));
        assertEquals(List.of("LOOP"), requestsTo("/v2/search/tips"));
        assertTrue(requests.toString(), requestsTo("/v2/search/song").isEmpty());
        assertFalse(shownTexts(screen.getWindow().getDecorView()).contains("Loopback Song"));

        // The server answers again: retry on the error page searches the same letters.
        tipsAnswer = "{\"code\":0,\"msg\":\"\",\"data\":{\"tips\":[\"LOOP SONG\"]}}";
        assertTrue(shownView(resultPage(screen), R.id.layout_error_retry_bt).performClick());
        await(() -> shownTexts(screen.getWindow().getDecorView()).contains("Loopback Song"),
                () -> "retry found no songs; requests " + requests + ", result page " + shownTexts(resultPage(screen)));
        assertEquals(List.of("LOOP", "LOOP"), requestsTo("/v2/search/tips"));
    }
}
