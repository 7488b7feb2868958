package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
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
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.jump2.JumpLauncher;

/**
 * Phone sign-in on music://login where the number is bound to two accounts: the server's answer lists both, the
 * chooser (ChooseAccountDialog) shows their names, and OK on one signs in as that account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChooseAccountDialogTest {
    private static final String OK = "{\"meta\":{\"code\":200,\"message\":\"ok\"}";
    private static final String PHONE = "13906172849";
    private static final String CODE = "314159";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<FragmentActivity> host;
    private ActivityController<LoginActivity> controller;
    private ChooseAccountDialog chooser;

    @Before
    public void setUp() throws Exception {
        server = TestHost.loginServer((path, query, body) -> {
            switch (path) {
                case "/v1/login/deviceLogin":
                    return OK + ",\"data\":{\"type\":2,\"data\":[{\"uid\":\"kg-1\",\"name\":\"Morning Singer\",\"is_vip\":0},"
                            + "{\"uid\":\"kg-2\",\"name\":\"Evening Singer\",\"is_vip\":0}]}}";
                case "/v1/login/chooseUserLogin":
                    return body.contains("kuid=kg-2") && body.contains("code=" + CODE) && body.contains("mobile=" + PHONE)
                            ? OK + ",\"data\":{\"type\":1,\"uid\":\"3002\",\"token\":\"tok-3002\",\"mobile\":\"" + PHONE + "\"}}"
                            : "{\"meta\":{\"code\":1002,\"message\":\"not this account\"}}";
                case "/v1/user/info":
                    return OK + ",\"data\":{\"id\":\"3002\",\"name\":\"Evening Singer\",\"token\":\"tok-3002\"}}";
                default:
                    return null;
            }
        });
        // The sign-in page's scan line repeats for ever (see TestHost.okOnLoginKey).
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        if (chooser != null && chooser.isShowing()) chooser.dismiss();
        TestHost.close(controller);
        TestHost.close(host);
        server.close();
    }

    @Test
    public void bothAccountsOfThePhoneAreListedAndTheChosenOneIsSignedIn() throws Exception {
        // The router opens music://login only from a page (its login interceptor needs an activity).
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        JumpLauncher.startActivity(host.get(), new JumpConfig("music://login"));
        controller = TestHost.started(LoginActivity.class, "music://login");
        LoginActivity screen = controller.get();
        TestHost.askForSmsCode(screen, PHONE, server);
        TestHost.sendSmsCode(screen, CODE);

        chooser = TestHost.dialog(ChooseAccountDialog.class);
        View rows = chooser.getWindow().getDecorView();
        TestHost.await(() -> TestHost.onScreen(rows).containsAll(List.of("Morning Singer", "Evening Singer")),
                () -> "the chooser shows " + TestHost.texts(rows) + " on screen " + TestHost.onScreen(rows));
        TestHost.focusItem(chooser.getWindow(), "Evening Singer", KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.press(chooser.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        TestHost.await(screen::isFinishing, () -> "the page did not close after the choice; requests " + server.requests);
        assertFalse(chooser.isShowing());
        List<String> choices = server.bodies("/v1/login/chooseUserLogin");
        assertEquals(1, choices.size());
        assertTrue(choices.get(0), choices.get(0).contains("kuid=kg-2"));
        assertTrue(UserHelper.isUserLoggedIn());
        UserBean user = AppCore.getInstance().getUserRepository().getCurrentUser();
        assertEquals("3002", user.getId());
        assertEquals("tok-3002", user.getToken());
        assertEquals("Evening Singer", user.getName());
        assertEquals(11, shadowOf(screen).getResultCode());
    }
}
