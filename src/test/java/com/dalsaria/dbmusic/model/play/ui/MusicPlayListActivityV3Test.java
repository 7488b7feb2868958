package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.CommonSongListFragment;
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

import app.jump2.JumpLauncher;

/**
 * music://playsecondlist?type=67 (a song group from the main API): the page lists the group's songs, and OK on one of
 * them hands the list to the player and opens the play page. The session queue itself is not checked: under Robolectric
 * the media session is inert (ShadowMediaSession), so the controller's commands never reach MusicService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MusicPlayListActivityV3Test {
    private static final String SONGS = "{\"song_id\":\"s-1\",\"song_name\":\"First Song\",\"singer_name\":\"Ann\",\"playable_code\":0},"
            + "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Ben\",\"playable_code\":0},"
            + "{\"song_id\":\"s-3\",\"song_name\":\"Third Song\",\"singer_name\":\"Cy\",\"playable_code\":0}";

    private final Application app = RuntimeEnvironment.getApplication();
    private volatile String body;
    private TestHost.Server server;
    private ActivityController<MusicPlayListActivityV3> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = new TestHost.Server((path, query, form) -> path.equals("/v3/sourceGroup/getSongByGroup") || path.equals("/v2/playlist/song") ? body : null);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    /** Opens the group's song list the way the app's links do, through the router. */
    private CommonSongListFragment open() throws Exception {
        return open(new JumpConfig("music://playsecondlist").addParameter("type", "67").addParameter("id", "item-7")
                .addParameter("source", "kg").addParameter("group_id", "g-7"));
    }

    private CommonSongListFragment open(JumpConfig link) throws Exception {
        JumpLauncher.startActivity(app, link);
        controller = TestHost.started(MusicPlayListActivityV3.class, "music://playsecondlist");
        MusicPlayListActivityV3 screen = controller.get();
        assertFalse("the page closed itself", screen.isFinishing());
        TestHost.await(() -> page(screen) != null, () -> "no song list on the page");
        return page(screen);
    }

    private static CommonSongListFragment page(MusicPlayListActivityV3 screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonSongListFragment && fragment.getView() != null) return (CommonSongListFragment) fragment;
        }
        return null;
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof SongBean) names.add(((SongBean) item).getSongName());
            }
        }
        return names;
    }

    private static List<String> rows(RecyclerView list) {
        return list.getAdapter() == null ? new ArrayList<>() : names(((MultiTypeAdapter) list.getAdapter()).getItems());
    }

    /** The row on screen at {@code position}, scrolled to as the remote would. */
    private static MSongItemViews row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row on screen at " + position, holder);
        return (MSongItemViews) holder.itemView;
    }

    @Test
    public void groupSongsAreListedAndOkOnOneHandsTheListToThePlayer() throws Exception {
        body = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":[" + SONGS + "]}}";
        CommonSongListFragment page = open();
        RecyclerView list = page.getView().findViewById(R.id.fragment_song_list_common_rv);

        TestHost.await(() -> rows(list).size() == 3, () -> "the group's songs were not listed: " + rows(list) + ", requests " + server.requests);
        assertEquals(List.of("First Song", "Second Song", "Third Song"), rows(list));
        String form = server.bodies("/v3/sourceGroup/getSongByGroup").get(0);
        assertTrue(form, form.contains("source=kg") && form.contains("group_id=g-7"));
        assertTrue(list.isShown());
        MSongItemViews second = row(list, 1);
        assertEquals("Second Song", second.layoutItemSongListSong.getText().toString());

        // OK on the second song: the list goes to the player from that song, and the play page opens.
        assertTrue(second.contentView.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.okPlays(controller.get().getWindow(), 67, "item-7", "s-1", "s-2", "s-3");
    }

    /** The play page that OK on a song opens loads the same group again (the list is handed to it under "id"). */
    @Test
    public void okOnASongOpensThePlayPageOnTheSameGroup() throws Exception {
        body = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":[" + SONGS + "]}}";
        CommonSongListFragment page = open();
        RecyclerView list = page.getView().findViewById(R.id.fragment_song_list_common_rv);
        TestHost.await(() -> rows(list).size() == 3, () -> "the group's songs were not listed: " + rows(list));
        assertTrue(row(list, 1).contentView.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<MusicPlayActivityV1961> play = TestHost.open(MusicPlayActivityV1961.class, TestHost.ok(controller.get().getWindow(), "Second Song"));
        try {
            TestHost.await(() -> server.bodies("/v3/sourceGroup/getSongByGroup").size() == 2, () -> "the play page asked for no group; requests " + server.requests);
            String form = server.bodies("/v3/sourceGroup/getSongByGroup").get(1);
            assertTrue(form, form.contains("source=kg") && form.contains("group_id=g-7"));
        } finally {
            TestHost.close(play);
        }
    }

    /** A group without songs shows the no-songs page in place of the list, not the error page. */
    @Test
    public void groupWithoutSongsShowsTheEmptyPage() throws Exception {
        body = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":[]}}";
        CommonSongListFragment page = open();
        View root = page.getView();

        TestHost.await(() -> {
            View retry = root.findViewById(R.id.layout_error_retry_bt);
            return retry != null && retry.isShown();
        }, () -> "no empty page; requests " + server.requests);
        assertEquals(1, server.bodies("/v3/sourceGroup/getSongByGroup").size());
        assertFalse(root.findViewById(R.id.fragment_song_list_common_rv).isShown());
        assertNull("the error page came up", root.findViewById(R.id.layout_name_tv));
    }

    /**
     * The remote's DOWN from 播放全部 lands on the first song's row, on the view that takes its OK (the row's wrapper
     * takes no focus), and OK there plays the list from that song.
     */
    @Test
    public void downFromPlayAllReachesASongThatOkPlays() throws Exception {
        body = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":[" + SONGS + "]}}";
        CommonSongListFragment page = open();
        RecyclerView list = page.getView().findViewById(R.id.fragment_song_list_common_rv);
        TestHost.await(() -> rows(list).size() == 3, () -> "the group's songs were not listed: " + rows(list));
        assertTrue(page.getView().findViewById(R.id.fragment_song_list_common_play_bt).requestFocus());
        shadowOf(Looper.getMainLooper()).idle();

        TestHost.pressInto(controller.get().getWindow(), android.view.KeyEvent.KEYCODE_DPAD_DOWN, row(list, 0).contentView);
        TestHost.okPlays(controller.get().getWindow(), 67, "item-7", "s-1", "s-2", "s-3");
    }

    /** A playlist-square playlist (type 13) whose reply has no subtitle lists its songs, not the error page. */
    @Test
    public void squarePlaylistWithoutSubtitleListsItsSongs() throws Exception {
        body = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":3,\"list\":[" + SONGS + "]}}";
        CommonSongListFragment page = open(new JumpConfig("music://playsecondlist").addParameter("type", "13").addParameter("id", "pl-1"));
        RecyclerView list = page.getView().findViewById(R.id.fragment_song_list_common_rv);

        TestHost.await(() -> rows(list).size() == 3 && list.isShown(), () -> "the playlist's songs were not listed: " + rows(list)
                + ", requests " + server.requests);
        assertNull("the error page came up", page.getView().findViewById(R.id.layout_name_tv));
    }
}
