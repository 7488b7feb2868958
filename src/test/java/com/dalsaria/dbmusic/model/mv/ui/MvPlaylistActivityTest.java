package com.dalsaria.dbmusic.model.mv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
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
 * music://mvlist?id&type (an MV playlist, type 82, opened through the app's router): the grid shows the playlist's MVs
 * from /v3/mv/getMvPlaylist, and OK on one opens the MV player (music://mv) at that MV of this list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MvPlaylistActivityTest {
    private static final String PLAYLIST = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Summer Stage\",\"img\":\"\","
            + "\"total_page\":1,\"mvs\":["
            + "{\"mv_id\":\"m1\",\"mv_name\":\"Stage Lights\",\"singer_name\":\"Ann\"},"
            + "{\"mv_id\":\"m2\",\"mv_name\":\"Night Drive\",\"singer_name\":\"Bo\"}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MvPlaylistActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) ->
                path.equals("/v3/mv/getMvPlaylist") && body.contains("playlist_id=p7") ? PLAYLIST : null);
        StartSession.bindMediaServices(app);
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    /** The MV cards the page shows: their titles. */
    private static List<String> cards(View view, List<String> titles) {
        if (view instanceof MRectangleTitleView && view.isShown()) {
            titles.add(((MRectangleTitleView) view).layoutViewRectangleTitle.getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cards(((ViewGroup) view).getChildAt(i), titles);
            }
        }
        return titles;
    }

    @Test
    public void thePlaylistsMvsAreShownAndOkOnOneOpensThePlayerAtItInThisList() throws Exception {
        AppConfigManager.getInstance().getMvManager().openMvListByType(app, 82, "p7");
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://mvlist opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MvPlaylistActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(MvPlaylistActivity.class, opened).setup();
        MvPlaylistActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();

        TestHost.await(() -> List.of("Stage Lights", "Night Drive").equals(cards(root, new ArrayList<>())),
                () -> "the page shows " + cards(root, new ArrayList<>()) + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.startsWith("/v3/mv/getMvPlaylist ") && r.contains("playlist_id=p7")));

        // The first MV takes the focus; right moves to the second, OK on it opens the MV player.
        TestHost.await(() -> root.findFocus() instanceof MRectangleTitleView,
                () -> "no MV card took the focus: " + root.findFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        View focused = root.findFocus();
        assertTrue("focus after right: " + focused, focused instanceof MRectangleTitleView);
        assertEquals("Night Drive", ((MRectangleTitleView) focused).layoutViewRectangleTitle.getText().toString());
        shadowOf(app).clearNextStartedActivities();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "OK on the MV opened nothing");
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(MVPlayOnlyActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("m2", player.getStringExtra(MVPlayOnlyActivity.KEY_MV_ID));
        assertEquals(1, player.getIntExtra(MVPlayOnlyActivity.KEY_POSITION, -1));
        assertEquals(82, player.getIntExtra(MVPlayOnlyActivity.KEY_DATA_TYPE, -1));
        assertTrue(player.getStringExtra(MVPlayOnlyActivity.KEY_DATA), player.getStringExtra(MVPlayOnlyActivity.KEY_DATA).startsWith("p7&&&"));
        // The player plays from the list stored for it: this playlist's MVs.
        List<String> stored = new ArrayList<>();
        for (MvBean mv : AppCore.getInstance().getCollectDao().getAllMvs()) {
            stored.add(mv.getMv_id());
        }
        assertEquals(List.of("m1", "m2"), stored);
    }
}
