package com.dalsaria.dbmusic.model.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.net.InetAddress;

import app.core2.AppCore;
import app.scene.AtmosphereSceneManager;
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean;

/**
 * The start-up sync: once the task service is started and the first screen shows, it fetches the client address and the
 * server's settings and stores them (the login background among them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class InitServiceTest {
    private static final String LOGIN_BACKGROUND = "http://images.example/login-bg.png";
    private static final String[] SYNCED = {"/v4/common/getCommenServerInfo", "/main/data/bak", "/v5/setting/mvVipStatus",
            "/main/sys/vip/setting", "/v5/setting/getSettingInfo"};

    private static final String SCENE = "InitServiceTest-scene";
    private static final String SCENE_VIDEO = "InitServiceTest scene video";

    private final String clientIp = InetAddress.getLoopbackAddress().getHostAddress();
    private TestHost.Server server;
    private ServiceController<InitService> service;
    private ActivityController<Activity> screen;

    @After
    public void tearDown() {
        TestHost.close(screen);
        if (service != null) service.destroy();
        if (server != null) server.close();
        AppCore.getInstance().getSettings().setSettingInfo(null);
        AppCore.getInstance().getSettings().clearSettingInfo();
        AppCore.getInstance().getSettings().setLoginBg("");
        AppCore.getInstance().getSettings().setClientIp("0.0.0.0");
        AppCore.getInstance().getSettings().clearMvState();
        AppCore.getInstance().getSettings().clearVipSetting();
        AppCore.getInstance().getSettings().setSceneDetail(null);
        SceneTemplateBean scene = AtmosphereSceneManager.INSTANCE.loadSceneTemplate(SCENE);
        if (scene != null && scene.getFileUrl() != null && !scene.getFileUrl().isEmpty()) new File(scene.getFileUrl()).delete();
        AppCore.getInstance().getSettings().setSceneTemplateJson(SCENE, "");
    }

    /** What the start screen does once the user has agreed, then the first ordinary screen. */
    private void startUp(Application app) {
        InitService.startTaskService();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the task service was not started", started);
        assertEquals(InitService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(InitService.class, started).create().startCommand(0, 1);
        screen = Robolectric.buildActivity(Activity.class).setup();
    }

    @Test
    public void firstScreenStartsTheSettingsSyncAndStoresItsResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app);
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v4/common/getCommenServerInfo":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"client_ip\":\"" + clientIp + "\"}}";
                case "/v5/setting/getSettingInfo":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"login_bg\":\"" + LOGIN_BACKGROUND
                            + "\",\"atmosphereListen\":{\"elsaRex\":\"0\",\"player\":\"0\",\"sence\":\"0\"}}}";
                default:
                    return null;
            }
        });

        startUp(app);

        for (String path : SYNCED) {
            TestHost.await(() -> server.asked(path), () -> "the start-up sync never asked " + path + ": " + server.requests);
        }
        TestHost.await(() -> LOGIN_BACKGROUND.equals(AppCore.getInstance().getSettings().getLoginBg()),
                () -> "the login background stored is '" + AppCore.getInstance().getSettings().getLoginBg() + "'");
        assertEquals(LOGIN_BACKGROUND, AppCore.getInstance().getSettings().getSettingInfo().getLoginBackground());
        TestHost.await(() -> clientIp.equals(AppCore.getInstance().getSettings().getClientIp()),
                () -> "the client address stored is " + AppCore.getInstance().getSettings().getClientIp());
    }

    /** Job 78 (atmosphere scenes): the server's default scene is fetched at start-up and its video downloaded. */
    @Test
    public void defaultSceneVideoIsDownloadedAtStartUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app);
        // The download needs the device's storage mounted with 100 MB free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 200000, 200000);
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v5/setting/getSettingInfo":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":"
                            + "{\"atmosphereListen\":{\"elsaRex\":\"0\",\"player\":\"0\",\"sence\":\"77\"}}}";
                case "/v1/atmosphereListen/scene/info":
                    return "{\"meta\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"id\":\"77\",\"signId\":\"" + SCENE
                            + "\",\"resourceMd5\":\"md5-1\",\"title\":\"Rain\",\"videos\":[{\"type\":\"1\",\"url\":\"http://"
                            + server.address() + "/scene/rain.mp4\"}]}}";
                case "/scene/rain.mp4":
                    return SCENE_VIDEO;
                default:
                    return null;
            }
        });

        startUp(app);

        TestHost.await(() -> {
            SceneTemplateBean scene = AtmosphereSceneManager.INSTANCE.loadSceneTemplate(SCENE);
            if (scene == null || scene.getFileUrl() == null || scene.getFileUrl().isEmpty()) return false;
            try {
                return SCENE_VIDEO.equals(new String(Files.readAllBytes(new File(scene.getFileUrl()).toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                return false;
            }
        }, () -> "the default scene's video was not saved: " + AtmosphereSceneManager.INSTANCE.loadSceneTemplate(SCENE)
                + ", requests " + server.requests);
        assertTrue(server.bodies("/v1/atmosphereListen/scene/info").toString(), server.requests.stream()
                .anyMatch(r -> r.startsWith("/v1/atmosphereListen/scene/info?") && r.contains("id=77")));
        assertEquals(SCENE, AppCore.getInstance().getSettings().getSceneDetail().getDetailId());
    }
}
