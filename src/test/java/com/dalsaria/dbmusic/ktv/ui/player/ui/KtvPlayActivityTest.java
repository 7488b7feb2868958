package com.dalsaria.dbmusic.ktv.ui.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.fragment.KtvRightSettingFragment;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchResultAccItemView;
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.start.TestHost;
import com.dalsaria.statistics.Record;
import com.dalsaria.statistics.StatisticsManager;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.entity.Accompaniment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.core2.AppCore;
import app.errors.KgSdkHelper;
import app.jump2.JumpLauncher;
import app.ktv2.KtvHelper;
import kotlin.Unit;
import player.PlayerManager;

/**
 * music://ktvplay?id&type (signed in): the player asks the KG SDK for the accompaniment (accompany/info) and shows
 * it, then starts the KG SDK for the karaoke engine (settings from /v5/setting/getSettingInfo, then the SDK's own
 * start-up, which checks the app's package and signing certificate with its server). Past that check the SDK loads
 * the accompaniment's address, lyric, pitch line and MV and plays it; without a certificate it refuses to start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class KtvPlayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<KtvPlayActivity> controller;
    private TestHost.Server server;

    @After
    public void tearDown() {
        TestHost.close(controller);
        KtvHelper.clearAccToSingQueue2(app);
        AppCore.getInstance().getSettings().setSettingInfo(null);
        KgSdkHelper.INSTANCE.setInitialized(false);
        server.close();
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (String request : server.requests) paths.add(request.split(" ")[0]);
        return paths;
    }

    /** Signed in, with the settings the start-up sync stores, the player opened on accompaniment 9001. */
    private KtvPlayActivity open(TestHost.Answer sdk) throws Exception {
        server = TestHost.ktvPlayerServer(app, sdk);
        return open();
    }

    /** As above, with the server already set up. */
    private KtvPlayActivity open() throws Exception {
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        // The player's menu reads the microphone shop's address from the settings.
        SettingInfoResponse.SettingInfoBean settings = new SettingInfoResponse.SettingInfoBean();
        settings.setBuyKtvMcUrl("");
        AppCore.getInstance().getSettings().setSettingInfo(settings);
        JumpLauncher.startActivity(app, new JumpConfig("music://ktvplay").addParameter("id", "9001").addParameter("type", "106"));
        controller = TestHost.started(KtvPlayActivity.class, "music://ktvplay");
        return controller.get();
    }

    @Test
    public void playerShowsTheAccompanimentAndStopsAtTheSdkStartUpError() throws Exception {
        KtvPlayActivity screen = open((path, query, body) -> null);
        View root = screen.getWindow().getDecorView();

        // The song is asked for by its id and shown while the player starts.
        TestHost.await(() -> "First Tune".contentEquals(((TextView) root.findViewById(R.id.tv_bottom_menu_bar_song_name)).getText())
                && "Ann".contentEquals(((TextView) root.findViewById(R.id.tv_bottom_menu_bar_singer_name)).getText()),
                () -> "the player shows " + TestHost.texts(root) + "; requests " + paths());
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.startsWith("/v2/accompany/info ") && r.contains("\"accompany_id\":\"9001\"")));

        // Without a signing certificate the KG SDK refuses to start (its package check): the player stops there with
        // the SDK's start-up error, and nothing reaches the engine.
        TestHost.await(() -> ShadowDialog.getLatestDialog() instanceof BConfirmationBoxDialog && ShadowDialog.getLatestDialog().isShowing(),
                () -> "no start-up error; dialog " + ShadowDialog.getLatestDialog() + ", shows " + TestHost.texts(root) + ", requests " + paths());
        assertTrue(TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString(),
                TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("初始化异常"));
        assertTrue(paths().toString(), server.asked("/v5/setting/getSettingInfo"));
        Accompaniment playing = UltimateKtvPlayer.getInstance().getPlayingAcc();
        assertTrue("the engine was handed " + playing, playing == null || !"9001".equals(playing.getAccId()));
        assertTrue(TestHost.texts(root).toString(), TestHost.texts(root).contains("正在加载中"));
    }

    /** Opening the player before any song list has played reports the enter (from type 0) without an error. */
    @Test
    public void openingThePlayerBeforeAnySongListLogsNoError() throws Exception {
        ShadowLog.clear();
        ReflectionHelpers.setField(PlayerManager.getInstance(), "player", null); // no song list played in this run yet
        KtvPlayActivity screen = open((path, query, body) -> null);
        View root = screen.getWindow().getDecorView();
        TestHost.await(() -> "First Tune".contentEquals(((TextView) root.findViewById(R.id.tv_bottom_menu_bar_song_name)).getText())
                && "Ann".contentEquals(((TextView) root.findViewById(R.id.tv_bottom_menu_bar_singer_name)).getText()), () -> "the player shows " + TestHost.texts(root));
        TestHost.await(() -> ShadowDialog.getLatestDialog() instanceof BConfirmationBoxDialog, () -> "no start-up error");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.type == android.util.Log.ERROR && item.msg.contains("DataSource2"));
        }
    }

    @Test
    public void signedAppSingsTheAccompanimentWithItsLyricAndPitchLine() throws Exception {
        TestHost.signPackage(app);
        String[] audio = new String[1];
        server = TestHost.ktvPlayerServer(app, (path, query, body) -> {
            String ok = "{\"code\":0,\"msg\":\"\",\"data\":";
            switch (path) {
                case "/v2/sdk/auth/status":
                    return ok + "{\"status\":0}}";
                case "/v2/accompany/info":
                    return ok + "{\"accompany_id\":\"9001\",\"song_name\":\"First Tune\",\"singer_name\":\"Ann\","
                            + "\"duration\":200,\"has_original\":1,\"has_pitch\":1}}";
                case "/v2/accompany/url":
                    return body.contains("\"9001\"") ? ok + "{\"url\":\"" + audio[0] + "\"}}" : null;
                case "/v2/accompany/lyric":
                    return ok + "{\"lyric\":\"[0,1500]Hello bright morning\\n[1500,1500]Sing along now\"}}";
                case "/v2/accompany/songpitch":
                    return ok + "{\"list\":[{\"start_time\":0,\"duration\":700,\"pitch\":60},"
                            + "{\"start_time\":800,\"duration\":600,\"pitch\":64}]}}";
                default:
                    return path.startsWith("/v2/") ? ok + "{}}" : null;
            }
        });
        // The address and what the engine finds there are set before the page opens: opening, it may already ask for them.
        audio[0] = "http://" + server.address() + "/acc-9001.m4a";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio[0]), new ShadowMediaPlayer.MediaInfo(200_000, 0));
        KtvPlayActivity screen = open();

        TestHost.await(() -> UltimateKtvPlayer.getInstance().isPlaying(),
                () -> "the accompaniment does not play; requests " + paths() + ", dialog " + ShadowDialog.getLatestDialog());
        assertEquals("9001", UltimateKtvPlayer.getInstance().getPlayingAcc().getAccId());
        assertTrue(server.bodies("/v2/accompany/url").toString(), server.bodies("/v2/accompany/url").get(0).contains("\"accompany_id\":\"9001\""));
        assertTrue("the original singing is offered", KtvHelper.isHasOriginal2());

        // The lyric view shows the first rows; the pitch view draws the notes.
        View lyric = screen.findViewById(R.id.lyricview);
        TestHost.await(() -> TestHost.drawn(lyric).texts.contains("Hello bright morning") && TestHost.drawn(lyric).texts.contains("Sing along now"),
                () -> "the lyric view shows " + TestHost.drawn(lyric).texts);
        View pitch = screen.findViewById(R.id.activity_ktv_play_ktvscoreview);
        assertTrue("the pitch view draws no notes", TestHost.drawn(pitch).rects >= 2);
    }

    /** The next song, asked for while the only ordered song is the one playing: there is none (no crash, no switch). */
    @Test
    public void nextWithOnlyThePlayingSongOrderedFindsNoNextSong() throws Exception {
        KtvPlayActivity screen = playingAccompaniment9001();
        KtvHelper.addToSingQueue2(app, UltimateKtvPlayer.getInstance().getPlayingAcc());
        assertEquals(1, KtvHelper.getAccToSingQueueSize(app));

        Boolean[] noNextSong = new Boolean[1];
        ViewModelProviders.of(screen).get(KtvPlayerViewModel.class).fetchAccompaniment((none, song) -> {
            noNextSong[0] = none;
            return Unit.INSTANCE;
        });
        TestHost.await(() -> noNextSong[0] != null, () -> "no answer to the next-song request");
        assertTrue(noNextSong[0]);
        assertEquals("9001", UltimateKtvPlayer.getInstance().getPlayingAcc().getAccId());
    }

    /** The player opened on accompaniment 9001, which the server serves and which is playing. */
    private KtvPlayActivity playingAccompaniment9001() throws Exception {
        TestHost.signPackage(app);
        String[] audio = new String[1];
        server = TestHost.ktvPlayerServer(app, (path, query, body) -> {
            String ok = "{\"code\":0,\"msg\":\"\",\"data\":";
            if (path.equals("/v2/sdk/auth/status")) return ok + "{\"status\":0}}";
            if (path.equals("/v2/accompany/url")) return ok + "{\"url\":\"" + audio[0] + "\"}}";
            return path.startsWith("/v2/") && !path.equals("/v2/accompany/info") ? ok + "{}}" : null;
        });
        audio[0] = "http://" + server.address() + "/acc-9001.m4a";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio[0]), new ShadowMediaPlayer.MediaInfo(200_000, 0));
        KtvPlayActivity screen = open();
        TestHost.await(() -> UltimateKtvPlayer.getInstance().isPlaying(), () -> "the accompaniment does not play; requests " + paths());
        return screen;
    }

    /** Left, then right within the double-press window, is two single presses: not a double right (the next song). */
    @Test
    public void leftThenRightDoesNotSkipToTheNextSong() throws Exception {
        List<Record> reports = TestHost.captureReports();
        try {
            KtvPlayActivity screen = playingAccompaniment9001();
            TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_LEFT);
            TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
            assertFalse(reports.toString(), reports.stream().anyMatch(r -> "next".equals(r.getFunction())));
        } finally {
            StatisticsManager.getInstance().getStrategies().listRegistry.entries.remove(MusicRecordWrapper.class);
        }
    }

    /** A load that names only an accompaniment's id (no accompaniment) plays that accompaniment. */
    @Test
    public void aLoadByAccompanimentIdAlonePlaysThatAccompaniment() throws Exception {
        TestHost.signPackage(app);
        String[] audio = new String[1];
        server = TestHost.ktvPlayerServer(app, (path, query, body) -> {
            String ok = "{\"code\":0,\"msg\":\"\",\"data\":";
            if (path.equals("/v2/sdk/auth/status")) return ok + "{\"status\":0}}";
            if (path.equals("/v2/accompany/url")) return ok + "{\"url\":\"" + audio[0] + "\"}}";
            if (path.equals("/v2/accompany/info") && body.contains("\"9002\"")) {
                return ok + "{\"accompany_id\":\"9002\",\"song_name\":\"Second Tune\",\"singer_name\":\"Bo\",\"duration\":200}}";
            }
            return path.startsWith("/v2/") && !path.equals("/v2/accompany/info") ? ok + "{}}" : null;
        });
        audio[0] = "http://" + server.address() + "/acc.m4a";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio[0]), new ShadowMediaPlayer.MediaInfo(200_000, 0));
        KtvPlayActivity screen = open();
        TestHost.await(() -> UltimateKtvPlayer.getInstance().isPlaying(), () -> "the accompaniment does not play; requests " + paths());

        KtvHelper.loadAndPlay2(KtvHelper.KtvBuilder.create().setAccId("9002").setContext(screen)
                .setKtvCallback3(screen.findViewById(R.id.activity_ktv_play_ktv))
                .setPointView(screen.findViewById(R.id.activity_ktv_play_ktvscoreview)));
        TestHost.await(() -> server.bodies("/v2/accompany/url").stream().anyMatch(b -> b.contains("\"accompany_id\":\"9002\""))
                        && UltimateKtvPlayer.getInstance().isPlaying(),
                () -> "9002 is not played; requests " + paths() + ", playing " + UltimateKtvPlayer.getInstance().getPlayingAcc());
        assertEquals("9002", UltimateKtvPlayer.getInstance().getPlayingAcc().getAccId());
    }

    @Test
    public void anAccompanimentTheServerRefusesLeadsToTheMembershipPage() throws Exception {
        TestHost.signPackage(app);
        KtvPlayActivity screen = open((path, query, body) -> {
            String ok = "{\"code\":0,\"msg\":\"\",\"data\":";
            switch (path) {
                case "/v2/sdk/auth/status":
                    return ok + "{\"status\":0}}";
                case "/v2/accompany/url":
                    return "{\"code\":20018,\"msg\":\"not a KTV member\"}";
                default:
                    return path.startsWith("/v2/") && !path.equals("/v2/accompany/info") ? ok + "{}}" : null;
            }
        });
        View root = screen.getWindow().getDecorView();

        TestHost.await(() -> TestHost.texts(root).contains(screen.getString(R.string.please_recharge_member)),
                () -> "no membership prompt; shows " + TestHost.texts(root) + ", requests " + paths());
        assertTrue(server.bodies("/v2/accompany/url").get(0).contains("\"accompany_id\":\"9001\""));
        assertTrue("the refused accompaniment plays", !UltimateKtvPlayer.getInstance().isPlaying());
        assertEquals(com.dalsaria.dbmusic.model.vip.ui.VipActivityV2.class.getName(),
                TestHost.next("the refusal").getComponent().getClassName());
    }

    /**
     * The console's right panel on its third tab (设置): the settings that KtvRightSettingFragment offers. While the SDK has
     * not started the player holds the remote's keys back, so the panel is shown as the console shows it (showRightView)
     * and its tab list selects the third tab.
     */
    @Test
    public void theRightPanelsThirdTabShowsThePlayerSettings() throws Exception {
        KtvPlayActivity screen = open((path, query, body) -> null);
        TestHost.await(() -> ShadowDialog.getLatestDialog() instanceof BConfirmationBoxDialog, () -> "no start-up error");
        KtvPlayerRightView right = screen.getMBinding().activityKtvPlayKtvRight;
        right.showRightView();
        right.getMainFragment().mBinding.ktvRightRv.setSelectedPosition(2);

        FragmentManager tabs = right.getMainFragment().getChildFragmentManager();
        TestHost.await(() -> TestHost.shown(tabs, KtvRightSettingFragment.class) != null
                        && TestHost.texts(TestHost.shown(tabs, KtvRightSettingFragment.class).getView())
                        .containsAll(List.of("打分", "调音", "清晰度", "歌词展示")),
                () -> "the third tab shows " + TestHost.texts(right));
    }

    /** The search result row (KtvSearchResultAccItemView) that shows this text. */
    private static View row(View root, String text) {
        if (root instanceof KtvSearchResultAccItemView && TestHost.texts(root).contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The right panel's song search: typed letters find an accompaniment, and ordering it from the results reports the
     * choice under the search results' function name.
     */
    @Test
    public void orderingAFoundAccompanimentReportsTheChoiceFromTheResults() throws Exception {
        List<Record> reports = TestHost.captureReports();
        try {
            KtvPlayActivity screen = open((path, query, body) -> path.equals("/v2/accompany/search/song")
                    ? "{\"code\":0,\"msg\":\"\",\"data\":{\"acc_list\":[{\"accompany_id\":\"acc-moon\","
                    + "\"song_name\":\"Moon River Karaoke\",\"singer_name\":\"Ann\"}],\"author_list\":[]}}" : null);
            TestHost.await(() -> ShadowDialog.getLatestDialog() instanceof BConfirmationBoxDialog, () -> "no start-up error");
            KtvPlayerRightView right = screen.getMBinding().activityKtvPlayKtvRight;
            right.showRightView();
            ViewModelProviders.of(screen).get(KtvPlayerViewModel.class).getMessageEvent().setValue("search");
            TestHost.await(() -> right.getSearchFragment().isVisible(), () -> "the search panel is not shown");
            right.getSearchFragment().onInputChanged("MOON"); // as the panel's keyboard reports the typed letters

            TestHost.await(() -> TestHost.texts(right).contains("Moon River Karaoke"),
                    () -> "no accompaniment found for MOON; requests " + paths() + ", shows " + TestHost.texts(right));
            // OK on the row's right-hand button orders the song at the top of the ordered songs.
            View order = row(right, "Moon River Karaoke").findViewById(R.id.fl_view_item_search_result_side_content);
            assertTrue(order.requestFocus());
            TestHost.press(screen.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
            TestHost.await(() -> reports.stream().anyMatch(r -> "Moon River Karaoke".equals(r.getContentMap().get("recommend_content_name"))),
                    () -> "no report of the choice: " + reports);
            for (Record report : reports) {
                if ("Moon River Karaoke".equals(report.getContentMap().get("recommend_content_name"))) {
                    assertEquals("choose_song_result", report.getFunction());
                }
            }
        } finally {
            StatisticsManager.getInstance().getStrategies().listRegistry.entries.remove(MusicRecordWrapper.class);
        }
    }
}
