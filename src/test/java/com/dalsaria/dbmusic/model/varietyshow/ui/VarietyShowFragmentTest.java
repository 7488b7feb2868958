package com.dalsaria.dbmusic.model.varietyshow.ui;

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

/** The variety-show tab (home program type 11): its rows come from /v3/variety/getVarietyInfo, each under its title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VarietyShowFragmentTest {
    private static final String PATH = "/v3/variety/getVarietyInfo";
    private static final String VARIETY = TestHost.homeRow("Talent Shows", "Stage One", "v-1", "Stage Two", "v-2");

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> home;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
        server = TestHost.homeServer("Variety", 11, (path, query, body) -> path.equals(PATH) ? VARIETY : null);
    }

    @After
    public void tearDown() {
        TestHost.close(home);
        server.close();
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
    }

    @Test
    public void varietyRowsShowUnderTheirTitle() throws Exception {
        home = TestHost.openHome(app);
        TestHost.tab(home, VarietyShowFragment.class, server, "Talent Shows", "Stage One", "Stage Two");
        assertTrue(server.requests.toString(), server.asked(PATH));
    }
}
