package com.dalsaria.downloader.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalsaria.dbmusic.start.TestHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download.DownloadManager2;
import db.DownloadRepository;
import observer.DownloadObserver;

/**
 * Downloads go from DownloadManager2 through DownloadService and its tasks to a loopback server,
 * landing in the app's cache folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {
    private static final byte[] SONG = new byte[10_000];

    private Application app;
    private HttpServer server;
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final List<DownloadStatus> seen = new CopyOnWriteArrayList<>();
    private final DownloadObserver observer = new DownloadObserver() {
        @Override
        public void onStatusChanged(DownloadEntry entry) {
            seen.add(entry.status);
        }
    };
    private DownloadManager2 manager;
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < SONG.length; i++) {
            SONG[i] = (byte) (i * 31);
        }
        app = RuntimeEnvironment.getApplication();
        // 4 GB free: the config and the task both refuse a cache folder short of space.
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.add(path);
            byte[] body = path.endsWith("good.mp3") ? SONG : path.endsWith("bad.mp3") ? new byte[SONG.length] : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        DownloadManager2.instance = null;
        manager = DownloadManager2.getInstance(app);
        manager.initConfig("AppDownload"); // as Update does before any download
        manager.addObserver2(observer);
    }

    @After
    public void tearDown() {
        manager.removeObserver(observer);
        if (service != null) {
            service.destroy();
        }
        server.stop(0);
    }

    private String url(String path) {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + path;
    }

    /** Hands the service the intent the manager sent, as the system would. */
    private void deliverNextCommand(Runnable managerCall) {
        managerCall.run();
        Intent intent = shadowOf(app).getNextStartedService();
        while (intent != null && !intent.hasExtra("key_download_action")) {
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the manager sent no command", intent);
        if (service == null) {
            service = Robolectric.buildService(DownloadService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
    }

    private void awaitStatus(DownloadStatus status) throws InterruptedException {
        TestHost.await(() -> seen.contains(status), () -> "status " + status + " never reported, saw " + seen);
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("md5").digest(data)));
    }

    @Test
    public void startDownloadFetchesTheFileIntoTheCacheFolder() throws Exception {
        DownloadEntry entry = new DownloadEntry("app.one", url("/one/good.mp3"), null, null, md5(SONG), 0);

        deliverNextCommand(() -> manager.startDownload(entry));
        awaitStatus(DownloadStatus.completed);

        DownloadEntry stored = DownloadRepository.getInstance(app).getEntry("app.one");
        assertEquals(DownloadStatus.completed, stored.status);
        assertEquals(new File(app.getCacheDir(), "good.mp3").getAbsolutePath(), stored.filePath);
        assertArrayEquals(SONG, Files.readAllBytes(new File(stored.filePath).toPath()));
    }

    @Test
    public void failedUrlAndWrongChecksumFallBackToTheSpareUrls() throws Exception {
        DownloadEntry entry = new DownloadEntry("app.two", url("/two/missing.mp3"),
                url("/two/bad.mp3"), url("/two/good.mp3"), md5(SONG), 0);

        deliverNextCommand(() -> manager.startDownload(entry));
        awaitStatus(DownloadStatus.completed);

        assertEquals(List.of("/two/missing.mp3", "/two/bad.mp3", "/two/good.mp3"), hits);
        DownloadEntry stored = DownloadRepository.getInstance(app).getEntry("app.two");
        assertEquals(url("/two/good.mp3"), stored.tempurl);
        assertArrayEquals(SONG, Files.readAllBytes(new File(stored.filePath).toPath()));
    }

    @Test
    public void downloadSentWithoutItsLengthIsFetchedWhole() throws Exception {
        // This server streams the file in chunks and names no length.
        server.createContext("/four/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(SONG);
            }
            exchange.close();
        });
        DownloadEntry entry = new DownloadEntry("app.four", url("/four/song.mp3"), null, null, md5(SONG), 0);

        deliverNextCommand(() -> manager.startDownload(entry));
        awaitStatus(DownloadStatus.completed);

        DownloadEntry stored = DownloadRepository.getInstance(app).getEntry("app.four");
        assertArrayEquals(SONG, Files.readAllBytes(new File(stored.filePath).toPath()));
    }

    @Test
    public void downloadThatFailsEverywhereIsPausedAndThenCleanedUp() throws Exception {
        DownloadEntry entry = new DownloadEntry("app.three", url("/three/a.mp3"),
                url("/three/b.mp3"), url("/three/c.mp3"), null, 0);

        deliverNextCommand(() -> manager.startDownload(entry));
        awaitStatus(DownloadStatus.paused);
        assertEquals(List.of("/three/a.mp3", "/three/b.mp3", "/three/c.mp3"), hits);
        assertEquals(DownloadStatus.paused, DownloadRepository.getInstance(app).getEntry("app.three").status);

        // The update dialog answers a failed download with resumeAll, which cancels every stored entry.
        // The manager drops operations that come within its 1000 ms minimum interval.
        Thread.sleep(1100);
        deliverNextCommand(() -> manager.resumeAll());
        awaitStatus(DownloadStatus.cancelled);
        assertNull(DownloadRepository.getInstance(app).getEntry("app.three"));
        assertFalse(new File(app.getCacheDir(), "a.mp3").exists());
    }
}
