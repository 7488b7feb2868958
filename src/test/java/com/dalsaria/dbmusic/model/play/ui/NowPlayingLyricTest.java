package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.PlayStyleVinylBlackFragment;
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetDialog;
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetDialogTest;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricMagneticActivity;
import com.dalsaria.dbmusic.player.service.MusicPlaybackManager;
import com.dalsaria.dbmusic.player.service.MusicService;
import com.dalsaria.dbmusic.start.MediaSessionHost;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.SongPlayStateListener;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.error.ErrorCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.errors.KgSdkHelper;
import app.music.MusicManager;
import app.player3.SongPlayerHelper;

/**
 * A song chosen on the play page (music://play, a song group opened on its second song), behind the music SDK's
 * start-up check (the package signed, the SDK's server accepting it), with the media session handed on as the system
 * does (MediaSessionHost): the music service plays it through the SDK's song player (decoder plan 5), which asks the
 * song's lyric (song/lyric) and shows it on the now-playing page's lyric view, then its address (song/url), and stops
 * at the licence check, which refuses every song here. On the page's music settings panel, the AI DJ tab lists the SDK
 * server's stars; choosing one asks for its clips over the playing song and shows it chosen, 无 turns the DJ off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi",
        shadows = {MediaSessionHost.RealController.class, MediaSessionHost.RealControls.class})
public class NowPlayingLyricTest {
    private static final String GROUP = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":["
            + "{\"song_id\":\"s-1\",\"song_name\":\"First Song\",\"singer_name\":\"Ann\",\"playable_code\":0},"
            + "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Ben\",\"playable_code\":0}]}}";
    private static final String SDK_OK = "{\"code\":0,\"msg\":\"\",\"data\":";

    private final Application app = RuntimeEnvironment.getApplication();
    /** What the SDK's player reported as errors (their codes). */
    private final List<Integer> errors = new CopyOnWriteArrayList<>();
    private TestHost.Server server;
    private ActivityController<MusicPlayActivityV1961> controller;
    private volatile boolean bothOnOffer;
    private volatile boolean lunaLate;
    private List<Service> services;

    @Before
    public void setUp() throws Exception {
        TestHost.signPackage(app);
        MediaSessionHost.install(app);
        StartSession.resetClickGuard();
        // The app's connection to its music service (and its count of reconnections, past three of which it connects
        // anew even when connected), the SDK's start and its song player's set-up live in statics that an earlier test's
        // program left behind: begin without them, as a new process does.
        StartSession.forgetMusicService();
        MusicManager.getInstance().mRetryCounts = 0;
        KgSdkHelper.INSTANCE.setInitialized(false);
        SongPlayerHelper.playerInitialized = false;
        services = StartSession.bindMediaServices(app);
        MusicManager.getInstance().init(app);
        TestHost.await(() -> MusicManager.getInstance().mTransportControls != null, () -> "the app did not reach its music service");
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v3/sourceGroup/getSongByGroup":
                    return GROUP;
                case "/v5/setting/getSettingInfo":
                    return "{\"meta\":{\"code\":200},\"data\":{\"kg_pid\":\"pid-1\",\"kg_app_key\":\"key-1\"}}";
                case "/v2/sdk/auth/status":
                    return SDK_OK + "{\"status\":0}}";
                case "/v2/song/infos":
                    // Only s-2 is on offer (unless both are): the app does not hand s-1 on to the player.
                    return SDK_OK + "{\"list\":[" + (body.contains("\"s-2\"")
                            ? "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Ben\",\"duration\":200}" : "")
                            + (bothOnOffer && body.contains("\"s-1\"") ? (body.contains("\"s-2\"") ? "," : "")
                            + "{\"song_id\":\"s-1\",\"song_name\":\"First Song\",\"singer_name\":\"Ann\",\"duration\":200}" : "") + "]}}";
                case "/v2/song/lyric":
                    return SDK_OK + "{\"lyric_id\":\"l-2\",\"lyric\":\"[0,2000]Roads roll on\\n[2000,2000]Under the sky\"}}";
                case "/v2/song/url":
                    return SDK_OK + "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"duration\":200,\"song_url\":\"http://"
                            + server.address() + "/s-2.mp3\"}}";
                case "/v2/aidj/star/list":
                    return SDK_OK + "{\"list\":[{\"id\":\"dj-1\",\"name\":\"DJ Luna\",\"logo\":\"\"},"
                            + "{\"id\":\"dj-2\",\"name\":\"DJ Max\",\"logo\":\"\"}]}}";
                case "/v2/aidj/music/info":
                    if (lunaLate && body.contains("\"star_id\":\"dj-1\"")) {
                        // DJ Luna's clips come back late: once DJ Max's, asked for after hers, were played.
                        long end = System.nanoTime() + 20_000_000_000L;
                        while (!server.bodies("/v2/aidj/music/report").toString().contains("rq-1") && System.nanoTime() < end) {
                            LockSupport.parkNanos(20_000_000L);
                        }
                        return SDK_OK + "{\"requestID\":\"rq-0\",\"list\":[{\"id\":\"c-0\",\"url\":\"http://" + server.address()
                                + "/c-0.wav\",\"audioDuration\":3000}]}}";
                    }
                    return SDK_OK + "{\"requestID\":\"rq-1\",\"list\":[{\"id\":\"c-1\",\"url\":\"http://" + server.address()
                            + "/c-1.wav\",\"audioDuration\":3000}]}}";
                default:
                    return path.startsWith("/v2/") ? SDK_OK + "{}}" : null;
            }
        });
        // The SDK starts as the app's pages start it; its song player then becomes the music service's decoder.
        AtomicReference<Object> started = new AtomicReference<>();
        AppCore.getInstance().getCacheManager().getMusicOperate().requestInitTvSdk().subscribe(started::set, started::set);
        TestHost.await(() -> started.get() != null, () -> "the KG SDK did not start; requests " + server.requests);
        assertEquals("the KG SDK refused to start", Boolean.TRUE, started.get());
        TestHost.await(() -> SongPlayerHelper.playerInitialized, () -> "the SDK's song player was not set up");
        UltimateSongPlayer.getInstance().addSongPlayStateListener((SongPlayStateListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SongPlayStateListener.class}, (self, method, args) -> {
                    if (method.getName().equals("equals")) return self == args[0];
                    if (method.getName().equals("hashCode")) return System.identityHashCode(self);
                    if (method.getName().equals("onError")) errors.add(args.length == 1 ? ((ErrorCode) args[0]).getErrorCode() : (Integer) args[0]);
                    return null;
                }));
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(controller);
        AppCore.getInstance().getSettings().setAiDjMode("0");
        UserManager.getInstance().clearUser(false);
        UserHelper.logout();
        StartSession.forgetMusicService();
        UltimateSongPlayer.getInstance().release();
        KgSdkHelper.INSTANCE.setInitialized(false);
        AppCore.getInstance().getSettings().setSettingInfo(null);
        server.close();
        StartSession.resetClickGuard();
    }

    @Test
    public void thePlayingSongsLyricShows() throws Exception {
        controller = TestHost.playGroup("s-2", "g-7", "s-2", server);

        View lyric = TestHost.shown(controller.get().getSupportFragmentManager(), PlayStyleVinylBlackFragment.class).binding.lyricView;
        TestHost.await(() -> TestHost.drawn(lyric).texts.containsAll(List.of("Roads roll on", "Under the sky")),
                () -> "the lyric view shows " + TestHost.drawn(lyric).texts + "; requests " + server.requests);
    }

    @Test
    public void aChosenSongStopsAtTheLicenceRefusal() throws Exception {
        controller = TestHost.playGroup("s-2", "g-7", "s-2", server);

        TestHost.await(() -> errors.contains(300000), () -> "the SDK's player reported " + errors + "; requests " + server.requests);
        assertTrue(server.bodies("/v2/song/url").toString(), server.bodies("/v2/song/url").get(0).contains("\"song_id\":\"s-2\""));
        assertFalse("the refused song's address was opened", server.asked("/s-2.mp3"));
    }

    @Test
    public void eachSongOfTheListAsksForItsOwnAddress() throws Exception {
        bothOnOffer = true;
        controller = TestHost.playGroup("s-2", "g-7", "s-2", server);
        TestHost.await(() -> errors.contains(300000), () -> "the SDK's player reported " + errors + "; requests " + server.requests);
        player.PlayerManager.getInstance().playNext();

        TestHost.await(() -> server.bodies("/v2/song/url").stream().anyMatch(b -> b.contains("\"song_id\":\"s-1\"")),
                () -> "the next song's address was not asked: " + server.bodies("/v2/song/url"));
    }

    @Test
    public void aStarChosenOnTheAiDjTabAsksForItsClipsOverThePlayingSongAndNoneTurnsItOff() throws Exception {
        // Signed in to the app and to the music account, not VIP; the menu's first-use tip was dismissed.
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        AppCore.getInstance().getSettings().setMusicAiTips(true);
        User account = new User();
        account.setUserId("kg-77");
        account.setToken("kt-77");
        UserManager.getInstance().saveUser(account);
        controller = TestHost.playGroup("s-2", "g-7", "s-2", server);
        TestHost.await(() -> errors.contains(300000), () -> "the SDK's player reported " + errors + "; requests " + server.requests);

        // The settings button of the menu bar, then RIGHT twice to the AI DJ tab: 无 and the server's stars.
        Window screen = controller.get().getWindow();
        MusicSetDialogTest.focusMenuButton(screen, R.id.owv_bottom_menu_bar_music_set);
        TestHost.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> TestHost.shown(controller.get().getSupportFragmentManager(), MusicSetDialog.class) != null,
                () -> "OK on the settings button opened no panel");
        Window window = TestHost.shown(controller.get().getSupportFragmentManager(), MusicSetDialog.class).getDialog().getWindow();
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> TestHost.texts(window.getDecorView()).containsAll(List.of("无", "DJ Luna", "DJ Max")),
                () -> "the AI DJ tab lists " + TestHost.texts(window.getDecorView()) + "; requests " + server.requests);

        TestHost.focusItem(window, "无", KeyEvent.KEYCODE_DPAD_DOWN);
        arrowTo(window, "DJ Max", KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> server.bodies("/v2/aidj/music/info").stream().anyMatch(body -> body.contains("\"star_id\":\"dj-2\"")
                        && body.contains("\"song_id\":\"s-2\"") && body.contains("\"is_open\":1")),
                () -> "the star's clips were not asked for: " + server.bodies("/v2/aidj/music/info"));
        View root = window.getDecorView();
        TestHost.await(() -> TestHost.texts(root.findFocus()).contains("DJ Max")
                && root.findFocus().findViewById(R.id.v_music_set_ai_dj_select).getVisibility() == View.VISIBLE, () -> "DJ Max does not show as chosen");
        assertEquals("dj-2", AppCore.getInstance().getSettings().getAiDjMode());
        TestHost.await(() -> server.bodies("/v2/aidj/state").stream().anyMatch(body -> body.contains("\"state\":1")),
                () -> "the DJ was not turned on: " + server.bodies("/v2/aidj/state"));

        arrowTo(window, "无", KeyEvent.KEYCODE_DPAD_LEFT);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> server.bodies("/v2/aidj/state").stream().anyMatch(body -> body.contains("\"state\":0")),
                () -> "choosing 无 did not turn the DJ off: " + server.bodies("/v2/aidj/state"));
        assertEquals("0", AppCore.getInstance().getSettings().getAiDjMode());
    }

    @Test
    public void aStarChosenWhileTheStarBeforeIsStillLoadingPlaysOnlyItsOwnClips() throws Exception {
        lunaLate = true;
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        AppCore.getInstance().getSettings().setMusicAiTips(true);
        User account = new User();
        account.setUserId("kg-77");
        account.setToken("kt-77");
        UserManager.getInstance().saveUser(account);
        controller = TestHost.playGroup("s-2", "g-7", "s-2", server);
        TestHost.await(() -> errors.contains(300000), () -> "the SDK's player reported " + errors + "; requests " + server.requests);
        Window screen = controller.get().getWindow();
        MusicSetDialogTest.focusMenuButton(screen, R.id.owv_bottom_menu_bar_music_set);
        TestHost.press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> TestHost.shown(controller.get().getSupportFragmentManager(), MusicSetDialog.class) != null,
                () -> "OK on the settings button opened no panel");
        Window window = TestHost.shown(controller.get().getSupportFragmentManager(), MusicSetDialog.class).getDialog().getWindow();
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> TestHost.texts(window.getDecorView()).containsAll(List.of("无", "DJ Luna", "DJ Max")),
                () -> "the AI DJ tab lists " + TestHost.texts(window.getDecorView()) + "; requests " + server.requests);

        // DJ Luna, then DJ Max while Luna's clips are still on their way.
        TestHost.focusItem(window, "无", KeyEvent.KEYCODE_DPAD_DOWN);
        arrowTo(window, "DJ Luna", KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> server.bodies("/v2/aidj/music/info").stream().anyMatch(body -> body.contains("\"star_id\":\"dj-1\"")),
                () -> "DJ Luna's clips were not asked for: " + server.bodies("/v2/aidj/music/info"));
        arrowTo(window, "DJ Max", KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> server.bodies("/v2/aidj/music/report").toString().contains("rq-1"),
                () -> "DJ Max's clips were not played: " + server.bodies("/v2/aidj/music/report") + "; requests " + server.requests);

        // Luna's clips now come back, over loopback within the 3 seconds: they are not played over Max's.
        long end = System.nanoTime() + 3_000_000_000L;
        TestHost.await(() -> System.nanoTime() > end || server.bodies("/v2/aidj/music/report").toString().contains("rq-0"), () -> "");
        assertFalse("DJ Luna's late clips were played while DJ Max is chosen: " + server.bodies("/v2/aidj/music/report"),
                server.bodies("/v2/aidj/music/report").toString().contains("rq-0"));
    }

    /** The magnetic screensaver on the song: while its player is within the lyric's first line, that line is the current one. */
    @Test
    public void theMagneticScreensaverShowsTheFirstLyricLineInItsTime() throws Exception {
        ActivityController<LyricMagneticActivity> screensaver =
                TestHost.openGroup("music://screensaver-magnetic", LyricMagneticActivity.class, "s-2", "g-7");
        try {
            TestHost.await(() -> errors.contains(300000), () -> "the SDK's player reported " + errors + "; requests " + server.requests);
            // The song player's timer, as it reports to the music service 1 s into the song (the page passes the first reports over).
            Object playback = ReflectionHelpers.getField(services.stream()
                    .filter(s -> s instanceof MusicService).findFirst().get(), "playbackController");
            Bundle timer = new Bundle();
            timer.putInt("int_arg1", 1000);
            timer.putInt("int_arg2", 200000);
            TextView current = screensaver.get().findViewById(R.id.tv_lyric_3);
            TestHost.await(() -> {
                ((MusicPlaybackManager) playback).onTimerUpdate(new Bundle(timer));
                return "Roads roll on".equals(current.getText().toString());
            }, () -> "the current line shows \"" + current.getText() + "\"");
        } finally {
            TestHost.close(screensaver);
        }
    }

    /**
     * Presses the arrow until the focus is on the item showing this text: the AI DJ list drops a repeat of an arrow that
     * comes sooner than its key interval (real time) after the last.
     */
    private static void arrowTo(Window window, String text, int keyCode) throws InterruptedException {
        View root = window.getDecorView();
        TestHost.await(() -> {
            if (root.findFocus() != null && TestHost.texts(root.findFocus()).contains(text)) return true;
            TestHost.press(window, keyCode);
            return false;
        }, () -> "the focus did not reach " + text + ": " + TestHost.texts(root.findFocus()));
    }
}
