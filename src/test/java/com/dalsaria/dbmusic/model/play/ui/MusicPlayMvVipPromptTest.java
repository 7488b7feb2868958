package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.KeyEvent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core2.AppCore;
import app.music.PlayerStatusDispatcher;

/**
 * The MV VIP prompt on the now-playing page: a user who is not VIP presses "watch MV" on a song whose MV the server's
 * MV list allows only to VIPs; the MV VIP dialog (AuditionMvSongVipDialog) comes up offering the membership, with no
 * play button, instead of the MV.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MusicPlayMvVipPromptTest {
    private static final String GROUP = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Clips\",\"songs\":["
            + "{\"song_id\":\"s-8\",\"song_name\":\"Clip Song\",\"singer_name\":\"Eve\",\"playable_code\":0,\"mv_id\":\"mv-8\"}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MusicPlayActivityV1961> controller;

    @Before
    public void setUp() throws Exception {
        // Signed in, not VIP; the server's MV list (status 1: only these MVs) holds another MV.
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        MvStateInfoResponse.DataBean state = new MvStateInfoResponse.DataBean();
        state.setStatus(1);
        state.setWhite(new ArrayList<>(List.of("mv-1")));
        AppCore.getInstance().getSettings().setMvState(state);
        server = TestHost.groupServer(GROUP);
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(controller);
        server.close();
        AppCore.getInstance().getSettings().clearMvState();
        StartSession.resetClickGuard();
    }

    @Test
    public void watchMvOnAVipMvOffersTheMembership() throws Exception {
        controller = TestHost.playGroup("s-8", "g-8", "s-8", server);
        TestHost.nowPlaying("s-8", List.of("s-8"));
        // The session reports that the song plays, as its callback does once it starts.
        PlayerStatusDispatcher.dispatchPlaybackPlaying(
                new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1f).build());
        View watch = controller.get().getWindow().getDecorView().findViewById(R.id.owv_bottom_menu_bar_mv);
        TestHost.await(() -> watch.getVisibility() == View.VISIBLE, () -> "the menu bar has no MV button");
        if (!watch.isShown()) TestHost.press(controller.get().getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.await(() -> watch.isShown(), () -> "the menu bar is hidden");

        StartSession.resetClickGuard();
        assertTrue(watch.requestFocus());
        TestHost.press(controller.get().getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no MV VIP prompt: " + dialog, dialog instanceof AuditionMvSongVipDialog && dialog.isShowing());
        String offer = app.getString(R.string.open_member_to_listen_to_full_song);
        List<String> texts = TestHost.texts(dialog.findViewById(R.id.dialog_add_exit_bt));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(offer) || t.startsWith("开通会员")));
        assertFalse("the prompt offers to play the song", dialog.findViewById(R.id.dialog_music_bt).isShown());
    }
}
