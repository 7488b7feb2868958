package com.dalsaria.dbmusic.ktv.ui.rank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.business.widget.CalneNorItemView;
import com.dalsaria.dbmusic.ktv.ui.list.ui.CalneNorListFragment;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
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

import java.util.ArrayList;
import java.util.List;

import app.jump2.JumpLauncher;

/**
 * music://ktv-rank (type 104) shows the KTV charts from /v5/ktvTop/getKtvTop with their leading songs; OK on a chart
 * opens music://ktv-rank-list for it, whose songs come through the KG SDK (accompany/top/song, a page of the chart's
 * group). The free charts (type 105, /v5/ktvTop/getKtvFreeTop) list theirs with accompany/free/top/song (group and top
 * ids).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CalneNorActivityTest {
    private static final String CHARTS = "{\"meta\":{\"code\":200},\"data\":["
            + chart(7, "Hot", "g7", "t7", "Hot") + "," + chart(8, "New", "g8", "t8", "New") + "]}";
    private static final String SONGS = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":2,\"list\":["
            + "{\"accompany_id\":\"acc-h1\",\"song_name\":\"Hot Song One\",\"singer_name\":\"Ann\"},"
            + "{\"accompany_id\":\"acc-h2\",\"song_name\":\"Hot Song Two\",\"singer_name\":\"Bo\"}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private TestHost.Server server;
    private String charts = CHARTS;
    private String chartSongs = "/v2/accompany/top/song";

    private static String chart(int id, String name, String groupId, String topId, String song) {
        return chart(id, name, groupId, topId, song, 5);
    }

    private static String chart(int id, String name, String groupId, String topId, String song, int count) {
        StringBuilder songs = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            songs.append(i > 1 ? "," : "").append("{\"song_name\":\"").append(song).append(" Lead ").append(i)
                    .append("\",\"singer_name\":\"S").append(i).append("\"}");
        }
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"img\":\"\",\"group_id\":\"" + groupId
                + "\",\"top_id\":\"" + topId + "\",\"accompany\":[" + songs + "]}";
    }

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = new TestHost.Server((path, query, body) ->
                path.equals("/v5/ktvTop/getKtvTop") || path.equals("/v5/ktvTop/getKtvFreeTop") ? charts
                        : path.equals(chartSongs) && body.contains("\"g7\"") ? SONGS : null);
    }

    @After
    public void tearDown() {
        controllers.forEach(TestHost::close);
        server.close();
    }

    private <T extends Activity> T keep(ActivityController<T> controller) {
        controllers.add(controller);
        return controller.get();
    }

    private static List<String> songs(CalneNorListFragment page) {
        return TestHost.names(page.getMAdapter(), KtvSongBean.class, song -> song.getAccompaniment().songName);
    }

    @Test
    public void chartsAreShownAndOkOnAChartListsItsSongs() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-rank").addParameter("type", "104"));
        CalneNorActivity screen = keep(TestHost.started(CalneNorActivity.class, "music://ktv-rank"));
        View root = screen.getWindow().getDecorView();
        TestHost.await(() -> TestHost.onScreen(root).containsAll(List.of("Hot Lead 1", "Hot Lead 5", "New Lead 1")),
                () -> "the chart page shows " + TestHost.onScreen(root) + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked("/v5/ktvTop/getKtvTop"));

        // The focus goes to the first chart; OK opens its song list.
        TestHost.await(() -> root.findFocus() instanceof CalneNorItemView, () -> "focus on " + root.findFocus());
        CalneNorListActivity list = keep(TestHost.open(CalneNorListActivity.class, TestHost.ok(screen.getWindow(), "the chart")));
        assertEquals(104, list.getIntent().getIntExtra("type", -1));
        assertEquals(7, list.getIntent().getIntExtra("id", -1));
        assertEquals("g7", list.getIntent().getStringExtra("group_id"));
        assertEquals("t7", list.getIntent().getStringExtra("top_id"));

        TestHost.await(() -> list.getSupportFragmentManager().findFragmentByTag("fragment-Hot") != null,
                () -> "no song page for the chart; pages " + list.getSupportFragmentManager().getFragments());
        CalneNorListFragment page = (CalneNorListFragment) list.getSupportFragmentManager().findFragmentByTag("fragment-Hot");
        TestHost.await(() -> List.of("Hot Song One", "Hot Song Two").equals(songs(page)),
                () -> "the chart's list holds " + songs(page) + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.startsWith("/v2/accompany/top/song ") && r.contains("\"g7\"") && r.contains("\"page\":1")));
        View rows = page.mViewBinding.recyclerView;
        TestHost.await(() -> TestHost.onScreen(rows).contains("Hot Song One"), () -> "the rows show " + TestHost.onScreen(rows));
    }

    @Test
    public void okOnAFreeChartListsItsFreeSongs() throws Exception {
        chartSongs = "/v2/accompany/free/top/song";
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-rank").addParameter("type", "105"));
        CalneNorActivity screen = keep(TestHost.started(CalneNorActivity.class, "music://ktv-rank"));
        View root = screen.getWindow().getDecorView();
        TestHost.await(() -> root.findFocus() instanceof CalneNorItemView, () -> "focus on " + root.findFocus() + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.asked("/v5/ktvTop/getKtvFreeTop"));
        CalneNorListActivity list = keep(TestHost.open(CalneNorListActivity.class, TestHost.ok(screen.getWindow(), "the chart")));
        assertEquals(105, list.getIntent().getIntExtra("type", -1));

        TestHost.await(() -> list.getSupportFragmentManager().findFragmentByTag("fragment-Hot") != null,
                () -> "no song page for the chart; pages " + list.getSupportFragmentManager().getFragments());
        CalneNorListFragment page = (CalneNorListFragment) list.getSupportFragmentManager().findFragmentByTag("fragment-Hot");
        TestHost.await(() -> List.of("Hot Song One", "Hot Song Two").equals(songs(page)),
                () -> "the chart's list holds " + songs(page) + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.startsWith("/v2/accompany/free/top/song ") && r.contains("\"g7\"") && r.contains("\"t7\"")));
    }

    @Test
    public void aChartWithFewerThanFiveLeadingSongsIsShown() throws Exception {
        charts = "{\"meta\":{\"code\":200},\"data\":[" + chart(9, "Short", "g9", "t9", "Short", 2) + "]}";
        JumpLauncher.startActivity(app, new JumpConfig("music://ktv-rank").addParameter("type", "104"));
        CalneNorActivity screen = keep(TestHost.started(CalneNorActivity.class, "music://ktv-rank"));
        View root = screen.getWindow().getDecorView();
        TestHost.await(() -> TestHost.onScreen(root).containsAll(List.of("Short Lead 1", "Short Lead 2")),
                () -> "the chart page shows " + TestHost.onScreen(root) + "; requests " + server.requests);
    }
}
