package com.dalsaria.dbmusic.model.play.ui.music_set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.core2.AppCore;
import app.core2.UserHelper;

/**
 * The music settings panel of the now-playing page (MusicSetDialog), opened as the remote does: the menu bar's
 * settings button is reached with RIGHT from play/pause and pressed. It opens on the quality tab with the qualities
 * the song offers; for a signed-in user who is not VIP, choosing high quality goes to the pay page instead of being
 * applied, and for a VIP it is applied at once; a VIP's choice of a VIP sound effect on the effects tab is applied too
 * (choosing the one already on keeps its row lit);
 * the settings tab's rows take the remote's keys (the lyric size); the AI DJ tab offers 无 while the SDK has no stars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MusicSetDialogTest {
    private static final String GROUP = "{\"meta\":{\"code\":200},\"data\":{\"name\":\"Road Songs\",\"songs\":["
            + "{\"song_id\":\"s-1\",\"song_name\":\"First Song\",\"singer_name\":\"Ann\",\"playable_code\":0,"
            + "\"songInfoBean\":{\"support_quality\":\"LQ,HQ,SQ\"}},"
            + "{\"song_id\":\"s-2\",\"song_name\":\"Second Song\",\"singer_name\":\"Ben\",\"playable_code\":0,"
            + "\"songInfoBean\":{\"support_quality\":\"LQ,HQ,SQ\"}}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost.Server server;
    private ActivityController<MusicPlayActivityV1961> controller;

    @Before
    public void setUp() throws Exception {
        // Signed in, not VIP; the menu's first-use tip was dismissed on an earlier visit.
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

    private MusicPlayActivityV1961 openPlayer() throws Exception {
        controller = TestHost.playGroup("s-2", "g-7", "s-2", server);
        TestHost.nowPlaying("s-2", List.of("s-1", "s-2"));
        return controller.get();
    }

    private static String focusName(Window window) {
        View focus = window.getDecorView().findFocus();
        return focus == null || focus.getId() == View.NO_ID ? String.valueOf(focus) : focus.getResources().getResourceEntryName(focus.getId());
    }

    /** Brings up the menu bar (UP once it has hidden itself) and moves right along it to the button with this id. */
    public static void focusMenuButton(Window window, int id) throws InterruptedException {
        View button = window.getDecorView().findViewById(id);
        assertNotNull("the play page has no such menu button", button);
        TestHost.await(() -> !button.isShown(), () -> "the menu bar did not hide itself");
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_UP);
        TestHost.await(button::isShown, () -> "UP did not bring the menu bar back");
        assertEquals("pbv_bottom_menu_bar_play_pause", focusName(window));
        StringBuilder trail = new StringBuilder(focusName(window));
        for (int i = 0; i < 12 && !button.isFocused(); i++) {
            // Should the bar hide itself during the walk (seen once on CI, with the focus gone after the third press),
            // UP brings it back, as a user would, and the walk goes on from its play button.
            boolean hidden = !button.isShown();
            TestHost.press(window, hidden ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_RIGHT);
            trail.append(hidden ? " -> UP -> " : " -> ").append(focusName(window));
        }
        assertTrue("RIGHT did not reach the button: " + trail, button.isFocused());
    }

    private static MusicSetDialog panel(MusicPlayActivityV1961 screen) {
        androidx.fragment.app.Fragment found = screen.getSupportFragmentManager().findFragmentByTag(MusicSetDialog.TAG);
        return found instanceof MusicSetDialog && found.isResumed() && ((MusicSetDialog) found).getDialog() != null
                && ((MusicSetDialog) found).getDialog().isShowing() ? (MusicSetDialog) found : null;
    }

    private static int storedQuality() {
        return AppCore.getInstance().getUserDataStore().getCurrentSet().getBitRate();
    }

    /** The panel opened from the menu bar, once its quality tab lists the song's qualities; its window. */
    private Window openQualityTab(MusicPlayActivityV1961 screen) throws Exception {
        focusMenuButton(screen.getWindow(), R.id.owv_bottom_menu_bar_music_set);
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> panel(screen) != null, () -> "OK on the settings button opened no panel: "
                + screen.getSupportFragmentManager().getFragments());
        Window window = panel(screen).getDialog().getWindow();
        View content = window.getDecorView().findViewById(R.id.dialog_music_set_content_fl_v2);
        TestHost.await(() -> TestHost.texts(content).contains(app.getString(R.string.vibrate_high_quality)),
                () -> "the quality tab does not list the song's qualities: " + TestHost.texts(window.getDecorView()));
        return window;
    }

    @Test
    public void aVipChoosingHighQualityHasItAppliedAtOnce() throws Exception {
        UserBean vip = new UserBean("1001");
        vip.setIsVip(1);
        AppCore.getInstance().getUserRepository().saveUser(vip);
        MusicPlayActivityV1961 screen = openPlayer();
        Window window = openQualityTab(screen);
        String high = app.getString(R.string.vibrate_high_quality);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.focusItem(window, high, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_CENTER);

        TestHost.await(() -> storedQuality() == 2, () -> "high quality was not stored: " + storedQuality());
        assertNoPayPage(screen);
    }

    /** No pay page was opened from the play page. */
    private static void assertNoPayPage(MusicPlayActivityV1961 screen) {
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            assertTrue("a VIP was sent to the pay page", next.intent.getComponent() == null
                    || !"com.dalsaria.dbmusic.model.vip.ui.VipActivityV2".equals(next.intent.getComponent().getClassName()));
        }
    }

    @Test
    public void aVipChoosingAVipSoundEffectHasItApplied() throws Exception {
        UserBean vip = new UserBean("1001");
        vip.setIsVip(1);
        AppCore.getInstance().getUserRepository().saveUser(vip);
        AppCore.getInstance().getSettings().setViperEffect(0);
        MusicPlayActivityV1961 screen = openPlayer();
        chooseHifiScene(openQualityTab(screen));

        TestHost.await(() -> AppCore.getInstance().getSettings().getViperEffect() == 4,
                () -> "the effect was not applied: " + AppCore.getInstance().getSettings().getViperEffect());
        assertNoPayPage(screen);
    }

    /** RIGHT along the tabs to the effects, the focus on the hi-fi scene (a VIP effect), OK. */
    private void chooseHifiScene(Window window) throws Exception {
        String hifi = app.getString(R.string.viper_hifi_scene);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        View content = window.getDecorView().findViewById(R.id.dialog_music_set_content_fl_v2);
        TestHost.await(() -> TestHost.texts(content).contains(hifi), () -> "the effects tab did not open: " + TestHost.texts(window.getDecorView()));
        androidx.recyclerview.widget.RecyclerView effects = window.getDecorView().findViewById(R.id.fragment_music_set_effect_rv);
        View item = TestHost.row(effects, 4);
        assertTrue(TestHost.texts(item).toString(), TestHost.texts(item).contains(hifi) && item.requestFocus());
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void aVipChoosingTheSoundEffectThatIsOnKeepsItsRowLit() throws Exception {
        UserBean vip = new UserBean("1001");
        vip.setIsVip(1);
        AppCore.getInstance().getUserRepository().saveUser(vip);
        AppCore.getInstance().getSettings().setViperEffect(4);
        MusicPlayActivityV1961 screen = openPlayer();
        Window window = openQualityTab(screen);
        String hifi = app.getString(R.string.viper_hifi_scene);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        View content = window.getDecorView().findViewById(R.id.dialog_music_set_content_fl_v2);
        TestHost.await(() -> TestHost.texts(content).contains(hifi), () -> "the effects tab did not open: " + TestHost.texts(window.getDecorView()));
        androidx.recyclerview.widget.RecyclerView effects = window.getDecorView().findViewById(R.id.fragment_music_set_effect_rv);
        View item = TestHost.row(effects, 4);
        assertTrue(TestHost.texts(item).toString(), TestHost.texts(item).contains(hifi) && item.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        int lit = iconOf(item);

        // OK on the hi-fi scene, the effect already on: it is applied again and its row stays lit.
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        TestHost.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(hifi), () -> "the effect was not applied: " + ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the row of the effect that is on lost its lit icon", lit, iconOf(TestHost.row(effects, 4)));
    }

    /** The drawable an effect row shows as its icon. */
    private static int iconOf(View row) {
        return shadowOf(row.findViewById(R.id.v_music_set_effect_icon).getBackground()).getCreatedFromResId();
    }

    @Test
    public void signingInFromAVipSoundEffectLeavesItOffForAUserWhoIsNotVip() throws Exception {
        UserHelper.logout();
        AppCore.getInstance().getSettings().setViperEffect(0);
        MusicPlayActivityV1961 screen = openPlayer();
        chooseHifiScene(openQualityTab(screen));
        ShadowActivity host = shadowOf(screen);
        TestHost.await(() -> host.peekNextStartedActivityForResult() != null, () -> "the VIP effect opened no sign-in page");
        ShadowActivity.IntentForResult signIn = host.getNextStartedActivityForResult();
        // Signed in there, not VIP: back on the panel the VIP check sends the user to the pay page, the effect stays off.
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        host.receiveResult(signIn.intent, Activity.RESULT_OK, null);
        TestHost.await(() -> host.peekNextStartedActivityForResult() != null, () -> "signing in opened no pay page");
        assertEquals("com.dalsaria.dbmusic.model.vip.ui.VipActivityV2", host.getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(0, AppCore.getInstance().getSettings().getViperEffect());
    }

    @Test
    public void theAiDjTabOffersNoneToASignedInUserWhileTheSdkHasNoStars() throws Exception {
        Window window = openQualityTab(openPlayer());
        View content = window.getDecorView().findViewById(R.id.dialog_music_set_content_fl_v2);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> TestHost.texts(content).contains("无"), () -> "the AI DJ tab lists nothing: " + TestHost.texts(window.getDecorView()));
        TestHost.focusItem(window, "无", KeyEvent.KEYCODE_DPAD_DOWN);
    }

    @Test
    public void theQualityTabListsThePlayingSongsQualitiesOnceAPlayWasRecorded() throws Exception {
        MusicPlayActivityV1961 screen = openPlayer();
        // Recording a play (PlayHelper.commitPlayHistory) clears the play list's current song; the session still plays s-2.
        AppCore.getInstance().getPlaybackController().clearCurrentSong();
        openQualityTab(screen);
    }

    @Test
    public void theSettingsTabChangesTheLyricSize() throws Exception {
        AppCore.getInstance().getSettings().setSideModeType(3);
        AppCore.getInstance().getSettings().setStylePlayerId("0");
        AppCore.getInstance().getSettings().setSongLyricsTextSize("song_lyrics_text_size_big");
        UserHelper.logout();
        MusicPlayActivityV1961 screen = openPlayer();
        Window window = openQualityTab(screen);
        // RIGHT along the tabs to the settings, the last; down to the lyric size, right to "small", OK.
        View content = window.getDecorView().findViewById(R.id.dialog_music_set_content_fl_v2);
        for (int i = 0; i < 6 && !TestHost.texts(content).contains("歌词字体大小"); i++) TestHost.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.await(() -> TestHost.texts(content).contains("歌词字体大小"), () -> "the settings tab did not open: " + TestHost.texts(window.getDecorView()));
        TestHost.focusItem(window, "大号", KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.focusItem(window, "小号", KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_CENTER);

        assertEquals("song_lyrics_text_size_small", AppCore.getInstance().getSettings().getSongLyricsTextSize());
    }

    @Test
    public void settingsButtonOpensTheQualityTabAndHighQualityAsksForVip() throws Exception {
        MusicPlayActivityV1961 screen = openPlayer();
        focusMenuButton(screen.getWindow(), R.id.owv_bottom_menu_bar_music_set);
        TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        TestHost.await(() -> panel(screen) != null, () -> "OK on the settings button opened no panel: "
                + screen.getSupportFragmentManager().getFragments());
        MusicSetDialog dialog = panel(screen);
        Window window = dialog.getDialog().getWindow();
        String normal = app.getString(R.string.vibrate_normal);
        String high = app.getString(R.string.vibrate_high_quality);
        String lossless = app.getString(R.string.vibrate_super_quality);
        View content = window.getDecorView().findViewById(R.id.dialog_music_set_content_fl_v2);
        TestHost.await(() -> TestHost.texts(content).containsAll(List.of(normal, high, lossless)),
                () -> "the quality tab does not list the song's qualities: " + TestHost.texts(window.getDecorView()));
        List<String> tabs = TestHost.texts(window.getDecorView());
        assertTrue("the panel's tabs: " + tabs, tabs.containsAll(List.of("音质", "音效", "播放器样式", "设置")));
        int before = storedQuality();

        // Down into the qualities, right to high quality, OK.
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        TestHost.focusItem(window, high, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        TestHost.press(window, KeyEvent.KEYCODE_DPAD_CENTER);

        ShadowActivity host = shadowOf(screen);
        TestHost.await(() -> host.peekNextStartedActivityForResult() != null, () -> "high quality opened no pay page");
        ShadowActivity.IntentForResult payPage = host.getNextStartedActivityForResult();
        assertEquals("com.dalsaria.dbmusic.model.vip.ui.VipActivityV2", payPage.intent.getComponent().getClassName());
        // The user leaves the pay page without buying: the quality stays as it was.
        host.receiveResult(payPage.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a user who is not VIP got high quality stored", before, storedQuality());
    }
}
