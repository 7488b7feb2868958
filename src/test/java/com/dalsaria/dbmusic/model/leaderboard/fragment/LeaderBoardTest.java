package com.dalsaria.dbmusic.model.leaderboard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.business.MLeaderBoardView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.musiclibrary.ui.TalreTraSubActivity;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivityV3;
import com.dalsaria.dbmusic.model.play.ui.fragment.CommonSongListFragment;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.dalsaria.statistics.Record;
import com.dalsaria.statistics.StatisticsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.jump2.JumpLauncher;

/**
 * The leaderboard tab (home program type 3): its ranks come from the main API's /v5/top/getTopInfo, and each rank's
 * card and page take their songs from the KG SDK's top/song (the SDK's host is its base-url setting for the third-SSO
 * server, BASEURL_PROXY_KEY_THIRDSSO; the main API's test host reaches the same local server through the JVM's proxy).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LeaderBoardTest {
    /** One row of two ranks, each with the songs the server last saw on it. */
    private static final String TOP_INFO = "{\"meta\":{\"code\":200},\"data\":[{\"client_type\":8,\"title\":\"Top Charts\",\"list\":["
            + rank("t-1", "Hot Rank", "Old Hot") + "," + rank("t-2", "New Rank", "Old New") + "]}]}";

    private static String rank(String id, String title, String song) {
        return "{\"title\":\"" + title + "\",\"top_id\":\"" + id + "\",\"play_id\":\"" + id + "\",\"play_type\":2,"
                + "\"songs\":[{\"song_id\":\"o-" + id + "\",\"song_name\":\"" + song + "\",\"singer_name\":\"Old\"}],"
                + "\"jumpConfig\":{\"jump_type\":1,\"link\":\"music://playsecondlist?type=2&id=" + id + "\"}}";
    }

    private static String songs(String... names) {
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            if (list.length() > 0) list.append(',');
            list.append("{\"song_id\":\"").append(name.replace(' ', '-')).append("\",\"song_name\":\"").append(name)
                    .append("\",\"singer_name\":\"Ann\",\"playable_code\":0}");
        }
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":" + names.length + ",\"list\":[" + list + "]}}";
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private volatile boolean sdkRefuses;
    private TestHost.Server server;
    private ActivityController<MainActivityV2> home;
    private ActivityController<MusicPlayListActivityV3> page;
    private ActivityController<TalreTraSubActivity> library;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        server = TestHost.homeServer("Charts", 3, (path, query, body) -> {
            if (path.equals("/v2/top/song")) {
                String topId = params(body).optString("top_id");
                return sdkRefuses ? "{\"code\":20018,\"msg\":\"busy\"}"
                        : topId.equals("t-1") ? songs("Hot One", "Hot Two", "Hot Three")
                        : topId.equals("t-2") ? songs("New One", "New Two") : "{\"code\":404,\"msg\":\"no rank\"}";
            }
            return path.equals("/v5/top/getTopInfo") ? TOP_INFO : null;
        });
    }

    @After
    public void tearDown() {
        TestHost.close(library);
        TestHost.close(page);
        TestHost.close(home);
        StatisticsManager.getInstance().getStrategies().listRegistry.entries.remove(MusicRecordWrapper.class);
        server.close();
    }

    private static JSONObject params(String body) {
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Main-API paths, and "/v2/top/song top_id size" for the SDK's rank requests. */
    private List<String> requests() {
        List<String> requests = new ArrayList<>();
        for (String request : server.requests) {
            String path = request.split("[? ]", 2)[0];
            JSONObject params = params(request.indexOf(' ') < 0 ? "" : request.substring(request.indexOf(' ') + 1));
            requests.add(path.equals("/v2/top/song") ? path + " " + params.optString("top_id") + " " + params.optInt("size") : path);
        }
        return requests;
    }

    /** The rank cards shown under {@code root}, left to right. */
    private static List<MLeaderBoardView> cards(View root) {
        List<MLeaderBoardView> cards = new ArrayList<>();
        if (root == null || !root.isShown()) return cards;
        if (root instanceof MLeaderBoardView) cards.add((MLeaderBoardView) root);
        else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) cards.addAll(cards(group.getChildAt(i)));
        }
        return cards;
    }

    /** The song names each shown card lists, one list per card. */
    private static List<List<String>> cardSongs(View root) {
        List<List<String>> songs = new ArrayList<>();
        for (MLeaderBoardView card : cards(root)) {
            List<String> names = new ArrayList<>();
            for (int id : new int[]{R.id.layout_view_leader_board_top1_song_name, R.id.layout_view_leader_board_top2_song_name,
                    R.id.layout_view_leader_board_top3_song_name}) {
                String name = ((TextView) card.findViewById(id)).getText().toString();
                if (!name.isEmpty()) names.add(name);
            }
            songs.add(names);
        }
        return songs;
    }

    /** The home as WelcomeActivity opens it (music://main), whose only tab is the leaderboard; its page once shown. */
    private View openLeaderBoard() throws InterruptedException {
        home = TestHost.openHome(app);
        return TestHost.tab(home, LeaderBoardFragment.class, server).getView();
    }

    /** OK on the card whose first song is {@code firstSong}: the page it opens, through the router, once built. */
    private CommonSongListFragment openRank(View board, String firstSong, String id) throws InterruptedException {
        MLeaderBoardView chosen = null;
        for (MLeaderBoardView card : cards(board)) {
            if (TestHost.texts(card).contains(firstSong)) chosen = card;
        }
        assertNotNull("no card shows " + firstSong, chosen);
        // OK on the card, as the window's pre-IME pass hands the remote's key to the focused card.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            chosen.dispatchKeyEventPreIme(new KeyEvent(now, now, action, KeyEvent.KEYCODE_DPAD_CENTER, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        page = TestHost.started(MusicPlayListActivityV3.class, "the rank");
        assertEquals(2, page.get().getIntent().getIntExtra("type", -1));
        assertEquals(id, page.get().getIntent().getStringExtra("id"));
        assertFalse("the rank page closed itself", page.get().isFinishing());
        TestHost.await(() -> songList() != null, () -> "no song list on the rank page");
        return songList();
    }

    private CommonSongListFragment songList() {
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonSongListFragment && fragment.getView() != null) return (CommonSongListFragment) fragment;
        }
        return null;
    }

    private static List<String> rows(RecyclerView list) {
        return TestHost.names(list.getAdapter(), SongBean.class, SongBean::getSongName);
    }

    @Test
    public void ranksAreListedWithTheirTopSongsAndARankOpensItsSongs() throws Exception {
        View board = openLeaderBoard();

        TestHost.await(() -> List.of(List.of("Hot One", "Hot Two", "Hot Three"), List.of("New One", "New Two")).equals(cardSongs(board)),
                () -> "the ranks are not listed: cards " + cardSongs(board) + ", texts " + TestHost.texts(board) + ", requests " + requests());
        assertTrue(TestHost.texts(board).toString(), TestHost.texts(board).contains("Top Charts"));
        assertTrue(requests().toString(), requests().contains("/v5/top/getTopInfo"));
        assertTrue(requests().toString(), requests().containsAll(List.of("/v2/top/song t-1 3", "/v2/top/song t-2 3")));

        CommonSongListFragment rank = openRank(board, "New One", "t-2");
        RecyclerView list = rank.getView().findViewById(R.id.fragment_song_list_common_rv);
        TestHost.await(() -> List.of("New One", "New Two").equals(rows(list)) && list.isShown(),
                () -> "the rank's songs are not listed: " + rows(list) + ", requests " + requests());
        assertTrue(requests().toString(), requests().contains("/v2/top/song t-2 20"));
    }

    /** The SDK refuses: each card keeps the songs the server listed with its rank, and the rank's page is the error page. */
    @Test
    public void refusedRankShowsTheServersSongsOnItsCardAndTheErrorPage() throws Exception {
        sdkRefuses = true;
        View board = openLeaderBoard();

        TestHost.await(() -> List.of(List.of("Old Hot"), List.of("Old New")).equals(cardSongs(board)),
                () -> "cards " + cardSongs(board) + ", requests " + requests());

        View root = openRank(board, "Old Hot", "t-1").getView();
        TestHost.await(() -> {
            View retry = root.findViewById(R.id.layout_error_retry_bt);
            return retry != null && retry.isShown() && root.findViewById(R.id.layout_name_tv) != null;
        }, () -> "no error page; requests " + requests() + ", texts " + TestHost.texts(root));
        assertTrue(requests().toString(), requests().contains("/v2/top/song t-1 20"));
        assertFalse(root.findViewById(R.id.fragment_song_list_common_rv).isShown());
    }

    /** The library's chart page (music://talretra?type=1), opened by a link from the leaderboard tab, reports the ranks it shows as shown. */
    @Test
    public void theLibraryChartPageReportsTheRanksItShowsAsShown() throws Exception {
        List<Record> reports = TestHost.captureReports();
        View board = openLeaderBoard();
        TestHost.await(() -> cardSongs(board).size() == 2, () -> "cards " + cardSongs(board));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the user looks at the tab a moment
        JumpLauncher.startActivity(home.get(), new JumpConfig("music://talretra?type=1"));
        library = TestHost.started(TalreTraSubActivity.class, "the link");

        TestHost.await(() -> reports.stream().filter(r -> "sec_nav".equals(r.getFunction())).count() == 2,
                () -> "the shown ranks are not reported: " + reports);
        for (Record report : reports) {
            if ("sec_nav".equals(report.getFunction())) assertEquals("show", report.getAction());
        }
    }
}
