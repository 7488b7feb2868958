package com.dalsaria.dbmusic.model.children.ui;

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

/** The children tab (home program type 12): its rows come from /v3/children/getChildrenInfo, each under its title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ChildrenFragmentTest {
    private static final String PATH = "/v3/children/getChildrenInfo";
    private static final String PROGRAM_LIST = "{\"meta\":{\"code\":200},\"data\":[{\"title\":\"Kids\",\"type\":12,\"default\":1}]}";
    private static final String CHILDREN = "{\"meta\":{\"code\":200},\"data\":[{\"client_type\":2,\"title\":\"Nursery Rhymes\",\"list\":["
            + "{\"title\":\"Rhyme One\",\"pit_name\":\"Rhyme One\",\"img\":\"\",\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://playsecondlist?type=3&id=c-1\"}},"
            + "{\"title\":\"Rhyme Two\",\"pit_name\":\"Rhyme Two\",\"img\":\"\",\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://playsecondlist?type=3&id=c-2\"}}]}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MainActivityV2> home;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
        server = new TestHost.Server((path, query, body) -> path.equals("/v5/setting/getProgramList") ? PROGRAM_LIST
                : path.equals(PATH) ? CHILDREN : null);
    }

    @After
    public void tearDown() {
        if (home != null && !home.get().isDestroyed()) home.pause().stop().destroy();
        server.close();
        AppCore.getInstance().getSettings().clearCacheKey(PATH);
    }

    @Test
    public void childrenRowsShowUnderTheirTitle() throws Exception {
        home = TestHost.openHome(app);
        TestHost.await(() -> TestHost.shown(home.get().getSupportFragmentManager(), ChildrenFragment.class) != null,
                () -> "the children tab is not shown; requests " + server.requests);
        View page = TestHost.shown(home.get().getSupportFragmentManager(), ChildrenFragment.class).getView();
        TestHost.await(() -> TestHost.texts(page).containsAll(List.of("Nursery Rhymes", "Rhyme One", "Rhyme Two")),
                () -> "the children rows are not shown: " + TestHost.texts(page) + ", requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked(PATH));
    }
}
