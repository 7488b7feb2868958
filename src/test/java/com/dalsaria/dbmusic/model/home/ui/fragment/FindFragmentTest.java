package com.dalsaria.dbmusic.model.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import app.core2.AppCore;

/**
 * The discover tab (home program type 7): its rows come from the featured content (/v1/goodChoose/getGoodChooseInfo),
 * each under its title, and OK on a card opens the page its jump config names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FindFragmentTest {
    private static final String PATH = "/v1/goodChoose/getGoodChooseInfo";
    private static final String PROGRAM_LIST = "{\"meta\":{\"code\":200},\"data\":[{\"title\":\"Discover\",\"type\":7,\"default\":1}]}";
    private static final String FIND = "{\"meta\":{\"code\":200},\"data\":[{\"client_type\":2,\"title\":\"New Finds\",\"list\":["
            + card("Find One", "f-1") + "," + card("Find Two", "f-2") + "]}]}";

    private static String card(String title, String id) {
        return "{\"title\":\"" + title + "\",\"pit_name\":\"" + title + "\",\"img\":\"\","
                + "\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://playsecondlist?type=3&id=" + id + "\"}}";
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> home;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getProgramList") ? PROGRAM_LIST
                : path.equals(PATH) ? FIND : null);
    }

    @After
    public void tearDown() {
        if (home != null && !home.get().isDestroyed()) home.pause().stop().destroy();
        server.close();
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
    }

    @Test
    public void discoverRowsShowUnderTheirTitleAndACardOpensItsPage() throws Exception {
        home = TestHost.openHome(app);
        TestHost.await(() -> TestHost.shown(home.get().getSupportFragmentManager(), FindFragment.class) != null,
                () -> "the discover tab is not shown; requests " + server.requests);
        View page = TestHost.shown(home.get().getSupportFragmentManager(), FindFragment.class).getView();
        TestHost.await(() -> TestHost.texts(page).containsAll(List.of("New Finds", "Find One", "Find Two")),
                () -> "the discover rows are not shown: " + TestHost.texts(page) + ", requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked(PATH));

        // From the menu into the page: the sign-in card a signed-out user gets on top, the row's title, then its cards.
        TestHost.focusItem(home.get().getWindow(), "Find Two", KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        shadowOf(app).clearNextStartedActivities();
        TestHost.press(home.get().getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "OK on the card opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivityV3", opened.getComponent().getClassName());
        assertEquals("f-2", opened.getStringExtra("id"));
    }
}
