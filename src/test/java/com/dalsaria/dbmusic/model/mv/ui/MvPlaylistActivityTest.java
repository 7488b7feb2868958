package com.dalsaria.dbmusic.model.mv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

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

import app.core2.AppConfigManager;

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
        TestHost.close(controller);
        server.close();
    }

    @Test
    public void thePlaylistsMvsAreShownAndOkOnOneOpensThePlayerAtItInThisList() throws Exception {
        AppConfigManager.getInstance().getMvManager().openMvListByType(app, 82, "p7");
        controller = TestHost.started(MvPlaylistActivity.class, "music://mvlist");
        MvPlaylistActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();

        TestHost.await(() -> List.of("Stage Lights", "Night Drive").equals(TestHost.cards(root)),
                () -> "the page shows " + TestHost.cards(root) + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.startsWith("/v3/mv/getMvPlaylist ") && r.contains("playlist_id=p7")));

        // The first MV takes the focus; right moves to the second, OK on it opens the MV player.
        TestHost.await(() -> TestHost.focusedCard(screen.getWindow()) != null,
                () -> "no MV card took the focus: " + root.findFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Night Drive", TestHost.focusedCard(screen.getWindow()));
        // The player plays from the list stored for it: this playlist's MVs.
        TestHost.assertMvPlayer(TestHost.ok(screen.getWindow(), "the MV"), "m2", 1, 82, "p7", "m1", "m2");
    }
}
