package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.my.ui.fragment.buy.MyBuySongFragment;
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
        TestHost.close(controller);
        UserHelper.logout();
        server.close();
    }

    private static RecyclerView songRows(MyBuyActivity screen) {
        return TestHost.shownView(screen.getSupportFragmentManager(), MyBuySongFragment.class, R.id.fragment_song_list_common_rv);
    }

    private static List<String> names(RecyclerView rows) {
        return rows == null || !rows.isShown() ? List.of() : TestHost.names(rows.getAdapter(), SongBean.class, SongBean::getSongName);
    }

    @Test
    public void boughtSongsAreListedAndOkOnOnePlaysThem() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://mybuy"));
        controller = TestHost.started(MyBuyActivity.class, "music://mybuy");
        MyBuyActivity screen = controller.get();

        TestHost.await(() -> names(songRows(screen)).size() == 2,
                () -> "the bought songs were not listed: " + names(songRows(screen)) + ", requests " + server.requests);
        RecyclerView rows = songRows(screen);
        assertEquals(List.of("Bought One", "Bought Two"), names(rows));

        TestHost.await(() -> rows.findViewHolderForAdapterPosition(0) != null, () -> "no row on screen for the first song");
        MSongItemViews first = (MSongItemViews) rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bought One", first.layoutItemSongListSong.getText().toString());
        assertTrue(first.contentView.requestFocus());
        TestHost.okPlays(screen.getWindow(), 70, null, "b-1", "b-2");
    }
}
