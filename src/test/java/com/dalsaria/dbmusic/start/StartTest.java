package com.dalsaria.dbmusic.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.ktv.broadcast.BleReceiver;
import com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.foreign.ForeignRouterActivity;
import com.dalsaria.dbmusic.model.html.HtmlActivity;
import com.dalsaria.dbmusic.model.live.LiveActivity;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961;
import com.dalsaria.dbmusic.model.play.ui.fragment.PlayStyleVinylBlackFragment;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricMagneticFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricPictureFragment;
import com.dalsaria.dbmusic.model.play.ui.dialog.UserProtocolAgreementDialog;
import com.dalsaria.dbmusic.model.welcome.ui.WelcomeActivity;
import com.dalsaria.music.proxy.App;
import com.dalsaria.update.view.UpdateDialog;
import com.dalsaria.utils.AppStatusUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.download.DownloadManager2;
import app.endpoints.UserExtraPaths;
import app.flow.UpdateHelper;

/**
 * The program's start: the manifest's Application brings up the app core, then its launcher shows the splash; the start
 * (StartSession) runs it as its host does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi",
        shadows = {MediaSessionHost.RealController.class, MediaSessionHost.RealControls.class, StartSession.TvResources.class,
                LeradMediaHost.Player.class, LeradMediaHost.Screen.class,
                LeradMediaHost.GlScreen.class}, instrumentedPackages = "com.dalsaria.media.player")
public class StartTest {
    private ActivityController<WelcomeActivity> controller;

    @After
    public void tearDown() {
        // The splash left started would count the app as in the foreground for the tests after this one.
        TestHost.close(controller);
    }

    @Test
    public void applicationStartsTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertTrue(AppCore.getInstance().getSettings() != null);
        StartSession.bindMediaServices(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        controller = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Activity splash = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(splash.isFinishing());
        TextView filing = splash.findViewById(R.id.tv_welcome_filings);
        assertEquals(app.getString(R.string.apk_filings_number), filing.getText().toString());
    }

    /** The app's storage is the test's own from the Application's start (StorageHost gives it), not the machine's /data. */
    @Test
    public void theAppsStorageIsTheTestsOwn() {
        File usb = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.USB_FILE);
        assertFalse(usb.getPath(), usb.getPath().startsWith(Environment.getDataDirectory().getPath()));
    }

    /**
     * The start as its users run it: OK answers the consent dialog, then the device's activation asks the stand-in for
     * the app's servers, which refuses it; the splash stops on its activation page with the error code. The start-up
     * service the consent started syncs once a page opens, and quitting the last page takes the app to the background.
     */
    @Test
    public void startAcceptsConsentAndStopsOnTheRefusedActivationPage() throws Exception {
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            assertTrue("no consent dialog", start.topDialog() instanceof UserProtocolAgreementDialog);
            start.command("key DPAD_CENTER");
            assertFalse("the consent dialog stayed", start.topDialog() instanceof UserProtocolAgreementDialog);

            TestHost.await(() -> start.server.requests.stream().anyMatch(r -> r.startsWith(UserExtraPaths.DevicePaths.deviceActive))
                            && TestHost.onScreen(start.topWindow().getDecorView()).stream().anyMatch(t -> t.contains("错误码")),
                    () -> "no refused activation page; requests " + start.server.requests, Duration.ofSeconds(60));
            start.command("wait 1");
            assertEquals(WelcomeActivity.class, start.top().getClass());
            assertTrue(TestHost.onScreen(start.topWindow().getDecorView()).stream().anyMatch(t -> t.contains("错误码")));

            start.command("route music://main");
            TestHost.await(() -> start.server.requests.stream().anyMatch(r -> r.startsWith("/main/sys/vip/setting")),
                    () -> "no start-up sync; requests " + start.server.requests);
            start.command("key BACK");
            if (start.topDialog() == null) start.command("key BACK"); // once its tab page shows, the first back only takes the focus to the menu
            start.command(start.topDialog() != null ? "key DPAD_CENTER" : "key BACK"); // Quit on the exit dialog, or back again
            assertEquals(null, start.top());
            assertFalse(AppStatusUtils.isAppForeground());
        } finally {
            start.end();
        }
    }

    /**
     * The consent dialog's agreement link opens the web page on the address the settings give for that agreement (the
     * stand-in's page of it), which stays open.
     */
    @Test
    public void theConsentsAgreementLinkOpensItsPage() throws Exception {
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            assertTrue("no consent dialog", start.topDialog() instanceof UserProtocolAgreementDialog);
            start.command("key DPAD_UP");
            start.command("key DPAD_CENTER");
            assertEquals(HtmlActivity.class, start.top().getClass());
            String page = shadowOf((WebView) start.top().findViewById(R.id.activity_html_webView)).getLastLoadedUrl();
            assertEquals("http://" + start.server.address() + "/appserver/agreement/dalsaria_user_agreement", page);
            try (InputStream in = new URL(page).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Service agreement</h1>"));
            }
            start.command("wait 2");
            assertEquals(HtmlActivity.class, start.top().getClass());
        } finally {
            start.end();
        }
    }

    /** Another app's link opens the screen the manifest's filter names, which asks for consent first. */
    @Test
    public void intentOpensTheForeignRouter() throws Exception {
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            start.command("intent com.dalsaria.dbmusic.action.foreign_router data=music://com.dalsaria.dbmusic/foreign_router?path="
                    + "%7B%22jump_type%22%3A1%2C%22package%22%3A%22%22%2C%22link%22%3A%22music%3A%2F%2Fsearch%22%7D");
            assertEquals(ForeignRouterActivity.class, start.top().getClass());
            assertTrue("no consent dialog", start.topDialog() instanceof UserProtocolAgreementDialog);
        } finally {
            start.end();
        }
    }

    /**
     * OK on a playlist's song opens the now-playing page, whose lyric view draws the rows the stand-in answers for the
     * song (song/lyric), each in one line, until the licence refusal moves the player on through the list.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNowPlayingPageDrawsTheSongsLyric() throws Exception {
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            for (String line : List.of("key DPAD_CENTER", "route music://mv?id=m-1", "route music://playsecondlist?type=13&id=pl-1",
                    "key DPAD_DOWN", "key DPAD_CENTER")) start.command(line);
            assertEquals(MusicPlayActivityV1961.class, start.top().getClass());
            PlayStyleVinylBlackFragment page = TestHost.shown(((MusicPlayActivityV1961) start.top()).getSupportFragmentManager(),
                    PlayStyleVinylBlackFragment.class);

            TestHost.await(() -> TestHost.drawn(page.binding.lyricView).texts.equals(List.of("Loop Road", "Ann Lee")),
                    () -> "the lyric view draws " + TestHost.drawn(page.binding.lyricView).texts + "; requests " + start.server.requests);
        } finally {
            start.end();
        }
    }

    /**
     * Each player error is reported to the music SDK's performance server (ApmManager), a fixed host that the start
     * points at the stand-in, which takes the report.
     */
    @Test
    public void thePlayersPerformanceReportsGoToTheStandIn() throws Exception {
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            for (String line : List.of("key DPAD_CENTER", "route music://mv?id=m-1", "route music://playsecondlist?type=13&id=pl-1",
                    "key DPAD_DOWN", "key DPAD_CENTER")) start.command(line);
            TestHost.await(() -> start.server.requests.stream().anyMatch(r -> r.startsWith("/v2/post?")),
                    () -> "no performance report reached the stand-in", Duration.ofSeconds(60));
        } finally {
            start.end();
        }
    }

    /**
     * A list's rows fade in (its layout animation, layout_animation_fall_down) as the screen draws its frames at their
     * times, which the start draws as a screen does: the search's first song is drawn, not left at the fade's first step.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSearchsSongRowsFadeInAsTheFramesAreDrawn() throws Exception {
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            for (String line : List.of("key DPAD_CENTER", "route music://search", "key DPAD_LEFT 3", "key DPAD_CENTER", "wait 2")) start.command(line);
            RecyclerView songs = TestHost.shownView(((FragmentActivity) start.top()).getSupportFragmentManager(), SongListFragment.class, R.id.recyclerView);
            assertTrue("the first song row is not drawn", TestHost.visible(TestHost.row(songs, 0)));
        } finally {
            start.end();
        }
    }

    /**
     * Pages whose video view is a GLSurfaceView open through the start's host, whose SurfaceView stand-in is their
     * shadow's base: a signed-in user's live room, and the KTV player, which registers its Bluetooth microphone receiver.
     */
    @Test
    public void theLiveRoomAndTheKtvPlayerOpen() throws Exception {
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
            start.command("key DPAD_CENTER");
            start.command("route music://live?room_id=lr-1");
            assertEquals(LiveActivity.class, start.top().getClass());
            start.command("route music://ktvplay?id=acc-1&type=109");
            assertEquals(KtvPlayActivity.class, start.top().getClass());
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                    .anyMatch(registered -> registered.broadcastReceiver instanceof BleReceiver));
        } finally {
            start.end();
            UserHelper.logout();
        }
    }

    /**
     * About's update check (检查新版本, as AboutFragment calls it) opens the update dialog, which the start's shot draws;
     * 立即更新 downloads the stand-in's update into the app's storage, which has room as a device's has.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theUpdateDialogIsDrawnAndDownloadsTheStandInsUpdate() throws Exception {
        DownloadManager2.instance = null; // the download manager keeps the first context it is given, as a new process has none
        File shot = File.createTempFile("update", ".png");
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            UpdateHelper.checkUpdate(start.top(), true, null, null);
            for (int i = 0; i < 20 && !(start.top() instanceof UpdateDialog); i++) start.command("wait 1");
            assertTrue("no update dialog; requests " + start.server.requests, start.top() instanceof UpdateDialog);
            start.command("shot " + shot);
            assertTrue("the dialog was not drawn", shot.length() > 0);

            assertEquals("立即更新", ((TextView) start.topWindow().getDecorView().findFocus()).getText().toString());
            start.command("key DPAD_CENTER");
            for (int i = 0; i < 30 && !"下载完成，准备安装".equals(ShadowToast.getTextOfLatestToast()); i++) start.command("wait 1");
            assertEquals("下载完成，准备安装", ShadowToast.getTextOfLatestToast());
            assertTrue(start.server.requests.toString(), start.server.requests.stream().anyMatch(r -> r.startsWith("/files/update/")));
        } finally {
            start.end();
            shot.delete();
        }
    }

    /**
     * Once 立即更新's download is done the installer opens; a user who backs out of it finds the dialog's 立即更新 button
     * shown again, not a full progress bar.
     */
    @Test
    public void theUpdateDialogShowsItsButtonAgainOnceTheDownloadIsDone() throws Exception {
        DownloadManager2.instance = null; // the download manager keeps the first context it is given, as a new process has none
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            UpdateHelper.checkUpdate(start.top(), true, null, null);
            for (int i = 0; i < 20 && !(start.top() instanceof UpdateDialog); i++) start.command("wait 1");
            assertTrue("no update dialog; requests " + start.server.requests, start.top() instanceof UpdateDialog);
            UpdateDialog dialog = (UpdateDialog) start.top();

            start.command("key DPAD_CENTER");
            for (int i = 0; i < 30 && !"下载完成，准备安装".equals(ShadowToast.getTextOfLatestToast()); i++) start.command("wait 1");
            assertEquals("下载完成，准备安装", ShadowToast.getTextOfLatestToast());
            start.command("wait 1");
            assertEquals(View.VISIBLE, UpdateDialog.getNowButton(dialog).getVisibility());
        } finally {
            start.end();
        }
    }

    /**
     * The picture screensaver shows the user's own pictures (those the LAN upload keeps) behind the song; the image
     * loader fades each in as the screen draws its frames, which the start draws as a screen does: a shot taken after
     * the fade shows the picture, not the bare window.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePictureScreensaverShowsAnUploadedPicture() throws Exception {
        File shot = File.createTempFile("screensaver", ".png");
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            // The upload keeps pictures in the start's own storage, which begin() gives.
            File picture = new File(AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.FAST_FILE), "start-test.png");
            Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                red.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            start.command("route music://screensaver-picture");
            FragmentActivity screen = (FragmentActivity) start.top();
            LyricPictureFragment page = TestHost.shown(screen.getSupportFragmentManager(), LyricPictureFragment.class);
            TestHost.await(() -> page.binding.dvBg.getDrawable() != null, () -> "no picture was loaded of " + page.picturePaths);
            assertTrue(page.picturePaths.toString(), page.picturePaths.contains(picture.getPath()));
            // The picture fades in over 0.3 s of frames; the shot comes after the command that drew them.
            start.command("wait 0.5");
            start.command("shot " + shot.getPath());

            byte[] png = Files.readAllBytes(shot.toPath());
            Bitmap drawn = BitmapFactory.decodeByteArray(png, 0, png.length);
            int window = ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor();
            assertNotEquals("the shot shows the bare window", window, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        } finally {
            start.end();
            shot.delete();
        }
    }

    /**
     * The magnetic screensaver starts its rings' turn about their centre as its view is made; the start lays the window
     * out before its first frame, as a screen does, so the turn takes the ring's size, not 0 x 0 (its top-left corner).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMagneticScreensaversRingsTurnAboutTheirCentre() throws Exception {
        StartSession start = new StartSession();
        try {
            assertTrue(start.begin());
            start.command("route music://screensaver-magnetic");
            start.command("wait 1");
            // Both rings share one turn, set up by the first drawn: the outer ring, whose centre it turns about.
            View ring = TestHost.shown(((FragmentActivity) start.top()).getSupportFragmentManager(), LyricMagneticFragment.class).binding.ringSecond;
            assertTrue(ring.getWidth() > 0);
            assertEquals(ring.getWidth() / 2f, (float) ReflectionHelpers.getField(ring.getAnimation(), "mPivotX"), 0.5f);
        } finally {
            start.end();
        }
    }
}
