package com.dalsaria.dbmusic.model.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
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

import app.core2.AppCore;

/**
 * The discover tab (home program type 7): its rows come from the featured content (/v1/goodChoose/getGoodChooseInfo),
 * each under its title, and OK on a card opens the page its jump config names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FindFragmentTest {
    private static final String PATH = "/v1/goodChoose/getGoodChooseInfo";
    private static final String FIND = TestHost.homeRow("New Finds", "Find One", "f-1", "Find Two", "f-2");

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> home;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
        server = TestHost.homeServer("Discover", 7, (path, query, body) -> path.equals(PATH) ? FIND : null);
    }

    @After
    public void tearDown() {
        TestHost.close(home);
        server.close();
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
    }

    @Test
    public void discoverRowsShowUnderTheirTitleAndACardOpensItsPage() throws Exception {
        home = TestHost.openHome(app);
        TestHost.tab(home, FindFragment.class, server, "New Finds", "Find One", "Find Two");
        assertTrue(server.requests.toString(), server.asked(PATH));

        // From the menu into the page: the sign-in card a signed-out user gets on top, whose OK opens the sign-in page;
        // down from it the row's first card (the row's title takes no focus), then right along the row.
        TestHost.focusItem(home.get().getWindow(), "立即登录", KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(LoginActivity.class.getName(), TestHost.ok(home.get().getWindow(), "the sign-in card").getComponent().getClassName());
        TestHost.focusItem(home.get().getWindow(), "Find One", KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.focusItem(home.get().getWindow(), "Find Two", KeyEvent.KEYCODE_DPAD_RIGHT);
        Intent opened = TestHost.ok(home.get().getWindow(), "the card");
        assertEquals("com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivityV3", opened.getComponent().getClassName());
        assertEquals("f-2", opened.getStringExtra("id"));
    }
}
