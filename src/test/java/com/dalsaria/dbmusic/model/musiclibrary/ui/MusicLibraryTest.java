package com.dalsaria.dbmusic.model.musiclibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.musiclibrary.fragment.MusicLibrarySingerFragment;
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
 * The music library tab (home program type 10): its rows come from /v3/musicLibrary/getMusicLibraryInfo, with the row
 * of sub-page entries; OK on the singer entry opens music://talretra?type=3, whose page lists the singer categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MusicLibraryTest {
    private static final String LIBRARY = "{\"meta\":{\"code\":200},\"data\":[{\"client_type\":68},"
            + "{\"client_type\":2,\"title\":\"Library Picks\",\"list\":[{\"title\":\"Pick One\",\"img\":\"\","
            + "\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://playsecondlist?type=3&id=p-1\"}}]}]}";
    private static final String NAV = "{\"meta\":{\"code\":200},\"data\":["
            + "{\"singer_type_id\":31,\"singer_type_name\":\"Solo\",\"type\":1,\"area\":7}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> home;
    private ActivityController<TalreTraSubActivity> sub;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = TestHost.homeServer("Library", 10, (path, query, body) -> path.equals("/v3/musicLibrary/getMusicLibraryInfo") ? LIBRARY
                : path.equals("/v5/singer/nav") ? NAV : null);
    }

    @After
    public void tearDown() {
        TestHost.close(sub);
        TestHost.close(home);
        server.close();
    }

    private void openSingerSubPage() throws Exception {
        home = TestHost.openHome(app);
        TestHost.tab(home, MusicLibraryFragment.class, server, "歌手", "电台", "Library Picks", "Pick One");
        assertTrue(server.requests.toString(), server.asked("/v3/musicLibrary/getMusicLibraryInfo"));

        TestHost.focusItem(home.get().getWindow(), "歌手", KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        sub = TestHost.open(TalreTraSubActivity.class, TestHost.ok(home.get().getWindow(), "the singer entry"));
        assertEquals(3, sub.get().getIntent().getIntExtra(TalreTraSubActivity.EXTRA_TYPE, -1));
        TestHost.await(() -> TestHost.shown(sub.get().getSupportFragmentManager(), MusicLibrarySingerFragment.class) != null
                        && TestHost.texts(sub.get().getWindow().getDecorView()).contains("Solo"),
                () -> "the singer sub-page shows " + TestHost.texts(sub.get().getWindow().getDecorView()) + ", requests " + server.requests);
    }

    @Test
    public void libraryRowsShowAndTheSingerEntryOpensTheSingerSubPage() throws Exception {
        openSingerSubPage();
    }

    @Test
    @Config(shadows = StartSession.TvResources.class) // a TV's views take the focus they ask for before they are shown
    public void upFromTheSubPagesSearchKeepsTheFocusOnIt() throws Exception {
        openSingerSubPage();
        TestHost.focusItem(sub.get().getWindow(), "搜索", KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);

        // Nothing is above the search button: the page's first-focus placeholder is not reached again.
        TestHost.press(sub.get().getWindow(), KeyEvent.KEYCODE_DPAD_UP);
        assertTrue("focus on " + sub.get().getWindow().getDecorView().findFocus(), sub.get().binding.leaderSearch.hasFocus());
    }

    @Test
    public void downFromTheEntriesReachesTheRowBelow() throws Exception {
        home = TestHost.openHome(app);
        TestHost.tab(home, MusicLibraryFragment.class, server, "排行榜", "Library Picks", "Pick One");

        TestHost.focusItem(home.get().getWindow(), "排行榜", KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.focusItem(home.get().getWindow(), "Pick One", KeyEvent.KEYCODE_DPAD_DOWN);
    }
}
