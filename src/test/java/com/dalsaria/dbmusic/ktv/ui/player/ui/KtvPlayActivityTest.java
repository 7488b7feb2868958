package com.dalsaria.dbmusic.ktv.ui.player.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.ktv.ui.player.fragment.KtvRightSettingFragment;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.entity.Accompaniment;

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
import app.jump2.JumpLauncher;
import app.ktv2.KtvHelper;

/**
 * music://ktvplay?id&type (signed in): the player asks the KG SDK for the accompaniment (accompany/info) and shows
 * it, then starts the KG SDK for the karaoke engine (settings from /v5/setting/getSettingInfo, then the SDK's own
 * start-up). The SDK refuses to start for this package, so the job stops at its start-up error dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class KtvPlayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<KtvPlayActivity> controller;
    private TestHost.Server server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.ktvPlayerServer(app);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        KtvHelper.clearAccToSingQueue2(app);
        AppCore.getInstance().getSettings().setSettingInfo(null);
        server.close();
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (String request : server.requests) paths.add(request.split(" ")[0]);
        return paths;
    }

    /** Opens music://ktvplay on accompaniment 9001 (signed in), once the player shows it. */
    private KtvPlayActivity open() throws Exception {
        AppCore.getInstance().getUserRepository().saveUser(new UserBean("1001"));
        // The settings the start-up sync stores (the player's menu reads the microphone shop's address from them).
        SettingInfoResponse.SettingInfoBean settings = new SettingInfoResponse.SettingInfoBean();
        settings.setBuyKtvMcUrl("");
        AppCore.getInstance().getSettings().setSettingInfo(settings);
        JumpLauncher.startActivity(app, new JumpConfig("music://ktvplay").addParameter("id", "9001").addParameter("type", "106"));
        controller = TestHost.started(KtvPlayActivity.class, "music://ktvplay");
        KtvPlayActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();

        // The song is asked for by its id and shown while the player starts.
        TestHost.await(() -> TestHost.texts(root).containsAll(List.of("First Tune", "Ann")),
                () -> "the player shows " + TestHost.texts(root) + "; requests " + paths());
        return screen;
    }

    @Test
    public void playerShowsTheAccompanimentAndStopsAtTheSdkStartUpError() throws Exception {
        KtvPlayActivity screen = open();
        View root = screen.getWindow().getDecorView();
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.startsWith("/v2/accompany/info ") && r.contains("\"accompany_id\":\"9001\"")));

        // Starting the karaoke engine needs the KG SDK, which refuses to start for this package (its signature check):
        // the player stops there with the SDK's start-up error, and nothing reaches the engine.
        TestHost.await(() -> ShadowDialog.getLatestDialog() instanceof BConfirmationBoxDialog && ShadowDialog.getLatestDialog().isShowing(),
                () -> "no start-up error; dialog " + ShadowDialog.getLatestDialog() + ", shows " + TestHost.texts(root) + ", requests " + paths());
        assertTrue(TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString(),
                TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("初始化异常"));
        assertTrue(paths().toString(), server.asked("/v5/setting/getSettingInfo"));
        Accompaniment playing = UltimateKtvPlayer.getInstance().getPlayingAcc();
        assertTrue("the engine was handed " + playing, playing == null || !"9001".equals(playing.getAccId()));
        assertTrue(TestHost.texts(root).toString(), TestHost.texts(root).contains("正在加载中"));
    }

    /**
     * The console's right panel on its third tab (设置): the settings that KtvRightSettingFragment offers. While the SDK has
     * not started the player holds the remote's keys back, so the panel is shown as the console shows it (showRightView)
     * and its tab list selects the third tab.
     */
    @Test
    public void theRightPanelsThirdTabShowsThePlayerSettings() throws Exception {
        KtvPlayActivity screen = open();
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
}
