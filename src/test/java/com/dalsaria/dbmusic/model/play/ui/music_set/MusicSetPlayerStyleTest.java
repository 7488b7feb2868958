package com.dalsaria.dbmusic.model.play.ui.music_set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961;
import com.dalsaria.dbmusic.model.play.ui.fragment.PlayStyleVinylBlackFragment;
import com.dalsaria.dbmusic.model.play.ui.lyrics_show.LyricsShowFragment;
import com.dalsaria.dbmusic.model.play.ui.scene.SceneFragment;
import com.dalsaria.dbmusic.model.server.InitService;
import com.dalsaria.dbmusic.start.LeradMediaHost;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.dalsaria.elsarex.ElsaRexManager;
import com.dalsaria.elsarex.lyric.DefaultTemplateSource;
import com.dalsaria.elsarex.media.CustomElsaRexMediaView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core2.AppCore;
import app.music.PlayerStatusDispatcher;
import app.scene.AtmosphereSceneManager;
import player.PlayerManager;
import appserver.AppServer;

/**
 * Lyric shows from the now-playing page's menu: the player-style button (reached with RIGHT) opens the settings panel
 * on its styles; the lyric-show tab lists the server's shows (/v1/atmosphereListen/list, type 1) after the
 * intelligent-match entry, and choosing one asks for its details (lyricShow/info: its list id, definition 2 as the
 * player page asks) and rebuilds the page for it. A show whose details give no template address settles on the
 * default player style, as LyricsShowFragment does when a template's resources are missing; one whose template (or a
 * scene whose video) is not on the device is downloaded first, here from the stand-in for the app's servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi",
        shadows = {LeradMediaHost.Player.class, LeradMediaHost.Screen.class}, instrumentedPackages = "com.dalsaria.media.player")
public class MusicSetPlayerStyleTest {
    private static final String GROUP = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":["
            + "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Ben\",\"playable_code\":0}]}}";
    private static final String NO_STYLES = "{\"meta\":{\"code\":200},\"data\":{\"records\":[]}}";
    private static final String LYRIC_SHOWS = "{\"meta\":{\"code\":200},\"data\":{\"records\":["
            + "{\"id\":\"41\",\"signId\":\"d-41\",\"resourceMd5\":\"md5-41\",\"type\":\"1\",\"title\":\"Neon Lines\","
            + "\"coverImgH\":\"http://images.example/neon.png\",\"isTry\":\"0\",\"isVip\":\"0\"}]}}";
    private static final String LYRIC_SHOW = "{\"meta\":{\"code\":200},\"data\":{}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MusicPlayActivityV1961> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getSettings().setMusicAiTips(true);
        // What the start-up service does when the app starts: it sets up the lyric-show engine.
        InitService.initElsaRex(app);
        server = new TestHost.Server((path, query, form) -> {
            switch (path) {
                case "/v3/sourceGroup/getSongByGroup": return GROUP;
                case "/v1/atmosphereListen/list": return query != null && query.contains("type=1") ? LYRIC_SHOWS : NO_STYLES;
                case "/v1/atmosphereListen/lyricShow/info": return LYRIC_SHOW;
                default: return null;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(controller);
        server.close();
        StartSession.resetClickGuard();
    }

    /** The shown text view with exactly this text, or null. */
    private static View shownText(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The remote's OK on the item showing this text: its focusable row takes the focus, then OK. */
    private static void pressItem(Window window, String text) throws InterruptedException {
        TestHost.await(() -> shownText(window.getDecorView(), text) != null,
                () -> "the panel shows no " + text + ": " + TestHost.texts(window.getDecorView()));
        View item = shownText(window.getDecorView(), text);
        while (item != null && !item.isFocusable()) {
            item = item.getParent() instanceof View ? (View) item.getParent() : null;
        }
        assertNotNull("nothing focusable shows " + text, item);
        assertTrue(item.requestFocus());
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The panel opened with the player-style button, once it asked for the styles; its window. */
    private Window openStyles(MusicPlayActivityV1961 screen) throws Exception {
        return openStyles(screen, "s-2", () -> server.asked("/v1/atmosphereListen/list"));
    }

    /** As above, with this song playing, once stylesAsked says its server was asked for the styles. */
    private Window openStyles(MusicPlayActivityV1961 screen, String song, BooleanSupplier stylesAsked) throws Exception {
        TestHost.nowPlaying(song, List.of(song));
        MusicSetDialogTest.focusMenuButton(screen.getWindow(), R.id.owv_bottom_menu_bar_player_mode);
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag(MusicSetDialog.TAG) instanceof MusicSetDialog
                && ((MusicSetDialog) screen.getSupportFragmentManager().findFragmentByTag(MusicSetDialog.TAG)).getDialog() != null,
                () -> "the player-style button opened no panel");
        MusicSetDialog dialog = (MusicSetDialog) screen.getSupportFragmentManager().findFragmentByTag(MusicSetDialog.TAG);
        TestHost.await(stylesAsked, () -> "the styles were not asked for");
        return dialog.getDialog().getWindow();
    }

    /**
     * A lyric show whose template is not on the device (the stand-in's Neon Lines): choosing it downloads its template
     * archive (lyricShow/info gives its address and md5), and once it is unpacked the page is rebuilt on the show, whose
     * template gives the video it plays and its text colour, and draws the song's line.
     */
    @Test
    public void aLyricShowsTemplateIsDownloadedAndThePageShowsIt() throws Exception {
        AppServer standIn = standIn();
        try {
            MusicPlayActivityV1961 screen = playStandInsSong(standIn);
            Window window = openStyles(screen, "s-3", () -> standIn.requests.stream().anyMatch(r -> r.startsWith("/v1/atmosphereListen/list")));
            pressItem(window, "歌词秀");
            TestHost.await(() -> shownText(window.getDecorView(), "Neon Lines") != null, () -> "the lyric shows are not listed: "
                    + TestHost.texts(window.getDecorView()));
            // The song's lyric as the SDK's song/lyric gives it (the stand-in's: its name, then its singer from 1.5 s).
            PlayerManager.getInstance().getCurrentSong().getSongInfoBean().setLyric("[0,1500]Loop Road\n[1500,1500]Ann Lee");
            pressItem(window, "Neon Lines");

            TestHost.await(() -> TestHost.shown(screen.getSupportFragmentManager(), LyricsShowFragment.class) != null,
                    () -> "the page does not show the lyric show: " + screen.getSupportFragmentManager().getFragments()
                            + "; requests " + standIn.requests);
            assertTrue(standIn.requests.toString(), standIn.requests.contains("/files/lyricShow/ls-41.zip"));
            assertEquals("已切换为Neon Lines", ShadowToast.getTextOfLatestToast());
            DefaultTemplateSource template = (DefaultTemplateSource) ElsaRexManager.INSTANCE.getTemplateSourceManager().getCurrentTemplateSource();
            assertEquals("ls-41", template.getTemplateBean().getId());
            File video = new File(template.getVideoSource().getUrl(true));
            assertTrue(video + " is not the template's video", video.isFile() && video.getName().equals("video_h"));
            assertEquals(Color.parseColor("#FF66E0FF"), template.getTextColor());
            View show = TestHost.shown(screen.getSupportFragmentManager(), LyricsShowFragment.class).getView().findViewById(R.id.lyric_show_layout);
            PlayerStatusDispatcher.dispatchRefreshProgress("s-3", 500, 3000);
            TestHost.await(() -> String.join("", drawnTexts(show)).contains("Loop Road"), () -> "the lyric show draws " + drawnTexts(show));
            // The last line lasts to the song's end, 3 s (the song's length is in seconds, the lyric's times in ms).
            PlayerStatusDispatcher.dispatchRefreshProgress("s-3", 2000, 3000);
            TestHost.await(() -> String.join("", drawnTexts(show)).contains("Ann Lee"), () -> "the lyric show draws " + drawnTexts(show));
        } finally {
            standIn.stop();
        }
    }

    /**
     * A scene whose video is not on the device (the stand-in's Rain): choosing it downloads its video (scene/info gives
     * its address and md5), and once it is saved the page is rebuilt on the scene, whose view plays that video.
     */
    @Test
    public void aScenesVideoIsDownloadedAndThePageShowsIt() throws Exception {
        AppServer standIn = standIn();
        try {
            MusicPlayActivityV1961 screen = playStandInsSong(standIn);
            Window window = openStyles(screen, "s-3", () -> standIn.requests.stream().anyMatch(r -> r.startsWith("/v1/atmosphereListen/list")));
            pressItem(window, "氛围场景");
            TestHost.await(() -> shownText(window.getDecorView(), "Rain") != null, () -> "the scenes are not listed: "
                    + TestHost.texts(window.getDecorView()));
            pressItem(window, "Rain");

            TestHost.await(() -> TestHost.shown(screen.getSupportFragmentManager(), SceneFragment.class) != null,
                    () -> "the page does not show the scene: " + screen.getSupportFragmentManager().getFragments()
                            + "; requests " + standIn.requests);
            assertEquals("已切换为Rain", ShadowToast.getTextOfLatestToast());
            SceneTemplateBean scene = AtmosphereSceneManager.INSTANCE.loadSceneTemplate("sc-77");
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "appserver", "tone.wav")), Files.readAllBytes(Paths.get(scene.getFileUrl())));
            assertEquals(2, AppCore.getInstance().getSettings().getSideModeType());
            CustomElsaRexMediaView video = TestHost.shown(screen.getSupportFragmentManager(), SceneFragment.class).getView()
                    .findViewById(R.id.scene_media_view);
            TestHost.await(video::isPlaying, () -> "the scene's video does not play: " + video.getPlayUrl());
            assertEquals(scene.getFileUrl(), video.getPlayUrl());
            assertEquals(240_000, video.getPlayDuration());
        } finally {
            standIn.stop();
        }
    }

    /**
     * The stand-in for the app's servers, which the app is pointed at (the class's server, closed after the test, points
     * it back), with the device's storage mounted and 100 MB free, as the downloads need.
     */
    private static AppServer standIn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 200000, 200000);
        // As the start's media player does, it opens any address (here the scene's video) as a 4-minute stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(240_000, 0));
        AppServer standIn = AppServer.start();
        TestHost.pointAt(standIn.address());
        return standIn;
    }

    /** The play page on the stand-in's song group g-1, once its song s-3 is the player's. */
    private MusicPlayActivityV1961 playStandInsSong(AppServer standIn) throws InterruptedException {
        controller = TestHost.openGroup("music://play", MusicPlayActivityV1961.class, "s-3", "g-1");
        TestHost.await(() -> AppCore.getInstance().getPlaybackController().getSongById("s-3") != null,
                () -> "the group's songs did not reach the player; requests " + standIn.requests);
        return controller.get();
    }

    /** The texts the view draws, by whichever of the canvas's text calls (a laid-out text's lines too). */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                texts.add(new String(text, index, count));
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }

            @Override
            public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y,
                    boolean isRtl, Paint paint) {
                texts.add(new String(text, index, count));
            }

            @Override
            public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y,
                    boolean isRtl, Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }
        };
        view.draw(canvas);
        return texts;
    }

    @Test
    public void theKindsAreReachedWithTheRemote() throws Exception {
        controller = TestHost.playGroup("s-2", "g-7", "s-2", server);
        Window window = openStyles(controller.get());
        // No player styles here: DOWN from the panel's tabs goes to the kinds; OK on 歌词秀 lists its shows.
        TestHost.focusItem(window, "播放器", KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.focusItem(window, "歌词秀", KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> shownText(window.getDecorView(), "Neon Lines") != null, () -> "the lyric shows are not listed: "
                + TestHost.texts(window.getDecorView()));
        TestHost.focusItem(window, "智能匹配", KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue("UP from the first show did not reach the kinds: " + window.getDecorView().findFocus(),
                window.getDecorView().findViewById(R.id.fragment_music_set_player_style_title_rv).hasFocus());
    }

    @Test
    public void lyricShowsAreListedAndOneWithoutItsTemplateLeavesTheDefaultStyle() throws Exception {
        controller = TestHost.playGroup("s-2", "g-7", "s-2", server);
        MusicPlayActivityV1961 screen = controller.get();
        Window window = openStyles(screen);

        pressItem(window, "歌词秀");
        TestHost.await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/v1/atmosphereListen/list?") && r.contains("type=1")),
                () -> "the lyric shows were not asked for: " + server.requests);
        TestHost.await(() -> shownText(window.getDecorView(), "Neon Lines") != null, () -> "the lyric shows are not listed: "
                + TestHost.texts(window.getDecorView()));
        assertNotNull("no intelligent-match entry", shownText(window.getDecorView(), "智能匹配"));
        pressItem(window, "Neon Lines");

        TestHost.await(() -> server.asked("/v1/atmosphereListen/lyricShow/info"), () -> "the lyric show's details were not asked for");
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.startsWith("/v1/atmosphereListen/lyricShow/info?") && r.contains("id=41") && r.contains("sharpnessType=2")));
        TestHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("play_music_switch_play_style_tag") != null
                        && TestHost.shown(screen.getSupportFragmentManager(), PlayStyleVinylBlackFragment.class) != null
                        && AppCore.getInstance().getSettings().getSideModeType() == 3,
                () -> "the page was not rebuilt on the default style: " + screen.getSupportFragmentManager().getFragments()
                        + " side mode " + AppCore.getInstance().getSettings().getSideModeType());
        assertEquals("黑胶唱片·深色", AppCore.getInstance().getSettings().getSelectedPlayerName());
    }
}
