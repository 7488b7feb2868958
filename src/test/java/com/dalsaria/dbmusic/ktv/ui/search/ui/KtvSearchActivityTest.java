package com.dalsaria.dbmusic.ktv.ui.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.search.ui.SearchActivity;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.dalsaria.utils.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import app.jump2.JumpLauncher;

/**
 * music://ktv-search hands over to the app's search screen on its K-song (accompaniment) kind and closes; letters
 * typed there find accompaniments through the KG SDK (accompany/newsearch/song) and list them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class KtvSearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<?> ktvSearch;
    private ActivityController<SearchActivity> search;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v2/search/hot":
                    return "{\"code\":0,\"msg\":\"\",\"data\":{\"keywords\":[\"Hot Song\"]}}";
                case "/v2/accompany/search/hot":
                    return "{\"code\":0,\"msg\":\"\",\"data\":{\"keywords\":[\"Hot Sing Along\"]}}";
                case "/v2/search/tips":
                    return "{\"code\":0,\"msg\":\"\",\"data\":{\"tips\":[\"MOON RIVER\"]}}";
                case "/v2/accompany/newsearch/song":
                    return "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"list\":[{\"accompany_id\":\"acc-moon\","
                            + "\"song_name\":\"Moon River Karaoke\",\"singer_name\":\"Ann\"}]}}";
                default:
                    return null;
            }
        });
    }

    @After
    public void tearDown() {
        TestHost.close(search);
        TestHost.close(ktvSearch);
        server.close();
    }

    private static View key(View root, String label) {
        if (!root.isShown()) return null;
        if (root.getId() == R.id.item_keyboard_text_bt && label.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = key(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void ktvSearchOpensTheAccompanimentSearchAndTypedLettersFindAccompaniments() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-search"));
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://ktv-search opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(KtvSearchActivity.class.getName(), opened.getComponent().getClassName());
        ktvSearch = Robolectric.buildActivity(KtvSearchActivity.class, opened).setup();

        // It hands over to the search screen, on the K-song kind, and closes.
        Intent handedOver = shadowOf(ktvSearch.get()).getNextStartedActivity();
        assertNotNull("music://ktv-search opened no search screen", handedOver);
        assertEquals(SearchActivity.class.getName(), handedOver.getComponent().getClassName());
        assertEquals("3", handedOver.getStringExtra("type"));
        assertTrue(ktvSearch.get().isFinishing());

        search = Robolectric.buildActivity(SearchActivity.class, handedOver).setup();
        SearchActivity screen = search.get();
        View window = screen.getWindow().getDecorView();
        TestHost.await(() -> key(screen.binding.keyboardView, "M") != null, () -> "the search keyboard has no keys");

        // The app's repeated-click guard is one clock for the whole process: let time pass as a pause would.
        while (ClickUtils.isFastClick()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (char letter : "MOON".toCharArray()) {
            View key = key(screen.binding.keyboardView, String.valueOf(letter));
            assertNotNull("no key " + letter, key);
            assertTrue(key.performClick());
        }
        TestHost.await(() -> TestHost.texts(window).contains("Moon River Karaoke"),
                () -> "no accompaniment listed for MOON; requests " + server.requests + ", texts " + TestHost.texts(window));
        assertTrue(server.requests.toString(), server.asked("/v2/accompany/newsearch/song"));
        assertTrue(TestHost.texts(window).toString(), TestHost.texts(window).contains("K歌"));
    }
}
