package com.dalsaria.dbmusic.model.set.ui;

import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.start.TestHost;
import com.zenderex.logupdate.LogLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core2.AppCore;

/**
 * The feedback page's log page without the log service's key (not in the sources): the app still collects its logs,
 * the page lists its steps, and submitting says that the key is missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LogPageWithoutKeyTest {
    private ActivityController<LogCatActivity> page;
    private final Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        TestHost.close(page);
        LogLoader.getInstance().closeLogLoadCache();
        Thread.setDefaultUncaughtExceptionHandler(crashes); // the log collector's crash log is the app's, not the next test's
        AppCore.getInstance().getSettings().clearSettingInfo();
    }

    @Test
    public void thePageShowsAndItsUploadSaysTheKeyIsMissing() throws Exception {
        AppCore.getInstance().getSettings().setSettingInfo(new SettingInfoResponse.SettingInfoBean());
        page = Robolectric.buildActivity(LogCatActivity.class).setup();
        TestHost.await(() -> TestHost.texts(page.get().getWindow().getDecorView()).contains("步骤 1"),
                () -> "the log page lists no steps: " + TestHost.texts(page.get().getWindow().getDecorView()));
        View button = page.get().findViewById(R.id.tv_group_load);
        button.performClick(); // switch log collection on
        button.performClick(); // submit
        TestHost.await(() -> "提交失败：没有日志服务的密钥".equals(ShadowToast.getTextOfLatestToast()),
                () -> "the upload said " + ShadowToast.getTextOfLatestToast());
    }
}
