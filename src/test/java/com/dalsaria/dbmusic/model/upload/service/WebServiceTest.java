package com.dalsaria.dbmusic.model.upload.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.core2.AppCore;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A phone on the same network opens the page WebService serves and sends a picture; the picture
 * lands in the folder the upload screens list, and the screen is told where.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
    /** A 1x1 PNG. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final OkHttpClient phone = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    private final List<String> uploaded = new CopyOnWriteArrayList<>();
    private final List<Integer> ports = new CopyOnWriteArrayList<>();
    private final ServerOperateManager.Callback screen = new ServerOperateManager.Callback() {
        @Override
        public void onStartServer(String ip, int port) {
            ports.add(port);
        }

        @Override
        public void successfulFileUpload(String path) {
            uploaded.add(path);
        }

        @Override
        public void portIsOccupied() {
        }

        @Override
        public void onError(int error) {
        }
    };
    private LifecycleOwner owner;
    private LifecycleRegistry lifecycle;
    private ServiceController<WebService> service;
    private File uploadDir;
    private File tempDir;
    /** The names the tests send, removed before and after. */
    private static final String[] NAMES = {"holiday photo.png", "notes.png", "real.png"};
    private String base;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSession.bindMediaServices(app); // the App's own media browser bind, as the system answers it
        TestHost.giveStorage();
        uploadDir = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.FAST_FILE);
        tempDir = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.FAST_FILE_TEMP);
        removeSentFiles();
        // Held here: the registry keeps its owner only weakly.
        owner = () -> lifecycle;
        lifecycle = new LifecycleRegistry(owner);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);

        // As the upload screen does: start the server, then listen for its events.
        ServerOperateManager.launchServer(app);
        ServerOperateManager.observeServerEvents(lifecycle, screen);
        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && !WebService.ACTION_START_WEB_SERVICE.equals(start.getAction())) {
            start = shadowOf(app).getNextStartedService(); // services the App started for itself
        }
        assertNotNull("the screen did not start the web service", start);
        service = Robolectric.buildService(WebService.class, start).create().startCommand(0, 1);
        TestHost.await(() -> !ports.isEmpty(), () -> "the server never reported its port");
        assertTrue(ports.get(0) >= 5500);
        base = "http://127.0.0.1:" + ports.get(0);
    }

    @After
    public void tearDown() {
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        if (service != null) {
            service.destroy();
        }
        removeSentFiles();
    }

    private void removeSentFiles() {
        for (String name : NAMES) {
            new File(uploadDir, name).delete();
            new File(tempDir, name).delete();
        }
    }

    private String get(String path) throws Exception {
        try (Response response = phone.newCall(new Request.Builder().url(base + path).build()).execute()) {
            assertEquals(path, 200, response.code());
            return response.body().string();
        }
    }

    /** Posts one file as the page's script does: the URL-encoded name, then the file. */
    private void upload(String name, String type, byte[] content) throws Exception {
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", URLEncoder.encode(name, "UTF-8"))
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse(type), content))
                .build();
        try (Response response = phone.newCall(new Request.Builder().url(base + "/files").post(form).build()).execute()) {
            assertTrue("upload of " + name + " answered " + response.code(), response.code() < 400);
        }
    }

    @Test
    public void pictureSentFromThePageLandsInTheUploadFolder() throws Exception {
        String page = get("/");
        assertTrue(page, page.contains("/scripts/upload.js"));
        String script = get("/scripts/upload.js");
        assertTrue(script, script.contains("'/files'"));

        upload("holiday photo.png", "image/png", PICTURE);

        TestHost.await(() -> !uploaded.isEmpty(), () -> "the upload screen was never told of the picture");
        File landed = new File(uploadDir, "holiday photo.png");
        assertEquals(landed.getAbsolutePath(), uploaded.get(0));
        assertArrayEquals(PICTURE, Files.readAllBytes(landed.toPath()));
    }

    @Test
    public void fileListIsServedAtTheFilesPath() throws Exception {
        assertEquals("[]", get("/files"));
    }

    @Test
    public void fileThatIsNotAPictureIsRefused() throws Exception {
        upload("notes.png", "image/png", "just some text".getBytes(StandardCharsets.UTF_8));
        upload("real.png", "image/png", PICTURE);

        TestHost.await(() -> !uploaded.isEmpty(), () -> "the picture sent after the refused file never arrived");
        assertEquals(List.of(new File(uploadDir, "real.png").getAbsolutePath()), uploaded);
        assertFalse(new File(uploadDir, "notes.png").exists());
    }
}
