package com.dalsaria.dbmusic.model.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.mv.ui.MvPlaylistActivity;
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
 * The MV tab (home menu type 13): its page shows the rows of /v5/mv/getMvLabInfo, and OK on a card follows the card's
 * jump, here to an MV playlist (music://mvlist).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MVHomeFragmentTest {
    private static final String MV_LAB = "{\"meta\":{\"code\":200},\"data\":["
            + "{\"client_type\":5,\"model_id\":\"7\",\"model_name\":\"Playlists\",\"list\":["
            + "{\"title\":\"Summer Stage\",\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://mvlist?id=p7&type=82\"}},"
            + "{\"title\":\"Live Hits\",\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://mvlist?id=p8&type=82\"}}]}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        // No MV page left in the app's cache by an earlier run: the page asks the server.
        AppCore.getInstance().getSettings().clearCacheKey("/v5/mv/getMvLabInfo");
        server = TestHost.homeServer("MV", 13, (path, query, body) -> path.equals("/v5/mv/getMvLabInfo") ? MV_LAB : null);
        StartSession.bindMediaServices(app);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        AppCore.getInstance().getSettings().clearCacheKey("/v5/mv/getMvLabInfo");
        server.close();
    }

    /** The titles of the cards on the MV tab's page, once it is on screen. */
    private static List<String> titles(MainActivityV2 home) {
        MVHomeFragment page = TestHost.shown(home.getSupportFragmentManager(), MVHomeFragment.class);
        return page == null ? List.of() : TestHost.cards(page.getView());
    }

    @Test
    public void theMvTabShowsTheServersRowsAndOkOnACardOpensItsMvPlaylist() throws Exception {
        controller = TestHost.openHome(app);
        MainActivityV2 home = controller.get();

        TestHost.await(() -> List.of("Summer Stage", "Live Hits").equals(titles(home)),
                () -> "the MV tab shows " + titles(home) + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked("/v5/mv/getMvLabInfo"));

        // Right from the menu enters the page at its first card, right again moves to the second; OK opens its playlist.
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> "Summer Stage".equals(TestHost.focusedCard(home.getWindow())),
                () -> "right from the menu focused " + home.getWindow().getDecorView().findFocus());
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Live Hits", TestHost.focusedCard(home.getWindow()));
        Intent playlist = TestHost.ok(home.getWindow(), "the card");
        assertEquals(MvPlaylistActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("p8", playlist.getStringExtra("id"));
        assertEquals(82, playlist.getIntExtra("type", -1));
    }
}
