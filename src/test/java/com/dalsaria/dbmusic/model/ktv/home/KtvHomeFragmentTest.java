package com.dalsaria.dbmusic.model.ktv.home;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The KTV tab (program type 14) on the home: its rows come from /v5/ktv/getKtvContent, and each "sing now" row
 * (client type 78) is filled with the leading accompaniments of /v4/ktvTop/getKtvTopAccompanyByPage, three a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class KtvHomeFragmentTest {
    private static final String SLOT = "{\"title\":\"slot\",\"jumpConfig\":{\"link\":\"music://ktvplay?id=1&type=14\"}}";
    private static final String CONTENT = "{\"meta\":{\"code\":200},\"data\":["
            + "{\"client_type\":78,\"title\":\"Sing Now\",\"list\":[" + SLOT + "," + SLOT + "," + SLOT + "]}]}";
    private static final String TOP = "{\"meta\":{\"code\":200},\"data\":{\"total\":3,\"accompany\":["
            + "{\"accompany_id\":\"9001\",\"song_name\":\"First Tune\",\"singer_name\":\"Ann\"},"
            + "{\"accompany_id\":\"9002\",\"song_name\":\"Second Tune\",\"singer_name\":\"Bo\"},"
            + "{\"accompany_id\":\"9003\",\"song_name\":\"Third Tune\",\"singer_name\":\"Cy\"}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivityV2> controller;
    private TestHost.Server server;
    private volatile String content = CONTENT;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = TestHost.homeServer("Sing", 14, (path, query, body) -> {
            switch (path) {
                case "/v5/ktv/getKtvContent":
                    return content;
                case "/v4/ktvTop/getKtvTopAccompanyByPage":
                    return TOP;
                default:
                    return null;
            }
        });
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    @Test
    public void ktvTabShowsItsRowsFilledWithTheLeadingAccompaniments() throws Exception {
        controller = TestHost.openHome(app);
        KtvHomeFragment tab = TestHost.tab(controller, KtvHomeFragment.class, server);
        TestHost.await(() -> TestHost.onScreen(tab.getView()).containsAll(List.of("Sing Now", "First Tune", "Second Tune", "Third Tune")),
                () -> "the KTV tab shows " + TestHost.onScreen(tab.getView()) + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked("/v5/ktv/getKtvContent"));
        assertTrue(server.requests.toString(), server.requests.contains("/v4/ktvTop/getKtvTopAccompanyByPage page=1"));
    }

    /** Slots the server sends without a jump config are filled all the same. */
    @Test
    public void slotsWithoutAJumpConfigAreFilledToo() throws Exception {
        content = CONTENT.replace(SLOT, "{\"title\":\"slot\"}");
        controller = TestHost.openHome(app);
        KtvHomeFragment tab = TestHost.tab(controller, KtvHomeFragment.class, server);
        TestHost.await(() -> TestHost.onScreen(tab.getView()).containsAll(List.of("Sing Now", "First Tune", "Second Tune", "Third Tune")),
                () -> "the KTV tab shows " + TestHost.onScreen(tab.getView()) + "; requests " + server.requests);
    }
}
