package com.dalsaria.dbmusic.model.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.response.search.SearchSingerResponse;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivityV3;
import com.dalsaria.dbmusic.model.singer.ui.SingerPlayActivity;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.entity.SingerList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core2.UserHelper;
import app.jump2.JumpLauncher;
import app.mapper.KugouResponseMapper;

/**
 * music://search: the hot words and, for letters typed on the on-screen keyboard, the suggestions and the songs found. The
 * screen's search requests go through the KG SDK, whose server host is the SDK's base-url setting for the third-SSO server
 * (UltimateTv.Config.baseUrlProxyMap, key BASEURL_PROXY_KEY_THIRDSSO); here it names a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private volatile String tipsAnswer;
    private TestHost.Server server;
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
        server = new TestHost.Server((path, query, body) -> {
            if (!path.startsWith("/v2/")) return null;
            if (path.equals("/v2/search/hot")) {
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"keywords\":[\"Hot Song One\",\"Hot Song Two\"]}}";
            } else if (path.equals("/v2/accompany/search/hot")) {
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"keywords\":[\"Hot Sing Along\"]}}";
            } else if (path.equals("/v2/search/tips")) {
                return tipsAnswer;
            } else if (path.equals("/v2/search/song")) {
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"keyword\":" + JSONObject.quote(keyword(body)) + ",\"total\":1,"
                        + "\"list\":[{\"song_id\":\"s-1\",\"song_name\":\"Loopback Song\",\"singer_name\":\"Local Singer\"}]}}";
            } else if (path.equals("/v2/search/singer")) {
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"list\":[{\"singer_id\":\"sg-1\",\"singer_name\":\"Loop Singer\","
                        + "\"album_count\":\"1\",\"audio_count\":\"2\",\"video_count\":\"0\"}]}}";
            } else if (path.equals("/v2/search/playlist")) {
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"list\":[{\"playlist_id\":\"pl-1\",\"playlist_name\":\"Loop List\",\"song_count\":2}]}}";
            } else if (path.equals("/v2/search/album")) {
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"list\":[{\"album_id\":\"al-1\",\"album_name\":\"Loop Album\",\"singer_name\":\"Loop Singer\"}]}}";
            }
            return "{\"code\":404,\"msg\":\"not here\"}";
        });
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(controller);
        lastClickTime().setLong(null, clickClock);
        server.close();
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

    /** The keyword of a request body, or "" if it is not JSON. */
    private static String keyword(String body) {
        try {
            return new JSONObject(body).optString("keyword");
        } catch (Exception notJson) {
            return "";
        }
    }

    private List<String> requestsTo(String path) {
        List<String> keywords = new ArrayList<>();
        for (String body : server.bodies(path)) keywords.add(keyword(body));
        return keywords;
    }

    /** Opens search as the app's search button does, and waits for its keyboard. */
    private SearchActivity open() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://search"));
        controller = TestHost.started(SearchActivity.class, "music://search");
        SearchActivity screen = controller.get();
        TestHost.await(() -> key(screen, "L") != null, () -> "the search keyboard has no keys");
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

        TestHost.await(() -> TestHost.texts(window).containsAll(List.of("Hot Song One", "Hot Song Two", "Hot Sing Along")),
                () -> "hot words not shown; requests " + server.requests + ", texts " + TestHost.texts(window));

        type(screen, "LOOP");
        TestHost.await(() -> TestHost.texts(window).contains("Loopback Song"),
                () -> "no songs shown for LOOP; requests " + server.requests + ", result page " + TestHost.texts(resultPage(screen)));
        List<String> tips = requestsTo("/v2/search/tips");
        assertEquals("LOOP", tips.get(tips.size() - 1));
        // The first suggestion is chosen, and its songs are the ones listed beside the suggestions.
        assertTrue(requestsTo("/v2/search/song").contains("LOOP SONG"));
        List<String> shown = TestHost.texts(window);
        assertTrue(shown.toString(), shown.contains("LOOP SONG"));
        assertFalse(shown.toString(), shown.contains("Hot Song One"));
    }

    /** Typing on after a short pause searches the whole word, though the first letters were searched just before. */
    @Test
    public void lettersTypedOnSoonAfterAPauseAreSearchedToo() throws Exception {
        tipsAnswer = "{\"code\":0,\"msg\":\"\",\"data\":{\"tips\":[\"LOOP SONG\"]}}";
        SearchActivity screen = open();
        type(screen, "LO");
        // The screen's own pause (300 ms of real time) hands "LO" on; the app's clock stays still, so "OP" follows at once.
        while (!"LO".equals(screen.searchResultViewModel.getKeyword().getValue())) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (char letter : "OP".toCharArray()) assertTrue(key(screen, String.valueOf(letter)).performClick());
        while (!"LOOP".equals(screen.searchResultViewModel.getKeyword().getValue())) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        TestHost.await(() -> requestsTo("/v2/search/tips").contains("LOOP"),
                () -> "LOOP was not searched; requests " + server.requests + ", result page " + TestHost.texts(resultPage(screen)));
        TestHost.await(() -> TestHost.texts(screen.getWindow().getDecorView()).contains("Loopback Song"),
                () -> "no songs shown for LOOP; requests " + server.requests + ", result page " + TestHost.texts(resultPage(screen)));
    }

    @Test
    public void refusedSearchShowsTheErrorPageAndItsRetrySearchesAgain() throws Exception {
        tipsAnswer = "{\"code\":20018,\"msg\":\"busy\"}";
        SearchActivity screen = open();

        type(screen, "LOOP");
        TestHost.await(() -> shownView(resultPage(screen), R.id.layout_error_retry_bt) != null,
                () -> "no error page; requests " + server.requests + ", result page " + TestHost.texts(resultPage(screen)));
        assertEquals(List.of("LOOP"), requestsTo("/v2/search/tips"));
        assertTrue(server.requests.toString(), requestsTo("/v2/search/song").isEmpty());
        assertFalse(TestHost.texts(screen.getWindow().getDecorView()).contains("Loopback Song"));

        // The server answers again: OK on the error page's retry searches the same letters.
        tipsAnswer = "{\"code\":0,\"msg\":\"\",\"data\":{\"tips\":[\"LOOP SONG\"]}}";
        assertTrue(shownView(resultPage(screen), R.id.layout_error_retry_bt).requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> TestHost.texts(screen.getWindow().getDecorView()).contains("Loopback Song"),
                () -> "retry found no songs; requests " + server.requests + ", result page " + TestHost.texts(resultPage(screen)));
        assertEquals(List.of("LOOP", "LOOP"), requestsTo("/v2/search/tips"));
    }

    /**
     * The singer, playlist and album tabs each ask the server for the chosen suggestion and list what it found. DOWN from
     * the tab rests on a found row's content area, whose OK opens it; RIGHT leads to its collect button, whose OK asks a
     * signed-out user to sign in.
     */
    @Test
    public void singerPlaylistAndAlbumTabsListWhatWasFoundAndItsRowsOpenAndCollect() throws Exception {
        UserHelper.logout(); // an earlier test may leave a user in the app's singletons
        tipsAnswer = "{\"code\":0,\"msg\":\"\",\"data\":{\"tips\":[\"LOOP SONG\"]}}";
        SearchActivity screen = open();
        type(screen, "LOOP");
        TestHost.await(() -> TestHost.texts(screen.getWindow().getDecorView()).contains("Loopback Song"),
                () -> "no songs shown; requests " + server.requests);
        String[][] tabs = {{"歌手", "/v2/search/singer", "Loop Singer", SingerPlayActivity.class.getName(), "sg-1"},
                {"歌单", "/v2/search/playlist", "Loop List", MusicPlayListActivityV3.class.getName(), "pl-1"},
                {"专辑", "/v2/search/album", "Loop Album", MusicPlayListActivityV3.class.getName(), "al-1"}};
        for (String[] tab : tabs) {
            // The remote's focus on the tab (the type list shows the tab it rests on).
            ViewGroup types = screen.findViewById(R.id.fragment_search_result_type_rv);
            for (int i = 0; i < types.getChildCount(); i++) {
                if (TestHost.texts(types.getChildAt(i)).contains(tab[0])) assertTrue(types.getChildAt(i).requestFocus());
            }
            TestHost.await(() -> requestsTo(tab[1]).contains("LOOP SONG") && TestHost.texts(resultPage(screen)).contains(tab[2]),
                    () -> tab[0] + ": requests " + server.requests + ", result page " + TestHost.texts(resultPage(screen)));

            View content = shownView(resultPage(screen), R.id.layout_item_search_common_content_view);
            for (int i = 0; i < 3 && !content.isFocused(); i++) TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
            assertTrue(tab[0] + ": down did not reach the found row: focus on " + screen.getWindow().getDecorView().findFocus(),
                    content.isFocused());
            int[] typesAt = new int[2];
            int[] rowAt = new int[2];
            types.getLocationInWindow(typesAt);
            content.getLocationInWindow(rowAt);
            assertTrue(tab[0] + ": the found row lies on the tabs", rowAt[1] >= typesAt[1] + types.getHeight());
            Intent opened = TestHost.ok(screen.getWindow(), tab[2]);
            assertEquals(tab[3], opened.getComponent().getClassName());
            assertEquals(tab[4], String.valueOf(opened.getExtras().get("id")));
            TestHost.pressInto(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT,
                    shownView(resultPage(screen), R.id.layout_item_search_common_collect));
            assertEquals(LoginActivity.class.getName(), TestHost.ok(screen.getWindow(), tab[2] + "'s collect").getComponent().getClassName());
        }
    }

    /** A found singer whose counts the server leaves out is still listed. */
    @Test
    public void foundSingerWithoutCountsIsStillListed() {
        Singer singer = new Singer();
        singer.setSingerName("Loop Singer");
        SingerList found = new SingerList();
        found.setList(List.of(singer));
        SearchSingerResponse listed = KugouResponseMapper.INSTANCE.toSearchSinger(new Response<>(0, "", found), "LOOP");
        assertEquals("Loop Singer", listed.getData().getSingers().get(0).getSingerName());
    }
}
