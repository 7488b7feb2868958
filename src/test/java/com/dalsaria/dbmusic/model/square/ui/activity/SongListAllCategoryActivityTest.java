package com.dalsaria.dbmusic.model.square.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.square.ui.view.AllCategoryTagRecyclerView;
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
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * music://songlistallcategory, as the square's "all categories" button opens it: the group row shows the music SDK's
 * playlist category groups, the row below the first group's categories, and the grid the first category's playlists;
 * moving right on the group row shows the next group's categories and playlists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SongListAllCategoryActivityTest {
    private static final String GROUPS = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
            + "{\"group_id\":\"1\",\"group_name\":\"Mood\",\"list\":[{\"category_id\":\"21\",\"category_name\":\"Calm\"},"
            + "{\"category_id\":\"22\",\"category_name\":\"Happy\"}]},"
            + "{\"group_id\":\"2\",\"group_name\":\"Style\",\"list\":[{\"category_id\":\"31\",\"category_name\":\"Rock\"}]}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicBoolean failNextPage = new AtomicBoolean();
    private TestHost.Server server;
    private ActivityController<SongListAllCategoryActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> {
            if (path.equals("/v2/playlist/category")) return GROUPS;
            if (path.equals("/v2/playlist/classify")) {
                // One page per category: later pages are empty (a failing one is answered 404, once).
                if (!TestHost.firstPage(body)) return failNextPage.getAndSet(false) ? null : TestHost.sdkPlaylists();
                return body.contains("\"category_id\":\"21\"") ? TestHost.sdkPlaylists("Quiet Morning", "Slow Tea")
                        : body.contains("\"category_id\":\"31\"") ? TestHost.sdkPlaylists("Guitar Heroes") : null;
            }
            return null;
        });
        StartSession.bindMediaServices(app);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    private static List<String> titles(SongListAllCategoryActivity screen, int row) {
        RecyclerView list = screen.findViewById(row).findViewById(R.id.rv_layout_recycler_all_category);
        return TestHost.names(list.getAdapter(), AllCategoryTagRecyclerView.CategoryTagItem.class, AllCategoryTagRecyclerView.CategoryTagItem::title);
    }

    private static List<String> playlists(SongListAllCategoryActivity screen) {
        RecyclerView grid = screen.findViewById(R.id.activity_song_list_all_category_rv);
        return grid.isShown() ? TestHost.names(grid.getAdapter(), PlaylistBean.class, PlaylistBean::getPlaylist_name) : List.of();
    }

    @Test
    public void groupsCategoriesAndPlaylistsShowAndRightOnTheGroupsShowsTheNextGroup() throws Exception {
        SongListAllCategoryActivity.start(app, 9, "Square");
        controller = TestHost.started(SongListAllCategoryActivity.class, "music://songlistallcategory");
        SongListAllCategoryActivity screen = controller.get();

        TestHost.await(() -> playlists(screen).size() == 2,
                () -> "no playlists were listed: " + playlists(screen) + ", requests " + server.requests);
        assertEquals(List.of("Mood", "Style"), titles(screen, R.id.activity_song_list_all_category_tag));
        assertEquals(List.of("Calm", "Happy"), titles(screen, R.id.activity_song_list_all_category_subclass));
        assertEquals(List.of("Quiet Morning", "Slow Tea"), playlists(screen));
        assertTrue(TestHost.onScreen(screen.getWindow().getDecorView()).containsAll(List.of("Mood", "Style", "Calm", "Happy")));

        // Right on the group row: the second group's categories, and its first category's playlists.
        RecyclerView groups = screen.findViewById(R.id.activity_song_list_all_category_tag)
                .findViewById(R.id.rv_layout_recycler_all_category);
        View first = groups.getLayoutManager().findViewByPosition(0);
        assertTrue("the first group has no tab on screen", first != null && first.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> List.of("Guitar Heroes").equals(playlists(screen)),
                () -> "right on the groups did not list Style's playlists: " + playlists(screen)
                        + ", categories " + titles(screen, R.id.activity_song_list_all_category_subclass)
                        + ", requests " + server.requests);
        assertEquals(List.of("Rock"), titles(screen, R.id.activity_song_list_all_category_subclass));
    }

    private static boolean shown(SongListAllCategoryActivity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }

    /** The next page fails and the grid's frame shows the error page: OK on its retry loads the category again. */
    @Test
    public void okOnTheRetryAfterAFailedNextPageLoadsTheCategoryAgain() throws Exception {
        failNextPage.set(true);
        SongListAllCategoryActivity.start(app, 9, "Square");
        controller = TestHost.started(SongListAllCategoryActivity.class, "music://songlistallcategory");
        SongListAllCategoryActivity screen = controller.get();

        TestHost.await(() -> shown(screen, R.id.layout_error_retry_bt),
                () -> "the failed next page showed no error page: " + playlists(screen) + ", requests " + server.requests);

        assertTrue(screen.findViewById(R.id.layout_error_retry_bt).requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> !shown(screen, R.id.layout_error_retry_bt) && !shown(screen, R.id.layout_loading_view),
                () -> "retry left the grid's frame on its error or loading page; requests " + server.requests);
        assertEquals(List.of("Quiet Morning", "Slow Tea"), playlists(screen));
    }
}
