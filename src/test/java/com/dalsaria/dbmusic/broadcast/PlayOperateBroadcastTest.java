package com.dalsaria.dbmusic.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Looper;

import java.util.List;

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

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961;
import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetQualityFragment;
import com.dalsaria.dbmusic.playerbase.AVPlayer;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

import app.core2.AppCore;
import app.music.MusicManager;
import player.PlayerManager;

/** Remote, voice or system control of playback: the manifest's play-operate receiver hands the URI to the operate chain. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlayOperateBroadcastTest {
    private static final String GROUP = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":["
            + "{\"song_id\":\"s-1\",\"song_name\":\"First Song\",\"singer_name\":\"Ann\",\"playable_code\":0},"
            + "{\"song_id\":\"s-2\",\"song_extra_id\":\"e-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Ben\",\"playable_code\":0}]}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MusicPlayActivityV1961> page;

    @Before
    public void bindMediaService() throws Exception {
        StartSession.bindMediaServices(app);
        // A signed-in user: the play mode is stored in that user's settings row.
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(page);
        if (server != null) server.close();
        StartSession.resetClickGuard();
    }

    /** The play page on the group's second song, which the music service reports as playing. */
    private MusicPlayActivityV1961 playing() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> path.equals("/v3/sourceGroup/getSongByGroup") ? GROUP
                : path.equals("/v2/favorite/oper/song") ? "{\"code\":0,\"msg\":\"\",\"data\":{\"song_id\":\"s-2\",\"song_extra_id\":\"e-2\"}}" : null);
        page = TestHost.playGroup("s-2", "g-7", "s-2", server);
        TestHost.nowPlaying("s-2", List.of("s-1", "s-2"));
        return page.get();
    }

    /** Delivers the intent as the system does: to the receiver the manifest's filter picks for it. */
    private void send(String uri) throws Exception {
        Intent intent = new Intent(MusicOperateBroadcast.ACTION_OPERATE, Uri.parse(uri)).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playModeBroadcastSetsThePlayerMode() throws Exception {
        send("music://com.dalsaria.dbmusic/operate?type=7&play_mode=3");
        assertEquals(3, PlayerManager.getInstance().getPlayMode());
        // Only modes 1-3 are taken; another package's URI is not this app's to handle.
        send("music://com.dalsaria.dbmusic/operate?type=7&play_mode=9");
        send("music://other.app/operate?type=7&play_mode=1");
        assertEquals(3, PlayerManager.getInstance().getPlayMode());
        send("music://com.dalsaria.dbmusic/operate?type=7&play_mode=1");
        assertEquals(1, PlayerManager.getInstance().getPlayMode());
    }

    @Test
    public void decodingBroadcastStoresThePlayerDecoding() throws Exception {
        // 18 switches the music player to software decoding (2), 17 to hardware decoding (1): stored in the settings
        // the player is set up from (SongPlayerHelper.applySettings).
        // The music service's player (an AVPlayer) has an engine for each.
        send("music://com.dalsaria.dbmusic/operate?type=18");
        assertEquals(2, AppCore.getInstance().getSettings().getPlayerSet());
        assertTrue(new AVPlayer(0).switchDecoder(2));
        send("music://com.dalsaria.dbmusic/operate?type=17");
        assertEquals(1, AppCore.getInstance().getSettings().getPlayerSet());
        assertTrue(new AVPlayer(0).switchDecoder(1));
    }

    @Test
    public void favouriteBroadcastsCollectAndUncollectThePlayingSong() throws Exception {
        AppPreferences.getInstance().setFavoritePlaylistIdCache("pl-0"); // the user's favourites, as the SDK keeps them
        playing();
        send("music://com.dalsaria.dbmusic/operate?type=13");
        TestHost.await(() -> server.bodies("/v2/favorite/oper/song").size() == 1, () -> "no favourite request: " + server.requests);
        send("music://com.dalsaria.dbmusic/operate?type=12");
        TestHost.await(() -> server.bodies("/v2/favorite/oper/song").size() == 2, () -> "no second request: " + server.requests);
        List<String> asked = server.bodies("/v2/favorite/oper/song");
        assertTrue("13 (收藏) collects: " + asked, asked.get(0).contains("\"cmd\":1") && asked.get(0).contains("s-2"));
        assertTrue("12 (取消收藏) uncollects: " + asked, asked.get(1).contains("\"cmd\":2") && asked.get(1).contains("e-2"));
    }

    @Test
    public void seekBroadcastWithAClockTimeLeavesTheSongPlaying() throws Exception {
        playing();
        // 11 seeks to the given time; one written as minutes:seconds is not taken, and the song plays on.
        send("music://com.dalsaria.dbmusic/operate?type=11&time=1:30");
        assertEquals("s-2", PlayerManager.getInstance().getCurrentSong().getSongId());
    }

    @Test
    public void qualityBroadcastOpensTheQualityChoiceOnTheNowPlayingPage() throws Exception {
        MusicPlayActivityV1961 screen = playing();
        send("music://com.dalsaria.dbmusic/operate?type=19");
        TestHost.await(() -> TestHost.shown(screen.getSupportFragmentManager(), MusicSetQualityFragment.class) != null,
                () -> "no quality choice: " + screen.getSupportFragmentManager().getFragments());
    }

    @Test
    public void screenOffStopsPlayback() throws Exception {
        // The app's start registers the screen-off policy; the screen going off stops the music service's playback.
        TestHost.await(() -> MusicManager.getInstance().mMediaController != null, () -> "the app has no media controller");
        MediaController session = (MediaController) MusicManager.getInstance().mMediaController.getMediaController();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTransportControls controls = Shadow.extract(session.getTransportControls());
        assertEquals(PlaybackState.ACTION_STOP, controls.getLastPerformedAction());
    }
}
