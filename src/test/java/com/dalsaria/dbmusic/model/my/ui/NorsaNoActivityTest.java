package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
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
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        UserHelper.logout();
        server.close();
    }

    private static SelfBuiltSongListFragment selfBuilt(NorsaNoActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelfBuiltSongListFragment && fragment.isVisible()) return (SelfBuiltSongListFragment) fragment;
        }
        return null;
    }

    private static List<String> names(SelfBuiltSongListFragment tab) {
        List<String> names = new ArrayList<>();
        if (tab == null) return names;
        for (Object item : tab.multiTypeAdapter.getItems()) names.add(((SongListBean) item).getPlaylist_name());
        return names;
    }

    @Test
    public void ownPlaylistsAreListedAndOkOnOneOpensItsSongs() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://norsano"));
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://norsano opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NorsaNoActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(NorsaNoActivity.class, opened).setup();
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
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "OK on a playlist opened nothing");
        Intent list = shadowOf(app).getNextStartedActivity();
        assertNotNull(list.getComponent());
        assertEquals("pl-2", list.getStringExtra("id"));
        assertEquals("Evening Chill", list.getStringExtra("title"));
    }
}
