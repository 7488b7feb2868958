package com.dalsaria.dbmusic.model.set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.core2.AppCore;

/**
 * The feedback page's log upload: the user opens the log page, switches log collection on, then submits. The log is
 * uploaded to the storage the log server hands out, and its address is recorded with the log server. The log service's
 * key is the test's own (the start reads it from the system properties), and the log server's fixed host points at the
 * test's server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LogUploadTest {
    @BeforeClass
    public static void keys() {
        System.setProperty("logupdate.appkey", "key-7");
        System.setProperty("logupdate.appsecret", "secret-7");
    }

    private static final String STORAGE = "{\"code\":\"0\",\"data\":{\"access_key_id\":\"id-1\",\"access_key_secret\":\"s-1\","
            + "\"security_token\":\"t-1\",\"bucket_name\":\"logs\",\"endpoint\":\"http://oss.example\","
            + "\"domain\":\"http://logs.oss.example\"}}";

    private TestHost.Server server;
    /** What the server answers to the record of the log's address. */
    private volatile String recordAnswer = "{\"code\":\"0\"}";
    private ActivityController<LogCatActivity> page;
    private final Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() throws Exception {
        server = new TestHost.Server((path, query, body) -> {
            if (path.equals("/v1/log_oss_config")) return STORAGE;
            if (path.startsWith("/com.dalsaria.dbmusic/")) return "";
            if (path.equals("/v1/log_oss_record")) return recordAnswer;
            return null;
        });
        System.setProperty("host.baseapi.example", "http://" + server.address());
        StartSession.bindMediaServices(RuntimeEnvironment.getApplication());
        AppCore.getInstance().getSettings().setSettingInfo(new SettingInfoResponse.SettingInfoBean());
    }

    @After
    public void tearDown() {
        TestHost.close(page);
        Thread.setDefaultUncaughtExceptionHandler(crashes); // the log collector's crash log is the app's, not the next test's
        AppCore.getInstance().getSettings().clearSettingInfo();
        System.clearProperty("host.baseapi.example");
        server.close();
    }

    @AfterClass
    public static void keysGone() {
        System.clearProperty("logupdate.appkey");
        System.clearProperty("logupdate.appsecret");
    }

    @Test
    public void theCollectedLogIsUploadedAndItsAddressRecorded() throws Exception {
        page = Robolectric.buildActivity(LogCatActivity.class).setup();
        TestHost.await(() -> page.get().findViewById(R.id.tv_group_load) != null, () -> "no log page shown");
        View button = page.get().findViewById(R.id.tv_group_load);
        button.performClick(); // switch log collection on
        button.performClick(); // submit

        TestHost.await(() -> server.asked("/v1/log_oss_record"), () -> "the log was not recorded: " + server.requests);
        assertTrue(server.requests.get(0), server.requests.get(0).startsWith("/v1/log_oss_config?"));
        assertTrue(server.requests.get(0), server.requests.get(0).contains("appkey=key-7"));
        String upload = server.hostRequests.get(1);
        assertTrue(upload, upload.startsWith("logs.oss.example/com.dalsaria.dbmusic/"));
        assertTrue(upload, upload.contains("开始收集日志") && upload.contains("结束收集日志"));
        List<String> records = server.bodies("/v1/log_oss_record");
        assertEquals(1, records.size());
        String record = URLDecoder.decode(records.get(0), StandardCharsets.UTF_8);
        // the address as the storage's domain gives it, encoded once more for the signature
        assertTrue(record, record.contains("path=http%3A%2F%2Flogs.oss.example%2Fcom.dalsaria.dbmusic%2F"));
        TestHost.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), () -> "no success shown: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecordAnsweredWithAnErrorCodeStillEndsTheUpload() throws Exception {
        recordAnswer = "{\"code\":\"1\"}";
        page = Robolectric.buildActivity(LogCatActivity.class).setup();
        TestHost.await(() -> page.get().findViewById(R.id.tv_group_load) != null, () -> "no log page shown");
        View button = page.get().findViewById(R.id.tv_group_load);
        button.performClick(); // switch log collection on
        button.performClick(); // submit

        // the file is in storage, so once the record's retries run out the upload ends as done
        TestHost.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), () -> "the upload never ended: " + server.requests);
        assertEquals(4, server.bodies("/v1/log_oss_record").size());
    }
}
