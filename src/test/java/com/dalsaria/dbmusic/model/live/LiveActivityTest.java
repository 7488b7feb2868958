package com.dalsaria.dbmusic.model.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.home.dialog.LiveClarityRightDialog;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.UltimateLivePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.core2.AppCore;
import app.errors.KgSdkHelper;
import app.core2.UserHelper;
import app.jump2.JumpLauncher;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

/**
 * music://live?room_id (a live room, opened from a page through the app's router), behind the music SDK's start-up
 * check (the package signed, the SDK's server accepting it): a signed-in user gets the live screen, which asks the
 * SDK for the room's streams; the room then plays in the quality the page picks for the user. A room without a
 * stream makes the screen say so and close. DOWN brings up the menu bar on its clarity button, whose OK offers the
 * qualities. Without a sign-in the router's login gate stops the jump at the login
 * page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LiveActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The streams the SDK's server gives room r9 (JSON list items). */
    private volatile String streams = "";
    private TestHost.Server server;
    private ActivityController<FragmentActivity> host;
    private ActivityController<LiveActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        UserHelper.logout();
        StartSession.resetClickGuard();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v5/setting/getSettingInfo":
                    return "{\"meta\":{\"code\":200},\"data\":{\"kg_pid\":\"pid1\",\"kg_app_key\":\"key1\"}}";
                case "/v2/sdk/auth/status":
                    return "{\"code\":0,\"msg\":\"\",\"data\":{\"status\":0}}";
                case "/v2/device/active":
                    return "{\"code\":0,\"msg\":\"\"}";
                case "/v2/live/room/urlv2":
                    return body.contains("\"r9\"") ? "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[" + streams + "]}}" : null;
                default:
                    return null;
            }
        });
        TestHost.signPackage(app);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        host.pause().stop().destroy();
        UserHelper.logout();
        KgSdkHelper.INSTANCE.setInitialized(false);
        ShadowMediaPlayer.resetStaticState();
        server.close();
    }

    /** A signed-in user (not VIP), with the music SDK started as signing in starts it. */
    private void signIn() throws InterruptedException {
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        boolean[] started = {false};
        AppCore.getInstance().getCacheManager().getMusicOperate().requestInitTvSdk().subscribe(ok -> started[0] = ok, e -> { });
        TestHost.await(() -> started[0], () -> "the music SDK did not start; requests " + server.requests);
    }

    private String stream(int quality) {
        return "http://" + server.address() + "/r9-" + quality + ".m3u8";
    }

    /** The live screen the jump to room r9 opened, created as the system would. */
    private LiveActivity openedRoom() throws InterruptedException {
        openRoom();
        TestHost.await(() -> shadowOf(host.get()).peekNextStartedActivity() != null
                || shadowOf(app).peekNextStartedActivity() != null, () -> "music://live opened nothing");
        Intent opened = nextStarted();
        assertEquals(LiveActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("r9", opened.getStringExtra("room_id"));
        controller = Robolectric.buildActivity(LiveActivity.class, opened).setup();
        return controller.get();
    }

    /** The next screen the jump started, from the page or from the application. */
    private Intent nextStarted() {
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    private void openRoom() {
        JumpLauncher.startActivity(host.get(), new JumpConfig("music://live")
                .addParameter("room_id", "r9").addParameter("room_title", "Night Concert"));
    }

    @Test
    public void aSignedInUsersRoomPlaysInTheQualityThePagePicks() throws Exception {
        signIn();
        streams = "{\"quality\":2,\"url\":\"" + stream(2) + "\"},{\"quality\":3,\"url\":\"" + stream(3)
                + "\"},{\"quality\":4,\"url\":\"" + stream(4) + "\"}";
        // Only the HD stream can be opened: playing another one fails the room.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream(3)), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        LiveActivity screen = openedRoom();

        TestHost.await(() -> UltimateLivePlayer.getInstance().isPlaying(), () -> "the room does not play; finishing "
                + screen.isFinishing() + ", toast " + ShadowToast.getTextOfLatestToast() + "; requests " + server.requests);
        assertEquals("r9", UltimateLivePlayer.getInstance().getCurLiveRoomId());
        // Not VIP: of 1080p, 720p and 480p the page plays 720p (3).
        assertEquals(3, UltimateLivePlayer.getInstance().getCurVideoQuality());
        assertFalse(screen.isFinishing());
        assertTrue(server.bodies("/v2/live/room/urlv2").toString(), server.bodies("/v2/live/room/urlv2").get(0).contains("\"room_id\":\"r9\""));
    }

    @Test
    public void downShowsTheMenuOnTheClarityWhoseOkOpensTheClarityChoice() throws Exception {
        signIn();
        streams = "{\"quality\":3,\"url\":\"" + stream(3) + "\"}";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream(3)), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        LiveActivity screen = openedRoom();
        TestHost.await(() -> UltimateLivePlayer.getInstance().isPlaying(), () -> "the room does not play; requests " + server.requests);

        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(screen.findViewById(R.id.owv_bottom_menu_bar_switch_clarity).isFocused());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.dialog(LiveClarityRightDialog.class);
    }

    @Test
    public void aRoomWithoutAStreamMakesTheScreenSaySoAndClose() throws Exception {
        signIn();
        LiveActivity screen = openedRoom();

        TestHost.await(screen::isFinishing, () -> "the live screen stayed; toast " + ShadowToast.getTextOfLatestToast());
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull("no message", toast);
        assertTrue(toast, toast.startsWith("加载出错, code=-15"));
        assertFalse(UltimateLivePlayer.getInstance().isPlaying());
    }

    @Test
    public void withoutASignInTheJumpStopsAtTheLoginPage() throws Exception {
        openRoom();
        TestHost.await(() -> shadowOf(host.get()).peekNextStartedActivityForResult() != null
                || shadowOf(host.get()).peekNextStartedActivity() != null
                || shadowOf(app).peekNextStartedActivity() != null, () -> "the jump opened nothing");
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent after = nextStarted();
        assertTrue("the live screen opened too", after == null
                || !LiveActivity.class.getName().equals(after.getComponent().getClassName()));
        assertFalse(UserHelper.isUserLoggedIn());
    }
}
