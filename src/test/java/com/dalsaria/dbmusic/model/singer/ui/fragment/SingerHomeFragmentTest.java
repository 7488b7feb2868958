package com.dalsaria.dbmusic.model.singer.ui.fragment;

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
 * The singer tab (home program type 5): its categories come from /v5/singer/nav, the first category's singers from the
 * music SDK's singer/list (with that category's area and type), and OK on a singer opens the singer's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SingerHomeFragmentTest {
    private static final String NAV = "{\"meta\":{\"code\":200},\"data\":["
            + "{\"singer_type_id\":31,\"singer_type_name\":\"Solo\",\"type\":1,\"area\":7},"
            + "{\"singer_type_id\":32,\"singer_type_name\":\"Bands\",\"type\":3,\"area\":7}]}";
    private static final String SINGERS = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":2,\"list\":["
            + "{\"singer_id\":\"s-1\",\"singer_name\":\"Ann Lee\",\"singer_img\":\"\",\"area\":7,\"song_count\":10},"
            + "{\"singer_id\":\"s-2\",\"singer_name\":\"Bo Chen\",\"singer_img\":\"\",\"area\":7,\"song_count\":4}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> home;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = TestHost.homeServer("Singers", 5, (path, query, body) -> path.equals("/v5/singer/nav") ? NAV
                : path.endsWith("/singer/list") && body.contains("\"type\":1") ? SINGERS : null);
    }

    @After
    public void tearDown() {
        TestHost.close(home);
        server.close();
    }

    @Test
    public void categoriesAndTheFirstCategorysSingersShowAndASingerOpensTheirPage() throws Exception {
        home = TestHost.openHome(app);
        TestHost.tab(home, SingerHomeFragment.class, server, "Solo", "Bands", "Ann Lee", "Bo Chen");
        assertTrue(server.requests.toString(), server.asked("/v5/singer/nav"));
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.startsWith("/v2/singer/list") && r.contains("\"area\":7") && r.contains("\"type\":1")));

        TestHost.focusItem(home.get().getWindow(), "Bo Chen", KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        Intent opened = TestHost.ok(home.get().getWindow(), "the singer");
        assertTrue(opened.toString(), opened.getComponent().getClassName().contains("SingerPlayActivity"));
        assertEquals("s-2", String.valueOf(opened.getExtras().get("id")));
    }
}
