package com.dalsaria.dbmusic.model.my.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.response.set.VipSettingResponse;
import com.dalsaria.dbmusic.model.my.ui.NorsaNoActivity;
import com.dalsaria.dbmusic.model.set.ui.LogCatActivity;
import com.dalsaria.dbmusic.model.set.ui.SetActivity;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

/**
 * The "Mine" home tab (type 1) for a signed-in user who is not a VIP: the account card shows the user and the account
 * button, the VIP card offers membership; right from the left menu enters the page, down reaches the entries' row, and
 * OK on the "my playlists" entry opens music://norsano. Signed out, the row leads on to settings and feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MyFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = TestHost.homeServer("Mine", 1, (path, query, body) -> null);
        StartSession.bindMediaServices(app);
        UserBean user = new UserBean("1001");
        user.setName("Ann");
        user.setLoginSource(3);
        AppCore.getInstance().getUserRepository().saveUser(user);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        UserHelper.logout();
        AppCore.getInstance().getSettings().clearVipSetting();
        server.close();
    }

    @Test
    public void accountAndVipCardsShowAndTheMyPlaylistsEntryOpensThem() throws Exception {
        controller = TestHost.openHome(app);
        MainActivityV2 home = controller.get();
        MyFragment mine = TestHost.tab(controller, MyFragment.class, server);
        assertEquals("Ann", mine.binding.userName.getText().toString());
        assertEquals(ResourceUtils2.getString(R.string.login_with_phone), mine.binding.userDescription.getText().toString());
        assertEquals("账号管理", mine.binding.login.mViewBinding.textView.getText().toString());
        assertTrue(mine.binding.vipBenefit.isShown());
        // Not a VIP: no VIP badge, and the membership card is offered.
        assertTrue(!mine.binding.userVipTag.isShown());
        assertTrue(mine.binding.vipSingleRoot.isShown());
        assertEquals("音乐+K歌 会员", mine.binding.vipSingleTitle.getText().toString());

        // Right from the left menu enters the page on its account button; down reaches the entries' row.
        TestHost.pressInto(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, mine.binding.login);
        TestHost.pressInto(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN, mine.binding.love);
        TestHost.pressInto(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, mine.binding.songList);
        assertEquals(NorsaNoActivity.class.getName(), TestHost.ok(home.getWindow(), "my playlists").getComponent().getClassName());
    }

    /**
     * The start-up sync's two VIP cards (music and KTV) replace the single fallback card: its title goes with it, and
     * the two cards' titles show side by side.
     */
    @Test
    public void twoVipCardsFromTheSyncHideTheSingleCardsTitle() throws Exception {
        controller = TestHost.openHome(app);
        MyFragment mine = TestHost.tab(controller, MyFragment.class, server);
        assertTrue(mine.binding.vipSingleTitle.isShown());

        AppConfigManager.applyVipSetting(new Gson().fromJson("{\"data\":[{\"title\":\"Music VIP\",\"type\":0},"
                + "{\"title\":\"KTV VIP\",\"type\":1}]}", VipSettingResponse.class));
        RxBusHelper.sendSettingInfo();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!mine.binding.vipSingleRoot.isShown());
        assertTrue("the single card's title still shows: " + mine.binding.vipSingleTitle.getText(), !mine.binding.vipSingleTitle.isShown());
        assertTrue(mine.binding.vipLeftTitle.isShown() && mine.binding.vipRightTitle.isShown());
        assertEquals(List.of("Music VIP", "KTV VIP"),
                List.of(mine.binding.vipLeftTitle.getText().toString(), mine.binding.vipRightTitle.getText().toString()));
    }

    @Test
    public void signedOutTheEntriesRowLeadsToSettingsAndFeedback() throws Exception {
        UserHelper.logout();
        controller = TestHost.openHome(app);
        MainActivityV2 home = controller.get();
        MyFragment mine = TestHost.tab(controller, MyFragment.class, server, "我的收藏", "设置", "问题反馈");
        assertTrue(!mine.binding.vipBenefit.isShown());

        TestHost.pressInto(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, mine.binding.login);
        TestHost.pressInto(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN, mine.binding.love);
        for (int i = 0; i < 4; i++) TestHost.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(mine.binding.set.isFocused());
        assertEquals(SetActivity.class.getName(), TestHost.ok(home.getWindow(), "settings").getComponent().getClassName());
        TestHost.pressInto(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT, mine.binding.feedback);
        assertEquals(LogCatActivity.class.getName(), TestHost.ok(home.getWindow(), "feedback").getComponent().getClassName());
    }
}
