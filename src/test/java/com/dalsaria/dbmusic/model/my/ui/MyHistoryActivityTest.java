package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.my.ui.fragment.song.MyHistorySongListFragment;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListFragment;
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

import java.util.ArrayList;
import java.util.List;

import app.core2.AppCore;
import app.jump2.JumpLauncher;

/**
 * music://myhistory opened through the app's router for a signed-in user: the play-record tab lists the songs the
 * (test) API server has recorded, and a row's delete button asks the server to drop that record and takes the row away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MyHistoryActivityTest {
    private static final String OK = "{\"meta\":{\"code\":200,\"message\":\"ok\"}}";
    private static final String FIRST = "{\"song_id\":\"s101\",\"song_name\":\"First Song\",\"singer_name\":\"Singer A\"}";
    private static final String SECOND = "{\"song_id\":\"s102\",\"song_name\":\"Second Song\",\"singer_name\":\"Singer B\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private volatile String records;
    private TestHost.Server server;
    private ActivityController<MyHistoryActivity> controller;

    private static String records(String... songs) {
        return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"total_page\":" + (songs.length == 0 ? 0 : 1)
                + ",\"songs\":[" + String.join(",", songs) + "]}}";
    }

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        server = new TestHost.Server((path, query, form) -> {
            if (path.equals("/v1/play/playRecordList")) {
                return records;
            } else if (path.equals("/v1/play/delRecord")) {
                // The record is gone on the server from now on.
                records = records(SECOND);
                return OK;
            }
            return null;
        });
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    /** Opens music://myhistory as the app's pages do and returns the screen it starts. */
    private MyHistoryActivity open() throws InterruptedException {
        JumpLauncher.startActivity(app, new JumpConfig("music://myhistory"));
        controller = TestHost.started(MyHistoryActivity.class, "music://myhistory");
        return controller.get();
    }

    /** The list inside the play-record tab, once that tab is shown. */
    private static SongListFragment playRecords(MyHistoryActivity screen) {
        MyHistorySongListFragment tab = (MyHistorySongListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("tag_history_music");
        return tab == null || !tab.isVisible() ? null : tab.songListFragment;
    }

    /** The state shown over the list (the page's last child). */
    private static View lastChild(SongListFragment list) {
        ViewGroup page = (ViewGroup) list.getView();
        return page.getChildAt(page.getChildCount() - 1);
    }

    private static List<String> ids(SongListFragment list) {
        List<String> ids = new ArrayList<>();
        for (Object item : list.multiTypeAdapter.getItems()) {
            ids.add(((SongBean) item).getSongId());
        }
        return ids;
    }

    /** The bodies of the requests to this path of the test API server. */
    private List<String> requestsTo(String path) {
        assertTrue(server.hostRequests.toString(), server.hostRequests.stream()
                .filter(r -> r.contains(path)).allMatch(r -> r.startsWith("testapi.service.example" + path)));
        return server.bodies(path);
    }

    private static String songName(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.layout_item_song_list_song)).getText().toString();
    }

    @Test
    public void playedSongsAreListedAndARowsDeleteButtonDropsTheRecord() throws Exception {
        records = records(FIRST, SECOND);
        MyHistoryActivity screen = open();

        TestHost.await(() -> playRecords(screen) != null && playRecords(screen).multiTypeAdapter.getItemCount() == 2,
                () -> "the play records were not listed; requests " + server.requests);
        SongListFragment list = playRecords(screen);
        assertEquals(List.of("s101", "s102"), ids(list));
        assertTrue(requestsTo("/v1/play/playRecordList").get(0).contains("page=1"));
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        TestHost.await(() -> rows.findViewHolderForAdapterPosition(0) != null, () -> "the first record has no row on screen");
        assertEquals("First Song", songName(rows, 0));

        // The user moves onto the first row's delete button and presses OK.
        View delete = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item_song_list_delete);
        assertTrue("the row shows no delete button", delete.isShown());
        assertTrue(delete.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        TestHost.await(() -> !requestsTo("/v1/play/delRecord").isEmpty(), () -> "no delete request; requests " + server.requests);
        assertEquals(List.of("song_id=s101"), requestsTo("/v1/play/delRecord"));
        TestHost.await(() -> list.multiTypeAdapter.getItemCount() == 1, () -> "the deleted record is still listed: " + ids(list));
        assertEquals(List.of("s102"), ids(list));
        TestHost.await(() -> rows.findViewHolderForAdapterPosition(0) != null, () -> "no row left on screen");
        assertEquals("Second Song", songName(rows, 0));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noRecordsShowsTheEmptyHistoryPageWhoseButtonLeadsToTheMainPage() throws Exception {
        records = records();
        MyHistoryActivity screen = open();

        // The loading state also stands over the list: wait for the page with the button.
        TestHost.await(() -> playRecords(screen) != null && ((ViewGroup) playRecords(screen).getView()).getChildCount() > 1
                        && lastChild(playRecords(screen)).findViewById(R.id.layout_error_retry_bt) != null,
                () -> "no empty page came up; requests " + server.requests);
        assertEquals(1, requestsTo("/v1/play/playRecordList").size());
        SongListFragment list = playRecords(screen);
        assertEquals(0, list.multiTypeAdapter.getItemCount());
        // Nothing to clear: the cover's clear button is gone.
        assertFalse(screen.findViewById(R.id.layout_my_love_cover_delete_bt).isShown());

        ViewGroup page = (ViewGroup) list.getView();
        View button = page.getChildAt(page.getChildCount() - 1).findViewById(R.id.layout_error_retry_bt);
        assertNotNull(button);
        assertTrue(button.isShown());
        assertTrue(button.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        // The no-history page sends the user to the main page's picks tab rather than asking the server again.
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "OK on the empty page opened nothing");
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), main.getComponent().getClassName());
        assertEquals("2", main.getStringExtra("tab_id"));
        assertEquals(1, requestsTo("/v1/play/playRecordList").size());
    }
}
