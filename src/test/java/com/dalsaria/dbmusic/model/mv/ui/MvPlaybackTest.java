package com.dalsaria.dbmusic.model.mv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvPlayOnlyFragment;
import com.dalsaria.dbmusic.start.StartSession;
import com.dalsaria.dbmusic.start.TestHost;
import com.zaltatro.ultimatetv.UltimateIxdeTro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.errors.KgSdkHelper;

/**
 * An MV list opened on the MV player (music://mv), behind the music SDK's start-up check (the package is signed and
 * the SDK's server accepts it): the player asks the SDK for the MV's address, plays it, and at its end moves to the
 * next MV of the list. A VIP gets the whole MV (mv/url); a user who is not gets the trial (mv/trialv2), which stops
 * at the end of its window. A refused address request shows the page's error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MvPlaybackTest {
    private static final String SETTINGS = "{\"meta\":{\"code\":200},\"data\":{\"kg_pid\":\"pid1\",\"kg_app_key\":\"key1\"}}";

    private final Application app = RuntimeEnvironment.getApplication();
    /** What the SDK's server answers to mv/url for m1 (null: the MV's address). */
    private volatile String m1Url;
    private TestHost.Server server;
    private ActivityController<MVPlayOnlyActivity> controller;

    @Before
    public void setUp() throws Exception {
        StartSession.resetClickGuard();
        server = new TestHost.Server((path, query, body) -> {
            switch (path) {
                case "/v5/setting/getSettingInfo":
                    return SETTINGS;
                case "/v2/sdk/auth/status":
                    return "{\"code\":0,\"msg\":\"\",\"data\":{\"status\":0}}";
                case "/v2/device/active":
                    return "{\"code\":0,\"msg\":\"\"}";
                case "/v2/mv/info":
                    return "{\"code\":0,\"msg\":\"\",\"data\":{\"mv_id\":\"" + mvId(body) + "\",\"mv_name\":\"" + mvId(body) + "\"}}";
                case "/v2/mv/url":
                    return m1Url != null && mvId(body).equals("m1") ? m1Url
                            : "{\"code\":0,\"msg\":\"\",\"data\":{\"mv_id\":\"" + mvId(body) + "\",\"mv_url_sd\":\"" + address(mvId(body), "sd")
                            + "\",\"mv_url_hd\":\"" + address(mvId(body), "hd") + "\"}}";
                case "/v2/mv/trialv2":
                    return "{\"code\":0,\"msg\":\"\",\"data\":{\"mv_id\":\"" + mvId(body) + "\",\"mv_url_hd\":\""
                            + address(mvId(body), "try") + "\",\"try_begin\":1000,\"try_end\":2500}}";
                default:
                    return null;
            }
        });
        StartSession.bindMediaServices(app);
        TestHost.signPackage(app);
        UserHelper.logout();
        UltimateIxdeTro.getInstance().release();
        // The MVs the engine can open: 4 s each.
        for (String mv : new String[]{"m1", "m2"}) {
            for (String kind : new String[]{"sd", "hd", "try"}) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address(mv, kind)), new ShadowMediaPlayer.MediaInfo(4000, 0));
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        TestHost.close(controller);
        UltimateIxdeTro.getInstance().release();
        KgSdkHelper.INSTANCE.setInitialized(false);
        UserHelper.logout();
        AppCore.getInstance().getSettings().clearSettingInfo();
        ShadowMediaPlayer.resetStaticState();
        server.close();
    }

    private static String mvId(String body) {
        return body.contains("\"m2\"") ? "m2" : body.contains("\"m1\"") ? "m1" : "";
    }

    private String address(String mv, String kind) {
        return "http://" + server.address() + "/" + mv + "-" + kind + ".mp4";
    }

    private static MvBean mv(String id) {
        MvBean mv = new MvBean();
        mv.setMv_id(id);
        mv.setMv_name(id);
        return mv;
    }

    private static void signInVip() {
        UserBean user = new UserBean("1001");
        user.setToken("t-1001");
        user.setKgUid("kg-1001");
        user.setKgToken("kgt-1001");
        user.setIsVip(1);
        AppCore.getInstance().getUserRepository().saveUser(user);
    }

    /** The MV player opened as an MV list opens it on OK at its first MV. */
    private MvPlayOnlyFragment openFirstOfList() throws InterruptedException {
        AppConfigManager.getInstance().getMvManager().openMvFromPlaylist(app, "p7", 0, new ArrayList<>(List.of(mv("m1"), mv("m2"))));
        controller = TestHost.started(MVPlayOnlyActivity.class, "music://mv");
        TestHost.await(() -> TestHost.shown(controller.get().getSupportFragmentManager(), MvPlayOnlyFragment.class) != null,
                () -> "the MV page is not shown");
        return TestHost.shown(controller.get().getSupportFragmentManager(), MvPlayOnlyFragment.class);
    }

    private String playing() {
        UltimateIxdeTro player = UltimateIxdeTro.getInstance();
        return player.getCurMv() == null ? "nothing" : player.getCurMv().mvId + (player.isPlaying() ? " playing at " + player.getMVCurrentPosition() : " not playing");
    }

    @Test
    public void aVipsMvPlaysFromItsPageAndItsEndMovesToTheNextMvOfTheList() throws Exception {
        signInVip();
        MvPlayOnlyFragment page = openFirstOfList();

        TestHost.await(() -> page.bind.ixdeTro.isPlaying() && page.bind.ixdeTro.getCurrentPosition() > 500,
                () -> "the MV page plays " + playing() + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.bodies("/v2/mv/url").stream().anyMatch(b -> b.contains("\"mv_id\":\"m1\"")));
        assertFalse(server.requests.toString(), server.asked("/v2/mv/trialv2"));
        int earlier = page.bind.ixdeTro.getCurrentPosition();
        TestHost.await(() -> page.bind.ixdeTro.getCurrentPosition() > earlier, () -> "the progress stays at " + earlier);

        // A VIP asks for 1080p (4); the MV has 480p and 720p: the best of them plays.
        assertEquals(3, UltimateIxdeTro.getInstance().getMvQuality());

        // At its end the next MV of the list is asked for and plays.
        TestHost.await(() -> UltimateIxdeTro.getInstance().getCurMv() != null && "m2".equals(UltimateIxdeTro.getInstance().getCurMv().mvId)
                        && page.bind.ixdeTro.isPlaying(),
                () -> "after m1 the player has " + playing() + "; requests " + server.requests);
        assertTrue(server.requests.toString(), server.bodies("/v2/mv/url").stream().anyMatch(b -> b.contains("\"m2\"")));
    }

    @Test
    public void aTrialForAUserWhoIsNotVipPlaysOnlyItsWindowThenTheNextMvFollows() throws Exception {
        openFirstOfList();
        int[] m1Seen = {Integer.MAX_VALUE, 0};

        TestHost.await(() -> {
            UltimateIxdeTro player = UltimateIxdeTro.getInstance();
            if (player.getCurMv() != null && "m1".equals(player.getCurMv().mvId) && player.isPlaying()) {
                m1Seen[0] = Math.min(m1Seen[0], player.getMVCurrentPosition());
                m1Seen[1] = Math.max(m1Seen[1], player.getMVCurrentPosition());
            }
            return player.getCurMv() != null && "m2".equals(player.getCurMv().mvId) && player.isPlaying();
        }, () -> "the trial of m1 did not lead to m2: " + playing() + "; requests " + server.requests);
        assertFalse("a user who is not VIP got the whole MV: " + server.requests, server.asked("/v2/mv/url"));
        assertTrue(server.requests.toString(), server.bodies("/v2/mv/trialv2").stream().anyMatch(b -> b.contains("\"m1\"")));
        // m1 played from its trial's start to its end (2.5 s), not on to its own end (4 s).
        assertTrue("m1 played from " + m1Seen[0], m1Seen[0] >= 1000 && m1Seen[0] < 2500);
        assertTrue("m1 played until " + m1Seen[1], m1Seen[1] >= 2000 && m1Seen[1] <= 2800);
        assertTrue(UltimateIxdeTro.getInstance().isTrialMode());
    }

    @Test
    public void aRefusedAddressRequestShowsThePagesErrorAndNothingPlays() throws Exception {
        signInVip();
        m1Url = "{\"code\":200011,\"msg\":\"no rights\"}";
        MvPlayOnlyFragment page = openFirstOfList();
        View root = controller.get().getWindow().getDecorView();

        TestHost.await(() -> TestHost.texts(root).contains("暂无版权，我们正在努力争取"),
                () -> "the page shows " + TestHost.texts(root) + "; requests " + server.requests);
        assertFalse(page.bind.ixdeTro.isPlaying());
        assertFalse(UltimateIxdeTro.getInstance().isPlaying());
    }
}
