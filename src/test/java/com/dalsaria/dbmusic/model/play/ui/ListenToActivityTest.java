package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.media.session.MediaController;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTransportControls;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core2.AppCore;
import app.jump2.JumpLauncher;
import app.music.MusicManager;
import data.paging.DataSource2;

/**
 * Random listen: a home card whose link is music://listento opens the "listen to me" page, which takes its songs from
 * /v2/randListen/getRandListenSongs and hands them to the player as the random-listen list (type 66), to play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ListenToActivityTest {
    private static final String SONGS = "{\"meta\":{\"code\":200},\"data\":{\"playlist_id\":\"rl-1\",\"total_page\":1,\"songs\":["
            + "{\"song_id\":\"s-1\",\"song_name\":\"Lucky One\",\"singer_name\":\"Ann\",\"playable_code\":0},"
            + "{\"song_id\":\"s-2\",\"song_name\":\"Lucky Two\",\"singer_name\":\"Ben\",\"playable_code\":0}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<ListenToActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        TestHost.await(() -> MusicManager.getInstance().mMediaController != null, () -> "the app has no media controller");
        server = new TestHost.Server((path, query, body) -> path.equals("/v2/randListen/getRandListenSongs") ? SONGS : null);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    /** The player's list: its source type (66, random listen) and whether it holds both songs. */
    private static String playerList() {
        DataSource2<SongBean> source = player.PlayerManager.getInstance().getDataSource();
        return (source == null ? "none" : String.valueOf(source.type()))
                + (AppCore.getInstance().getPlaybackController().getSongById("s-1") != null
                && AppCore.getInstance().getPlaybackController().getSongById("s-2") != null ? " with both songs" : "");
    }

    @Test
    public void theListenToLinkOpensThePageAndItsRandomSongsAreQueued() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://listento"));
        controller = TestHost.started(ListenToActivity.class, "music://listento");
        assertFalse("the page closed itself", controller.get().isFinishing());
        // The music service is asked to play the list (not only to hold it).
        MediaController session = (MediaController) MusicManager.getInstance().mMediaController.getMediaController();
        ShadowTransportControls controls = Shadow.extract(session.getTransportControls());
        TestHost.await(() -> server.asked("/v2/randListen/getRandListenSongs") && "66 with both songs".equals(playerList())
                        && "com.dalsaria.music.MUSIC_QUEUE_PLAY".equals(controls.getCustomAction()),
                () -> "player list " + playerList() + ", custom action " + controls.getCustomAction()
                        + (controller.get().isFinishing() ? " (page closed)" : "") + ", requests " + server.requests);
        // The page has a cover for each of the songs.
        ViewPager covers = controller.get().findViewById(R.id.activity_listen_to_vp);
        assertEquals("covers on the page", 2, covers.getAdapter() == null ? 0 : covers.getAdapter().getCount());
    }

    /** While the player loads a song (play state 32), the page's play button shows its loading ring. */
    @Test
    public void aLoadingSongShowsTheLoadingRingOnThePlayButton() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://listento"));
        controller = TestHost.started(ListenToActivity.class, "music://listento");
        TestHost.await(() -> "66 with both songs".equals(playerList()), () -> "player list " + playerList() + ", requests " + server.requests);

        RxBusHelper.sendPlayState(32);

        View loading = controller.get().findViewById(R.id.view_play_button_loading_fl);
        TestHost.await(() -> loading.getVisibility() == View.VISIBLE, () -> "the loading ring's visibility is " + loading.getVisibility());
    }

    @Test
    public void aDoubleDownBeforeTheFirstSongsArriveLoadsThemAnew() throws Exception {
        // The random songs are held back until the two presses are in.
        CountDownLatch pressed = new CountDownLatch(1);
        server.close();
        server = new TestHost.Server((path, query, body) -> {
            if (!path.equals("/v2/randListen/getRandListenSongs")) {
                return null;
            }
            try {
                pressed.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return SONGS;
        });
        JumpLauncher.startActivity(app, new JumpConfig("music://listento"));
        controller = TestHost.started(ListenToActivity.class, "music://listento");
        TestHost.await(() -> server.asked("/v2/randListen/getRandListenSongs"), () -> "requests " + server.requests);
        // Down twice in a row, as the remote sends a double press, while the page has no songs yet.
        Window window = controller.get().getWindow();
        for (int i = 0; i < 2; i++) {
            window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        }
        pressed.countDown();
        assertFalse("the page closed itself", controller.get().isFinishing());
        ViewPager covers = controller.get().findViewById(R.id.activity_listen_to_vp);
        TestHost.await(() -> "66 with both songs".equals(playerList()) && covers.getAdapter() != null
                        && covers.getAdapter().getCount() == 2,
                () -> "player list " + playerList() + ", covers " + (covers.getAdapter() == null ? 0 : covers.getAdapter().getCount())
                        + ", requests " + server.requests);
    }

    /** The random-listen list comes back with an empty page: the page closes rather than asking for it again and again. */
    @Test
    public void anEmptyPageOfRandomSongsClosesThePage() throws Exception {
        server.close();
        server = new TestHost.Server((path, query, body) -> path.equals("/v2/randListen/getRandListenSongs")
                ? "{\"meta\":{\"code\":200},\"data\":{\"playlist_id\":\"rl-1\",\"total_page\":1,\"songs\":[]}}" : null);
        JumpLauncher.startActivity(app, new JumpConfig("music://listento"));
        controller = TestHost.started(ListenToActivity.class, "music://listento");

        TestHost.await(() -> controller.get().isFinishing(), () -> "the page stayed open; requests " + server.requests.size());
    }
}
