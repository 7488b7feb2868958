package com.dalsaria.dbmusic.model.play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.home.AuditionDialog;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.music.PlayerStatusDispatcher;
import player.PlayerManager;

/**
 * Trial listening on the now-playing page: a VIP-only song plays as a trial for a user who is not VIP; with its first
 * progress the page shows the trial prompt (AuditionDialog), and its "open membership" button leads to the pay page.
 * A VIP user hears the same song in full: no prompt, and its progress goes on past the trial's end. The media session
 * is inert here (and the music SDK's per-song licence refuses every online song), so the test reports the queue and
 * the progress as the session's callbacks do once the song plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MusicPlayTrialListeningTest {
    private static final String GROUP = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Members\",\"songs\":["
            + "{\"song_id\":\"s-9\",\"song_name\":\"Members Song\",\"singer_name\":\"Dee\",\"playable_code\":1,\"is_vip_song\":1,"
            + "\"songInfoBean\":{\"playable_code\":1,\"is_vip_song\":1,\"try_begin\":0,\"try_end\":60000}}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MusicPlayActivityV1961> controller;

    @Before
    public void setUp() throws Exception {
        // Signed in, not VIP.
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        AppCore.getInstance().getSettings().setMusicAiTips(true);
        server = TestHost.groupServer(GROUP);
    }

    @After
    public void tearDown() throws Exception {
        TestHost.close(controller);
        server.close();
        StartSession.resetClickGuard();
    }

    private static AuditionDialog prompt() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AuditionDialog && latest.isShowing() ? (AuditionDialog) latest : null;
    }

    @Test
    public void vipSongPlayingAsTrialShowsThePromptWhichLeadsToThePayPage() throws Exception {
        controller = TestHost.playGroup("s-9", "g-9", "s-9", server);
        MusicPlayActivityV1961 screen = controller.get();
        TestHost.nowPlaying("s-9", List.of("s-9"));
        assertTrue("the VIP-only song is not a trial for this user", UserHelper.isTryListenSong(PlayerManager.getInstance().getCurrentSong()));
        assertEquals("a trial prompt before the song played", null, prompt());

        // The session reports the song's first progress, five seconds in.
        PlayerStatusDispatcher.dispatchRefreshProgress("s-9", 5000, 240000);

        TestHost.await(() -> prompt() != null, () -> "the playing trial showed no prompt; latest dialog " + ShadowDialog.getLatestDialog());
        AuditionDialog dialog = prompt();

        // OK on "open membership to hear the whole song": the pay page, for a user who stays not VIP.
        View buy = dialog.findViewById(R.id.dialog_add_exit_bt);
        assertNotNull(buy);
        String offer = app.getString(R.string.open_member_to_listen_to_full_song);
        assertTrue(TestHost.texts(buy).toString(), TestHost.texts(buy).stream().anyMatch(t -> t.startsWith(offer)));
        assertTrue(buy.requestFocus());
        TestHost.press(dialog.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowActivity host = shadowOf(screen);
        List<String> started = new java.util.ArrayList<>();
        ShadowActivity.IntentForResult[] payPage = new ShadowActivity.IntentForResult[1];
        TestHost.await(() -> {
            for (ShadowActivity.IntentForResult next; (next = host.getNextStartedActivityForResult()) != null; ) {
                started.add(String.valueOf(next.intent));
                if (next.intent.getComponent() != null && "com.dalsaria.dbmusic.model.vip.ui.VipActivityV2".equals(next.intent.getComponent().getClassName())) {
                    payPage[0] = next;
                }
            }
            return payPage[0] != null;
        }, () -> "the trial prompt's membership button opened no pay page; started for a result: " + started);
        host.receiveResult(payPage[0].intent, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(UserHelper.isCurrentUserVip());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aVipUserHearsTheVipSongInFull() throws Exception {
        UserBean vip = new UserBean("1001");
        vip.setIsVip(1);
        AppCore.getInstance().getUserRepository().saveUser(vip);
        controller = TestHost.playGroup("s-9", "g-9", "s-9", server);
        TestHost.nowPlaying("s-9", List.of("s-9"));
        assertFalse("the VIP-only song is a trial for a VIP", UserHelper.isTryListenSong(PlayerManager.getInstance().getCurrentSong()));

        // The session reports the song's progress, then a place past the trial's end (one minute).
        PlayerStatusDispatcher.dispatchRefreshProgress("s-9", 5000, 240000);
        PlayerStatusDispatcher.dispatchRefreshProgress("s-9", 90000, 240000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertEquals("the song did not go on past the trial's end", 90000f, PlayerManager.getInstance().getProgress(), 0f);
        assertEquals("a VIP was shown the trial prompt", null, prompt());
    }
}
