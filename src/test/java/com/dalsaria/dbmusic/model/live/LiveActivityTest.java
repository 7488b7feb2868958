package com.dalsaria.dbmusic.model.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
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
import org.robolectric.shadows.ShadowToast;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.jump2.JumpLauncher;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

/**
 * music://live?room_id (a live room, opened from a page through the app's router): a signed-in user gets the live
 * screen, which asks the live engine for that room; the engine here cannot load a room, so the screen says so and
 * closes. Without a sign-in the router's login gate stops the jump at the login page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LiveActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<FragmentActivity> host;
    private ActivityController<LiveActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        UserHelper.logout();
        StartSession.resetClickGuard();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        host.pause().stop().destroy();
        UserHelper.logout();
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
    public void aSignedInUserGetsTheRoomAskedOfTheLiveEngineAndTheScreenSaysItCannotLoad() throws Exception {
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        openRoom();
        TestHost.await(() -> shadowOf(host.get()).peekNextStartedActivity() != null
                || shadowOf(app).peekNextStartedActivity() != null, () -> "music://live opened nothing");
        Intent opened = nextStarted();
        assertEquals(LiveActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("r9", opened.getStringExtra("room_id"));

        controller = Robolectric.buildActivity(LiveActivity.class, opened).setup();
        LiveActivity screen = controller.get();
        TestHost.await(screen::isFinishing, () -> "the live screen stayed; toast " + ShadowToast.getTextOfLatestToast());
        assertEquals("r9", UltimateLivePlayer.getInstance().getCurLiveRoomId());
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull("no message", toast);
        assertTrue(toast, toast.startsWith("加载出错"));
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
