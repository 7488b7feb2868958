package com.dalsaria.dbmusic.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.model.set.ui.SetActivity;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.dalsaria.jumpbridge.pay_base.SimpleJumpStrategyName;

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
import app.endpoints.ServerConfig;

/**
 * The debug console: rapid OK presses on the settings' about tab open TestActivity, whose server button switches the
 * API off the test server (here the loopback server stands in for it) and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TestActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<SetActivity> settings;
    private ActivityController<TestActivity> console;
    private String jumpHost;
    private int domainMode;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        jumpHost = SimpleJumpStrategyName.HOST;
        domainMode = AppCore.getInstance().getSettings().getDomainMode();
        server = new TestHost.Server((path, query, body) -> null);
    }

    @After
    public void tearDown() {
        if (console != null && !console.get().isDestroyed()) {
            // The switch schedules a restart of the app in 3 s; the test ends before it.
            console.get().binding.testDomainButton.removeCallbacks(console.get().stopRunnable);
            console.pause().stop().destroy();
        }
        TestHost.close(settings);
        server.close();
        SimpleJumpStrategyName.setHost(jumpHost);
        AppCore.getInstance().getSettings().setDomainMode(domainMode);
    }

    @Test
    public void rapidPressesOnAboutOpenTheConsoleAndItsServerButtonLeavesTheTestServer() throws Exception {
        settings = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity screen = settings.get();
        screen.binding.titleView.requestFocus();
        for (int i = 0; i < 4; i++) TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 12 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        }
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertTrue("rapid presses on about opened nothing", opened != null);
        assertEquals(TestActivity.class.getName(), opened.getComponent().getClassName());

        console = Robolectric.buildActivity(TestActivity.class, opened).setup();
        TestActivity test = console.get();
        assertTrue(ServerConfig.isTestServer());
        assertEquals("当前正在使用测试域名，点击切换", test.binding.testDomainButton.getText().toString());

        assertTrue(test.binding.testDomainButton.requestFocus());
        TestHost.press(test.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse("still on the test server", ServerConfig.isTestServer());
        assertEquals(ServerConfig.modePrimary, ServerConfig.serverMode);
        assertEquals("当前正在使用正式 域名，点击切换", test.binding.testDomainButton.getText().toString());
        assertEquals("3S后将清除缓存并且退出应用，请手动重启应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theConsolesLogReportButtonOpensTheLogPage() throws Exception {
        console = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity test = console.get();
        test.binding.url.requestFocus();
        int[] downs = new int[12];
        java.util.Arrays.fill(downs, KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.focusItem(test.getWindow(), "日志上报", downs);
        TestHost.press(test.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent opened = shadowOf(test).getNextStartedActivity();
        assertTrue("日志上报 opened nothing", opened != null);
        assertEquals(TestLogCatActivity.class.getName(), opened.getComponent().getClassName());
    }
}
