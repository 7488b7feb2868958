package com.dalsaria.dbmusic.model.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.mv.ui.MvPlaylistActivity;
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
import app.core2.AppCore;

/**
 * The MV tab (home menu type 13): its page shows the rows of /v5/mv/getMvLabInfo, and OK on a card follows the card's
 * jump, here to an MV playlist (music://mvlist).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MVHomeFragmentTest {
    private static final String PROGRAM_LIST = "{\"meta\":{\"code\":200},\"data\":["
            + "{\"title\":\"MV\",\"type\":13,\"default\":1}]}";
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
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getProgramList") ? PROGRAM_LIST
                : path.equals("/v5/mv/getMvLabInfo") ? MV_LAB : null);
        StartSession.bindMediaServices(app);
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        AppCore.getInstance().getSettings().clearCacheKey("/v5/mv/getMvLabInfo");
        server.close();
    }

    /** The MV tab's page, once it is on screen. */
    private static MVHomeFragment mvPage(MainActivityV2 home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MVHomeFragment && fragment.isResumed() && fragment.getView() != null
                    && fragment.getView().isShown()) {
                return (MVHomeFragment) fragment;
            }
        }
        return null;
    }

    private static List<MRectangleTitleView> cards(View view, List<MRectangleTitleView> found) {
        if (view instanceof MRectangleTitleView && view.isShown()) {
            found.add((MRectangleTitleView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cards(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static List<String> titles(MainActivityV2 home) {
        List<String> titles = new ArrayList<>();
        MVHomeFragment page = mvPage(home);
        if (page != null) {
            for (MRectangleTitleView card : cards(page.getView(), new ArrayList<>())) {
                titles.add(card.layoutViewRectangleTitle.getText().toString());
            }
        }
        return titles;
    }

    private static String focusedTitle(MainActivityV2 home) {
        View focused = home.getWindow().getDecorView().findFocus();
        return focused instanceof MRectangleTitleView
                ? ((MRectangleTitleView) focused).layoutViewRectangleTitle.getText().toString() : null;
    }

    @Test
    public void theMvTabShowsTheServersRowsAndOkOnACardOpensItsMvPlaylist() throws Exception {
        AppConfigManager.getInstance().getMainInterface().openMainPage(app);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://main opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivityV2.class, opened).setup();
        MainActivityV2 home = controller.get();

        TestHost.await(() -> List.of("Summer Stage", "Live Hits").equals(titles(home)),
                () -> "the MV tab shows " + titles(home) + " (page " + mvPage(home) + "); requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked("/v5/mv/getMvLabInfo"));

        // Right from the menu enters the page at its first card, right again moves to the second; OK opens its playlist.
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> "Summer Stage".equals(focusedTitle(home)),
                () -> "right from the menu focused " + home.getWindow().getDecorView().findFocus());
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Live Hits", focusedTitle(home));
        shadowOf(app).clearNextStartedActivities();
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null
                        || shadowOf(home).peekNextStartedActivity() != null,
                () -> "OK on the card opened nothing; focus " + home.getWindow().getDecorView().findFocus());
        Intent playlist = shadowOf(home).peekNextStartedActivity() != null
                ? shadowOf(home).getNextStartedActivity() : shadowOf(app).getNextStartedActivity();
        assertEquals(MvPlaylistActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("p8", playlist.getStringExtra("id"));
        assertEquals(82, playlist.getIntExtra("type", -1));
    }
}
