package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.my.ui.fragment.playlist.SelfBuiltSongListFragment;
import com.dalsaria.dbmusic.model.song.ui.CreateDialog;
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

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.jump2.JumpLauncher;

/**
 * music://norsano for a signed-in user: the self-built tab lists the user's own playlists from the music SDK (not the
 * built-in "I like" list), counts them, and OK on one opens its song list; a card's title takes at most two lines; OK on
 * the empty page creates the first one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NorsaNoActivityTest {
    private static final String SELF_BUILT = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":3,\"list\":["
            + "{\"playlist_id\":\"pl-0\",\"playlist_name\":\"我喜欢\"},"
            + "{\"playlist_id\":\"pl-1\",\"playlist_name\":\"Morning Run\"},"
            + "{\"playlist_id\":\"pl-2\",\"playlist_name\":\"Evening Chill\"}]}}";
    private static final String CREATED = "{\"code\":0,\"msg\":\"\",\"data\":{\"playlist\":"
            + "{\"playlist_id\":\"pl-3\",\"playlist_name\":\"Road Songs\"}}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private volatile String selfBuilt = SELF_BUILT;
    private ActivityController<NorsaNoActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> path.equals("/v2/favorite/self/add/list") ? CREATED
                : path.equals("/v2/favorite/selfv2/list") && body.contains("\"page\":1") ? selfBuilt : null);
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        UserHelper.logout();
        server.close();
    }

    private static SelfBuiltSongListFragment selfBuilt(NorsaNoActivity screen) {
        return TestHost.shown(screen.getSupportFragmentManager(), SelfBuiltSongListFragment.class);
    }

    private static List<String> names(SelfBuiltSongListFragment tab) {
        return tab == null ? List.of() : TestHost.names(tab.multiTypeAdapter, SongListBean.class, SongListBean::getPlaylist_name);
    }

    @Test
    public void ownPlaylistsAreListedAndOkOnOneOpensItsSongs() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://norsano"));
        controller = TestHost.started(NorsaNoActivity.class, "music://norsano");
        NorsaNoActivity screen = controller.get();

        TestHost.await(() -> names(selfBuilt(screen)).size() == 2,
                () -> "the own playlists were not listed: " + names(selfBuilt(screen)) + ", requests " + server.requests);
        SelfBuiltSongListFragment tab = selfBuilt(screen);
        assertEquals(List.of("Morning Run", "Evening Chill"), names(tab));
        assertEquals("共2个", tab.mSongListSubTitle.getText().toString());

        TestHost.await(() -> tab.fragmentNorsaNoRv.getLayoutManager().findViewByPosition(1) != null,
                () -> "the second playlist has no card on screen");
        View second = tab.fragmentNorsaNoRv.getLayoutManager().findViewByPosition(1);
        assertTrue(second.isShown());
        assertTrue(second.requestFocus());
        Intent list = TestHost.ok(screen.getWindow(), "a playlist");
        assertNotNull(list.getComponent());
        assertEquals("pl-2", list.getStringExtra("id"));
        assertEquals("Evening Chill", list.getStringExtra("title"));
    }

    @Test
    public void aPlaylistCardsTitleIsHeldToTwoLines() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://norsano"));
        controller = TestHost.started(NorsaNoActivity.class, "music://norsano");
        NorsaNoActivity screen = controller.get();
        TestHost.await(() -> selfBuilt(screen) != null
                        && selfBuilt(screen).fragmentNorsaNoRv.getLayoutManager().findViewByPosition(0) != null,
                () -> "the first playlist has no card on screen, requests " + server.requests);

        MRectangleMenuTitleView card = (MRectangleMenuTitleView)
                selfBuilt(screen).fragmentNorsaNoRv.getLayoutManager().findViewByPosition(0);
        assertEquals("Morning Run", card.layoutViewRectangleTitle.getText().toString());
        assertEquals(2, card.layoutViewRectangleTitle.getMaxLines());
    }

    @Test
    public void okOnTheEmptyPageCreatesTheFirstPlaylistAndListsIt() throws Exception {
        selfBuilt = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":0,\"list\":[]}}";
        JumpLauncher.startActivity(app, new JumpConfig("music://norsano"));
        controller = TestHost.started(NorsaNoActivity.class, "music://norsano");
        NorsaNoActivity screen = controller.get();
        TestHost.await(() -> screen.getWindow().getDecorView().findFocus() != null
                && screen.getWindow().getDecorView().findFocus().getId() == R.id.layout_error_retry_bt, () -> "the empty page's OK has no focus");

        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        CreateDialog name = TestHost.dialog(CreateDialog.class);
        name.nameEdit.setText("Road Songs");
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) { // OK on the confirm button
            name.confirmButton.dispatchKeyEventPreIme(new KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        TestHost.await(() -> names(selfBuilt(screen)).equals(List.of("Road Songs")),
                () -> "the new playlist was not listed: " + names(selfBuilt(screen)) + ", requests " + server.requests);
    }

    /** Two asks for more before the next page has answered: that page's playlists are listed, not skipped for the one after. */
    @Test
    public void aSecondAskForMoreBeforeTheNextPageAnswersSkipsNoPage() throws Exception {
        CountDownLatch secondAsk = new CountDownLatch(1);
        AtomicInteger laterAsks = new AtomicInteger();
        server.close();
        server = new TestHost.Server((path, query, body) -> {
            if (!path.equals("/v2/favorite/selfv2/list")) return null;
            if (TestHost.firstPage(body)) return SELF_BUILT;
            Matcher page = Pattern.compile("\"page\":(\\d+)").matcher(body);
            String name = "Page " + (page.find() ? page.group(1) : "?");
            try {
                if (laterAsks.incrementAndGet() == 1) secondAsk.await(10, TimeUnit.SECONDS); // the first ask answers last
                else secondAsk.countDown();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return TestHost.sdkPlaylists(name);
        });
        JumpLauncher.startActivity(app, new JumpConfig("music://norsano"));
        controller = TestHost.started(NorsaNoActivity.class, "music://norsano");
        NorsaNoActivity screen = controller.get();
        TestHost.await(() -> names(selfBuilt(screen)).size() == 2, () -> "the own playlists were not listed, requests " + server.requests);

        selfBuilt(screen).loadMoreData();
        selfBuilt(screen).loadMoreData();

        TestHost.await(() -> laterAsks.get() == 2 && names(selfBuilt(screen)).size() > 2,
                () -> "no later page was listed: " + names(selfBuilt(screen)) + ", requests " + server.requests);
        assertEquals(List.of("Morning Run", "Evening Chill", "Page 2"), names(selfBuilt(screen)));
    }
}
