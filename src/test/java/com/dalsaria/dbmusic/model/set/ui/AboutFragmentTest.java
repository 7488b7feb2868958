package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.core2.AppCore;

/**
 * The settings screen's about tab: its "clear cache" row empties the app's cache folder and drops the cached server
 * data; it shows the ICP number the server's settings hold, and the installed version, whose check is answered in words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AboutFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<SetActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        AppCore.getInstance().getSettings().clearSettingInfo();
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // The update server (its fixed host, brought here by the JVM's proxy) offers the installed version.
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getSettingInfo") ? SetActivityTest.SETTING_INFO
                : path.equals("/api/updatea") ? "{\"code\":\"" + installed + "\",\"update\":\"Yes\"}" : null);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
        // The settings the server gave are kept by the app's store; later tests start without them.
        AppCore.getInstance().getSettings().clearSettingInfo();
    }

    @Test
    public void aboutShowsTheIcpNumberAndClearCacheEmptiesTheCache() throws Exception {
        controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity screen = controller.get();
        AboutFragment about = TestHost.aboutTab(screen, server);

        File cached = new File(app.getCacheDir(), "covers/one.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        AppCore.getInstance().getSettings().putCache("/v5/radio/nav", "{\"data\":[]}", 86400000L);

        TestHost.focusItem(screen.getWindow(), "清除缓存", KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()),
                () -> "no 'cache cleared' toast: " + ShadowToast.getTextOfLatestToast() + "; focus on "
                        + screen.getWindow().getDecorView().findFocus());
        assertFalse("a cached file was left", cached.exists());
        assertEquals("cached server data was left", "", AppCore.getInstance().getSettings().getCache("/v5/radio/nav"));

        // Further down, the ICP row shows the number the server's settings hold.
        int[] downs = new int[8];
        java.util.Arrays.fill(downs, KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.focusItem(screen.getWindow(), "ICP-12345", downs);
        assertTrue(TestHost.texts(about.getView()).contains(screen.getString(R.string.icp_title)));
    }

    @Test
    public void updateRowShowsTheVersionAndTheCheckSaysItIsTheNewest() throws Exception {
        controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity screen = controller.get();
        TestHost.aboutTab(screen, server);
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertFalse(version.isEmpty());
        TestHost.focusItem(screen.getWindow(), "当前版本 " + version, KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> server.asked("/api/updatea") && "您已是最新版本".equals(ShadowToast.getTextOfLatestToast()),
                () -> "toast " + ShadowToast.getTextOfLatestToast() + "; requests " + server.requests);
    }
}
