package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.PlayFragment;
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

import app.jump2.JumpLauncher;
import data.paging.DataSource2;
import player.PlayerManager;

/**
 * The older now-playing screen, MusicPlayActivity, which the manifest registers beside MusicPlayActivityV1961 (that one
 * takes music://play): opened by its class with the play link's song group, it loads the group, hands it to the player
 * from the song it was opened on and shows its play page (PlayFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MusicPlayActivityTest {
    private static final String GROUP = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":["
            + "{\"song_id\":\"s-1\",\"song_name\":\"First Song\",\"singer_name\":\"Ann\",\"playable_code\":0},"
            + "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Ben\",\"playable_code\":0}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MusicPlayActivity> controller;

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

    @Test
    public void opensOnTheGroupAndShowsThePlayPage() throws Exception {
        JumpLauncher.startActivity(app, new JumpConfig("music://play").addParameter("type", "67").addParameter("id", "s-2")
                .addParameter("source", "kg").addParameter("group_id", "g-3"));
        Intent link = TestHost.next("music://play");
        link.setClassName(app, MusicPlayActivity.class.getName());
        controller = TestHost.open(MusicPlayActivity.class, link);
        MusicPlayActivity screen = controller.get();
        assertFalse("the play screen closed itself", screen.isFinishing());

        TestHost.await(() -> server.bodies("/v3/sourceGroup/getSongByGroup").contains("source=kg&group_id=g-3"),
                () -> "the group was not loaded; requests " + server.requests);
        TestHost.await(() -> {
            DataSource2<SongBean> source = PlayerManager.getInstance().getDataSource();
            return source != null && source.type() == 67 && "s-2".equals(source.id());
        }, () -> "the group did not reach the player: " + PlayerManager.getInstance().getDataSource());
        TestHost.await(() -> TestHost.shown(screen.getSupportFragmentManager(), PlayFragment.class) != null,
                () -> "no play page: " + screen.getSupportFragmentManager().getFragments());
    }
}
