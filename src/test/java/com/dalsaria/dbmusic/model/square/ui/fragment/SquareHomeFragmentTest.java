package com.dalsaria.dbmusic.model.square.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.core2.AppConfigManager;

/**
 * The playlist square (home tab type 9): the strip shows the server's square categories, the grid the playlists of the
 * chosen category as the music SDK lists them; right from the left menu enters the grid, up reaches the strip, and right
 * along the strip lists the next category's playlists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SquareHomeFragmentTest {
    private static final String PROGRAM_LIST = "{\"meta\":{\"code\":200},\"data\":[{\"title\":\"Square\",\"type\":9,\"default\":1}]}";
    private static final String NAVS = "{\"meta\":{\"code\":200},\"data\":{\"default_navs\":["
            + "{\"category_id\":11,\"category_name\":\"Rock\"},{\"category_id\":12,\"category_name\":\"Jazz\"}],\"user_navs\":[]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> controller;

    private static String playlists(String... names) {
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            list.append(list.length() == 0 ? "" : ",").append("{\"playlist_id\":\"id-").append(name.replace(' ', '-'))
                    .append("\",\"playlist_name\":\"").append(name).append("\"}");
        }
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":" + names.length + ",\"list\":[" + list + "]}}";
    }

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v5/setting/getProgramList":
                    return PROGRAM_LIST;
                case "/v3/playlistSquare/getUserPlaylistSquareNav":
                    return NAVS;
                case "/v2/playlist/classify":
                    // One page per category: later pages are empty.
                    return !body.contains("\"page\":1,") && !body.contains("\"page\":1}") ? playlists()
                            : body.contains("\"category_id\":\"11\"") ? playlists("Road Trip", "Loud Nights")
                            : body.contains("\"category_id\":\"12\"") ? playlists("Blue Notes") : null;
                default:
                    return null;
            }
        });
        StartSession.bindMediaServices(app);
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    private static SquareHomeFragment square(MainActivityV2 home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SquareHomeFragment && fragment.isResumed() && fragment.getView() != null
                    && ((SquareHomeFragment) fragment).mViewBinding != null) {
                return (SquareHomeFragment) fragment;
            }
        }
        return null;
    }

    private static List<String> categories(SquareHomeFragment square) {
        List<String> names = new ArrayList<>();
        MultiTypeAdapter adapter = (MultiTypeAdapter) square.mViewBinding.topRv.getAdapter();
        for (Object item : adapter.getItems()) names.add(((PlaylistCategoryBean) item).getCategory_name());
        return names;
    }

    private static List<String> playlists(SquareHomeFragment square) {
        List<String> names = new ArrayList<>();
        RecyclerView grid = square.mViewBinding.listRv;
        if (!grid.isShown() || grid.getAdapter() == null) return names;
        for (Object item : ((MultiTypeAdapter) grid.getAdapter()).getItems()) {
            if (item instanceof PlaylistBean) names.add(((PlaylistBean) item).getPlaylist_name());
        }
        return names;
    }

    @Test
    public void squareListsTheCategoriesPlaylistsAndRightMovesToTheNextCategory() throws Exception {
        AppConfigManager.getInstance().getMainInterface().openMainPage(app);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://main opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivityV2.class, opened).setup();
        MainActivityV2 home = controller.get();

        TestHost.await(() -> square(home) != null && playlists(square(home)).size() == 2,
                () -> "the square showed no playlists: " + (square(home) == null ? "no square page" : playlists(square(home)))
                        + ", requests " + server.requests);
        SquareHomeFragment square = square(home);
        assertEquals(List.of("Rock", "Jazz"), categories(square));
        assertEquals(List.of("Road Trip", "Loud Nights"), playlists(square));
        assertTrue(server.requests.toString(), server.asked("/v3/playlistSquare/getUserPlaylistSquareNav"));

        // Right from the left menu enters the grid, up goes to the strip, and right there lists the next category.
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> square.mViewBinding.listRv.hasFocus(), () -> "right from the menu did not enter the grid; focus on "
                + home.getWindow().getDecorView().findFocus());
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_UP);
        TestHost.await(() -> square.mViewBinding.topRv.hasFocus(), () -> "up from the grid did not reach the strip; focus on "
                + home.getWindow().getDecorView().findFocus());
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> List.of("Blue Notes").equals(playlists(square)),
                () -> "right on the strip did not list Jazz: " + playlists(square) + ", requests " + server.requests);
        assertEquals("Jazz", square.mViewBinding.topRv.getCurrentData().getCategory_name());
    }
}
