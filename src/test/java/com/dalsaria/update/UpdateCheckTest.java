package com.dalsaria.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.util.ResponseDecryptor;
import com.dalsaria.update.view.UpdateDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.flow.UpdateHelper;

/** The self-update check, from the app's entry to the update dialog, against a local update server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateCheckTest {
    private static final int INSTALLED_CODE = 50;

    private final List<String> queries = new CopyOnWriteArrayList<>();
    private volatile String body;
    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/updatea", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Update's check URL is a constant: the JVM's standard proxy setting brings its request here.
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .versionCode = INSTALLED_CODE;
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private Boolean check() throws InterruptedException {
        BlockingQueue<Boolean> result = new LinkedBlockingQueue<>();
        UpdateHelper.checkUpdate(activity, false, result::add, null);
        return result.poll(15, TimeUnit.SECONDS);
    }

    private static String updateBody(int code) {
        return ResponseDecryptor.encode("{\"code\":\"" + code + "\",\"update\":\"Yes\",\"new_version\":\"2.0\","
                + "\"apk_url\":\"http://cdn.example/app.apk\","
                + "\"dangbeimarket\":{\"dbsc_downurl\":\"http://cdn.example/market.apk\"}}");
    }

    @Test
    public void newerVersionOpensTheUpdateDialogWithTheServersInfo() throws Exception {
        body = updateBody(INSTALLED_CODE + 1);

        assertEquals(Boolean.TRUE, check());
        assertTrue(queries.get(0).contains("code=" + ResponseDecryptor.encode(String.valueOf(INSTALLED_CODE))));
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(UpdateDialog.class.getName(), started.getComponent().getClassName());
        UpdateInfo info = (UpdateInfo) started.getSerializableExtra("apkMessage");
        assertEquals("2.0", info.getNewVersion());
        assertEquals("http://cdn.example/app.apk", info.apk_url);
        assertEquals("http://cdn.example/market.apk", info.getDangbeimarket().dbsc_downurl);
    }

    @Test
    public void newerVersionWithoutAMarketSectionStillOpensTheUpdateDialog() throws Exception {
        body = ResponseDecryptor.encode("{\"code\":\"" + (INSTALLED_CODE + 1) + "\",\"update\":\"Yes\",\"new_version\":\"2.0\","
                + "\"apk_url\":\"http://cdn.example/app.apk\"}");

        assertEquals(Boolean.TRUE, check());
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(UpdateDialog.class.getName(), started.getComponent().getClassName());
        assertEquals("2.0", ((UpdateInfo) started.getSerializableExtra("apkMessage")).getNewVersion());
    }

    @Test
    public void versionNotNewerThanTheInstalledOneIsNotOffered() throws Exception {
        body = updateBody(INSTALLED_CODE);

        assertEquals(Boolean.FALSE, check());
        assertEquals(1, queries.size());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bodyThatIsNotUpdateInfoEndsTheCheckWithoutUpdate() throws Exception {
        body = "<html>busy</html>";

        assertEquals(Boolean.FALSE, check());
        assertEquals(1, queries.size());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
