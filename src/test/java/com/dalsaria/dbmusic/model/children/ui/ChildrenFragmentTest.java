package com.dalsaria.dbmusic.model.children.ui;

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

import app.core2.AppCore;

/** The children tab (home program type 12): its rows come from /v3/children/getChildrenInfo, each under its title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChildrenFragmentTest {
    private static final String PATH = "/v3/children/getChildrenInfo";
    private static final String CHILDREN = TestHost.homeRow("Nursery Rhymes", "Rhyme One", "c-1", "Rhyme Two", "c-2");

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> home;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
        server = TestHost.homeServer("Kids", 12, (path, query, body) -> path.equals(PATH) ? CHILDREN : null);
    }

    @After
    public void tearDown() {
        TestHost.close(home);
        server.close();
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
    }

    @Test
    public void childrenRowsShowUnderTheirTitle() throws Exception {
        home = TestHost.openHome(app);
        TestHost.tab(home, ChildrenFragment.class, server, "Nursery Rhymes", "Rhyme One", "Rhyme Two");
        assertTrue(server.requests.toString(), server.asked(PATH));
    }
}
