package com.dalsaria.dbmusic.model.my.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.my.ui.NorsaNoActivity;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

/**
 * The "Mine" home tab (type 1) for a signed-in user who is not a VIP: the account card shows the user and the account
 * button, the VIP card offers membership; right from the left menu enters the page, and OK on the "my playlists" entry
 * opens music://norsano.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MyFragmentTest {
    private static final String PROGRAM_LIST = "{\"meta\":{\"code\":200},\"data\":[{\"title\":\"Mine\",\"type\":1,\"default\":1}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getProgramList") ? PROGRAM_LIST : null);
        StartSession.bindMediaServices(app);
        UserBean user = new UserBean("1001");
        user.setName("Ann");
        user.setLoginSource(3);
        AppCore.getInstance().getUserRepository().saveUser(user);
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        UserHelper.logout();
        server.close();
    }

    private static MyFragment mine(MainActivityV2 home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment && fragment.isResumed() && fragment.getView() != null
                    && fragment.getView().isShown()) {
                return (MyFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void accountAndVipCardsShowAndTheMyPlaylistsEntryOpensThem() throws Exception {
        AppConfigManager.getInstance().getMainInterface().openMainPage(app);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://main opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivityV2.class, opened).setup();
        MainActivityV2 home = controller.get();

        TestHost.await(() -> mine(home) != null, () -> "the Mine tab is not shown; requests " + server.requests);
        MyFragment mine = mine(home);
        assertEquals("Ann", mine.binding.userName.getText().toString());
        assertEquals(ResourceUtils2.getString(R.string.login_with_phone), mine.binding.userDescription.getText().toString());
        assertEquals("账号管理", mine.binding.login.mViewBinding.textView.getText().toString());
        assertTrue(mine.binding.vipBenefit.isShown());
        // Not a VIP: no VIP badge, and the membership card is offered.
        assertTrue(!mine.binding.userVipTag.isShown());
        assertTrue(mine.binding.vipSingleRoot.isShown());
        assertEquals("音乐+K歌 会员", mine.binding.vipSingleTitle.getText().toString());

        // Right from the left menu enters the page on its account button.
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> mine.binding.login.hasFocus(), () -> "right from the menu did not enter the page; focus on "
                + home.getWindow().getDecorView().findFocus());
        assertTrue(mine.binding.songList.requestFocus());
        TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "OK on my playlists opened nothing");
        assertEquals(NorsaNoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
