package com.dalsaria.dbmusic.model.varietyshow.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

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

import app.core2.AppCore;

/** The variety-show tab (home program type 11): its rows come from /v3/variety/getVarietyInfo, each under its title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VarietyShowFragmentTest {
    private static final String PATH = "/v3/variety/getVarietyInfo";
    private static final String PROGRAM_LIST = "{\"meta\":{\"code\":200},\"data\":[{\"title\":\"Variety\",\"type\":11,\"default\":1}]}";
    private static final String VARIETY = "{\"meta\":{\"code\":200},\"data\":[{\"client_type\":2,\"title\":\"Talent Shows\",\"list\":["
            + "{\"title\":\"Stage One\",\"pit_name\":\"Stage One\",\"img\":\"\",\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://playsecondlist?type=3&id=v-1\"}},"
            + "{\"title\":\"Stage Two\",\"pit_name\":\"Stage Two\",\"img\":\"\",\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://playsecondlist?type=3&id=v-2\"}}]}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> home;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getProgramList") ? PROGRAM_LIST
                : path.equals(PATH) ? VARIETY : null);
    }

    @After
    public void tearDown() {
        if (home != null && !home.get().isDestroyed()) home.pause().stop().destroy();
        server.close();
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
    }

    @Test
    public void varietyRowsShowUnderTheirTitle() throws Exception {
        home = TestHost.openHome(app);
        TestHost.await(() -> TestHost.shown(home.get().getSupportFragmentManager(), VarietyShowFragment.class) != null,
                () -> "the variety tab is not shown; requests " + server.requests);
        View page = TestHost.shown(home.get().getSupportFragmentManager(), VarietyShowFragment.class).getView();
        TestHost.await(() -> TestHost.texts(page).containsAll(List.of("Talent Shows", "Stage One", "Stage Two")),
                () -> "the variety rows are not shown: " + TestHost.texts(page) + ", requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked(PATH));
    }
}
