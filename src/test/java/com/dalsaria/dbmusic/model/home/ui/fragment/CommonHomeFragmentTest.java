package com.dalsaria.dbmusic.model.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.dalsaria.dbmusic.common.adapter.HomeAdapterV3;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV3;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_230;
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

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The generic content page (the legacy home MainActivityV3, which no route opens, so it is started by its class): a
 * menu entry's page asks /v7/getContent for that entry's type and shows the rows under their titles; OK on a tile
 * opens its jump.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CommonHomeFragmentTest {
    private static final String CONTENT = "{\"meta\":{\"code\":200},\"data\":[{\"client_type\":207,\"title\":\"Fresh Rows\",\"list\":["
            + tile("Tile A", "c-1") + "," + tile("Tile B", "c-2") + "]}]}";

    private static String tile(String title, String id) {
        return "{\"title\":\"" + title + "\",\"img\":\"\","
                + "\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://playsecondlist?type=3&id=" + id + "\"}}";
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV3> home;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = TestHost.homeServer("Songs", 8, (path, query, body) -> path.equals("/v7/getContent") && query != null && query.contains("type=8") ? CONTENT : null);
    }

    @After
    public void tearDown() {
        TestHost.close(home);
        server.close();
    }

    @Test
    public void theEntrysContentRowsShowAndATileOpensItsPage() throws Exception {
        home = Robolectric.buildActivity(MainActivityV3.class, new Intent(app, MainActivityV3.class)).setup();
        TestHost.tab(home, CommonHomeFragment.class, server, "Fresh Rows", "Tile A", "Tile B");

        TestHost.focusItem(home.get().getWindow(), "Tile B", KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT);
        Intent opened = TestHost.ok(home.get().getWindow(), "the tile");
        assertEquals("com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivityV3", opened.getComponent().getClassName());
        assertEquals("c-2", opened.getStringExtra("id"));
    }

    private static HomeCommonRecRow_3_230.HomeCommonRecItem_3_230 playlistTile(String playId) {
        HomeCommonRecRow_3_230.HomeCommonRecItem_3_230 tile = new HomeCommonRecRow_3_230.HomeCommonRecItem_3_230();
        tile.setPlayType(3);
        tile.setPlayId(playId);
        return tile;
    }

    /**
     * A row's adapter given new tiles (the row holder rebound) before the io thread got to the first tiles: it keeps
     * the play ids of the tiles it shows, none of the earlier ones.
     */
    @Test
    public void aRowGivenNewTilesKeepsOnlyTheirPlayIds() throws Exception {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            HomeAdapterV3 row = new HomeAdapterV3(null);
            row.setItems(List.of(playlistTile("p-1"), playlistTile("p-2"), playlistTile("p-3")));
            row.setItems(List.of(playlistTile("q-1"), playlistTile("q-2")));
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("{0=q-1, 1=q-2}", String.valueOf(row.playIdsByType.get(3)));
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
