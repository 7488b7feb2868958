package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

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

/**
 * The radio tab (home program type 4): its groups and their stations come from the music SDK's radio/list; the first
 * group's stations are listed, and OK on a station plays it (music://play, type 11, the station's id).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TransceiverHomeFragmentTest {
    private static final String RADIO_LIST = "{\"code\":0,\"msg\":\"\",\"data\":{\"groups\":["
            + "{\"group_id\":\"11\",\"group_name\":\"Pop\",\"list\":["
            + "{\"radio_id\":\"r-1\",\"radio_name\":\"Morning FM\",\"radio_img\":\"\"},"
            + "{\"radio_id\":\"r-2\",\"radio_name\":\"Night FM\",\"radio_img\":\"\"}]},"
            + "{\"group_id\":\"12\",\"group_name\":\"Rock\",\"list\":["
            + "{\"radio_id\":\"r-3\",\"radio_name\":\"Loud FM\",\"radio_img\":\"\"}]}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> home;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = TestHost.homeServer("Radio", 4, (path, query, body) -> path.endsWith("/radio/list") ? RADIO_LIST : null);
    }

    @After
    public void tearDown() {
        TestHost.close(home);
        server.close();
    }

    @Test
    public void groupsAndTheFirstGroupsStationsShowAndAStationPlays() throws Exception {
        home = TestHost.openHome(app);
        TestHost.tab(home, TransceiverHomeFragment.class, server, "Pop", "Rock", "Morning FM", "Night FM");
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/v2/radio/list")));

        TestHost.focusItem(home.get().getWindow(), "Night FM", KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        Intent opened = TestHost.ok(home.get().getWindow(), "the station");
        assertTrue(opened.toString(), opened.getComponent().getClassName().contains("MusicPlayActivity"));
        assertEquals("11", String.valueOf(opened.getExtras().get("type")));
        assertEquals("r-2", opened.getStringExtra("id"));
    }
}
