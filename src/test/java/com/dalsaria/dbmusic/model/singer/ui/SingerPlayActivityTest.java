package com.dalsaria.dbmusic.model.singer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.AlbumRectangleTitleView;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.CommonSongListFragment;
import com.dalsaria.dbmusic.model.singer.ui.fragment.SingerAlbumFragment;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.jump2.JumpLauncher;

/**
 * music://singer?id=...: of the two screens that claim the route, the router opens SingerPlayActivity (the fuller page, with
 * the accompaniments tab the app's KTV list hands singers to). Its songs tab lists
 * the singer's songs, OK on one hands the list to the player and opens the play page, and its albums tab shows the singer
 * and the albums. The singer requests go through the KG SDK, whose host is the SDK's base-url setting for the third-SSO
 * server (UltimateTv.Config.baseUrlProxyMap, key BASEURL_PROXY_KEY_THIRDSSO); here it names a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SingerPlayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<SingerPlayActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.bindMediaServices(app);
        server = new TestHost.Server((path, query, body) -> {
            if (!path.startsWith("/v2/")) return null;
            if (path.equals("/v2/singer/info")) {
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"singer_id\":\"sg-1\",\"singer_name\":\"Loop Singer\","
                        + "\"singer_img\":\"\",\"song_count\":3,\"album_count\":\"1\"}}";
            } else if (path.equals("/v2/singer/song")) {
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":3,\"list\":["
                        + "{\"song_id\":\"s-1\",\"song_name\":\"First Song\",\"singer_name\":\"Loop Singer\",\"playable_code\":0},"
                        + "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Loop Singer\",\"playable_code\":0},"
                        + "{\"song_id\":\"s-3\",\"song_name\":\"Third Song\",\"singer_name\":\"Loop Singer\",\"playable_code\":0}]}}";
            } else if (path.equals("/v2/singer/album")) {
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"list\":["
                        + "{\"album_id\":\"al-1\",\"album_name\":\"Loop Album\",\"singer_name\":\"Loop Singer\"}]}}";
            }
            return "{\"code\":404,\"msg\":\"not here\"}";
        });
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        server.close();
    }

    /** Opens the singer's page as the app's song rows do, through the router. */
    private Intent route(JumpConfig link) throws Exception {
        JumpLauncher.startActivity(app, link);
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null, () -> "music://singer opened nothing");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SingerPlayActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static CommonSongListFragment songList(SingerPlayActivity screen) {
        Fragment songsTab = screen.getSupportFragmentManager().findFragmentByTag(SingerPlayActivity.KEY_TAG_SONG_LIST);
        if (songsTab == null) return null;
        for (Fragment fragment : songsTab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof CommonSongListFragment && fragment.getView() != null) return (CommonSongListFragment) fragment;
        }
        return null;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list == null || list.getAdapter() == null) return names;
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (item instanceof SongBean) names.add(((SongBean) item).getSongName());
            if (item instanceof AlbumBean) names.add(((AlbumBean) item).getAlbum_name());
        }
        return names;
    }

    /** The singer id of each request to this path ("" where the body is not JSON). */
    private List<String> requestsTo(String path) {
        List<String> ids = new ArrayList<>();
        for (String body : server.bodies(path)) {
            try {
                ids.add(new JSONObject(body).optString("singer_id"));
            } catch (Exception notJson) {
                ids.add("");
            }
        }
        return ids;
    }

    /** The requests the SDK sent to its server (its paths start /v2/). */
    private List<String> sdkRequests() {
        List<String> sdk = new ArrayList<>();
        for (String request : server.requests) {
            if (request.startsWith("/v2/")) sdk.add(request);
        }
        return sdk;
    }

    @Test
    public void singerSongsAreListedOkOnOnePlaysThemAndTheAlbumsTabShowsTheSinger() throws Exception {
        Intent opened = route(new JumpConfig("music://singer").addParameter("id", "sg-1").addParameter("from", "60"));
        controller = Robolectric.buildActivity(SingerPlayActivity.class, opened).setup();
        SingerPlayActivity screen = controller.get();

        TestHost.await(() -> songList(screen) != null
                        && rows(songList(screen).getView().findViewById(R.id.fragment_song_list_common_rv)).size() == 3,
                () -> "the singer's songs were not listed; requests " + server.requests);
        RecyclerView list = songList(screen).getView().findViewById(R.id.fragment_song_list_common_rv);
        assertEquals(List.of("First Song", "Second Song", "Third Song"), rows(list));
        assertTrue(list.isShown());
        assertEquals(List.of("sg-1"), requestsTo("/v2/singer/info"));
        assertEquals(List.of("sg-1"), requestsTo("/v2/singer/song"));

        // OK on the second song: the singer's list goes to the player, and the play page opens.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        assertNotNull("no row on screen for the second song", holder);
        MSongItemViews second = (MSongItemViews) holder.itemView;
        assertEquals("Second Song", second.layoutItemSongListSong.getText().toString());
        assertTrue(second.contentView.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.okPlays(screen.getWindow(), 60, "sg-1", "s-1", "s-2", "s-3");

        // OK on the albums tab: it shows the singer's name and albums.
        RecyclerView tabs = screen.findViewById(R.id.activity_singer_play_title).findViewById(R.id.layout_view_select_item_rv);
        RecyclerView.ViewHolder albumsTab = tabs.findViewHolderForAdapterPosition(1);
        assertNotNull("no albums tab on screen", albumsTab);
        TextView albumsTitle = albumsTab.itemView.findViewById(R.id.tv_item_view_select_item);
        assertEquals(SingerPlayActivity.KEY_ALBUM, albumsTitle.getText().toString());
        assertTrue(albumsTitle.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> {
            Fragment tab = screen.getSupportFragmentManager().findFragmentByTag(SingerPlayActivity.KEY_TAG_SONG_ALBUM);
            return tab instanceof SingerAlbumFragment && tab.isVisible()
                    && rows(tab.getView().findViewById(R.id.fragment_singer_album__rv)).contains("Loop Album");
        }, () -> "the albums tab showed no albums; requests " + server.requests + ", pages " + screen.getSupportFragmentManager().getFragments());
        View albums = screen.getSupportFragmentManager().findFragmentByTag(SingerPlayActivity.KEY_TAG_SONG_ALBUM).getView();
        TextView singerName = albums.findViewById(R.id.fragment_singer_album_title);
        assertEquals("Loop Singer", singerName.getText().toString());
        assertTrue(singerName.isShown());
        RecyclerView.ViewHolder card = ((RecyclerView) albums.findViewById(R.id.fragment_singer_album__rv))
                .findViewHolderForAdapterPosition(0);
        assertNotNull("no album card on screen", card);
        assertEquals("Loop Album", ((AlbumRectangleTitleView) card.itemView).layoutViewRectangleTitle.getText().toString());
        assertEquals(List.of("sg-1"), requestsTo("/v2/singer/album"));
    }

    /** A link to the singer's albums, followed while the singer's page is open, shows the albums tab. */
    @Test
    public void linkToTheAlbumsTabWhileThePageIsOpenShowsTheAlbums() throws Exception {
        Intent opened = route(new JumpConfig("music://singer").addParameter("id", "sg-1").addParameter("from", "60"));
        controller = Robolectric.buildActivity(SingerPlayActivity.class, opened).setup();
        SingerPlayActivity screen = controller.get();
        TestHost.await(() -> songList(screen) != null,
                () -> "the singer's songs were not listed; requests " + server.requests);

        controller.newIntent(route(new JumpConfig("music://singer").addParameter("id", "sg-1").addParameter("from", "60")
                .addParameter("tag", SingerPlayActivity.KEY_TAG_SONG_ALBUM)));
        TestHost.await(() -> {
            Fragment tab = screen.getSupportFragmentManager().findFragmentByTag(SingerPlayActivity.KEY_TAG_SONG_ALBUM);
            return tab instanceof SingerAlbumFragment && tab.isVisible()
                    && rows(tab.getView().findViewById(R.id.fragment_singer_album__rv)).contains("Loop Album");
        }, () -> "the albums tab showed no albums; requests " + server.requests + ", pages " + screen.getSupportFragmentManager().getFragments());
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag(SingerPlayActivity.KEY_TAG_SONG_LIST));
    }

    /** A link without a singer id closes the page and asks the server nothing. */
    @Test
    public void linkWithoutSingerIdClosesThePage() throws Exception {
        Intent opened = route(new JumpConfig("music://singer"));
        controller = Robolectric.buildActivity(SingerPlayActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue("the page stayed open", controller.get().isFinishing());
        assertEquals(List.of(), sdkRequests());
    }
}
