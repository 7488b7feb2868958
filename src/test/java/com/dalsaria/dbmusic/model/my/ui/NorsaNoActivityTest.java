package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.my.ui.fragment.playlist.SelfBuiltSongListFragment;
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
import app.core2.UserHelper;
import app.jump2.JumpLauncher;

/**
 * music://norsano for a signed-in user: the self-built tab lists the user's own playlists from the music SDK (not the
 * built-in "I like" list), counts them, and OK on one opens its song list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NorsaNoActivityTest {
    private static final String SELF_BUILT = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":3,\"list\":["
            + "{\"playlist_id\":\"pl-0\",\"playlist_name\":\"我喜欢\"},"
            + "{\"playlist_id\":\"pl-1\",\"playlist_name\":\"Morning Run\"},"
            + "{\"playlist_id\":\"pl-2\",\"playlist_name\":\"Evening Chill\"}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<NorsaNoActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) ->
                path.equals("/v2/favorite/selfv2/list") && body.contains("\"page\":1") ? SELF_BUILT : null);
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
}
