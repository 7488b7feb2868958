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

/**
 * The featured tab (home program type 2): its rows come from /v1/goodChoose/getGoodChooseInfo, each under its title,
 * and OK on a card opens the page its jump config names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChoiceFragmentTest {
    private static final String PROGRAM_LIST = "{\"meta\":{\"code\":200},\"data\":[{\"title\":\"Picks\",\"type\":2,\"default\":1}]}";
    private static final String CHOICE = "{\"meta\":{\"code\":200},\"data\":[{\"client_type\":2,\"title\":\"Hot Picks\",\"list\":["
            + card("Card One", "p-1") + "," + card("Card Two", "p-2") + "]}]}";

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
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getProgramList") ? PROGRAM_LIST
                : path.equals("/v1/goodChoose/getGoodChooseInfo") ? CHOICE : null);
    }

    @After
    public void tearDown() {
        if (home != null && !home.get().isDestroyed()) home.pause().stop().destroy();
        server.close();
    }


    @Test
    public void featuredRowsShowUnderTheirTitleAndACardOpensItsPage() throws Exception {
        home = TestHost.openHome(app);
        TestHost.await(() -> TestHost.shown(home.get().getSupportFragmentManager(), ChoiceFragment.class) != null,
                () -> "the featured tab is not shown; requests " + server.requests);
        View page = TestHost.shown(home.get().getSupportFragmentManager(), ChoiceFragment.class).getView();
        TestHost.await(() -> TestHost.texts(page).containsAll(List.of("Hot Picks", "Card One", "Card Two")),
                () -> "the featured rows are not shown: " + TestHost.texts(page) + ", requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked("/v1/goodChoose/getGoodChooseInfo"));

        TestHost.focusItem(home.get().getWindow(), "Card Two", KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT);
        shadowOf(app).clearNextStartedActivities();
        TestHost.press(home.get().getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "OK on the card opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivityV3", opened.getComponent().getClassName());
        assertEquals("p-2", opened.getStringExtra("id"));
    }
}
