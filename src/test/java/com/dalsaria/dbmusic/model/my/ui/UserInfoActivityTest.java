package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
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
import com.dalsaria.dbmusic.common.helper.dialog.LoginOutDialog;

/**
 * Account management (music://userinfo, as My opens it): the signed-in user's name is shown; with WeChat bound, the
 * WeChat button offers to unbind, and confirming asks the server (/v1/user/unbindWx) and leaves the account unbound;
 * 退出账号, confirmed, asks the server's logout and signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UserInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The server's answer to the unbind request. */
    private volatile String unbindAnswer = "{\"meta\":{\"code\":200}}";
    private TestHost.Server server;
    private ActivityController<UserInfoActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        UserBean user = new UserBean("1001");
        user.setName("Ann");
        user.setMobile("138****0000");
        user.setLoginSource(1);
        user.setOpenid("wx-open-1");
        AppCore.getInstance().getUserRepository().saveUser(user);
        server = new TestHost.Server((path, query, body) -> path.equals("/v1/user/unbindWx") ? unbindAnswer
                : path.equals("/v1/login/logout") ? "{\"meta\":{\"code\":200}}" : null);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    /** Opens account management as My does; the WeChat button once the user is shown. */
    private MBSimpleButton open() throws InterruptedException {
        AppConfigManager.getInstance().getDataService().openUserInfo(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(UserInfoActivity.class, opened).setup();
        UserInfoActivity screen = controller.get();
        TestHost.await(() -> TestHost.texts(screen.getWindow().getDecorView()).contains("Ann"),
                () -> "the user is not shown: " + TestHost.texts(screen.getWindow().getDecorView()));
        MBSimpleButton wechat = screen.findViewById(R.id.activity_user_info_wx_sb);
        assertEquals(screen.getString(R.string.unbindWeChat), wechat.getText());
        return wechat;
    }

    /** OK on the WeChat button, then on the confirmation's confirm button. */
    private void confirmUnbind(MBSimpleButton wechat) throws InterruptedException {
        UserInfoActivity screen = controller.get();
        assertTrue(wechat.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        BConfirmationBoxDialog confirm = TestHost.dialog(BConfirmationBoxDialog.class);
        assertTrue(confirm.confirmButton.requestFocus());
        TestHost.press(confirm.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void boundWechatIsUnboundOnConfirm() throws Exception {
        MBSimpleButton wechat = open();
        confirmUnbind(wechat);
        TestHost.await(() -> server.asked("/v1/user/unbindWx") && controller.get().getString(R.string.bind_wechat).equals(wechat.getText()),
                () -> "the button shows " + wechat.getText() + "; requests " + server.requests);
        assertEquals("", AppCore.getInstance().getUserRepository().getCurrentUser().getOpenid());
    }

    /** The server refuses the unbind: the account stays bound, and the button still offers to unbind. */
    @Test
    public void refusedUnbindLeavesWechatBound() throws Exception {
        unbindAnswer = "{\"meta\":{\"code\":500,\"message\":\"busy\"}}";
        MBSimpleButton wechat = open();
        confirmUnbind(wechat);
        TestHost.await(() -> server.asked("/v1/user/unbindWx"), () -> "no unbind request; requests " + server.requests);
        // The answer is handled off the main thread, then on it: give it a moment.
        long settled = System.nanoTime() + java.util.concurrent.TimeUnit.MILLISECONDS.toNanos(1500);
        while (System.nanoTime() < settled) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(controller.get().getString(R.string.unbindWeChat), wechat.getText());
        assertEquals("wx-open-1", AppCore.getInstance().getUserRepository().getCurrentUser().getOpenid());
    }

    @Test
    public void logoutSignsTheUserOut() throws Exception {
        // The settings the app keeps from its start-up (the logout dialog reads its picture there).
        AppCore.getInstance().getSettings().setSettingInfo(new SettingInfoResponse.SettingInfoBean());
        open();
        UserInfoActivity screen = controller.get();
        assertTrue(screen.findViewById(R.id.activity_user_info_account_sb).requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        LoginOutDialog confirm = TestHost.dialog(LoginOutDialog.class);
        assertTrue(confirm.findViewById(R.id.dialog_login_out_confirm).requestFocus());
        TestHost.press(confirm.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> server.asked("/v1/login/logout") && !UserHelper.isUserLoggedIn() && screen.isFinishing(),
                () -> "still signed in; requests " + server.requests);
    }
}
