package com.dalsaria.dbmusic.model.square.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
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
 * The playlist square (home tab type 9): the strip shows the server's square categories, the grid the playlists of the
 * chosen category as the music SDK lists them; right from the left menu enters the grid, up reaches the strip, and right
 * along the strip lists the next category's playlists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SquareHomeFragmentTest {
    private static final String NAVS = "{\"meta\":{\"code\":200},\"data\":{\"default_navs\":["
            + "{\"category_id\":11,\"category_name\":\"Rock\"},{\"category_id\":12,\"category_name\":\"Jazz\"}],\"user_navs\":[]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = TestHost.homeServer("Square", 9, (path, query, body) -> {
            switch (path) {
                case "/v3/playlistSquare/getUserPlaylistSquareNav":
                    return NAVS;
                case "/v2/playlist/classify":
                    // One page per category: later pages are empty.
                    return !TestHost.firstPage(body) ? TestHost.sdkPlaylists()
                            : body.contains("\"category_id\":\"11\"") ? TestHost.sdkPlaylists("Road Trip", "Loud Nights")
                            : body.contains("\"category_id\":\"12\"") ? TestHost.sdkPlaylists("Blue Notes") : null;
                default:
                    return null;
            }
        });
        StartSession.bindMediaServices(app);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    private static List<String> playlists(SquareHomeFragment square) {
        return square == null || square.mViewBinding == null || !square.mViewBinding.listRv.isShown() ? List.of()
                : TestHost.names(square.mViewBinding.listRv.getAdapter(), PlaylistBean.class, PlaylistBean::getPlaylist_name);
    }

    @Test
    public void squareListsTheCategoriesPlaylistsAndRightMovesToTheNextCategory() throws Exception {
        controller = TestHost.openHome(app);
        MainActivityV2 home = controller.get();
        SquareHomeFragment square = TestHost.tab(controller, SquareHomeFragment.class, server);
        TestHost.await(() -> playlists(square).size() == 2, () -> "the square showed no playlists: " + playlists(square)
                + ", requests " + server.requests);
        assertEquals(List.of("Rock", "Jazz"), TestHost.names(square.mViewBinding.topRv.getAdapter(), PlaylistCategoryBean.class,
                PlaylistCategoryBean::getCategory_name));
        assertEquals(List.of("Road Trip", "Loud Nights"), playlists(square));
        assertTrue(server.requests.toString(), server.asked("/v3/playlistSquare/getUserPlaylistSquareNav"));

        // Right from the left menu enters the grid, up goes to the strip, and right there lists the next category.
        TestHost.pressInto(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, square.mViewBinding.listRv);
        TestHost.pressInto(home.getWindow(), KeyEvent.KEYCODE_DPAD_UP, square.mViewBinding.topRv);
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> List.of("Blue Notes").equals(playlists(square)),
                () -> "right on the strip did not list Jazz: " + playlists(square) + ", requests " + server.requests);
        assertEquals("Jazz", square.mViewBinding.topRv.getCurrentData().getCategory_name());
    }

    @Test
    public void downOnTheGridsLastRowAsksForTheNextPage() throws Exception {
        controller = TestHost.openHome(app);
        MainActivityV2 home = controller.get();
        SquareHomeFragment square = TestHost.tab(controller, SquareHomeFragment.class, server);
        TestHost.await(() -> playlists(square).size() == 2, () -> "the square showed no playlists: " + playlists(square)
                + ", requests " + server.requests);

        // Rock's two playlists make one row, so down there is the grid's bottom edge: it asks for Rock's second page.
        TestHost.pressInto(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, square.mViewBinding.listRv);
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.await(() -> server.bodies("/v2/playlist/classify").stream().anyMatch(b -> b.contains("\"page\":2")),
                () -> "down at the grid's end asked for no next page: " + server.bodies("/v2/playlist/classify"));
    }
}
