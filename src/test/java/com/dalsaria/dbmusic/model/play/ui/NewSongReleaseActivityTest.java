package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.widget.CalneNorItemView;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.CommonSongListFragment;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.dbmusic.start.TestHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.flow.MusicJumpHelper;

/**
 * music://newsongrelease: the page shows one card per new-release title from the main API, each with the title's first
 * songs; OK on a card opens that title's song list (music://playsecondlist type 69), whose songs come from the KG SDK's
 * server (awesome/newsong by top_id), and OK on a song there hands the list to the player and opens the play page.
 * The main API is reached through ServerConfig's test mode and the JVM proxy; the SDK's host is its base-url setting
 * for the third-SSO server (UltimateTv.Config.BASEURL_PROXY_KEY_THIRDSSO). Both point at one local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NewSongReleaseActivityTest {
    private static final String TITLES = "{\"meta\":{\"code\":200},\"data\":["
            + title(101, "Fresh Pop", "Pop") + "," + title(102, "Fresh Rock", "Rock") + "]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private volatile String titlesAnswer = TITLES;
    private TestHost.Server server;
    private long clickClock;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** A title as the main API lists it: its top id, name, cover and first five songs. */
    private static String title(int topId, String name, String songPrefix) {
        StringBuilder songs = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            songs.append(i > 1 ? "," : "").append("{\"song_name\":\"").append(songPrefix).append(" Song ").append(i)
                    .append("\",\"singer_name\":\"Singer ").append(i).append("\"}");
        }
        return "{\"top_id\":" + topId + ",\"name\":\"" + name + "\",\"img\":\"\",\"songs\":[" + songs + "]}";
    }

    private static Field lastClickTime() throws ReflectiveOperationException {
        Field field = ClickUtils.class.getDeclaredField("lastClickTime");
        field.setAccessible(true);
        return field;
    }

    @Before
    public void setUp() throws Exception {
        clickClock = lastClickTime().getLong(null);
        StartSession.bindMediaServices(app);
        server = new TestHost.Server(this::answer);
    }

    @After
    public void tearDown() throws Exception {
        controllers.forEach(TestHost::close);
        lastClickTime().setLong(null, clickClock);
        server.close();
    }

    private String answer(String path, String query, String form) {
        if (path.equals("/v5/awesome/getNewSongReleaseTitle")) {
            return titlesAnswer;
        } else if (path.equals("/v2/awesome/newsong") && topId(form) == 102) {
            return "{\"code\":0,\"msg\":\"\",\"data\":{\"page\":1,\"pagesize\":20,\"total\":2,\"list\":["
                    + "{\"song_id\":\"r-1\",\"song_name\":\"Rock One\",\"singer_name\":\"Ann\",\"playable_code\":0},"
                    + "{\"song_id\":\"r-2\",\"song_name\":\"Rock Two\",\"singer_name\":\"Ben\",\"playable_code\":0}]}}";
        }
        return "{\"code\":404,\"msg\":\"not here\"}";
    }

    private static int topId(String form) {
        try {
            return new JSONObject(form).optInt("top_id", -1);
        } catch (Exception ignored) {
            return -1; // not JSON: no top id
        }
    }

    /** The paths asked for, in order; the SDK's newsong requests with the top id they asked for. */
    private List<String> requests() {
        List<String> requests = new ArrayList<>();
        for (String request : server.requests) {
            String path = request.split("[? ]", 2)[0];
            String form = request.indexOf(' ') < 0 ? "" : request.substring(request.indexOf(' ') + 1);
            requests.add(path.equals("/v2/awesome/newsong") ? path + " top_id=" + topId(form) : path);
        }
        return requests;
    }

    /** Starts the screen the last router call opened, checking it is {@code type}. */
    private <T extends Activity> T startOpened(Class<T> type, String what) throws InterruptedException {
        ActivityController<T> controller = TestHost.started(type, what);
        controllers.add(controller);
        return controller.get();
    }

    /** The songs each shown card lists, card by card (left to right). */
    private static List<List<String>> cards(NewSongReleaseActivity screen) {
        List<List<String>> cards = new ArrayList<>();
        RecyclerView row = screen.findViewById(R.id.activity_ktv_rank_rv);
        if (row == null || !row.isShown()) return cards;
        for (int i = 0; i < row.getChildCount(); i++) {
            View card = row.getChildAt(i).findViewById(R.id.view_ktv_rank_item);
            List<String> songs = new ArrayList<>();
            for (int id : new int[]{R.id.ktv_rank_song1, R.id.ktv_rank_song2, R.id.ktv_rank_song3,
                    R.id.ktv_rank_song4, R.id.ktv_rank_song5}) {
                songs.add(((TextView) card.findViewById(id)).getText().toString());
            }
            cards.add(songs);
        }
        return cards;
    }

    private static List<String> songs(String prefix) {
        List<String> songs = new ArrayList<>();
        for (int i = 1; i <= 5; i++) songs.add(prefix + " Song " + i);
        return songs;
    }

    private static CommonSongListFragment listPage(MusicPlayListActivityV3 screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonSongListFragment && fragment.getView() != null) return (CommonSongListFragment) fragment;
        }
        return null;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list.getAdapter() == null) return names;
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (item instanceof SongBean) names.add(((SongBean) item).getSongName());
        }
        return names;
    }

    @Test
    public void titlesShowTheirSongsAndTheChosenTitlesSongsGoToThePlayer() throws Exception {
        MusicJumpHelper.openNewSongRelease(app);
        NewSongReleaseActivity releases = startOpened(NewSongReleaseActivity.class, "music://newsongrelease");

        TestHost.await(() -> cards(releases).equals(List.of(songs("Pop"), songs("Rock"))),
                () -> "cards show " + cards(releases) + "; requests " + requests());
        View focused = releases.getWindow().getDecorView().findFocus();
        assertTrue("focus on the page: " + focused, focused instanceof CalneNorItemView);

        // Right moves to the second title; OK on it opens that title's song list.
        TestHost.press(releases.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        View second = ((RecyclerView) releases.findViewById(R.id.activity_ktv_rank_rv)).getChildAt(1)
                .findViewById(R.id.view_ktv_rank_item);
        assertTrue("focus after right: " + releases.getWindow().getDecorView().findFocus(), second.hasFocus());
        TestHost.press(releases.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        MusicPlayListActivityV3 listScreen = startOpened(MusicPlayListActivityV3.class, "OK on the second title");
        assertFalse("the song list closed itself", listScreen.isFinishing());

        TestHost.await(() -> listPage(listScreen) != null, () -> "no song list on the page");
        View page = listPage(listScreen).getView();
        RecyclerView list = page.findViewById(R.id.fragment_song_list_common_rv);
        TestHost.await(() -> rows(list).size() == 2, () -> "the title's songs were not listed: " + rows(list) + "; requests " + requests());
        assertEquals(List.of("Rock One", "Rock Two"), rows(list));
        assertTrue("the title's songs are not on screen", list.isShown());
        assertTrue(requests().toString(), requests().contains("/v2/awesome/newsong top_id=102"));
        assertFalse(requests().toString(), requests().contains("/v2/awesome/newsong top_id=101"));
        assertEquals("Fresh Rock", ((TextView) page.findViewById(R.id.fragment_song_list_common_title)).getText().toString());

        // OK on the second song: the list goes to the player and the play page opens.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        assertNotNull("no row on screen for the second song", holder);
        assertTrue(((MSongItemViews) holder.itemView).contentView.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.okPlays(listScreen.getWindow(), 69, "102", "r-1", "r-2");
    }

    /** No new-release titles: the page shows the empty page (not the error page); its retry asks again. */
    @Test
    public void noTitlesShowTheEmptyPageAndRetryAsksAgain() throws Exception {
        titlesAnswer = "{\"meta\":{\"code\":200},\"data\":[]}";
        MusicJumpHelper.openNewSongRelease(app);
        NewSongReleaseActivity releases = startOpened(NewSongReleaseActivity.class, "music://newsongrelease");

        TestHost.await(() -> {
            View retry = releases.findViewById(R.id.layout_error_retry_bt);
            return retry != null && retry.isShown();
        }, () -> "no empty page; requests " + requests());
        assertEquals(LayoutEmpty.class, releases.loadService().getCurrentCallback());
        assertEquals(List.of(), cards(releases));
        assertEquals(List.of("/v5/awesome/getNewSongReleaseTitle"), requests());

        titlesAnswer = TITLES;
        assertTrue(releases.findViewById(R.id.layout_error_retry_bt).requestFocus());
        TestHost.press(releases.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> cards(releases).equals(List.of(songs("Pop"), songs("Rock"))),
                () -> "retry showed " + cards(releases) + "; requests " + requests());
        assertEquals(2, requests().size());
    }
}
