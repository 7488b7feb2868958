package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.PlayStyleVinylBlackFragment;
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
import data.paging.DataSource2;
import player.PlayerManager;

/**
 * music://play (MusicPlayActivityV1961) for a song group from the main API: the page loads the group, hands it to the
 * player from the song it was opened on, and shows the default play style; MENU opens the play queue. Under Robolectric
 * the media session is inert (ShadowMediaSession), so no song reaches MusicService: nothing plays and the session queue
 * stays empty, whatever the licence service answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MusicPlayActivityV1961Test {
    private static final String GROUP = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":["
            + "{\"song_id\":\"s-1\",\"song_name\":\"First Song\",\"singer_name\":\"Ann\",\"playable_code\":0},"
            + "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Ben\",\"playable_code\":0},"
            + "{\"song_id\":\"s-3\",\"song_name\":\"Third Song\",\"singer_name\":\"Cy\",\"playable_code\":0}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MusicPlayActivityV1961> controller;

    @Before
    public void setUp() throws Exception {
        server = TestHost.groupServer(GROUP);
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(controller);
        server.close();
        StartSession.resetClickGuard();
    }

    /** Opens the play page the way the app's links do, through the router, on the group's second song. */
    private MusicPlayActivityV1961 open() throws Exception {
        controller = TestHost.openGroup("music://play", MusicPlayActivityV1961.class, "s-2", "g-7");
        MusicPlayActivityV1961 screen = controller.get();
        assertFalse("the play page closed itself", screen.isFinishing());
        TestHost.await(() -> AppCore.getInstance().getPlaybackController().getSongById("s-3") != null,
                () -> "the group's songs did not reach the player; requests " + server.requests);
        return screen;
    }

    @Test
    public void playLinkHandsTheGroupToThePlayerAndShowsThePlayStyle() throws Exception {
        MusicPlayActivityV1961 screen = open();

        assertEquals(List.of("source=kg&group_id=g-7"), server.bodies("/v3/sourceGroup/getSongByGroup"));
        DataSource2<SongBean> source = PlayerManager.getInstance().getDataSource();
        assertNotNull("the player was given no list", source);
        assertEquals(67, source.type());
        assertEquals("s-2", source.id());
        for (String id : List.of("s-1", "s-2", "s-3")) {
            SongBean song = AppCore.getInstance().getPlaybackController().getSongById(id);
            assertNotNull("the player's songs lack " + id, song);
        }
        assertEquals("Second Song", AppCore.getInstance().getPlaybackController().getSongById("s-2").getSongName());
        // With no style chosen the page shows the black vinyl style, with its decoration.
        assertNotNull("no play style shown", TestHost.shown(screen.getSupportFragmentManager(), PlayStyleVinylBlackFragment.class));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_music_play_group).getVisibility());
        assertFalse("a song plays", PlayerManager.getInstance().isPlaying());
    }

    /** The page comes up with its menu bar shown; the bar hides itself after a few seconds without keys. */
    private static void awaitMenuBarHidden(MusicPlayActivityV1961 screen) throws InterruptedException {
        View set = screen.getWindow().getDecorView().findViewById(R.id.owv_bottom_menu_bar_music_set);
        assertNotNull("the play page has no menu bar", set);
        TestHost.await(() -> !set.isShown(), () -> "the menu bar did not hide itself");
    }

    private static PlayListDialogFragment queue(MusicPlayActivityV1961 screen) {
        androidx.fragment.app.Fragment found = screen.getSupportFragmentManager().findFragmentByTag("PlayListDialogFragment");
        return found instanceof PlayListDialogFragment && found.isResumed() && found.getView() != null ? (PlayListDialogFragment) found : null;
    }

    @Test
    public void menuKeyOpensThePlayQueue() throws Exception {
        MusicPlayActivityV1961 screen = open();
        awaitMenuBarHidden(screen);

        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_MENU);

        TestHost.await(() -> queue(screen) != null, () -> "MENU opened no play queue: " + screen.getSupportFragmentManager().getFragments());
        PlayListDialogFragment queue = queue(screen);
        TextView title = queue.getView().findViewById(R.id.dialog_play_list_title_tv);
        int size = PlayerManager.getInstance().getPlayList().size();
        TestHost.await(() -> title.getText().toString().contains("(" + size + ")"),
                () -> "the queue's title does not count the player's " + size + " songs: " + title.getText());
        assertEquals(size, queue.recyclerView.getAdapter().getItemCount());
    }
}
