package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.my.ui.fragment.buy.MyBuySongFragment;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961;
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
import data.paging.DataSource2;
import player.PlayerManager;

/**
 * music://mybuy for a signed-in user: the paid-songs tab lists the songs the music SDK says were bought, and OK on one
 * hands the bought songs to the player and opens the play page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MyBuyActivityTest {
    private static final String BOUGHT = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":2,\"list\":["
            + "{\"song_id\":\"b-1\",\"song_name\":\"Bought One\",\"singer_name\":\"Singer A\",\"playable_code\":0},"
            + "{\"song_id\":\"b-2\",\"song_name\":\"Bought Two\",\"singer_name\":\"Singer B\",\"playable_code\":0}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MyBuyActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) ->
                path.equals("/v2/asset/purchased/songsv2") && body.contains("\"page\":1") ? BOUGHT : null);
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

    private static RecyclerView songRows(MyBuyActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyBuySongFragment && fragment.isVisible()) {
                MyBuySongFragment songs = (MyBuySongFragment) fragment;
                if (songs.songListFragment == null || songs.songListFragment.getView() == null) return null;
                return songs.songListFragment.getView().findViewById(R.id.fragment_song_list_common_rv);
            }
        }
        return null;
    }

    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        if (rows == null || rows.getAdapter() == null || !rows.isShown()) return names;
        for (Object item : ((MultiTypeAdapter) rows.getAdapter()).getItems()) names.add(((SongBean) item).getSongName());
        return names;
    }

    @Test
    public void boughtSongsAreListedAndOkOnOnePlaysThem() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://mybuy"));
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://mybuy opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MyBuyActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(MyBuyActivity.class, opened).setup();
        MyBuyActivity screen = controller.get();

        TestHost.await(() -> names(songRows(screen)).size() == 2,
                () -> "the bought songs were not listed: " + names(songRows(screen)) + ", requests " + server.requests);
        RecyclerView rows = songRows(screen);
        assertEquals(List.of("Bought One", "Bought Two"), names(rows));

        TestHost.await(() -> rows.findViewHolderForAdapterPosition(0) != null, () -> "no row on screen for the first song");
        MSongItemViews first = (MSongItemViews) rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bought One", first.layoutItemSongListSong.getText().toString());
        assertTrue(first.contentView.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "OK on a bought song opened no play page");
        assertEquals(MusicPlayActivityV1961.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        DataSource2<SongBean> source = PlayerManager.getInstance().getDataSource();
        assertNotNull("the player was given no list", source);
        assertEquals(70, source.type());
        assertNotNull(AppCore.getInstance().getPlaybackController().getSongById("b-1"));
        assertNotNull(AppCore.getInstance().getPlaybackController().getSongById("b-2"));
    }
}
