package com.dalsaria.dbmusic.model.play.ui.screensaver;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.AlbumPlayFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricMagneticFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricPictureFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricPlayEffectFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricPlayFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricShaderFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricVinylWhiteFragment;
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

import app.core2.AppCore;
import app.router2.ScreensaverPlayInterceptor;
import data.paging.DataSource2;
import player.PlayerManager;

/**
 * The lyric-style screensaver players that the build registers, opened by their routes (as a launcher's deep link or the
 * debug console's router does) on a song group from the main API: each route opens its own screen, which hands the group
 * to the player from the song it was opened on and shows its own style; the play page's link reaches the lyric, effect
 * and magnetic ones through the screensaver type the user stored. (music://screensaver-music-sea has no screen.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ScreensaverRoutesTest {
    private static final String GROUP = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Night Songs\",\"songs\":["
            + "{\"song_id\":\"s-1\",\"song_name\":\"First Song\",\"singer_name\":\"Ann\",\"playable_code\":0},"
            + "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Ben\",\"playable_code\":0},"
            + "{\"song_id\":\"s-3\",\"song_name\":\"Third Song\",\"singer_name\":\"Cy\",\"playable_code\":0},"
            + "{\"song_id\":\"s-4\",\"song_name\":\"Fourth Song\",\"singer_name\":\"Di\",\"playable_code\":0}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<? extends FragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestHost.groupServer(GROUP);
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(controller);
        server.close();
        StartSession.resetClickGuard();
    }

    /** Opens the route on the group's song {@code songId}; checks the screen and style it shows and what the player got. */
    private void check(String route, Class<? extends FragmentActivity> screenType, Class<? extends Fragment> style,
                       String songId, String groupId) throws Exception {
        controller = TestHost.openGroup(route, screenType, songId, groupId);
        FragmentActivity screen = controller.get();
        assertFalse(route + " closed itself", screen.isFinishing());

        TestHost.await(() -> server.bodies("/v3/sourceGroup/getSongByGroup").contains("source=kg&group_id=" + groupId),
                () -> route + " did not load its group; requests " + server.requests);
        TestHost.await(() -> {
            DataSource2<SongBean> source = PlayerManager.getInstance().getDataSource();
            return source != null && source.type() == 67 && songId.equals(source.id());
        }, () -> route + " did not hand the group to the player: " + PlayerManager.getInstance().getDataSource());
        TestHost.await(() -> TestHost.shown(screen.getSupportFragmentManager(), style) != null,
                () -> route + " shows no " + style.getSimpleName() + ": " + screen.getSupportFragmentManager().getFragments());

        controller.pause().stop().destroy();
    }

    @Test
    public void eachScreensaverRouteOpensItsPlayerWithTheGroup() throws Exception {
        check("music://screensaver-album", AlbumPlayActivity.class, AlbumPlayFragment.class, "s-1", "g-1");
        check("music://screensaver-shader", LyricShaderActivity.class, LyricShaderFragment.class, "s-2", "g-2");
        check("music://screensaver-vinyl-white", LyricVinylWhiteActivity.class, LyricVinylWhiteFragment.class, "s-3", "g-3");
        check("music://screensaver-pure-simple", PureSimplePlayActivity.class, LyricShaderFragment.class, "s-4", "g-4");
        check("music://screensaver-picture", LyricPictureActivity.class, LyricPictureFragment.class, "s-1", "g-5");
    }

    /** The play page's link, music://play, as ScreensaverPlayInterceptor turns it once this screensaver type is stored. */
    private String playLinkWithStored(int type) throws Exception {
        AppCore.getInstance().getUserDataStore().setScreensaverType(type);
        TestHost.await(() -> AppCore.getInstance().getUserDataStore().getScreensaverType2() == type, () -> "type " + type + " not stored");
        return new ScreensaverPlayInterceptor().intercept("music://play");
    }

    @Test
    public void thePlayLinkOpensTheStoredLyricEffectAndMagneticScreensavers() throws Exception {
        check(playLinkWithStored(1), LyricPlayActivity.class, LyricPlayFragment.class, "s-1", "g-6");
        check(playLinkWithStored(2), LyricPlayEffectActivity.class, LyricPlayEffectFragment.class, "s-2", "g-7");
        check(playLinkWithStored(3), LyricMagneticActivity.class, LyricMagneticFragment.class, "s-3", "g-8");
    }
}
