package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.CommonSongListFragment;
import com.dalsaria.dbmusic.start.StartSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.jump2.JumpLauncher;
import data.paging.DataSource2;
import player.PlayerManager;

/**
 * music://playsecondlist?type=67 (a song group from the main API): the page lists the group's songs, and OK on one of
 * them hands the list to the player and opens the play page. The session queue itself is not checked: under Robolectric
 * the media session is inert (ShadowMediaSession), so the controller's commands never reach MusicService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MusicPlayListActivityV3Test {
    private static final String SONGS = "{\"song_id\":\"s-1\",\"song_name\":\"First Song\",\"singer_name\":\"Ann\",\"playable_code\":0},"
            + "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Ben\",\"playable_code\":0},"
            + "{\"song_id\":\"s-3\",\"song_name\":\"Third Song\",\"singer_name\":\"Cy\",\"playable_code\":0}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile String body;
    private HttpServer server;
    private int serverMode;
    private ActivityController<MusicPlayListActivityV3> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v3/sourceGroup/getSongByGroup", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream form = new ByteArrayOutputStream();
                in.transferTo(form);
                requests.add(form.toString(StandardCharsets.UTF_8.name()));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The debug console's "test server" switch, and the JVM's proxy bringing that host here.
        serverMode = ServerConfig.serverMode;
        ServerConfig.setServerMode(ServerConfig.modeTest);
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        ServerConfig.setServerMode(serverMode);
        server.stop(0);
    }

    private static void await(BooleanSupplier condition, Supplier<String> failure) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(failure.get(), condition.getAsBoolean());
    }

    /** Opens the group's song list the way the app's links do, through the router. */
    private CommonSongListFragment open() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://playsecondlist")
                .addParameter("type", "67").addParameter("id", "item-7")
                .addParameter("source", "kg").addParameter("group_id", "g-7"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://playsecondlist opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicPlayListActivityV3.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(MusicPlayListActivityV3.class, opened).setup();
        MusicPlayListActivityV3 screen = controller.get();
        assertFalse("the page closed itself", screen.isFinishing());
        await(() -> page(screen) != null, () -> "no song list on the page");
        return page(screen);
    }

    private static CommonSongListFragment page(MusicPlayListActivityV3 screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonSongListFragment && fragment.getView() != null) return (CommonSongListFragment) fragment;
        }
        return null;
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof SongBean) names.add(((SongBean) item).getSongName());
            }
        }
        return names;
    }

    private static List<String> rows(RecyclerView list) {
        return list.getAdapter() == null ? new ArrayList<>() : names(((MultiTypeAdapter) list.getAdapter()).getItems());
    }

    /** The row on screen at {@code position}, scrolled to as the remote would. */
    private static MSongItemViews row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row on screen at " + position, holder);
        return (MSongItemViews) holder.itemView;
    }

    /** A remote's key as the window hands it on: the pre-IME pass, then the activity. */
    private void press(int keyCode) {
        MusicPlayListActivityV3 screen = controller.get();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(now, now, action, keyCode, 0);
            if (!screen.getWindow().getDecorView().dispatchKeyEventPreIme(event)) {
                screen.dispatchKeyEvent(event);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    @Test
    public void groupSongsAreListedAndOkOnOneHandsTheListToThePlayer() throws Exception {
        body = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":[" + SONGS + "]}}";
        CommonSongListFragment page = open();
        RecyclerView list = page.getView().findViewById(R.id.fragment_song_list_common_rv);

        await(() -> rows(list).size() == 3, () -> "the group's songs were not listed: " + rows(list) + ", requests " + requests);
        assertEquals(List.of("First Song", "Second Song", "Third Song"), rows(list));
        assertTrue(requests.get(0), requests.get(0).contains("source=kg") && requests.get(0).contains("group_id=g-7"));
        assertTrue(list.isShown());
        MSongItemViews second = row(list, 1);
        assertEquals("Second Song", second.layoutItemSongListSong.getText().toString());

        // OK on the second song: the list goes to the player from that song, and the play page opens.
        assertTrue(second.contentView.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        press(KeyEvent.KEYCODE_DPAD_CENTER);

        await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "OK on the second song opened no play page; player source "
                + PlayerManager.getInstance().getDataSource());
        assertEquals(MusicPlayActivityV1961.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        DataSource2<SongBean> source = PlayerManager.getInstance().getDataSource();
        assertNotNull("the player was given no list", source);
        assertEquals(67, source.type());
        assertEquals("item-7", source.id());
        for (String id : List.of("s-1", "s-2", "s-3")) {
            assertNotNull("the player's songs lack " + id, AppCore.getInstance().getPlaybackController().getSongById(id));
        }
    }

    /** A group without songs shows the no-songs page in place of the list, not the error page. */
    @Test
    public void groupWithoutSongsShowsTheEmptyPage() throws Exception {
        body = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":[]}}";
        CommonSongListFragment page = open();
        View root = page.getView();

        await(() -> {
            View retry = root.findViewById(R.id.layout_error_retry_bt);
            return retry != null && retry.isShown();
        }, () -> "no empty page; requests " + requests);
        assertEquals(1, requests.size());
        assertFalse(root.findViewById(R.id.fragment_song_list_common_rv).isShown());
        assertNull("the error page came up", root.findViewById(R.id.layout_name_tv));
    }
}
