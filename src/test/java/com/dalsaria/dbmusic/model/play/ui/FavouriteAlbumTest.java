package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.CommonSongListFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.jump2.JumpLauncher;

/**
 * Favourite an album from its song list (music://playsecondlist type 5): the page offers "collect album"; OK on it
 * favourites the album through the music SDK (favorite/oper/album, cmd 1), the button turns to "cancel collection" and
 * the album counts as the user's; OK again takes it back (cmd 2, with the extra id the SDK gave).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FavouriteAlbumTest {
    private static final String ALBUM = "{\"code\":0,\"msg\":\"\",\"data\":{\"album_id\":\"al-1\",\"album_name\":\"Blue Album\","
            + "\"singer_id\":\"sg-1\",\"singer_name\":\"Ann\",\"publish_time\":\"2020-05-01\",\"total\":2,\"list\":["
            + "{\"song_id\":\"a-1\",\"song_name\":\"Blue One\",\"singer_name\":\"Ann\",\"playable_code\":0},"
            + "{\"song_id\":\"a-2\",\"song_name\":\"Blue Two\",\"singer_name\":\"Ann\",\"playable_code\":0}]}}";
    private static final String FAVOURED = "{\"code\":0,\"msg\":\"\",\"data\":{\"album_id\":\"al-1\",\"album_extra_id\":\"ax-1\"}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MusicPlayListActivityV3> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        StartSession.bindMediaServices(app);
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v2/album/info":
                    return body.contains("\"album_id\":\"al-1\"") ? ALBUM : null;
                case "/v2/favorite/oper/album":
                    return FAVOURED;
                default:
                    return null;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(controller);
        UserHelper.logout();
        server.close();
        StartSession.resetClickGuard();
    }

    private static CommonSongListFragment page(MusicPlayListActivityV3 screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonSongListFragment && fragment.getView() != null) return (CommonSongListFragment) fragment;
        }
        return null;
    }

    private List<String> favouriteRequests() {
        List<String> requests = new ArrayList<>();
        for (String request : server.requests) if (request.startsWith("/v2/favorite/oper/album ")) requests.add(request);
        return requests;
    }

    @Test
    public void okOnCollectAlbumFavouritesItAndOkAgainTakesItBack() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://playsecondlist").addParameter("type", "5").addParameter("id", "al-1"));
        controller = TestHost.started(MusicPlayListActivityV3.class, "music://playsecondlist");
        MusicPlayListActivityV3 screen = controller.get();
        TestHost.await(() -> page(screen) != null, () -> "no song list on the page");
        View collect = page(screen).getView().findViewById(R.id.fragment_song_list_common_collect_bt);
        String collectAlbum = app.getString(R.string.collect_album);
        String cancel = app.getString(R.string.cancel_collection);
        TestHost.await(() -> TestHost.texts(collect).contains(collectAlbum),
                () -> "the album page offers no \"" + collectAlbum + "\": " + TestHost.texts(collect) + "; requests " + server.requests);

        assertTrue("the collect button cannot take the focus", collect.requestFocus());
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> TestHost.texts(collect).contains(cancel),
                () -> "OK did not favourite the album: " + TestHost.texts(collect) + "; requests " + server.requests);
        assertEquals(1, favouriteRequests().size());
        String favour = favouriteRequests().get(0);
        assertTrue(favour, favour.contains("\"cmd\":1") && favour.contains("\"album_id\":\"al-1\""));
        assertTrue("the album is not among the user's", UserHelper.isAlbumCollected("al-1"));
        assertEquals(app.getString(R.string.collection_of_album_successfully), ShadowToast.getTextOfLatestToast());

        StartSession.resetClickGuard();
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> TestHost.texts(collect).contains(collectAlbum),
                () -> "OK again did not take the album back: " + TestHost.texts(collect) + "; requests " + server.requests);
        assertEquals(2, favouriteRequests().size());
        String takeBack = favouriteRequests().get(1);
        assertTrue(takeBack, takeBack.contains("\"cmd\":2") && takeBack.contains("\"album_id\":\"al-1\"")
                && takeBack.contains("\"album_extra_id\":\"ax-1\""));
        assertFalse("the album still counts as the user's", UserHelper.isAlbumCollected("al-1"));
    }
}
