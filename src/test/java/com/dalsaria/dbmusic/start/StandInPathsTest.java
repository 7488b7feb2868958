package com.dalsaria.dbmusic.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.play.PlayHelper;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivityV3;
import com.dalsaria.dbmusic.model.play.ui.screensaver.LyricPlayActivity;
import com.dalsaria.dbmusic.model.set.ui.AboutFragment;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;
import com.dalsaria.dbmusic.model.upload.main.UpLoadActivity;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.dbmusic.model.upload.wechat.WxActivity;
import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.view.UpdateDialog;
import com.zaltatro.ultimatetv.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.errors.KgSdkHelper;
import app.flow.MusicJumpHelper;
import app.operate.SearchVoiceOperate;
import app.remote.api.SongApi;
import appserver.AppServer;
import player.PlayerManager;

/**
 * Pages that ask the stand-in for the app's servers (stubs/appserver) the paths it serves for them: a self-built
 * playlist's songs, WeChat pictures, the update check, a singer's pictures and voice search.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StandInPathsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;
    private Runnable pointBack;
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        TestHost.giveStorage();
        server = AppServer.start();
        pointBack = TestHost.pointAt(server.address());
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        KgSdkHelper.INSTANCE.setInitialized(false);
        UserManager.getInstance().clearUser(false);
        UserHelper.logout();
        server.stop();
        pointBack.run();
    }

    /** What the phone does with a QR code on the screen: it asks the address the code holds. */
    private void scan(ImageView code) throws Exception {
        TestHost.await(() -> code.getDrawable() instanceof BitmapDrawable, () -> "no code shown; requests " + server.requests);
        new URL(TestHost.decodeQr(((BitmapDrawable) code.getDrawable()).getBitmap())).openStream().close();
    }

    @Test
    public void aSelfBuiltPlaylistOpensWithItsSongs() throws Exception {
        TestHost.signPackage(app);
        // Signed in by the music account's QR code (the sign-in page's scan line repeats for ever: frames held).
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        TestHost.await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/v2/user/kg/auth")), () -> "no code is waited on");
        scan((ImageView) ((ViewGroup) controller.get().findViewById(R.id.fl_qrcode)).getChildAt(0));
        TestHost.await(UserHelper::isUserLoggedIn, () -> "not signed in; requests " + server.requests, Duration.ofSeconds(30));
        TestHost.close(controller);
        // A playlist made and a song added to it as the song menu's "add to" does; OK on its card in 我的歌单.
        SongApi lists = AppCore.getInstance().getMusicService().getSongListApi();
        SongListBean made = lists.fetchCreatedSongList("Road Songs").blockingFirst().getData();
        lists.reportSong(made.getType(), "s-3", made.getPlaylist_id(), "201").blockingGet();
        MusicJumpHelper.openPlaylistByType(app, lists.fetchSongList(1).blockingFirst().getData().get(0));
        controller = TestHost.started(MusicPlayListActivityV3.class, "OK on the playlist");

        TestHost.await(() -> TestHost.texts(controller.get().getWindow().getDecorView()).contains("Loop Road"),
                () -> "the playlist's songs were not listed; requests " + server.requests);
    }

    @Test
    public void aPictureSentToTheWeChatCodeReachesTheHub() throws Exception {
        controller = Robolectric.buildActivity(WxActivity.class).setup();
        scan(controller.get().findViewById(R.id.local_net_qr_iv));
        TestHost.close(controller);
        ActivityController<UpLoadActivity> hub = Robolectric.buildActivity(UpLoadActivity.class).setup();
        controller = hub;

        Supplier<String> listed = () -> hub.get().adapter.getItems().stream().filter(item -> item instanceof SelectPicItemVM)
                .map(item -> ((SelectPicItemVM) item).getModel().getPath()).filter(path -> path != null && path.contains("/wx-1/"))
                .findFirst().orElse(null);
        TestHost.await(() -> listed.get() != null, () -> "the hub did not list the picture; requests " + server.requests);
        TestHost.await(() -> server.requests.contains("/v3/wechatMsg/alterDownSuc img_ids=wx-1"),
                () -> "the stand-in was not told the picture arrived; requests " + server.requests);
        new File(listed.get()).delete();
    }

    @Test
    public void aboutsUpdateCheckOpensTheUpdateDialogWithTheCataloguesVersion() throws Exception {
        controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity screen = (SetActivity) controller.get();
        screen.binding.titleView.requestFocus();
        for (int i = 0; i < 4; i++) TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> TestHost.shown(screen.getSupportFragmentManager(), AboutFragment.class) != null, () -> "the about tab is not shown");
        TestHost.focusItem(screen.getWindow(), screen.getString(R.string.setting_about_check_new_version), KeyEvent.KEYCODE_DPAD_DOWN);
        Intent dialog = TestHost.ok(screen.getWindow(), "the update row");

        assertEquals(UpdateDialog.class.getName(), dialog.getComponent().getClassName());
        assertEquals("1.9.7.0", ((UpdateInfo) dialog.getSerializableExtra("apkMessage")).getNewVersion());
    }

    @Test
    public void theLyricScreensaverShowsTheSingersPicture() throws Exception {
        controller = TestHost.openGroup("music://screensaver-lyric-play", LyricPlayActivity.class, "s-1", "g-2");
        // The player reports its song as the music service does (the media session is inert here).
        TestHost.nowPlaying("s-1", List.of("s-1", "s-2", "s-11"));
        PlayHelper.postSongEvent(PlayerManager.getInstance().getCurrentSong());

        TestHost.await(() -> server.requests.contains("/files/singer/201/picture.png"),
                () -> "the singer's picture was not loaded; requests " + server.requests);
    }

    @Test
    public void voiceSearchPlaysTheSongsItFinds() throws Exception {
        new SearchVoiceOperate().handlePath(app, "search_voice",
                Uri.parse("music://com.dalsaria.dbmusic/search_voice?key=" + Uri.encode("play silver") + "&song=Silver"), (key, value) -> { });

        TestHost.await(() -> AppCore.getInstance().getPlaybackController().getSongById("s-11") != null,
                () -> "the found song was not played; requests " + server.requests);
        assertEquals(64, PlayerManager.getInstance().getDataSource().type());
        assertNull(AppCore.getInstance().getPlaybackController().getSongById("s-10"));
    }

    /** service_mode=1 on a voice search turns background play on, as it does on the other paths. */
    @Test
    public void voiceSearchWithServiceModeOneTurnsBackgroundPlayOn() throws Exception {
        AppCore.getInstance().getUserDataStore().setBackgroundPlay(0);
        new SearchVoiceOperate().handlePath(app, "search_voice",
                Uri.parse("music://com.dalsaria.dbmusic/search_voice?key=k&song=Silver&service_mode=1"), (key, value) -> { });
        TestHost.await(() -> AppCore.getInstance().getPlaybackController().getSongById("s-11") != null, () -> "nothing played");
        assertTrue(AppCore.getInstance().getUserDataStore().isBackgroundPlay());
    }
}
