package com.dalsaria.dbmusic.model.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.my.ui.fragment.album.MyLoveAlbumFragment;
import com.dalsaria.dbmusic.model.my.ui.fragment.song.MyLoveSongListFragmentV2;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.FavSongDatabase;
import com.zaltatro.ultimatetv.data.entity.User;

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
 * music://mylove for a signed-in user: the songs tab lists the songs of the user's "I like" playlist as the music SDK
 * keeps it (its playlists' version, the self-built list that holds "I like", then that list's songs) and counts them;
 * looking at them sends no favourite operation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MyLoveActivity2Test {
    private static final String VERSION = "{\"code\":0,\"msg\":\"\",\"data\":{\"version\":3}}";
    private static final String SELF_BUILT = "{\"code\":0,\"msg\":\"\",\"data\":{\"page\":1,\"total\":2,\"list\":["
            + "{\"playlist_id\":\"pl-fav\",\"playlist_name\":\"我喜欢\",\"version\":3},"
            + "{\"playlist_id\":\"pl-1\",\"playlist_name\":\"Morning Run\"}]}}";
    private static final String LIKED = "{\"code\":0,\"msg\":\"\",\"data\":{\"page\":1,\"total\":2,\"list\":["
            + "{\"song_id\":\"l-1\",\"song_name\":\"Liked One\",\"singer_name\":\"Singer A\",\"playable_code\":0},"
            + "{\"song_id\":\"l-2\",\"song_name\":\"Liked Two\",\"singer_name\":\"Singer B\",\"playable_code\":0}]}}";
    private static final String ALBUMS = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":3,\"list\":["
            + "{\"album_id\":\"al-1\",\"album_name\":\"Album One\",\"singer_name\":\"Singer A\"},"
            + "{\"album_id\":\"al-2\",\"album_name\":\"Album Two\",\"singer_name\":\"Singer A\"},"
            + "{\"album_id\":\"al-3\",\"album_name\":\"Album Three\",\"singer_name\":\"Singer B\"}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private volatile String liked = LIKED;
    private TestHost.Server server;
    private ActivityController<MyLoveActivity2> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v2/favorite/playlist/version":
                    return VERSION;
                case "/v2/favorite/selfv2/list":
                    return SELF_BUILT;
                case "/v2/favorite/song":
                    return body.contains("\"playlist_id\":\"pl-fav\"") ? liked : null;
                case "/v2/favorite/oper/song":
                    return "{\"code\":0,\"msg\":\"\",\"data\":{}}";
                case "/v2/favorite/album/list":
                    return TestHost.firstPage(body) ? ALBUMS : null;
                case "/v2/song/infos":
                    return "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"song_id\":\"n-3\",\"song_name\":\"New Three\",\"playable_code\":0}]}}";
                default:
                    return null;
            }
        });
        StartSession.bindMediaServices(app);
        // Signed in as the login page leaves it: the app's user, and the music SDK's user.
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        User kgUser = new User();
        kgUser.setUserId("kg-1001");
        kgUser.setToken("token-1001");
        UltimateTv.getInstance().setUser(app, kgUser);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        UserHelper.logout();
        // The SDK keeps the favourites in memory and in its own database, which outlive a test.
        UltimateTv.clearUser();
        FavSongDatabase.getInstance().favSongDao().deleteByUserId("kg-1001");
        server.close();
    }

    private static MyLoveSongListFragmentV2 songsTab(MyLoveActivity2 screen) {
        Object tab = screen.getSupportFragmentManager().findFragmentByTag("TAG_SONG_LIST");
        return tab instanceof MyLoveSongListFragmentV2 && ((MyLoveSongListFragmentV2) tab).isVisible()
                ? (MyLoveSongListFragmentV2) tab : null;
    }

    private static List<String> names(MyLoveSongListFragmentV2 tab) {
        return tab == null || tab.songListFragment == null ? List.of()
                : TestHost.names(tab.songListFragment.multiTypeAdapter, SongBean.class, SongBean::getSongName);
    }

    @Test
    public void likedSongsAreListedAndCounted() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://mylove"));
        controller = TestHost.started(MyLoveActivity2.class, "music://mylove");
        MyLoveActivity2 screen = controller.get();

        TestHost.await(() -> names(songsTab(screen)).size() == 2,
                () -> "the liked songs were not listed: " + names(songsTab(screen)) + ", requests " + server.requests);
        MyLoveSongListFragmentV2 tab = songsTab(screen);
        assertEquals(List.of("Liked One", "Liked Two"), names(tab));
        TestHost.await(() -> TestHost.onScreen(tab.getView()).containsAll(List.of("Liked One", "Liked Two")),
                () -> "the liked songs are not on screen: " + TestHost.onScreen(tab.getView()));
        assertEquals("共2首", tab.binding.subtitle.getText().toString());
        // Looking at the favourites changes none of them.
        assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.startsWith("/v2/favorite/oper/")));
    }

    /**
     * No liked songs: the songs tab's empty state, with its tip, lies under the tab row (the page puts the focus on its
     * button), and UP from the button goes to the tab row.
     */
    @Test
    public void noLikedSongsShowTheTipUnderTheTabRow() throws Exception {
        liked = "{\"code\":0,\"msg\":\"\",\"data\":{\"page\":1,\"total\":0,\"list\":[]}}";
        JumpLauncher.startActivity(app, new JumpConfig("music://mylove"));
        controller = TestHost.started(MyLoveActivity2.class, "music://mylove");
        MyLoveActivity2 screen = controller.get();

        TestHost.await(() -> songsTab(screen) != null && songsTab(screen).getView().findViewById(R.id.layout_no_love_data_tips_tv) != null,
                () -> "no empty state; requests " + server.requests + ", shown " + TestHost.onScreen(screen.getWindow().getDecorView()));
        View page = songsTab(screen).getView();
        TextView tip = page.findViewById(R.id.layout_no_love_data_tips_tv);
        View add = ((View) tip.getParent()).findViewById(R.id.layout_error_retry_bt);
        assertTrue(tip.isShown());
        assertEquals("您还没有收藏的歌曲，快去添加吧", tip.getText().toString());
        View tabs = screen.findViewById(R.id.activity_love_play_title);
        int[] tabsAt = new int[2];
        int[] addAt = new int[2];
        tabs.getLocationInWindow(tabsAt);
        add.getLocationInWindow(addAt);
        assertTrue("the empty state lies on the tab row", addAt[1] >= tabsAt[1] + tabs.getHeight());

        TestHost.await(add::isFocused, () -> "the empty state's button took no focus: " + screen.getWindow().getDecorView().findFocus());
        TestHost.pressInto(screen.getWindow(), KeyEvent.KEYCODE_DPAD_UP, tabs);
        assertTrue(tip.isShown());
    }

    /** A song collected or uncollected (as the song menu and the play-operate broadcasts do) shows so when the list opens again. */
    @Test
    public void theListFollowsCollectAndUncollect() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://mylove"));
        controller = TestHost.started(MyLoveActivity2.class, "music://mylove");
        TestHost.await(() -> names(songsTab(controller.get())).size() == 2, () -> "not listed; requests " + server.requests);
        TestHost.close(controller);
        SongBean liked = new SongBean();
        liked.setSongId("l-1");
        liked.setSongExtraId("l-1");
        SongBean added = new SongBean();
        added.setSongId("n-3");
        AppCore.getInstance().getMusicService().getCollectApi().cancelCollect(liked).blockingGet();
        AppCore.getInstance().getMusicService().getCollectApi().collect(added).blockingGet();

        JumpLauncher.startActivity(app, new JumpConfig("music://mylove"));
        controller = TestHost.started(MyLoveActivity2.class, "music://mylove again");
        TestHost.await(() -> names(songsTab(controller.get())).equals(List.of("New Three", "Liked Two")),
                () -> "listed " + names(songsTab(controller.get())) + "; requests " + server.requests);
    }

    /**
     * The albums tab, after the user left the page and came back: an album taken back elsewhere (as its album page
     * does) leaves the tab, and only that album; the count follows, in albums.
     */
    @Test
    public void anAlbumTakenBackElsewhereLeavesTheAlbumsTab() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://mylove"));
        controller = TestHost.started(MyLoveActivity2.class, "music://mylove");
        MyLoveActivity2 screen = controller.get();
        TestHost.await(() -> songsTab(screen) != null, () -> "no songs tab; requests " + server.requests);
        ((MSelectItemView) screen.findViewById(R.id.activity_love_play_title)).setSelectPosition(5);
        TestHost.await(() -> albums(screen).size() == 3,
                () -> "the liked albums were not listed: " + albums(screen) + "; requests " + server.requests);

        // Away to another page and back.
        controller.pause().stop();
        controller.restart().start().resume();
        RxBusHelper.sendCollectAlbum(false, "al-2");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("Album One", "Album Three"), albums(screen));
        TextView count = TestHost.shownView(screen.getSupportFragmentManager(), MyLoveAlbumFragment.class,
                R.id.fragment_my_love_album_subtitle);
        assertEquals("共2个", count.getText().toString());
    }

    private static List<String> albums(MyLoveActivity2 screen) {
        RecyclerView rows = TestHost.shownView(screen.getSupportFragmentManager(), MyLoveAlbumFragment.class,
                R.id.fragment_my_love_album_rv);
        return rows == null ? List.of() : TestHost.names(rows.getAdapter(), AlbumBean.class, AlbumBean::getAlbum_name);
    }
}
