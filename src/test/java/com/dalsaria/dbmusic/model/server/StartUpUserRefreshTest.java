package com.dalsaria.dbmusic.model.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.my.ui.fragment.MyFragment;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.core2.AppCore;
import app.core2.UserHelper;

/**
 * Job 60 (token and user refresh): when the first ordinary screen starts, the start-up task service refreshes the
 * signed-in user: it asks the app's server for the user (/v1/user/info) and keeps the answer, then hands the user's
 * Kugou account to the music SDK, which refreshes its token (user/token/refresh, at most once a day). The My page then
 * shows the user as the server gave it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StartUpUserRefreshTest {
    private static final String OK = "{\"meta\":{\"code\":200,\"message\":\"ok\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ServiceController<InitService> service;
    private ActivityController<Activity> first;
    private ActivityController<MainActivityV2> home;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = TestHost.homeServer("Mine", 1, (path, query, body) -> {
            switch (path) {
                case "/v5/setting/getSettingInfo":
                    return OK + ",\"data\":{\"kg_pid\":\"pid-1\",\"kg_app_key\":\"key-1\"}}";
                case "/v1/user/info":
                    return OK + ",\"data\":{\"id\":\"1001\",\"name\":\"Ann Lee\",\"loginSource\":1,\"isVip\":0,"
                            + "\"kgUid\":\"kg-77\",\"kgToken\":\"kg-token-1\"}}";
                case "/v2/user/token/refresh":
                    return "{\"code\":0,\"msg\":\"\",\"data\":{\"userid\":\"kg-77\",\"token\":\"kg-token-2\",\"refresh\":1}}";
                default:
                    return null;
            }
        });
        // Signed in by phone as "Ann", with the session's token (the user/info answer carries none).
        UserBean user = new UserBean("1001");
        user.setName("Ann");
        user.setToken("tok-1001");
        user.setLoginSource(3);
        AppCore.getInstance().getUserRepository().saveUser(user);
        // The SDK's token was last refreshed more than a day ago.
        AppPreferences.getInstance().setRefreshTokenLastUpdateTime(0);
    }

    @After
    public void tearDown() {
        TestHost.close(home);
        TestHost.close(first);
        if (service != null) service.destroy();
        UserHelper.logout();
        AppCore.getInstance().getSettings().setSettingInfo(null);
        AppCore.getInstance().getSettings().clearSettingInfo();
        server.close();
    }

    @Test
    public void startUpRefreshesTheUserAndTheSdkTokenAndTheMyPageShowsTheServersUser() throws Exception {
        // What the start screen does once the user has agreed, then the first ordinary screen.
        InitService.startTaskService();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the task service was not started", started);
        service = Robolectric.buildService(InitService.class, started).create().startCommand(0, 1);
        first = Robolectric.buildActivity(Activity.class).setup();

        TestHost.await(() -> "Ann Lee".equals(AppCore.getInstance().getUserRepository().getCurrentUser().getName()),
                () -> "the user kept is " + AppCore.getInstance().getUserRepository().getCurrentUser() + "; requests " + server.requests);
        UserBean kept = AppCore.getInstance().getUserRepository().getCurrentUser();
        assertEquals("1001", kept.getId());
        assertEquals("the session's token was lost", "tok-1001", kept.getToken());
        assertEquals("kg-token-1", kept.getKgToken());

        // The SDK is handed the Kugou account and refreshes its token.
        TestHost.await(() -> UltimateTv.getInstance().getLoginUser() != null
                        && "kg-token-2".equals(UltimateTv.getInstance().getLoginUser().getToken()),
                () -> "the SDK's user is " + UltimateTv.getInstance().getLoginUser() + "; requests " + server.requests);
        String refresh = server.bodies("/v2/user/token/refresh").get(0);
        assertTrue(refresh, refresh.contains("\"userid\":\"kg-77\"") && refresh.contains("\"token\":\"kg-token-1\""));
        TestHost.close(first);

        // The My page shows the user as the server gave it: the new name, signed in by WeChat.
        home = TestHost.openHome(app);
        MyFragment mine = TestHost.tab(home, MyFragment.class, server, "Ann Lee");
        assertEquals(ResourceUtils2.getString(R.string.login_with_wechat), mine.binding.userDescription.getText().toString());
    }
}
